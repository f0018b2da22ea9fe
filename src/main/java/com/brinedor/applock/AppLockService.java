package com.brinedor.applock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app-lock service: started while the lock is on. Watching the front app and showing the
 * lock over it come with the app-lock service issue.
 */
public class AppLockService extends Service {

    public static boolean initBaiDuAdSuccess = false;

    public static void startService(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, AppLockService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
