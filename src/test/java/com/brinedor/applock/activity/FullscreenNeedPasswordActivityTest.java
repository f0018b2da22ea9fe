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
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FullscreenNeedPasswordActivityTest {

    /** The app-lock settings, a screen behind the PIN, opened with PIN 1357 stored and setup done. */
    private static AppLockSetUpActivity coveredScreen() {
        String pin = SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "1357");
        SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword, pin);
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        PrivacyguardApplication.isActive = false;
        return Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
    }

    @Test
    public void storedPinCoversTheScreenUntilTheRightPin() {
        AppLockSetUpActivity screen = coveredScreen();
        TextView tip = (TextView) screen.findViewById(R.id.password_tip);
        assertEquals(screen.getString(R.string.password_enter_tip), tip.getText().toString());

        AppLockPasswordDetailsActivityTest.tap(screen, "2468");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(screen.findViewById(R.id.password_number_view));
        assertFalse(PrivacyguardApplication.isActive);

        AppLockPasswordDetailsActivityTest.tap(screen, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(screen.findViewById(R.id.password_number_view));
        assertTrue(PrivacyguardApplication.isActive);
    }

    @Test
    public void threeWrongPinsOnTheCoverStartTheLockWindowsWaitAndPhoto() {
        AppLockSetUpActivity screen = coveredScreen();

        AppLockPasswordDetailsActivityTest.tap(screen, "1111");
        AppLockPasswordDetailsActivityTest.tap(screen, "2222");
        assertNull(shadowOf(screen).getNextStartedService());
        AppLockPasswordDetailsActivityTest.tap(screen, "3333");
        Intent wrongPins = shadowOf(screen).getNextStartedService();
        assertEquals(AppLockService.ACTION_WRONG_PINS, wrongPins.getAction());

        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class, wrongPins).create().startCommand(0, 1);
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false));
        assertNotNull(AppLockServiceTest.windowWith(R.id.surfaceView));
        // The cover's keypad ignores taps during the wait.
        AppLockPasswordDetailsActivityTest.tap(screen, "1357");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(screen.findViewById(R.id.password_number_view));
        service.destroy();
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, false);
    }
}
