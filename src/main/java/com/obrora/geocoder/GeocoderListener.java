/*
 * Callbacks a geocoding lookup uses to report one or many results, zero results, a status, or
 * connection failure.
 */
package com.obrora.geocoder;

public interface GeocoderListener {

    public void onAddressGotResult(GeocoderItem resultItem);

    public void onAddressZeroResult();
    public void onAddressGotFailedStatus(String status);

    public void onAddressGotResults(GeocoderResult geocoderResult);

    public void onAddressGotStatus(GeocodingStatus geocodingStatus);

    public void onConnectionFailed();
}
