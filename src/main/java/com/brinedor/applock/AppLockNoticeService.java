/*
 * Keeps an app notification posted from a background service. It posts once on creation when a
 * just-booted flag is set, then again on each screen-on that comes more than a minute after the
 * last post. sendNotice stores each post time in shared preferences, and the screen-on check reads
 * it back. Starting through startService also resets a cancel counter. onCreate registers a screen
 * on/off receiver that onDestroy unregisters.
 */
package com.brinedor.applock;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import antivirus.applock.cm.security.clean.master.R;

import com.flurry.android.FlurryAgent;
import com.brinedor.locker.Utils.LogUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

/**
 * 常驻通知栏服务: 开机后或亮屏时发送通知, 两次通知之间至少间隔 1 分钟
 */
public class AppLockNoticeService extends Service {

    private static final String TAG = "AppLockNoticeService";
    private static AppLockNoticeService instance = null;

    public AppLockNoticeService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static final String stopAppLockNoticeService = "stopAppLockNoticeService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent carrying the stop action makes the service stop itself. A null intent, as
        // the system delivers when it restarts a sticky service, is skipped by the null check.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(stopAppLockNoticeService)) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private BroadcastReceiver mReceiver = null;

    /**
     * Lazily builds one shared object under a double-checked class lock. It is separate from the
     * instance the system creates when the service is started.
     */
    public static AppLockNoticeService instance() {
        if (instance == null) {
            synchronized (AppLockNoticeService.class) {
                if (instance == null) {
                    instance = new AppLockNoticeService();
                    // Not started by the system, so it works on the application's context.
                    instance.attachBaseContext(PrivacyguardApplication.getContext());
                }
            }
        }
        return instance;

    }

    /**
     * Each call resets the cancel counter to 0, even if the service is already running.
     */
    public static void startService(Context context) {
        context.startService(new Intent(context,AppLockNoticeService.class));
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CancelNoticeCount, 0);
    }


    /**
     * Sets the same action string that onStartCommand checks, then has the system stop the
     * service.
     */
    public static void stopService(Context context){
        Intent intent = new Intent(context, AppLockNoticeService.class);
        intent.setAction(stopAppLockNoticeService);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();

        // The boot flag is cleared before posting, so later recreations of the service do not post
        // again until the flag is set once more.
        if(SharedPreferencesUitl.getUserDefaultBool(Constants.JustBootCompleted,false)){
            SharedPreferencesUitl.setUserDefaultBool(Constants.JustBootCompleted,false);
            sendNotice();
        }
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("startNoticeService_通知栏服务启动");
    }

    /**
     * The null guard keeps repeated calls from registering a second receiver. onDestroy
     * unregisters this receiver.
     */
    private void initReceiver(){
        if(mReceiver == null){
            IntentFilter filter = new IntentFilter();
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mReceiver = new NoticeReceiver();
            this.registerReceiver(mReceiver,filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
        FlurryAgent.logEvent("stopNoticeService_通知栏服务结束");
        FlurryAgent.onEndSession(this);
    }

    public void  sendNotice(){

                // Both PendingIntents use request code 0 and the same receiver, but their actions
                // differ, so they stay distinct. FLAG_ONE_SHOT lets each fire only once.
                Intent clickIntent = new Intent(AppLockNoticeService.this,NotificationReceiver.class);
                clickIntent.setAction("notification_clicked");
                clickIntent.putExtra(NotificationReceiver.TYPE,1);
                PendingIntent pClickIntent  = PendingIntent.getBroadcast(this, 0, clickIntent, PendingIntent.FLAG_ONE_SHOT);

                Intent cancelIntent = new Intent(AppLockNoticeService.this, NotificationReceiver.class);
                cancelIntent.setAction("notification_cancelled");
                cancelIntent.putExtra(NotificationReceiver.TYPE, 1);
                PendingIntent pCancelIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(R.drawable.icon_logo).setContentTitle(getString(R.string.my_app_name))
                .setContentIntent(pClickIntent).setDeleteIntent(pCancelIntent);

        if(SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET,false)){
        }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed id of 1 makes each post replace the previous notification instead of
                // adding another.
                notificationManager.notify(1, builder.build());

        // Stores the post time that the screen-on check compares against.
        SharedPreferencesUitl.setUserDefaultLong(Constants.NoticeShowTimeStamp,System.currentTimeMillis());

    }

    /**
     * Being an inner class, it calls sendNotice on the enclosing service.
     */
    private class NoticeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: after a post at time T, a screen-on at T+50 s is skipped, while one at T+61
            // s posts again. With no stored time the default is 0, so the first screen-on always
            // posts.
            if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                LogUtils.v(TAG,"监听到亮屏");

                //这里还需要一个条件,通知的间隔时间为 1min
                if(System.currentTimeMillis() - SharedPreferencesUitl.getUserDefaultLong(Constants.NoticeShowTimeStamp,0) > 60*1000){
                    sendNotice();
                }

            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                LogUtils.v(TAG,"监听到锁屏");
            }
        }
    }
}
