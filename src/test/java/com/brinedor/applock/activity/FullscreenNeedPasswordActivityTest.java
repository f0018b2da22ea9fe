/*
 * Robolectric tests for the PIN cover that sits over the app-lock settings screen. Each test
 * builds the screen through coveredScreen, which stores PIN 1357 and marks setup as done in shared
 * preferences, then drives the keypad with AppLockPasswordDetailsActivityTest.tap. The tests check
 * whether the keypad view is still attached and whether PrivacyguardApplication.isActive is set.
 * The wrong-PIN test and the expired-wait test also run AppLockService by hand with the intent the
 * cover started, because the shadow only records started services. Preferences and static
 * singletons outlive a test, so those two tests reset the wait flag or the intruder records they
 * touched.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.AppLockServiceTest;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.model.IntruderManager;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullscreenNeedPasswordActivityTest {

    /** The app-lock settings, a screen behind the PIN, opened with PIN 1357 stored and setup done. */
    private static AppLockSetUpActivity coveredScreen() {
        // The PIN is stored encrypted with the key kept under "PASSWORD_KEY", so the cover has
        // 1357 to compare taps against.
        String pin = SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "1357");
        SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword, pin);
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        // The static flag starts false so that only an accepted PIN can turn it true.
        PrivacyguardApplication.isActive = false;
        // setup() takes the activity through create, start and resume, so the keypad is laid out
        // before any tap.
        return Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
    }

    @Test
    public void storedPinCoversTheScreenUntilTheRightPin() {
        AppLockSetUpActivity screen = coveredScreen();
        TextView tip = (TextView) screen.findViewById(R.id.password_tip);
        // A stored PIN plus the setup-done flag makes the cover ask for the existing PIN rather
        // than a new one.
        assertEquals(screen.getString(R.string.password_enter_tip), tip.getText().toString());

        AppLockPasswordDetailsActivityTest.tap(screen, "2468");
        // Moving the main looper clock 500 ms forward runs any delayed PIN handling before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(screen.findViewById(R.id.password_number_view));
        assertFalse(PrivacyguardApplication.isActive);

        AppLockPasswordDetailsActivityTest.tap(screen, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The keypad view is removed from the hierarchy only once 1357 is accepted, and that is
        // when the app is marked active.
        assertNull(screen.findViewById(R.id.password_number_view));
        assertTrue(PrivacyguardApplication.isActive);
    }

    @Test
    @Config(shadows = AppLockServiceTest.JpegCamera.class)
    public void threeWrongPinsOnTheCoverStartTheLockWindowsWaitAndPhoto() {
        // Clearing the static singleton gives this test a fresh IntruderManager, so the later size
        // check counts only this test's records.
        ReflectionHelpers.setStaticField(IntruderManager.class, "instance", null);
        AppLockServiceTest.addFrontCamera();
        AppLockSetUpActivity screen = coveredScreen();

        AppLockPasswordDetailsActivityTest.tap(screen, "1111");
        AppLockPasswordDetailsActivityTest.tap(screen, "2222");
        // Two wrong PINs start nothing; the third is what sends the service an ACTION_WRONG_PINS
        // intent.
        assertNull(shadowOf(screen).getNextStartedService());
        AppLockPasswordDetailsActivityTest.tap(screen, "3333");
        Intent wrongPins = shadowOf(screen).getNextStartedService();
        assertEquals(AppLockService.ACTION_WRONG_PINS, wrongPins.getAction());

        // The recorded intent is delivered by hand through create and startCommand, since
        // Robolectric does not run started services on its own.
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class, wrongPins).create().startCommand(0, 1);
        // Handling the intent stores OPEN_TIMER as true, and that flag is what blocks further PIN
        // entry.
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false));
        // The cover's keypad ignores taps during the wait, and its tip counts the wait down.
        AppLockPasswordDetailsActivityTest.tap(screen, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(screen.findViewById(R.id.password_number_view));
        TextView tip = (TextView) screen.findViewById(R.id.password_tip);
        AppLockServiceTest.idleUntil(() -> tip.getText().toString().startsWith("Too many wrong PINs"));
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("Too many wrong PINs"));

        // Completing the capture adds one intruder record, tagged with the package of the screen
        // the PINs were typed into.
        AppLockServiceTest.takeThePhoto();
        List<IntruderModel> intruders = IntruderManager.instance().getAllIntruderModel();
        assertEquals(1, intruders.size());
        assertEquals(screen.getPackageName(), intruders.get(0).intrudePackageName);
        // The records are kept in a folder that outlives the test.
        IntruderManager.instance().setIntruderModels(null);
        // Destroying the service and clearing OPEN_TIMER keep this wait from carrying over into
        // the next test through shared preferences.
        service.destroy();
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, false);
    }

    @Test
    public void aWaitThatRanOutWhileNoServiceRanEndsWhenTheCoverShows() {
        // The preferences describe a wait that is still flagged as open but whose stored start
        // time lies long in the past, with the locker switched off.
        SharedPreferencesUitl.setUserDefaultBool(Constants.LOCKER_OPEN_KEY, false);
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, true);
        SharedPreferencesUitl.setUserDefaultString(Constants.ENTER_PASSWORD_DATE, "2026-01-01 00:00:00");
        AppLockSetUpActivity screen = coveredScreen();

        // The cover starts the service, which ends the wait.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        // Only create() is run and no command is delivered, so ending the wait depends on service
        // creation alone.
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class, started).create();
        AppLockServiceTest.idleUntil(() -> !SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, true));
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, true));
        // After clearing the wait, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        AppLockPasswordDetailsActivityTest.tap(screen, "1357");
        AppLockServiceTest.idle(500);
        // With the wait over, the stored PIN opens the cover again.
        assertNull(screen.findViewById(R.id.password_number_view));
        service.destroy();
    }
}
