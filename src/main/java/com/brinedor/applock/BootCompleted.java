/*
 * Restarts background features after a broadcast, each according to its switch stored in shared
 * preferences. The reminder notice and the app lock service start only for the boot action. The
 * app lock service also needs its setup done and the locker switch on. Traffic monitoring, call
 * interception and the anti-theft player are checked for any intent this receiver gets.
 */
package com.brinedor.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.locker.Utils.MobileDataUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.antitheft.MediaPlayerUtils;
import com.brinedor.privacyguard.blacknumber.CallInterceptService;
import com.brinedor.privacyguard.service.TrafficService;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * 开机启动广播接收器
 */
public class BootCompleted extends BroadcastReceiver {
    public BootCompleted() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //开关是否打开的状态
        boolean isLockerOpen = SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true);
        // The defaults differ: the locker switch counts as on until it is set, while the app lock
        // setup counts as not done.
        boolean initApplock = SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false);
        // Only the reminder and the app lock service depend on the boot action. The services below
        // start for any intent this receiver gets.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // The reminder service posts its notice once at creation when this flag is set.
            SharedPreferencesUitl.setUserDefaultBool(Constants.JustBootCompleted, true);
            AppLockNoticeService.startService(context);
        }
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)                       //开机完成的状态
                && initApplock && isLockerOpen) {                        //应用锁是否已初始化并打开
            //启动应用锁服务
            AppLockService.startService(context);
        }


        //流量监控状态的设置
        boolean isDataMonitor = SharedPreferencesUitl.getUserDefaultBool(Constants.IsSwitchDataMonitor, false);
        // Traffic monitoring also needs mobile data to be on at this moment. Otherwise the service
        // is not started.
        if (isDataMonitor) {
            //获取当前的移动数据状态
            if (MobileDataUtils.getMobileDataState(context, null)) {
                TrafficService.startService(context);
            }
        }

        //来电拦截的状态
        boolean callintercept = SharedPreferencesUitl.getUserDefaultBool(Constants.PHONE_INTERCEPT, false);
        //开机启动来电拦截服务
        if (callintercept) {
            context.startService(new Intent(context, CallInterceptService.class));
        }

        //防盗
        boolean isInitAntiTheft = SharedPreferencesUitl.getUserDefaultBool(Constants.InitAntiTheftSet, false);
        // The player starts only when anti-theft has been set up and its media flag is on. Both
        // default to false.
        if (isInitAntiTheft) {
            boolean isMediaOn = SharedPreferencesUitl.getUserDefaultBool(Constants.IsMediaPlayerOn, false);
            if (isMediaOn)
                MediaPlayerUtils.startPlayer(context);
        }
    }


}
