/*
 * Robolectric tests of the notification that AppLockNoticeService posts with id 1. It is posted on
 * create when the just-booted flag is set, and on screen-on only when the last shown time is over
 * a minute old. Its content intent clears it and starts SplashActivity. Its delete intent counts
 * dismissals in CancelNoticeCount, and the service stops on the third. Each test sets the
 * SharedPreferencesUitl keys it relies on before acting.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.activity.SplashActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockNoticeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void bootNoticeTapOpensTheHome() throws Exception {
        // The flag is read during create, so it must be set before the service is built.
        SharedPreferencesUitl.setUserDefaultBool(Constants.JustBootCompleted, true);
        Robolectric.buildService(AppLockNoticeService.class).create();
        Notification notice = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.my_app_name), shadowOf(notice).getContentTitle());
        assertEquals(R.drawable.icon_logo, notice.getSmallIcon().getResId());

        send(notice.contentIntent);
        // A tap removes the notice as well as opening the app.
        assertEquals(0, shadowOf(nm).size());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOnPostsMoreThanAMinuteAfterTheLastAndTheThirdDismissalStopsTheService() throws Exception {
        Robolectric.buildService(AppLockNoticeService.class).create();
        // Shown just now, so a screen-on within the minute posts nothing; create alone posted
        // nothing either, since the boot flag is unset here.
        SharedPreferencesUitl.setUserDefaultLong(Constants.NoticeShowTimeStamp, System.currentTimeMillis());
        assertNull(screenOn());

        for (int i = 1; i <= 3; i++) {
            // 61 s back puts each round just past the one-minute gap, so every screen-on posts
            // again.
            SharedPreferencesUitl.setUserDefaultLong(Constants.NoticeShowTimeStamp, System.currentTimeMillis() - 61 * 1000);
            send(screenOn().deleteIntent);
            // The count reads 1, then 2, then 0 on the third dismissal, when the counter is reset
            // as the service stops.
            assertEquals(i % 3, SharedPreferencesUitl.getUserDefaultInteger(Constants.CancelNoticeCount, -1));
        }
        assertEquals(AppLockNoticeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theSharedInstancePostsTheNotice() {
        // Uses the shared instance without building the service through Robolectric.
        AppLockNoticeService.instance().sendNotice();
        assertEquals(app.getString(R.string.my_app_name), shadowOf(shadowOf(nm).getNotification(1)).getContentTitle());
    }

    private Notification screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The screen-on receiver runs on the main looper, so it must be idled before the notice
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(nm).getNotification(1);
    }

    /** What the notification shade does on a tap or a swipe. */
    private static void send(PendingIntent intent) throws Exception {
        // Sending queues the intent's work on the main looper; idling runs it before the caller
        // checks the outcome.
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
