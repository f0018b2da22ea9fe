/*
 * Robolectric test that AppLockUnistalledReceiver records device admin state in the DEVICE_ADMIN
 * preference: true on the enabled action and false on the disabled action.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockUnistalledReceiverTest {

    @Test
    public void adminEnabledAndDisabledKeepTheFlag() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockUnistalledReceiver admin = new AppLockUnistalledReceiver();

        // onReceive is called directly, so no broadcast dispatch or looper idling is involved.
        admin.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.DEVICE_ADMIN, false));

        admin.onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        // The default passed here is true, so reading false proves the disabled action wrote the
        // value.
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.DEVICE_ADMIN, true));
    }
}
