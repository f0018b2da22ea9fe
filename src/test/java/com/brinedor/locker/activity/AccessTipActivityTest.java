/*
 * Tests the usage-access step of app-lock setup on a device whose package manager resolves the
 * usage-access settings intent. Opening AppLockNotificationActivity shows a dialog at once;
 * tapping the settings row starts the settings intent and, 500 ms later, AccessTipActivity, which
 * shows the usage tip and finishes when its root is tapped.
 */
package com.brinedor.locker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.AppLockNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccessTipActivityTest {

    @Test
    public void usageAccessRowOpensSettingsThenTipThatClosesOnTap() throws Exception {
        // A device with a usage-access settings screen: the last setup step asks at once.
        ComponentName usageSettings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        // The settings activity is registered together with an intent filter that carries
        // CATEGORY_DEFAULT, because implicit activity intents only resolve to filters that include
        // that category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(usageSettings);
        IntentFilter filter = new IntentFilter("android.settings.USAGE_ACCESS_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(usageSettings, filter);

        AppLockNotificationActivity setup = Robolectric.buildActivity(AppLockNotificationActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        setup.findViewById(R.id.rel_set_notification).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(setup).getNextStartedActivity().getAction());
        // The tip activity is only started after a delay, so the looper clock is moved 500 ms
        // forward before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent tipIntent = shadowOf(setup).getNextStartedActivity();
        // The recorded intent is launched by hand, because Robolectric does not start activities
        // on its own.
        AccessTipActivity tip = Robolectric.buildActivity(AccessTipActivity.class, tipIntent).setup().get();
        TextView text = (TextView) tip.findViewById(R.id.tv_access_tip);
        assertEquals(tip.getString(R.string.access_tip_open_usage), text.getText().toString());
        tip.findViewById(R.id.access_tip_root).performClick();
        assertTrue(tip.isFinishing());
    }
}
