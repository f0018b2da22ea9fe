package com.brinedor.privacyguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockNoticeService;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsHomeAndSetsGoingReminderAndChargeLock() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PrivacyguardApplication);

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView title = (TextView) home.findViewById(R.id.home_title);
        assertEquals(home.getString(R.string.my_app_name), title.getText().toString());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockNoticeService.class.getName(), started.getComponent().getClassName());
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, false));
    }
}
