/*
 * Runs TrafficPackageInfo and TrafficMonitor against a shadowed TrafficStats whose per-uid send
 * and receive totals are one settable number. It then reads the per-uid counter that
 * TrafficPackageInfo keeps in the "shadow_traffic" preferences. Each look adds the rise in the
 * total since the previous one: 1000 then 1500 stores 500. On a new day the first look zeroes the
 * counter, and counting resumes after TrafficMonitor.getAllGprs runs.
 */
package com.brinedor.privacyguard.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

/**
 * Registers UidTraffic in place of the platform TrafficStats for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrafficPackageInfoTest.UidTraffic.class)
public class TrafficPackageInfoTest {

    @Test
    public void aNewDayCountsOnlyTheNewDaysMobileBytes() {
        Application app = RuntimeEnvironment.getApplication();
        // Mobile data on and no Wi-Fi: this app's bytes count as mobile.
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Registers this manager for the default data subscription id, so a lookup by that id
        // finds the same shadowed manager whose data flag is set next.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(true);
        SharedPreferences counters = app.getSharedPreferences("shadow_traffic", Context.MODE_PRIVATE);
        // Key of the sent-bytes counter for this app's uid; only the send side is asserted, though
        // the shadow gives receive the same value.
        String sent = app.getApplicationInfo().uid + "send";
        TrafficPackageInfo traffic = new TrafficPackageInfo(app);
        TrafficMonitor monitor = new TrafficMonitor(app);
        // Static and uid-blind, so every uid's transmit and receive totals read this value until
        // it is set again.
        UidTraffic.bytes = 1000;
        traffic.getProcessUsedData();
        monitor.getAllGprs();
        UidTraffic.bytes = 1500;
        traffic.getProcessUsedData();
        // 1500 now minus the 1000 seen at the first look gives 500.
        assertEquals(500, counters.getLong(sent, -1));

        // The next day: the first look zeroes the counter, and TrafficMonitor then moves the date on.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        UidTraffic.bytes = 2000;
        traffic.getProcessUsedData();
        // The day has changed, so this look stores 0 instead of adding the 500-byte rise.
        assertEquals(0, counters.getLong(sent, -1));
        monitor.getAllGprs();
        UidTraffic.bytes = 2100;
        traffic.getProcessUsedData();
        // 2100 minus the 2000 seen at the zeroing look gives 100.
        assertEquals(100, counters.getLong(sent, -1));
    }

    /** The platform's per-uid byte counters, the same for every uid. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        static long bytes;

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return bytes;
        }

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes;
        }
    }
}
