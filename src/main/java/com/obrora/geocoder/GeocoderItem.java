package com.obrora.geocoder;

/** One address found by a geocoding request. */
public class GeocoderItem {
}
