/*
 * Reacts to screen and power broadcasts for the charging lock screen, rereading the lock-screen
 * setting on each one. Screen-on opens LockScreenActivity unless a call is ringing, unplugging
 * unregisters this receiver, and plugging in starts BatteryCoreService with POWER_STATE set to
 * true, which in turn registers this receiver and opens the lock screen after a delay.
 */
package com.brinedor.battery.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.brinedor.battery.core.BatteryCoreService;
import com.brinedor.battery.core.BatteryPreferencesUtil;
import com.brinedor.battery.core.LockScreenActivity;

public class LockScreenReceiver extends BroadcastReceiver {
    /**
     * Refreshed at the start of every onReceive, so it follows the stored setting, including the
     * charge-lock flag that isSettingEnable also requires.
     */
    private boolean mShowLockScreen;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取电池锁屏状态
        mShowLockScreen = BatteryPreferencesUtil.isSettingEnable(context, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY);
        Log.i("LockScreenReceiver", "onReceive: " + intent.getAction() + ",showlockscreen ");
        //关闭屏幕的时候不做处理
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // Only a ringing call suppresses the lock screen; an active off-hook call does not.
            if (!isCalling(context) && mShowLockScreen) {
                startLockScreen(context);
            }
        } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
            //拔掉充电器的时候注销广播
            context.unregisterReceiver(this);
        } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            //启动powerservice服务
            Intent serviceIntent = new Intent(context, BatteryCoreService.class);
            serviceIntent.putExtra(BatteryPreferencesUtil.POWER_STATE, true);
            context.startService(serviceIntent);
        }
    }

    /**
     * 启动锁屏页面
     * @param context
     */
    private void startLockScreen(Context context) {
        Intent mIntent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK is required to start an activity from a receiver's non-activity context;
        // combined with CLEAR_TASK it replaces any existing task of LockScreenActivity instead of
        // stacking another copy.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mIntent);
    }

    /**
     * 判断IS Phone or not
     *
     * @param context
     * @return
     */
    private static boolean isCalling(Context context) {
        // Any failure, such as a null TelephonyManager, yields false, so the lock screen still
        // appears.
        boolean isCalling = true;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = manager.getCallState();
            if (callState == TelephonyManager.CALL_STATE_RINGING) { // call
                isCalling = true;
            } else {
                isCalling = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            isCalling = false;
        }
        return isCalling;
    }

}
