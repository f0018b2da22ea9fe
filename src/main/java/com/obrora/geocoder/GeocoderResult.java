package com.obrora.geocoder;

/** The addresses a geocoding request found. */
public class GeocoderResult {
}
