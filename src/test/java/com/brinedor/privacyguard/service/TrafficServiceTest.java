/*
 * Tests TrafficService against the counters of ShadowTrafficStats, which the service reads on
 * updates that the paused main looper runs minute by minute. The first update only records a
 * baseline. Later updates are expected to keep daily mobile and Wi-Fi sums in the total_traffic
 * preferences and monthly figures in mobile_data_setting, with Wi-Fi taken as total minus mobile.
 * On a new day, the day's sums move into the month bases. With a plan set, going over it is
 * expected to start TrafficOverShowActivity once and clear IsShowDialogRemind.
 */
package com.brinedor.privacyguard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.Time;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.activity.TrafficOverShowActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences totals;
    private SharedPreferences setting;

    @Before
    public void setUp() {
        totals = app.getSharedPreferences("total_traffic", Context.MODE_PRIVATE);
        setting = app.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
        // A settlement day other than today and tomorrow, so a new day rolls the month on.
        Time now = new Time();
        now.setToNow();
        // Gives a day from 1 to 28 that is two days ahead or wrapped round: on the 10th it gives
        // 12, and on the 27th it gives 1.
        setting.edit().putInt("settlement", (now.monthDay + 1) % 28 + 1).commit();
        // Mobile starts at 1000 sent and 400 received, and the totals at 3000 and 1400, so Wi-Fi
        // starts at 2000 and 1000.
        setCounters(1000, 400, 3000, 1400);
    }

    @After
    public void tearDown() {
        // Resets the shadow counters so values set here do not reach other tests.
        ShadowTrafficStats.restoreDefaults();
    }

    @Test
    public void runningServiceKeepsBaselineSameDayAndNewDaySums() {
        Robolectric.buildService(TrafficService.class).create().startCommand(0, 1);
        // The first update only stores the baseline.
        assertFalse(setting.getBoolean("isfirst", true));
        assertEquals(1000, totals.getLong("be_send", 0));
        long wifiSend = totals.getLong("wifi_send", 0);

        setCounters(1500, 600, 4000, 1700);
        // Moving the clock a minute runs the service's next update.
        nextMinute();
        // 1500 less the 1000 baseline.
        assertEquals(500, totals.getLong("gprs_send", 0));
        assertEquals(200, totals.getLong("gprs_rev", 0));
        // 500 sent plus 200 received makes 700 bytes this month.
        assertEquals(700, setting.getLong("mouth_gprs_all", 0));
        // The same 700 bytes, expressed in megabytes.
        assertEquals(700 / 1024f / 1024f, setting.getFloat("today", 0), 1e-9);
        // Total send rose by 1000 and mobile by 500, so Wi-Fi send rose by the remaining 500.
        assertEquals(wifiSend + 500, totals.getLong("wifi_send", 0));

        // The next day: the day's sums move into the month's bases, mobile and Wi-Fi alike.
        long wifiBase = setting.getLong("mouth_wifi_base", 0);
        long wifiDay = totals.getLong("wifi_send", 0) + totals.getLong("wifi_rev", 0);
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        setCounters(1600, 600, 4100, 1700);
        nextMinute();
        // Mobile since the baseline is 600 sent plus 200 received, 800, all moved into the month
        // base while the day's send resets to 0.
        assertEquals(800, setting.getLong("mouth_gprs_base", 0));
        assertEquals(0, totals.getLong("gprs_send", 0));
        assertEquals(wifiBase + wifiDay, setting.getLong("mouth_wifi_base", 0));
        assertEquals(0, totals.getLong("wifi_send", 0));
    }

    @Test
    public void overThePlanOpensTheOverLimitScreenOnce() {
        // Plan 1 here means a limit of 1 MB.
        setting.edit().putInt("plan", 1).commit();
        Robolectric.buildService(TrafficService.class).create().startCommand(0, 1);
        // The first update only records the baseline, so nothing has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Over 1 MB this month: switching mobile data off fails here, so the screen opens.
        setCounters(1000 + 2 * 1024 * 1024, 400, 3000 + 2 * 1024 * 1024, 1400);
        // Mobile and total send both rise by 2 MB, so Wi-Fi is unchanged and this month's mobile
        // use is double the plan.
        nextMinute();
        assertEquals(TrafficOverShowActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferencesUitl.getUserDefaultBool(Constants.IsShowDialogRemind, true));

        nextMinute();
        // The first intent was already taken, so null means no second start even though usage is
        // still over the plan.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void setCounters(int mobileTx, int mobileRx, int totalTx, int totalRx) {
        ShadowTrafficStats.setMobileTxBytes(mobileTx);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        ShadowTrafficStats.setTotalTxBytes(totalTx);
        ShadowTrafficStats.setTotalRxBytes(totalRx);
    }

    private static void nextMinute() {
        // idleFor advances the clock a minute and runs whatever is due, which includes the next
        // scheduled update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }
}
