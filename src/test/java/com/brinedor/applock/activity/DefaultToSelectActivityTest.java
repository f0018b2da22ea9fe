/*
 * Walks first-time setup end to end: choose apps, set a PIN twice, pass the notification step,
 * then check everything stored and started. Each screen is built from the intent the previous one
 * started, and the PIN result is handed back with receiveResult, since Robolectric does not chain
 * activities by itself. The static helpers installLauncherApp and rowOf are also used by
 * AppLockedActivityTest. enterOnKeypad finds number keys by searching the whole view tree, not a
 * fixed layout path.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockService;
import com.brinedor.applock.views.AppLockNumberButton;
import com.brinedor.locker.Utils.SecretSaveHelpr;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.security.LockerKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DefaultToSelectActivityTest {

    @Test
    public void setupLocksTickedAppsBehindPinAndOpensLockedList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installLauncherApp("com.example.mail", "Mail");
        installLauncherApp("com.example.photos", "Photos");
        installLauncherApp("com.example.notes", "Notes");

        DefaultToSelectActivity select = Robolectric.buildActivity(DefaultToSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = (ListView) select.findViewById(R.id.lv_default_apps);
        // This app is not offered; Next waits for a choice.
        assertEquals(3, apps.getAdapter().getCount());
        assertFalse(select.findViewById(R.id.btn_select_next).isEnabled());
        // Mail, Notes and Photos are ticked, then a second tap on Notes unticks it, which leaves
        // two.
        tapRow(apps, "Mail");
        tapRow(apps, "Notes");
        tapRow(apps, "Photos");
        tapRow(apps, "Notes");
        // countSelected is read straight from the activity.
        assertEquals(2, select.countSelected);
        select.findViewById(R.id.btn_select_next).performClick();

        ShadowActivity.IntentForResult pinStart = shadowOf(select).getNextStartedActivityForResult();
        Activity pin = Robolectric.buildActivity(AppLockPasswordDetailsActivity.class, pinStart.intent).setup().get();
        // The same PIN twice, so the second entry confirms the first.
        enterOnKeypad(pin, "1357");
        enterOnKeypad(pin, "1357");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        // Hands the PIN screen's result code and data intent to the chooser, as the system would
        // when the PIN screen returns.
        shadowOf(select).receiveResult(pinStart.intent, Activity.RESULT_OK, shadowOf(pin).getResultIntent());

        Intent usageStep = shadowOf(select).getNextStartedActivity();
        assertEquals(AppLockNotificationActivity.class.getName(), usageStep.getComponent().getClassName());
        // No usage-access settings screen is registered here, so Done completes at once.
        AppLockNotificationActivity last = Robolectric.buildActivity(AppLockNotificationActivity.class, usageStep).setup().get();
        last.findViewById(R.id.btn_go_covermain).performClick();

        // Done marks setup as complete.
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false));
        // Mail and Photos are stored; Notes, ticked and then unticked, is not.
        assertEquals(";com.example.mail;com.example.photos;",
                SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        String storedPin = SharedPreferencesUitl.getUserDefaultString(Constants.AppLockCurrentPassword, "");
        assertNotEquals("1357", storedPin);
        // The stored value must equal SecretSaveHelpr's encryption of the PIN with the
        // PASSWORD_KEY key, and must differ from the plain digits.
        assertEquals(SecretSaveHelpr.encrypt(LockerKeyStore.getApiKey("PASSWORD_KEY"), "1357"), storedPin);
        // Type 0, the same type AppLockPasswordDetailsActivityTest uses with the number keypad.
        assertEquals(0, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1));
        // Read from the application shadow, since the service start is recorded there.
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AppLockedActivity.class.getName(),
                shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    /** Installs an app with an icon and a launcher entry labelled as given. */
    static void installLauncherApp(String packageName, String label) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // A non-localized label gives the row its name without any string resource.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(packageInfo);
        // Gives each app an icon for its row.
        shadowOf(pm).setApplicationIcon(packageName, new ColorDrawable(Color.GRAY));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A main activity with an ACTION_MAIN and CATEGORY_LAUNCHER filter, so a query for
        // launchable apps finds this package.
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /** The shown row whose name is the label given. */
    static View rowOf(ListView list, String label) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view
        // ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_appName);
            if (label.equals(name.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void tapRow(ListView list, String label) {
        // Clicks the row's rel_root view directly.
        rowOf(list, label).findViewById(R.id.rel_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterOnKeypad(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            AppLockNumberButton key = findKey(activity.getWindow().getDecorView(), String.valueOf(digit));
            // The message names the digit that has no key.
            assertTrue("no key " + digit, key != null);
            key.performClick();
        }
    }

    /**
     * Searches depth first and returns the first matching key in child order, or null if none
     * matches.
     */
    private static AppLockNumberButton findKey(View view, String value) {
        if (view instanceof AppLockNumberButton && value.equals(((AppLockNumberButton) view).getValue())) {
            return (AppLockNumberButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AppLockNumberButton key = findKey(group.getChildAt(i), value);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }
}
