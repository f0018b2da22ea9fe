package com.brinedor.applock;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.applock.views.AppLockCommWallpaperView;
import com.brinedor.applock.views.AppLockNumberTotalView;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.AppLockTimer;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.intruder.view.AppCameraWindow;
import com.brinedor.privacyguard.ad.manager.ApplockAdManager;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app-lock service: started while the lock is on. It watches which app comes to the front
 * (usage-access events) and, while Constants.LOCKER_OPEN_KEY is on, covers each app listed in
 * Constants.selectedToLocked with a window that asks for the PIN. The right PIN opens the app
 * until it leaves the front (in the delayed lock mode, until the stored delay has passed after it
 * left). Every third wrong PIN starts the wait of AppLockTimer and takes an intruder photo, on the
 * lock window and, through ACTION_WRONG_PINS, on the PIN cover of the app's own screens.
 */
public class AppLockService extends Service {

    public static boolean initBaiDuAdSuccess = false;

    /** How often the front app is checked. */
    private static final long CHECK_INTERVAL = 500;
    /** How far back the usage events are read on each check. */
    private static final long EVENT_SPAN = 60 * 1000;
    /** After the camera window is shown: when the photo is taken, and when the window goes. */
    private static final long TAKE_PHOTO_DELAY = 1000;
    private static final long HIDE_CAMERA_DELAY = 3000;

    private Handler handler;
    private WindowManager windowManager;
    /** The app last seen in front, or null before the first event. */
    private String frontPackage;
    /** The lock window while shown, else null, and the app it covers. */
    private View lockView;
    private String lockedPackage;
    /** The app opened with the right PIN, and when it left the front (0 while in front). */
    private String unlockedPackage = "";
    private long unlockedLeftTime = 0;
    private Timer timer;

    /** Asks the service for the wait and the intruder photo of three wrong PINs. */
    public static final String ACTION_WRONG_PINS = "com.brinedor.applock.WRONG_PINS";

    public static void startService(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    /**
     * The PIN cover of the app's screens had three wrong PINs: the wait starts at once, so the
     * cover can count it down, and the service takes the photo and ends the wait.
     */
    public static void wrongPinsEntered(Context context) {
        AppLockTimer.saveEnterPasswordDate();
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, true);
        context.startService(new Intent(context, AppLockService.class).setAction(ACTION_WRONG_PINS));
    }

    /** Leaving a PIN keypad goes to the home screen. */
    public static void goHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, AppLockService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DU ad SDK has nothing to start here: it counts as started.
        initBaiDuAdSuccess = true;
        EventBus.getDefault().register(this);
        handler = new Handler(Looper.getMainLooper());
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // A wait that was running when the service last stopped counts down what is left of it.
        if (SharedPreferencesUitl.getUserDefaultBool(Constants.OPEN_TIMER, false)) {
            startWait();
        }
        handler.post(checkRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_WRONG_PINS.equals(intent.getAction())) {
            lockAfterWrongPins();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hideLock();
    }

    private final Runnable checkRunnable = new Runnable() {
        public void run() {
            checkFrontApp();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private void checkFrontApp() {
        if (!SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true)) {
            hideLock();
            return;
        }
        String front = getFrontPackage();
        if (front == null || front.equals(frontPackage)) {
            return;
        }
        if (unlockedPackage.equals(frontPackage)) {
            unlockedLeftTime = System.currentTimeMillis();
        }
        frontPackage = front;
        if (lockView != null && !front.equals(lockedPackage)) {
            hideLock();
        }
        if (needLock(front)) {
            showLock(front);
        }
    }

    private boolean needLock(String packageName) {
        String selected = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, "");
        if (!selected.contains(";" + packageName + ";")) {
            return false;
        }
        if (packageName.equals(unlockedPackage)) {
            // In the delayed lock mode an app opened with the PIN stays open for the delay after
            // it left the front.
            boolean isDelayMode = SharedPreferencesUitl.getUserDefaultBool(Constants.AppLockMode, false);
            int delay = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockDelay, 0);
            if (isDelayMode && System.currentTimeMillis() - unlockedLeftTime < delay * 1000L) {
                return false;
            }
            unlockedPackage = "";
        }
        return true;
    }

    /**
     * The package of the last app moved to the front within EVENT_SPAN, or null when there is none
     * (no event, or no usage access).
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private String getFrontPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks != null && !tasks.isEmpty() ? tasks.get(0).topActivity.getPackageName() : null;
        }
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - EVENT_SPAN, now);
        String packageName = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    @SuppressLint("InflateParams")
    private void showLock(String packageName) {
        // AppCameraWindow names the intruder's app from this.
        SharedPreferencesUitl.setUserDefaultString(Constants.PACKNAME, packageName);
        lockedPackage = packageName;
        if (lockView != null) {
            return;
        }
        lockView = LayoutInflater.from(this).inflate(R.layout.view_app_lock_window, null);
        AppLockCommWallpaperView wallpaperView = (AppLockCommWallpaperView) lockView.findViewById(R.id.lock_wallpaper);
        // The colour shows while no wallpaper image can be read.
        wallpaperView.loadColor(getResources().getColor(R.color.password_background));
        wallpaperView.loadImage();
        wallpaperView.addForegroundMaskColor(getResources().getColor(R.color.lock_window_mask));
        showTip();

        AppLockNumberTotalView numberView = (AppLockNumberTotalView) lockView.findViewById(R.id.password_number_view);
        numberView.setPasswordTheme(SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1),
                SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0));
        numberView.setValidatePassWord(SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, ""));
        numberView.setListener(new AppLockNumberTotalView.LockViewListener() {
            @Override
            public void isValidateSuccess(boolean success) {
                // A wrong PIN keeps the lock; the keypad shakes its dots.
                if (success && lockView != null) {
                    unlockedPackage = lockedPackage;
                    unlockedLeftTime = 0;
                    hideLock();
                }
            }

            @Override
            public void isCancelInput() {
                // Leaving goes to the home screen; the lock goes when the locked app leaves the front.
                goHome(AppLockService.this);
            }

            @Override
            public void isSetPassWordFinished(String password) {
            }

            @Override
            public void needShowTip(String tipMessage) {
            }

            @Override
            public void needLock() {
                lockAfterWrongPins();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Same window type as AppSysWindow: the app targets API 22.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        try {
            windowManager.addView(lockView, params);
            AppLockViewOpenAnalysis.instance().Flurry_RecordUserDayCount();
            ApplockAdManager.instance().requestAd(this);
        } catch (Exception e) {
            // Without the overlay permission nothing is shown; the next app change tries again.
            e.printStackTrace();
            lockView = null;
        }
    }

    /**
     * ApplockAdManager names its loaded Facebook ad "LockViewAd_FB" and its DU ad "LockViewAd_BD";
     * either adds the ad slot below the lock window's keypad while it shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(MessageEventBus event) {
        if (lockView != null && lockView.findViewById(R.id.lock_window_ad) == null && event.type == event.onAdLoaded
                && ("LockViewAd_FB".equals(event.receiveName) || "LockViewAd_BD".equals(event.receiveName))) {
            ViewGroup window = (ViewGroup) lockView.findViewById(R.id.password_number_view).getParent();
            window.addView(LayoutInflater.from(this).inflate(R.layout.view_app_lock_ad, window, false));
        }
    }

    private void hideLock() {
        if (lockView != null) {
            try {
                windowManager.removeView(lockView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lockView = null;
            lockedPackage = null;
        }
    }

    /** The tip of the lock window: the wait's seconds left while it runs, else the app's name. */
    private void showTip() {
        showTip(-1);
    }

    private void showTip(int secondsLeft) {
        if (lockView == null) {
            return;
        }
        TextView tip = (TextView) lockView.findViewById(R.id.password_tip);
        if (secondsLeft > 0) {
            tip.setText(getString(R.string.lock_window_wait, secondsLeft));
        } else {
            tip.setText(getString(R.string.lock_window_tip, TCommonUtils.getApplicationName(this, lockedPackage)));
        }
    }

    /** Three wrong PINs: the wait starts and the intruder is photographed. */
    private void lockAfterWrongPins() {
        AppLockTimer.saveEnterPasswordDate();
        startWait();
        takeIntruderPhoto();
    }

    /** Counts the wait down from the stored date; the keypads ignore taps until it reaches 0. */
    private void startWait() {
        SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, true);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        AppLockTimer.openTimer(timer, timerHandler);
    }

    private final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                SharedPreferencesUitl.setUserDefaultBool(Constants.OPEN_TIMER, false);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                showTip();
                // Started for the PIN cover while the lock is off: nothing is left to do.
                if (!SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true)) {
                    stopSelf();
                }
            } else {
                showTip(msg.what);
            }
        }
    };

    /** Shows the camera's 1x1 window, takes the photo once its surface is up, then hides it. */
    private void takeIntruderPhoto() {
        // A new window each time: AppCameraWindow adds a surface callback on every show.
        final AppCameraWindow window = new AppCameraWindow(this);
        window.show();
        handler.postDelayed(new Runnable() {
            public void run() {
                window.takePhoto();
            }
        }, TAKE_PHOTO_DELAY);
        handler.postDelayed(new Runnable() {
            public void run() {
                window.hide();
            }
        }, HIDE_CAMERA_DELAY);
    }
}
