package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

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

@RunWith(RobolectricTestRunner.class)
public class FullscreenNeedPasswordActivityTest {

    @Test
    public void storedPinCoversTheScreenUntilTheRightPin() {
        String pin = SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "1357");
        SharedPreferencesUitl.setUserDefaultString(Constants.AppLockCurrentPassword, pin);
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        PrivacyguardApplication.isActive = false;

        AppLockSetUpActivity screen = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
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
}
