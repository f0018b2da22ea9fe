package com.obrora.geocoder;

/**
 * Languages a geocoding answer can be asked in. A name is a two-letter language code, or that code,
 * '_' and a two-letter country code; GeocodingLanguageFactory matches them against the default
 * locale in declaration order.
 */
public enum GeocodingLanguage {
    AR, DE, EN, ES, FR, IT, JA, KO, NL, PL, PT_BR, PT, RU, TH, TR, VI, ZH_CN, ZH_TW
}
