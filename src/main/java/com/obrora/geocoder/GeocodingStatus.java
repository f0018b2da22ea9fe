package com.obrora.geocoder;

/** Status of a geocoding answer. */
public enum GeocodingStatus {
    OK, ZERO_RESULTS, OVER_QUERY_LIMIT, REQUEST_DENIED, INVALID_REQUEST, UNKNOWN_ERROR
}
