/*
 * Checks the lock settings screen. Each switch row flips its preference; the lock switch decides
 * whether AppLockService is started; the change-password row opens the PIN screen for a result
 * with request code 102; the lock-mode row opens a choice screen that stores AppLockMode and
 * AppLockDelay; and the Xiaomi rows appear only when Build reports that manufacturer. assertFlips
 * reads a switch's shown state, clicks it once and expects the view and the stored preference both
 * to hold the opposite value.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetUpActivityTest {

    @Test
    public void eachSwitchFlipsItsPreference() {
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();

        // All flips run on the same screen; these first three rows start on, so fresh is true.
        assertFlips(settings, R.id.switch_view, Constants.LOCKER_OPEN_KEY, true);
        assertFlips(settings, R.id.switch_show_line, Constants.SHOW_PATTERN_LINE, true);
        // A raw key string, with no constant behind it.
        assertFlips(settings, R.id.vibration_switch_view, "ClickPasswordVibrate", true);
        // Off on a fresh install, and the first tap turns it on.
        assertFlips(settings, R.id.installed_notify_view, "OPEN_INSTALLED_NOTIFY", false);
        // The same raw-key pattern as above.
        assertFlips(settings, R.id.install_uninstall_view, "PREVENT_INSTALL_UNINSTALL", false);
    }

    @Test
    public void lockSwitchRunsTheServiceOnlyWhileOn() {
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        View lockSwitch = settings.findViewById(R.id.switch_view);

        lockSwitch.performClick();
        // A null queue after the first click means turning the lock off starts nothing.
        assertNull(shadowOf(settings).getNextStartedService());
        lockSwitch.performClick();
        // The second click turns the lock back on, and AppLockService is started.
        assertEquals(AppLockService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void changePasswordOpensDetailsForResult() {
        // Stored before the screen is built, so the type label reads unlock_pattern.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, 1);
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();

        TextView type = (TextView) settings.findViewById(R.id.tv_password_type);
        assertEquals(settings.getString(R.string.unlock_pattern), type.getText().toString());
        settings.findViewById(R.id.update_password_layout).performClick();

        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // The same request code 102 that AppLockPasswordDetailsActivityTest expects.
        assertEquals(102, started.requestCode);
        assertEquals(AppLockPasswordDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void lockModeOpensTheChoiceAndStoresIt() {
        AppLockSetUpActivity settings = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();

        settings.findViewById(R.id.app_lock_mode_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppLockSettingLockActivity.class.getName(), next.getComponent().getClassName());

        AppLockSettingLockActivity lockMode = Robolectric.buildActivity(AppLockSettingLockActivity.class, next).setup().get();
        // Nothing stored yet: the app locks each time it is opened.
        assertTrue(((RadioButton) lockMode.findViewById(R.id.lock_mode_every_time)).isChecked());

        // The long-delay choice stores AppLockMode as true and a delay of 180.
        lockMode.findViewById(R.id.lock_mode_delay_long).performClick();
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.AppLockMode, false));
        assertEquals(180, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockDelay, 0));

        lockMode.findViewById(R.id.lock_mode_every_time).performClick();
        // The default here is true, so false must be stored by the every-time choice.
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.AppLockMode, true));
    }

    @Test
    public void xiaomiRowsShowOnlyOnXiaomi() {
        // Robolectric's default Build does not report Xiaomi, so the whole group is GONE.
        AppLockSetUpActivity other = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.xiaomi_total_layout).getVisibility());

        // Manufacturer and brand are both set, and a new screen is built after the change.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        AppLockSetUpActivity xiaomi = Robolectric.buildActivity(AppLockSetUpActivity.class).setup().get();

        assertEquals(View.VISIBLE, xiaomi.findViewById(R.id.xiaomi_total_layout).getVisibility());
        // isShown also needs every ancestor to be visible, so these rows are not just visible
        // inside a hidden parent.
        assertTrue(xiaomi.findViewById(R.id.xiaomi_open_window_layout).isShown());
        assertTrue(xiaomi.findViewById(R.id.xiaomi_boot_start_layout).isShown());
    }

    /**
     * Reads with fresh as the default, so the check on the preference passes only if !fresh was
     * actually stored, and not just defaulted.
     */
    private static void assertFlips(AppLockSetUpActivity settings, int id, String key, boolean fresh) {
        SwitchImageView view = (SwitchImageView) settings.findViewById(id);
        assertEquals(fresh, view.getSwitchStatus());

        view.performClick();

        assertEquals(!fresh, SharedPreferencesUitl.getUserDefaultBool(key, fresh));
        assertEquals(!fresh, view.getSwitchStatus());
    }
}
