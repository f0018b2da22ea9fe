/*
 * Service that caches the battery settings and drives the charging lock screen. onCreate reads the
 * notification, alert and temperature-unit settings and registers PowerBroadcastReceiver, which
 * updates those cached flags whenever the app broadcasts one of its setting actions. Each start
 * command rereads the lock-screen setting. When it is on and the intent carries POWER_STATE true,
 * the service registers LockScreenReceiver for screen and unplug events and opens
 * LockScreenActivity a second later. onDestroy unregisters both receivers.
 */
package com.brinedor.battery.core;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brinedor.battery.Receiver.LockScreenReceiver;

public class BatteryCoreService extends Service {
    private static final String TAG = "BatteryCoreService";
    private static final int NOTIFICATION_ID = 1000;
    private static final int NOTIFICATION_LOW_POWER_ID = 1001;
    private static final int NOTIFICATION_HIGH_TEMP_ID = 1002;
    private static final int NOTIFICATION_CHARG_FULL_ID = 1003;
    private static final int NOTIFICATION_FOREGROUND_ID = 1004;
    /**
     * These flags are copies of stored settings: loaded in onCreate, then changed only by
     * PowerBroadcastReceiver, with mShowLockScreen also reread on every start command; a write
     * through setSettingEnable alone does not reach them.
     */
    private boolean mShowNotification;
    private boolean mLowPowerNotify;
    private boolean mHighTempNotify;
    private boolean mChargFullNotify;
    private boolean mShowLockScreen;
    private boolean mTempUnitF;
    private boolean mHasLowPowerNotified = true;
    private boolean mHasHighTempNotified = true;
    private boolean mHasChargFullNotified = true;
    private NotificationManager mNotificationManager;
    private SaverPowerCalculator mTimeCalculator;
    private PowerBroadcastReceiver mReceiver;
    //启动锁屏广播
    private LockScreenReceiver lockScreenReceiver;
    private boolean startForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: ");
        mShowNotification = BatteryPreferencesUtil.isSettingEnable(getApplicationContext(), BatteryPreferencesUtil.PREFERENCE_SHOW_NOTIFY);
        mLowPowerNotify = BatteryPreferencesUtil.isSettingEnable(getApplicationContext(), BatteryPreferencesUtil.PREFERENCE_LOW_POWER_NOTIFY);
        mHighTempNotify = BatteryPreferencesUtil.isSettingEnable(getApplicationContext(), BatteryPreferencesUtil.PREFERENCE_HIGH_TEMP_NOTIFY);
        mChargFullNotify = BatteryPreferencesUtil.isSettingEnable(getApplicationContext(), BatteryPreferencesUtil.PREFERENCE_FULL_CHARG_NOTIFY);
        // PREFERENCE_TEMP_UNIT is the one key that isSettingEnable defaults to false when nothing
        // is stored.
        mTempUnitF = BatteryPreferencesUtil.isSettingEnable(this, BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT);
        mTimeCalculator = SaverPowerCalculator.getInstance(getApplicationContext());

        IntentFilter mIntentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery state at
        // once; the receiver ignores it.
        mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_SHOW_NOTIFICATION);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_LOWPOWER_PROMPT);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_HIGHTEMP_PROMPT);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_FULLCHARG_PROMPT);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_TEMP_UNIT);
        mIntentFilter.addAction(BatteryPreferencesUtil.ACTION_LOCKSCREEN);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mReceiver = new PowerBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so it lives as long as the service
        // instance.
        registerReceiver(mReceiver, mIntentFilter);
    }

    public void initLockScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_POWER_CONNECTED is not in this filter, so LockScreenReceiver's plug-in branch is
        // not reached through this registration.
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.setPriority(999);
        // One instance is reused so that onDestroy unregisters the same object that was
        // registered.
        if (lockScreenReceiver == null) {
            lockScreenReceiver = new LockScreenReceiver();
        }
        registerReceiver(lockScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reread on each start, so a setting changed while the service runs takes effect at the
        // next plug-in.
        mShowLockScreen = BatteryPreferencesUtil.isSettingEnable(this, BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY);

        // intent is null when the system restarts this sticky service after killing it, so such a
        // restart does not open the lock screen.
        if (mShowLockScreen && intent != null) {
            //获取到插上充电器的标志量进行判断显示锁屏页
            boolean isPowerPlugIn = intent.getBooleanExtra(BatteryPreferencesUtil.POWER_STATE, false);
            if (isPowerPlugIn) {
                initLockScreenReceiver();
                startLockScreen(this);
            }
        }
        // START_STICKY is passed as the flags argument; the value returned is the base Service
        // default.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
        // The lock-screen receiver is still registered when the service ends while charging.
        if (lockScreenReceiver != null) {
            try {
                unregisterReceiver(lockScreenReceiver);
            } catch (IllegalArgumentException e) {
                // It already unregistered itself on unplug.
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 启动锁屏页面
     *
     * @param context
     */
    private void startLockScreen(final Context context) {
        // A Handler built without a Looper binds to the calling thread's looper; onStartCommand
        // runs on the main thread, so the activity is started from there.
        Handler handler = new Handler();
        //延时一秒钟启动锁屏页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //启动锁屏开启的Activity
                Intent mIntent = new Intent(context, LockScreenActivity.class);
                // NEW_TASK is needed because the service is not an activity context; unlike
                // LockScreenReceiver.startLockScreen, SINGLE_TOP is not added.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(mIntent);
            }
        }, 1000);
    }


    /**
     * 电池广播
     */
    class PowerBroadcastReceiver extends BroadcastReceiver {

        /**
         * Delivered on the main thread, the same thread as the service callbacks, so these
         * unsynchronized writes to the outer fields do not overlap with them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 电量变化时不做处理
            } else if (action.equals(BatteryPreferencesUtil.ACTION_SHOW_NOTIFICATION)) {
                // A missing extra falls back to true here and for the lock-screen action, and to
                // false for the other toggles.
                mShowNotification = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_SHOW_NOTIFY, true);
                if (!mShowNotification) {
                    // Turning notifications off removes the NOTIFICATION_ID notification at once;
                    // turning them on does not repost it here.
                    mNotificationManager.cancel(NOTIFICATION_ID);
                }
            } else if (action.equals(BatteryPreferencesUtil.ACTION_TEMP_UNIT)) {
                mTempUnitF = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_TEMP_UNIT, false);
            } else if (action.equals(BatteryPreferencesUtil.ACTION_LOWPOWER_PROMPT)) {
                mLowPowerNotify = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_LOW_POWER_NOTIFY, false);
            } else if (action.equals(BatteryPreferencesUtil.ACTION_HIGHTEMP_PROMPT)) {
                mHighTempNotify = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_HIGH_TEMP_NOTIFY, false);
            } else if (action.equals(BatteryPreferencesUtil.ACTION_FULLCHARG_PROMPT)) {
                mChargFullNotify = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_FULL_CHARG_NOTIFY, false);
            } else if (action.equals(BatteryPreferencesUtil.ACTION_LOCKSCREEN)) {
                // Only the cached copy changes; a registered LockScreenReceiver rereads the stored
                // setting on its own.
                mShowLockScreen = intent.getBooleanExtra(BatteryPreferencesUtil.PREFERENCE_LOCKSCREEN_NOTIFY, true);
            }
        }
    }
}
