/*
 * Tests ConfigAdManager against a local HTTP server started by StubServer. A fresh singleton is
 * expected to fetch the served config, store it in shared preferences and let a later instance
 * read it with the server stopped. The static singleton is cleared before and after each test, so
 * every instance() call starts from the stored preferences and not from an object left by an
 * earlier test. A stored config older than 30 minutes is expected to show at once and then give
 * way to the served one, and initJsonToConfigInfo is checked on its own.
 */
package com.brinedor.privacyguard.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinedor.applock.model.PrivacyConfigInfo;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.StubServer;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigAdManagerTest {

    private HttpServer server;

    /** The stand-in of the config host (stubs/hosts maps it here): the files of stubs/server. */
    @Before
    public void startServer() throws Exception {
        // Clearing first makes instance() in each test build a new manager instead of reusing one
        // that already holds a config.
        resetInstance();
        server = StubServer.start();
    }

    @After
    public void stopServer() throws Exception {
        StubServer.stop(server);
        resetInstance();
    }

    @Test
    public void configIsFetchedParsedStoredAndThenReadWithoutTheNetwork() throws Exception {
        ConfigAdManager manager = ConfigAdManager.instance();
        awaitServedConfig(manager);
        assertEquals(8, new JSONObject(SharedPreferencesUitl.getUserDefaultString(Constants.ConfigJson, ""))
                .getJSONObject("data").getInt("theme_number"));

        // With the server down and the singleton cleared, the final assertConfig can only pass if
        // the new instance reads the preferences the first fetch wrote.
        StubServer.stop(server);
        resetInstance();
        assertConfig(ConfigAdManager.instance().getConfigInfo());
    }

    @Test
    public void staleStoredConfigIsShownUntilTheServedOneReplacesIt() throws Exception {
        SharedPreferencesUitl.setUserDefaultString(Constants.ConfigJson, "{\"status\":1,\"data\":{\"theme_number\":1}}");
        // Thirty-one minutes back is just past the 30-minute window, so theme 1 is expected first
        // and the served theme 8 later.
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetLastTimeConfigJson, System.currentTimeMillis() - 31 * 60000L);
        ConfigAdManager manager = ConfigAdManager.instance();
        assertEquals(1, manager.getConfigInfo().getaThemeNumber());
        awaitServedConfig(manager);
    }

    @Test
    public void onlyStatusOneWithDataGivesAConfig() throws Exception {
        // A config stored within the last 30 minutes is used as it is: no fetch.
        SharedPreferencesUitl.setUserDefaultString(Constants.ConfigJson, "{\"status\":1,\"data\":{}}");
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetLastTimeConfigJson, System.currentTimeMillis());
        // Built with new, so the singleton field is left alone and only the parsing below is
        // exercised.
        ConfigAdManager manager = new ConfigAdManager();

        // Status 0 gives null even with data present.
        assertNull(manager.initJsonToConfigInfo(new JSONObject("{\"status\":0,\"data\":{}}")));
        assertNull(manager.initJsonToConfigInfo(new JSONObject("{\"status\":1}")));
        // Missing keys take their defaults: -1 for the theme number, 30 for the home cache time.
        PrivacyConfigInfo defaults = manager.initJsonToConfigInfo(new JSONObject("{\"status\":1,\"data\":{}}"));
        assertEquals(-1, defaults.getaThemeNumber());
        assertEquals(30, defaults.getaHomeCacheTime());
    }

    /** The served config comes back through the main looper. */
    private static void awaitServedConfig(ConfigAdManager manager) {
        // At most 200 rounds of a 50 ms poll, about 10 seconds, stopping early once theme 8 shows;
        // assertConfig after the loop fails if it never came.
        for (int i = 0; i < 200 && (manager.getConfigInfo() == null || manager.getConfigInfo().getaThemeNumber() != 8); i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertConfig(manager.getConfigInfo());
    }

    private static void assertConfig(PrivacyConfigInfo info) {
        assertEquals(8, info.getaThemeNumber());
        assertEquals(3, info.getaGiftNumber());
        assertEquals(Arrays.asList("US", "GB"), info.get3GAdCountry());
    }

    /**
     * Nulls the private static instance field by reflection, so the next instance() call
     * constructs a new manager.
     */
    private static void resetInstance() throws Exception {
        Field instance = ConfigAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
