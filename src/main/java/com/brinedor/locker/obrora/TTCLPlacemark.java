/*
 * Holds a place, its city and its country as public, unvalidated strings.
 */
package com.brinedor.locker.obrora;

public class TTCLPlacemark {
    public String userPlace;
    public String userPlaceCity;

    public String userPlaceCountry;
}
