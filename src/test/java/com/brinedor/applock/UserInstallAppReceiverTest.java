/*
 * Exercises the package receiver for installs and removals, and the prompt activity it opens. The
 * broadcast helper checks that the manifest routes a package intent to the receiver, calls
 * onReceive directly, drains the main looper and returns whichever activity was started. The
 * install tests build UserInstallAppActivity from that intent and press a dialog button, then
 * check the selectedToLocked string; the removal test checks that packages no longer installed are
 * pruned and that a SelectAppForLockDone broadcast goes out. Locked apps are stored as package
 * names each followed by a semicolon, with one leading semicolon, such as ";com.a;".
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.activity.UserInstallAppActivity;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInstallAppReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installOpensThePromptAndLockAddsTheApp() {
        SharedPreferencesUitl.setUserDefaultBool(Constants.APPLOCK_INIT_SET, true);
        // A raw key string, the same one the settings switch flips in AppLockSetUpActivityTest.
        SharedPreferencesUitl.setUserDefaultBool("OPEN_INSTALLED_NOTIFY", true);
        // One locked app; a newly locked one is appended as "com.x;".
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";com.a;");

        // An update of an installed app is no install: no prompt.
        new UserInstallAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.a"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // A replacing intent is passed to onReceive directly, so it bypasses the broadcast helper,
        // and no activity may follow.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent prompt = broadcast(Intent.ACTION_PACKAGE_ADDED, "com.x");
        assertEquals(UserInstallAppActivity.class.getName(), prompt.getComponent().getClassName());
        // The prompt carries the new package name under the "pkg" extra.
        assertEquals("com.x", prompt.getStringExtra("pkg"));

        UserInstallAppActivity activity = Robolectric.buildActivity(UserInstallAppActivity.class, prompt).setup().get();
        // The positive button of the latest dialog locks the app: ";com.a;" plus "com.x;" gives
        // ";com.a;com.x;".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(";com.a;com.x;", SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installBeforeSetupOpensNothingAndCancelOnlyCloses() {
        SharedPreferencesUitl.setUserDefaultBool("OPEN_INSTALLED_NOTIFY", true);
        // APPLOCK_INIT_SET was never stored, so the helper returns null even though the install
        // notice is on.
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, "com.x"));

        // Built by hand here, since the receiver opened no prompt.
        Intent prompt = new Intent(app, UserInstallAppActivity.class).putExtra("pkg", "com.x");
        UserInstallAppActivity activity = Robolectric.buildActivity(UserInstallAppActivity.class, prompt).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button).performClick();
        // Cancel leaves selectedToLocked unset, so the default "" is read back.
        assertEquals("", SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removalPrunesTheLockedAppsAndTellsTheList() {
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.a";
        // Only com.a is installed in the package manager; com.gone is not, so it counts as
        // removed.
        shadowOf(app.getPackageManager()).installPackage(kept);
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";com.a;com.gone;");

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.gone");

        // com.gone is dropped, and com.a keeps its delimiters on both sides.
        assertEquals(";com.a;", SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        // The refresh broadcast is the first one the application sent in this test.
        assertEquals("SelectAppForLockDone", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /**
     * Delivers the package broadcast as the system does, to the receiver that the manifest names
     * for it; gives the activity it opened, if any. (Robolectric registers manifest receivers by
     * action only, so a sendBroadcast with package data would not reach it.)
     */
    private Intent broadcast(String action, String packageName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Fails unless the first receiver the manifest gives for this intent is
        // UserInstallAppReceiver, so losing the package filter is caught even though onReceive is
        // then called directly.
        assertEquals(UserInstallAppReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new UserInstallAppReceiver().onReceive(app, intent);
        // Runs any work the receiver posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
