/*
 * Drives the settings screen's two switches: uninstall prevention and the charging lock screen.
 * The first test reaches settings from the home screen's entry, turns the switch on (which asks
 * for device admin), fakes the grant, and then turns it off through the confirm dialog. The second
 * test starts with the charge-lock flag set and checks that each dialog-confirmed change to the
 * switch is written to the "showLockScreen" battery setting.
 */
package com.brinedor.privacyguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockUnistalledReceiver;
import com.brinedor.battery.core.BatteryPreferencesUtil;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.SwitchImageView;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void uninstallSwitchAsksForDeviceAdminAndTheDialogRemovesIt() {
        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.home_entries);
        // Clicks the home entry whose text is the home_settings string, so the test does not
        // depend on the entry's position.
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = (TextView) entries.getChildAt(i);
            if (entry.getText().toString().equals(home.getString(R.string.home_settings))) {
                entry.performClick();
            }
        }
        // getNextStartedActivity removes the intent from the queue, so later calls see only newer
        // starts.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        SwitchImageView uninstall = (SwitchImageView) settings.findViewById(R.id.uninstall_prevention_view);
        // With no device admin active, the switch starts off.
        assertFalse(uninstall.getSwitchStatus());

        uninstall.performClick();
        // Turning it on asks the system to add a device admin and does not enable anything by
        // itself.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(settings).getNextStartedActivity().getAction());

        // The user grants it; turning the switch off then asks, and OK removes the admin.
        DevicePolicyManager policy = (DevicePolicyManager) settings.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(settings, AppLockUnistalledReceiver.class);
        // Marking the receiver as an active admin stands for the user accepting the system prompt.
        shadowOf(policy).setActiveAdmin(admin);
        uninstall.performClick();
        // In this dialog, the view with id dialog_negative_button is the one that confirms, as the
        // assertions below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();

        assertFalse(policy.isAdminActive(admin));
        assertFalse(uninstall.getSwitchStatus());
    }

    @Test
    public void chargingSwitchWritesShowLockScreen() {
        // Setting the flag before launch makes the charging switch start in the on position.
        SharedPreferencesUitl.setUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchImageView charging = (SwitchImageView) settings.findViewById(R.id.btn_charging_lockscreen_switch);
        assertTrue(charging.getSwitchStatus());

        // Off asks first; the dialog's "turn off" writes it.
        charging.performClick();
        // In this dialog, the view with id dialog_positive_button is the one that confirms turning
        // it off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertFalse(charging.getSwitchStatus());
        assertFalse(BatteryPreferencesUtil.isSettingEnable(settings, "showLockScreen"));

        // Turning the switch back on shows no dialog and writes the setting straight away.
        charging.performClick();
        assertTrue(charging.getSwitchStatus());
        assertTrue(BatteryPreferencesUtil.isSettingEnable(settings, "showLockScreen"));
    }
}
