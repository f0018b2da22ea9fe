/*
 * Drives the boot receiver with a boot-completed intent and reads back, in order, the services it
 * started from the application shadow's started-service queue. The first test switches on every
 * feature flag through SharedPreferencesUitl, makes mobile data look enabled and registers the
 * default alarm sound as playable media so that the player made at boot can start. The second test
 * stores nothing and expects only the reminder service. Each test gets a fresh Robolectric
 * application, so flags set in one do not carry into the other.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.blacknumber.CallInterceptService;
import com.brinedor.privacyguard.service.TrafficService;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedTest {

    /**
     * The Robolectric application that is passed to the receiver and whose shadow records the
     * services and activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsEachSwitchedOnServiceTheAlarmAndPostsTheReminder() {
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        SharedPreferencesUitl.setUserDefaultBool(Constants.IsSwitchDataMonitor, true);
        SharedPreferencesUitl.setUserDefaultBool(Constants.PHONE_INTERCEPT, true);
        SharedPreferencesUitl.setUserDefaultBool(Constants.InitAntiTheftSet, true);
        SharedPreferencesUitl.setUserDefaultBool(Constants.IsMediaPlayerOn, true);
        // Mobile data on: ConnectivityManager asks the phone of the default data subscription.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDataEnabled(true);
        // Maps the default data subscription id to this same manager, so a lookup by that id
        // reaches the shadow whose data flag was just set.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        // ShadowMediaPlayer only plays data sources it has media info for; registering the default
        // alarm uri with a 1000 ms duration and no preparation delay lets the boot player prepare
        // and start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects every MediaPlayer created during onReceive, so players.get(0) is the first one
        // the receiver makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        new BootCompleted().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        // getNextStartedService pops the queue, so these four assertions also fix the order of the
        // starts; reordering them in the receiver fails this test.
        assertEquals(AppLockNoticeService.class.getName(), nextStartedService());
        assertEquals(AppLockService.class.getName(), nextStartedService());
        assertEquals(TrafficService.class.getName(), nextStartedService());
        assertEquals(CallInterceptService.class.getName(), nextStartedService());
        // Playing and looping, so the alarm sound keeps repeating instead of stopping after its
        // 1000 ms.
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());

        // The reminder service, once created, posts the boot notice and clears the flag.
        Robolectric.buildService(AppLockNoticeService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, posted by the reminder service's onCreate.
        assertEquals(1, shadowOf(nm).size());
        // The default passed here is true, so false can only come from a stored false.
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.JustBootCompleted, true));
    }

    @Test
    public void withoutSetupOnlyTheReminderStarts() {
        new BootCompleted().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(AppLockNoticeService.class.getName(), nextStartedService());
        // Null means the queue is empty after the reminder, so no other service was started.
        assertNull(shadowOf(app).getNextStartedService());
        // The default here is false, so true means the receiver stored the flag for the reminder
        // service to read later.
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.JustBootCompleted, false));
    }

    /**
     * Pops the next started service intent and gives its class name; if none was started,
     * getNextStartedService gives null and the call fails the test with a NullPointerException.
     */
    private String nextStartedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }
}
