/*
 * Tests for the charging lock screen and its settings. Plugging in is simulated by a
 * power-connected broadcast, which the manifest receiver turns into a BatteryCoreService start
 * carrying POWER_STATE true. The service then opens LockScreenActivity after one second and again
 * on screen-on, unless the lock-screen setting is off. Other tests check the screen's charge
 * readout, its slide-to-close gesture, and its ad requests on Wi-Fi. setUp clears the
 * SaverPowerCalculator and ChargeAdManager singletons and stores the charge-lock claim, and
 * tearDown turns ad fill off, because static and preference state outlives each test.
 */
package com.brinedor.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.ad.manager.ChargeAdManager;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChargingLockScreenTest {

    /**
     * The Robolectric application; its shadow records the activities and services started through
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // SaverPowerCalculator.instance is cleared by reflection, so each test computes with the
        // battery values it sets up itself.
        Field instance = SaverPowerCalculator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // What ChargeLockHelpr.checkChargeLock stores when no other app claims the charge lock.
        SharedPreferencesUitl.setUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, true);
        // A fresh ChargeAdManager keeps ads loaded in one test from counting as loaded in the
        // next.
        ReflectionHelpers.setStaticField(ChargeAdManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Ad fill is switched off after every test, because both classes keep the setting
        // statically.
        NativeAd.setStandInFill(false);
        DuNativeAd.setStandInFill(false);
    }

    @Test
    public void powerConnectedOpensTheLockScreenAfterOneSecondAndOnScreenOn() {
        Intent start = plugIn();
        Robolectric.buildService(BatteryCoreService.class, start).create().startCommand(0, 1);

        // 999 ms pass with no activity started, and the single extra millisecond then starts one,
        // so the delay is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A screen-on broadcast while charging opens the lock screen a second time, with no delay.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingOffShowsNoLockScreen() {
        BatteryPreferencesUtil.setSettingEnable(app, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, false);
        Robolectric.buildService(BatteryCoreService.class, plugIn()).create().startCommand(0, 1);

        // Even two seconds, twice the normal delay, bring no lock screen when the setting is off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void temperatureUnitIsOffUntilStoredWhileOtherSettingsAreOn() {
        // With nothing stored, the temperature-unit setting reads false while the notification
        // setting reads true, so the defaults differ by key.
        assertFalse(BatteryPreferencesUtil.isSettingEnable(app, BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT));
        assertTrue(BatteryPreferencesUtil.isSettingEnable(app, BatteryPreferencesUtil.PREFERENCE_SHOW_NOTIFY));

        BatteryPreferencesUtil.setSettingEnable(app, BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT, true);
        assertTrue(BatteryPreferencesUtil.isSettingEnable(app, BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT));
    }

    @Test
    public void lockScreenShowsTheChargeAndClosesOnSlide() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 45 on a scale of 50 gives 45 / 50 = 90%, the text the battery view shows, so the
        // percentage comes from this sticky broadcast.
        battery.putExtra("level", 45).putExtra("scale", 50).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendStickyBroadcast(battery);
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setIsCharging(true);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 50);
        // A charge counter of 1500000 µAh at 50% capacity gives 1500000 / 0.5 = 3000000 µAh when
        // full.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 1500000);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1000000);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("90%", ((TextView) lock.findViewById(R.id.battery)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.battery_icon_left).getVisibility());
        // Half of 3000000 µAh still to charge at 1000000 µA.
        assertEquals("1 h 30 min left", ((TextView) lock.findViewById(R.id.lock_screen_charge_time)).getText().toString());

        View slide = lock.findViewById(R.id.lock_screen_slide);
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up event lands half the view's width to the right of the down event, and a slide of
        // that length closes the activity.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + slide.getWidth() / 2f, 10, 0));
        assertTrue(lock.isFinishing());
    }

    /** On Wi-Fi the lock screen asks for ads, each on a thread of its own that ends once its ad answers. */
    @Test
    public void adRequestThreadsEndOnceTheirAdsAnswer() throws Exception {
        onWifi();
        NativeAd.setStandInFill(true);
        DuNativeAd.setStandInFill(true);
        openLockScreenAndAwaitItsAdThreads();
        // With fill on and a Wi-Fi connection, the first opening loads both ads.
        assertTrue(ChargeAdManager.instance().getNativeAd().isAdLoaded());
        assertTrue(ChargeAdManager.instance().getDuNativeAd().isAdLoaded());

        // Ten minutes on the Facebook ad is shown again while a spare loads; the DU ad is asked
        // anew and does not fill.
        DuNativeAd.setStandInFill(false);
        // Storing a last-fetch time ten minutes back for both ads makes the second opening behave
        // as a later visit.
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60000L;
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetChargeFBADLastTime, tenMinutesAgo);
        SharedPreferencesUitl.setUserDefaultLong(Constants.GetChargeBDADLastTime, tenMinutesAgo);
        openLockScreenAndAwaitItsAdThreads();
        // The NativeAd fetch time moves past the stored one, which shows that a new request went
        // out.
        assertTrue(SharedPreferencesUitl.getUserDefaultLong(Constants.GetChargeFBADLastTime, 0) > tenMinutesAgo);
        // DuNativeAd fill is off by now, so its new request leaves the ad unloaded.
        assertFalse(ChargeAdManager.instance().getDuNativeAd().isAdLoaded());
    }

    /** The ads kept for the next lock screen do not keep a closed one alive. */
    @Test
    public void closedLockScreenIsNotKeptByItsAds() throws Exception {
        onWifi();
        ActivityController<LockScreenActivity> controller = openLockScreenAndAwaitItsAdThreads();
        // Only a weak reference is kept, and the controller is nulled after destroy, so no strong
        // reference from the test holds the activity.
        WeakReference<LockScreenActivity> lock = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // Up to ten rounds of draining the main looper and requesting garbage collection, stopping
        // early once the reference is cleared.
        for (int i = 0; i < 10 && lock.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.gc();
        }
        assertNull(lock.get());
    }

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a connected Wi-Fi network, which the lock screen needs
        // before it asks for ads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the lock screen, waits for the threads its ad requests started, and checks they ended. */
    private static ActivityController<LockScreenActivity> openLockScreenAndAwaitItsAdThreads() throws InterruptedException {
        // Threads alive before the activity opens are saved, so that afterwards only new ones are
        // waited on.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads whose names start with "Thread-", the default for unnamed Java
            // threads, are joined for up to 5 s and then must have ended.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
        // The loaded ads' state is kept on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The charger goes in: the manifest receiver hands the plug-in to BatteryCoreService. */
    private Intent plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The broadcast reaches the manifest receiver only when the main looper runs, so it is
        // drained before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BatteryCoreService.class.getName(), start.getComponent().getClassName());
        // The service intent must carry POWER_STATE true; both plug-in tests then deliver it to
        // BatteryCoreService themselves.
        assertTrue(start.getBooleanExtra(BatteryPreferencesUtil.POWER_STATE, false));
        return start;
    }
}
