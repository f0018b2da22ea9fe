/*
 * Robolectric tests of AppLockService, driven by usage events. toFront adds MOVE_TO_FOREGROUND
 * events that the service polls for, idle advances the main looper's clock, and lockWindow finds
 * the lock by its keypad id among the WindowManager's views. setUp stores the encrypted PIN 1357
 * and one locked package. The tests then tap keypad digits and check the window, the preferences,
 * the intruder records, the ad slot and the keypad theme. The JpegCamera shadow supplies a bundled
 * JPEG so the intruder photo path writes a non-empty file.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.applock.views.AppLockNumberButton;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.model.IntruderManager;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.privacyguard.ad.manager.ApplockAdManager;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLockServiceTest.JpegCamera.class)
public class AppLockServiceTest {

    /** The host's camera hands over an empty picture: this one hands over a real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Only the JPEG callback is invoked; the shutter and raw callbacks are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try (InputStream in = AppLockServiceTest.class.getResourceAsStream("/intruder.jpg")) {
                // Thread snapshot taken before the callback, so threads it starts can be told
                // apart from ones already running.
                Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
                jpeg.onPictureTaken(in.readAllBytes(), null);
                // The picture is saved on a thread of its own: wait for it to end.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    // Joins only new threads with the default "Thread-" name, for up to 5 s each;
                    // other new threads are left alone.
                    if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                        thread.join(5000);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing resource or an interrupted join, fails the test
                // from inside the camera call.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The only package in the locked list that setUp writes.
     */
    private static final String LOCKED = "com.example.mail";
    private ServiceController<AppLockService> service;
    /**
     * Static, so events stay in increasing time order across helper calls and across tests in the
     * same run.
     */
    private static long eventTime;
    /**
     * Released by onAdEvent and awaited with a timeout in the ad test.
     */
    private final Semaphore fbLoaded = new Semaphore(0);

    @Before
    public void setUp() {
        // Nulling the singleton makes IntruderManager.instance() build a fresh manager rather than
        // reuse one from an earlier test.
        ReflectionHelpers.setStaticField(IntruderManager.class, "instance", null);
        // The PIN is stored encrypted with the PASSWORD_KEY from LockerKeyStore; the tests pass by
        // tapping 1357, so the service reads it back in this form.
        SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword,
                SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "1357"));
        // The locked list is stored as semicolon-delimited package names.
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";" + LOCKED + ";");
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Destroying the service keeps its windows and polling from carrying into the next
            // test.
            service.destroy();
        }
        // The wrong-PIN test leaves the wait flag on, so it is cleared for the others.
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, false);
        NativeAd.setStandInFill(false);
        // Only the ad test registers this subscriber, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Runs after AppLockService's subscriber (priority 0): the service's delivery is queued by then. */
    @Subscribe(priority = -1)
    public void onAdEvent(MessageEventBus event) {
        // Only the loaded event for the FB lock-view slot counts; other ad events are ignored.
        if ("LockViewAd_FB".equals(event.receiveName) && event.type == event.onAdLoaded) {
            fbLoaded.release();
        }
    }

    /**
     * The default mode locks again every time the locked app returns to the front after leaving
     * it.
     */
    @Test
    public void lockedAppInFrontIsCoveredUntilTheRightPinAndAgainAfterItLeft() {
        toFront(LOCKED);
        service = Robolectric.buildService(AppLockService.class).create();
        // 100 ms of looper time is enough for the service's first foreground check to put up the
        // lock.
        idle(100);

        View lock = lockWindow();
        assertNotNull(lock);
        assertEquals(LOCKED, SharedPreferencesUitl.getUserDefaultString(Constants.PACKNAME, ""));
        // The daily open count is 1 after the first lock shows.
        assertEquals(1, SharedPreferencesUitl.getUserDefaultInteger(Constants.DayOpenCount, 0));
        TextView tip = (TextView) lock.findViewById(R.id.password_tip);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lock_window_tip, LOCKED), tip.getText().toString());

        tap(lock, "1357");
        idle(1000);
        // A correct PIN removes the window within a second of looper time.
        assertNull(lockWindow());

        toFront("com.example.launcher");
        idle(1000);
        toFront(LOCKED);
        idle(1000);
        assertNotNull(lockWindow());
    }

    @Test
    public void delayedLockModeKeepsAnOpenedAppOpenForTheDelay() {
        // Delayed mode with a delay of 30; the return below comes about 2 s of looper time after
        // unlocking, well inside it.
        SharedPreferencesUitl.setUserDefaultBool(Constants.AppLockMode, true);
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockDelay, 30);
        toFront(LOCKED);
        service = Robolectric.buildService(AppLockService.class).create();
        idle(100);
        tap(lockWindow(), "1357");
        idle(1000);

        toFront("com.example.launcher");
        idle(1000);
        toFront(LOCKED);
        idle(1000);
        assertNull(lockWindow());
    }

    @Test
    public void unlockedAppAndLockOffShowNoLock() {
        toFront("com.example.photos");
        service = Robolectric.buildService(AppLockService.class).create();
        idle(1000);
        assertNull(lockWindow());

        // With the global switch off, even the locked package gets no window and PACKNAME stays
        // unset.
        SharedPreferencesUitl.setUserDefaultBool(Constants.LOCKER_OPEN_KEY, false);
        toFront(LOCKED);
        idle(1000);
        assertNull(lockWindow());
        assertEquals("", SharedPreferencesUitl.getUserDefaultString(Constants.PACKNAME, ""));
    }

    /**
     * Three wrong four-digit entries turn on the wait flag at once, with no idling between them.
     */
    @Test
    public void threeWrongPinsStartTheWaitAndTakeAnIntruderPhoto() {
        addFrontCamera();
        toFront(LOCKED);
        service = Robolectric.buildService(AppLockService.class).create();
        idle(100);

        View lock = lockWindow();
        tap(lock, "1111");
        tap(lock, "2222");
        tap(lock, "3333");
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false));
        idle(100);
        // The keypad ignores taps during the wait, and the tip counts it down.
        tap(lock, "1357");
        idle(500);
        assertNotNull(lockWindow());
        TextView tip = (TextView) lock.findViewById(R.id.password_tip);
        // The countdown text is set from the timer's own thread, so plain idling cannot be relied
        // on to see it.
        idleUntil(() -> tip.getText().toString().startsWith("Too many wrong PINs"));
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("Too many wrong PINs"));

        // The intruder photo is taken only once the camera window's surface exists.
        takeThePhoto();
        List<IntruderModel> intruders = IntruderManager.instance().getAllIntruderModel();
        assertEquals(1, intruders.size());
        assertEquals(LOCKED, intruders.get(0).intrudePackageName);
        assertTrue(new File(intruders.get(0).photoFilePath).length() > 0);
        // The camera window is removed once the photo is saved.
        assertNull(windowWith(R.id.surfaceView));
    }

    /** Ads are asked for on Wi-Fi and on screens at least 800 pixels high (xhdpi: 940). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theLockShowsTheAdSlotWhenTheAdFillsAndNotWhenItDoesNot() throws Exception {
        // Wi-Fi plus the xhdpi height meet both conditions for asking for an ad.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Makes the native ad load report a fill.
        NativeAd.setStandInFill(true);
        EventBus.getDefault().register(this);
        toFront(LOCKED);
        service = Robolectric.buildService(AppLockService.class).create();
        // Waits on real time up to 10 s for the load event; priority -1 means the service has
        // already queued its handling.
        assertTrue(fbLoaded.tryAcquire(10, TimeUnit.SECONDS));
        // Idling runs the delivery the service queued, so the slot is in the window before the
        // check.
        idle(100);
        assertNotNull(lockWindow().findViewById(R.id.lock_window_ad));

        // A new manager without the loaded ad, and no fill: the next lock has no slot.
        NativeAd.setStandInFill(false);
        // Nulling the singleton drops the manager that holds the loaded ad, so the next lock must
        // load again and gets no fill.
        ReflectionHelpers.setStaticField(ApplockAdManager.class, "instance", null);
        toFront("com.example.launcher");
        idle(1000);
        toFront(LOCKED);
        idle(1000);
        assertNotNull(lockWindow());
        assertNull(lockWindow().findViewById(R.id.lock_window_ad));
    }

    @Test
    public void storedNumberThemeShowsOnTheLockWindow() {
        // Type 0 with ID 2 selects the number keypad of theme 2.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, 0);
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordID, 2);
        toFront(LOCKED);
        service = Robolectric.buildService(AppLockService.class).create();
        idle(100);

        AppLockNumberTotalView numberView = (AppLockNumberTotalView) lockWindow().findViewById(R.id.password_number_view);
        // The digit keys are children of the first child of the button view.
        ViewGroup keys = (ViewGroup) numberView.getButtonView().getChildAt(0);
        int themed = 0;
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i) instanceof AppLockNumberButton) {
                // The key's info is private, so it is read by reflection.
                AppLockNumberButtonInfo info = ReflectionHelpers.getField(keys.getChildAt(i), "info");
                assertTrue(info.defaultbgfilePath, info.defaultbgfilePath.startsWith("assets://theme_2/num_"));
                themed++;
            }
        }
        // Ten digit keys, 0 to 9; other children such as the cancel key are not
        // AppLockNumberButton and are skipped.
        assertEquals(10, themed);
    }

    /** The device has a front camera. */
    public static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is registered as front-facing, which the intruder photo needs.
        ShadowCamera.addCameraInfo(0, front);
    }

    /** The camera window is up: its surface comes, then the photo is taken and the window goes. */
    public static void takeThePhoto() {
        SurfaceView surface = (SurfaceView) windowWith(R.id.surfaceView).findViewById(R.id.surfaceView);
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Every callback registered on the fake holder gets surfaceCreated; the service responds
        // by taking the picture, which reaches JpegCamera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // 3 s of looper time lets the save and the removal of the camera window finish.
        idle(3000);
    }

    /** A usage event that brings packageName to the front. */
    public static void toFront(String packageName) {
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        // Each event a little later than the last, and always within the span the service reads.
        eventTime = Math.max(eventTime, System.currentTimeMillis() - 10000) + 1;
        shadowOf(usm).addEvent(packageName, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    public static void idle(long millis) {
        // Posted delays fire by the looper's clock, not by wall time, so a 1000 ms idle runs at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until the condition holds, for up to 5 s: AppLockTimer ticks on a thread of its own. */
    public static void idleUntil(BooleanSupplier condition) {
        // At most 100 rounds of a 50 ms sleep plus 100 ms of looper time; it returns quietly if
        // the condition never holds, leaving the caller to assert.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(100);
        }
    }

    /** The lock window while it is shown, else null. */
    public static View lockWindow() {
        return windowWith(R.id.password_number_view);
    }

    public static View windowWith(int id) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The first view added through the WindowManager that contains the id is returned; the
        // lock window is the one holding the keypad.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    private static void tap(View lock, String digits) {
        AppLockNumberTotalView numberView = (AppLockNumberTotalView) lock.findViewById(R.id.password_number_view);
        ViewGroup keys = (ViewGroup) numberView.getButtonView().getChildAt(0);
        // Each digit clicks every key whose value matches it, in the order of the string.
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                View key = keys.getChildAt(i);
                if (key instanceof AppLockNumberButton && ((AppLockNumberButton) key).getValue().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }
}
