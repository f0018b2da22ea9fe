/*
 * Tests that ProcessManagerAdManager keeps a loaded native ad while its cache window lasts and
 * loads a new one once it has passed. The test subscribes to the default EventBus and turns each
 * loaded event for the ProcessViewAd_FB receiver into a semaphore permit. It also records the
 * looper the event came on, so it can wait for that thread to end. GetCleanFBAdForLastTime is
 * moved back to push the manager past the boost window.
 */
package com.brinedor.privacyguard.ad.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.facebook.ads.NativeAd;

import java.lang.reflect.Field;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessManagerAdManagerTest {

    /**
     * Starts with no permits, so each acquire succeeds only after one matching event has arrived.
     */
    private final Semaphore fbLoaded = new Semaphore(0);
    /** The loader thread's looper, where the load callback goes on to store its time. */
    private volatile Looper loader;

    @Before
    public void setUp() throws Exception {
        reset(ConfigAdManager.class);
        // Both singletons are cleared so neither carries a config or an ad over from an earlier
        // test.
        reset(ProcessManagerAdManager.class);
        // A config stored just now: the boost screen keeps its ad 5 minutes, the junk screen 60.
        SharedPreferencesUitl.setUserDefaultString(Constants.ConfigJson,
                "{\"status\":1,\"data\":{\"a_fb_process_cache_time\":5,\"a_fb_junk_cache_time\":60}}");
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetLastTimeConfigJson, System.currentTimeMillis());
        // Switched on for each test and back off in tearDown.
        NativeAd.setStandInFill(true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        NativeAd.setStandInFill(false);
    }

    @Subscribe
    public void onAdEvent(MessageEventBus event) {
        // Only type 0 events for this receiver count; other events on the bus are ignored.
        if ("ProcessViewAd_FB".equals(event.receiveName) && event.type == 0) {
            loader = Looper.myLooper();
            fbLoaded.release();
        }
    }

    @Test
    public void loadedAdIsPostedAgainInsideItsWindowAndReloadedAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProcessManagerAdManager manager = ProcessManagerAdManager.instance();

        manager.requestAd(app);
        awaitLoaded();
        NativeAd first = manager.getNativeAd();

        manager.requestAd(app);
        // A plain tryAcquire with no wait succeeds only if the second request inside the window
        // posted the loaded event within the call, and the ad object stays the same.
        assertTrue(fbLoaded.tryAcquire());
        assertSame(first, manager.getNativeAd());

        // Ten minutes on: past the boost window, though inside the junk one.
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetCleanFBAdForLastTime, System.currentTimeMillis() - 10 * 60000L);
        manager.requestAd(app);
        // Past the window, the request swaps in a new ad object at once; its loaded event is
        // awaited below.
        assertNotSame(first, manager.getNativeAd());
        awaitLoaded();
    }

    /** Waits for the loaded event, then for the loader thread to end after the load callback. */
    private void awaitLoaded() throws InterruptedException {
        assertTrue(fbLoaded.tryAcquire(10, TimeUnit.SECONDS));
        // Without this join, the time the callback stores could be written after the test sets
        // GetCleanFBAdForLastTime, undoing the ten-minute rewind.
        loader.getThread().join(10000);
        assertFalse(loader.getThread().isAlive());
    }

    private static void reset(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
