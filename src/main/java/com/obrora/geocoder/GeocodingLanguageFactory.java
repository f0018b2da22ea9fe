/*
 * Picks the geocoding language that matches the device's default locale. It compares the name of
 * each enum constant by language and, where the name carries one, by country.
 */
package com.obrora.geocoder;

import android.util.Log;

import java.util.Locale;

public class GeocodingLanguageFactory {

    public static GeocodingLanguage getGeocodingLanguageByLocal(){

        final String TAG = "GeocodingLanguageFactory";

        Locale locale = Locale.getDefault();
        String langcode = locale.getLanguage();
        String countryCode = locale.getCountry();

        GeocodingLanguage language;


        // The first match in declaration order wins, so a bare language constant listed earlier
        // shadows a regional one.
        for(int i=0; i<GeocodingLanguage.values().length; i++){

            language = GeocodingLanguage.values()[i];
            String sLanguage = language.toString();

            String sLanguageCode = "";
            String sLanguageCountryCode = "";

            // A name longer than four characters, such as xx_YY, splits into a language at
            // positions 0 and 1 and a country at positions 3 and 4.
            if (sLanguage.length() > 4) {

                try {
                    Log.v(TAG, TAG+" sLanguage: "+sLanguage);
                    sLanguageCode = sLanguage.substring(0, 2);
                    sLanguageCountryCode = sLanguage.substring(3, 5);

                }

                catch(Exception e){

                }


            } else {
                sLanguageCode = sLanguage;
            }

            // Names with a country match only when both parts match, ignoring case.
            if(sLanguageCountryCode.length() > 0){
                if( sLanguageCode.equalsIgnoreCase(langcode) && sLanguageCountryCode.equalsIgnoreCase(countryCode) ) {
                    return language;
                }
            }
            else{
                if( sLanguageCode.equalsIgnoreCase(langcode) ) {
                    return language;
                }
            }
        }

        // When nothing matches, English is the fallback.
        return GeocodingLanguage.EN;
    }
}
