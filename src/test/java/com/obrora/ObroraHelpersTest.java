/*
 * Checks two helpers. TGlobalVar.isChinaProvince accepts full and short province names and rejects
 * other text and null. GeocodingLanguageFactory picks a GeocodingLanguage from the default Locale
 * and falls back to EN for an unknown one. The default Locale is process-wide, so the @After hook
 * puts back the one captured when the test object was built.
 */
package com.obrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinedor.locker.obrora.TGlobalVar;
import com.obrora.geocoder.GeocodingLanguage;
import com.obrora.geocoder.GeocodingLanguageFactory;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObroraHelpersTest {

    /**
     * Captured when the test object is built, before any test changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void chinaProvinceIsASubstringOfTheList() {
        assertTrue(TGlobalVar.isChinaProvince("广东省"));
        // The form without its last character still matches, being a substring of the list.
        assertTrue(TGlobalVar.isChinaProvince("广东"));
        assertFalse(TGlobalVar.isChinaProvince("Paris"));
        // Null gives false rather than an exception.
        assertFalse(TGlobalVar.isChinaProvince(null));
    }

    @Test
    public void geocodingLanguageFollowsTheLocaleAndFallsBackToEnglish() {
        Locale.setDefault(Locale.TAIWAN);
        assertEquals(GeocodingLanguage.ZH_TW, GeocodingLanguageFactory.getGeocodingLanguageByLocal());
        Locale.setDefault(Locale.FRANCE);
        assertEquals(GeocodingLanguage.FR, GeocodingLanguageFactory.getGeocodingLanguageByLocal());
        // An unknown language and country falls back to EN.
        Locale.setDefault(new Locale("xx", "YY"));
        assertEquals(GeocodingLanguage.EN, GeocodingLanguageFactory.getGeocodingLanguageByLocal());
    }
}
