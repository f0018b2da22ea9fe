/*
 * Records in shared preferences whether the app is an active device administrator, so other code
 * can read that state without asking the system. onEnabled stores true under DEVICE_ADMIN and
 * onDisabled stores false. onReceive defers to the base class, which dispatches the admin
 * broadcasts to these callbacks.
 */
package com.brinedor.applock;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.locker.Utils.LogUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * 设备管理者权限广播接收器
 */
public class AppLockUnistalledReceiver extends DeviceAdminReceiver {

    private String TAG = "AppLockUnistalledReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        System.out.println("onreceiver");
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        LogUtils.e(TAG, "激活使用");
        super.onEnabled(context, intent);
        SharedPreferencesUitl.setUserDefaultBool(Constants.DEVICE_ADMIN, true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        LogUtils.e(TAG, "取消激活");
        super.onDisabled(context, intent);
        SharedPreferencesUitl.setUserDefaultBool(Constants.DEVICE_ADMIN, false);
    }
}
