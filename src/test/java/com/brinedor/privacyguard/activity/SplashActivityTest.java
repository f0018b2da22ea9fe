/*
 * Tests the launcher activity in its two app-lock states. Before set-up, starting it shows the
 * home title, starts only the notice service, sets the charge-lock flag, and sends the app-lock
 * entry to the selection screen. Once APPLOCK_INIT_SET is true, it also starts AppLockService, and
 * the same entry opens the locked-apps list.
 */
package com.brinedor.privacyguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockNoticeService;
import com.brinedor.applock.AppLockService;
import com.brinedor.applock.activity.AppLockedActivity;
import com.brinedor.applock.activity.DefaultToSelectActivity;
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
        // Robolectric creates the application class declared in the manifest, so app-level
        // start-up code has run before the activity is built.
        assertTrue(app instanceof PrivacyguardApplication);

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView title = (TextView) home.findViewById(R.id.home_title);
        assertEquals(home.getString(R.string.my_app_name), title.getText().toString());
        // The notice service is the first service started.
        assertEquals(AppLockNoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The app lock is not set up yet: its service stays off.
        assertNull(shadowOf(app).getNextStartedService());
        // A default of false means that true can only come from a value the launch wrote.
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, false));

        // Before set-up, the app-lock entry leads to the screen for choosing apps.
        appLockEntry(home).performClick();
        assertEquals(DefaultToSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterSetupTheAppLockRunsAndItsEntryOpensTheLockedList() {
        // Setting the flag before launch puts the activity on its "already set up" path.
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        Application app = RuntimeEnvironment.getApplication();

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Skips the first started service, which the first test shows is the notice service.
        shadowOf(app).getNextStartedService();
        Intent lockService = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), lockService.getComponent().getClassName());
        appLockEntry(home).performClick();
        assertEquals(AppLockedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first child of home_entries and asserts that it is the app-lock entry, so a
     * change in entry order fails here.
     */
    private static TextView appLockEntry(SplashActivity home) {
        TextView entry = (TextView) ((ViewGroup) home.findViewById(R.id.home_entries)).getChildAt(0);
        assertEquals(home.getString(R.string.home_app_lock), entry.getText().toString());
        return entry;
    }
}
