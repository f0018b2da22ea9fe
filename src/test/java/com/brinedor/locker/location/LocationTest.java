/*
 * Checks the location text view and the location manager against the shared cache and the location
 * set on LocationClient. Before each test the manager's static cache is bound by reflection to the
 * app's cache, so the view and the manager read one store. After each test the location set on the
 * client is cleared and the manager is destroyed, so the next instance() starts over.
 */
package com.brinedor.locker.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brinedor.locker.common.ACache;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.views.TLocationView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private Context context;

    @Before
    public void bindCache() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // mCache is a static field, which is why it is set with a null target.
        Field cache = LocationManager.class.getDeclaredField("mCache");
        cache.setAccessible(true);
        cache.set(null, ACache.get(context));
    }

    @After
    public void reset() {
        LocationClient.setStandInLocation(null);
        LocationManager.destroy();
    }

    @Test
    public void locationViewShowsTheCachedCityOrWaitsForTheUpdate() throws Exception {
        // The view is built with nothing cached yet, so it starts empty and is reused later to
        // check the refresh on broadcast.
        TLocationView empty = new TLocationView(context, 2);
        assertEquals("", empty.getText().toString());

        ACache.get(context).put(Constants.ACACHE_REQUEST_LOCATION_SUCCESS_TAG,
                new JSONObject("{\"country\":\"FR\",\"city\":\"Paris\",\"district\":\"5e\"}"));
        // Given the same JSON, type 2 shows the city "Paris", while the one-argument constructor
        // shows the district "5e".
        assertEquals("Paris", new TLocationView(context, 2).getText().toString());
        assertEquals("5e", new TLocationView(context).getText().toString());

        // The broadcast makes the already built view read the cache again. idle() delivers it on
        // the main looper before the assertion.
        context.sendBroadcast(new Intent("LOCATION_DID_UPDATE_LOCATION_NOTIFICATION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paris", empty.getText().toString());
    }

    @Test
    public void managerStoresTheStandInFixAndNothingWithoutOne() {
        SharedPreferences prefs = context.getSharedPreferences("anti_theft_position_info", Context.MODE_PRIVATE);
        // With no location set on the client, starting the manager stores nothing, so
        // isgetlocation stays false.
        LocationManager.instance();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("isgetlocation", false));

        LocationClient.setStandInLocation(new BDLocation(48.85, 2.35));
        // A new manager is built rather than calling instance(), so a fresh request picks up the
        // location just set.
        new LocationManager(context);
        shadowOf(Looper.getMainLooper()).idle();
        // The coordinates are stored as strings in the anti_theft_position_info preferences.
        assertEquals("48.85", prefs.getString("latitude", null));
        assertEquals("2.35", prefs.getString("longitude", null));
    }
}
