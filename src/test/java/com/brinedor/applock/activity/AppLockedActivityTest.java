/*
 * Checks the locked-apps list. Two launcher apps are installed with the helpers from
 * DefaultToSelectActivityTest, one of them locked in selectedToLocked, and each row's status is
 * known by the drawable resource its icon background was created from. Tapping a row toggles the
 * app's entry in the stored list and its icon. A SelectAppForLockDone broadcast makes the screen
 * read the stored list again, and the settings button opens AppLockSetUpActivity.
 */
package com.brinedor.applock.activity;

import static com.brinedor.applock.activity.DefaultToSelectActivityTest.installLauncherApp;
import static com.brinedor.applock.activity.DefaultToSelectActivityTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockedActivityTest {

    @Test
    public void tapTogglesLockAndSelectDoneBroadcastRefreshes() throws Exception {
        installLauncherApp("com.example.mail", "Mail");
        installLauncherApp("com.example.photos", "Photos");
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";com.example.mail;");

        AppLockedActivity locked = Robolectric.buildActivity(AppLockedActivity.class).setup().get();
        // Runs the loading posted to the main looper so that the rows exist before rowOf searches
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = (ListView) locked.findViewById(R.id.lv_locked_apps);
        assertEquals(R.drawable.apps_locked, statusOf(apps, "Mail"));
        assertEquals(R.drawable.apps_unlocked, statusOf(apps, "Photos"));

        tapRow(apps, "Photos");
        // Locking Photos appends "com.example.photos;" after the existing entry.
        assertEquals(";com.example.mail;com.example.photos;",
                SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        assertEquals(R.drawable.apps_locked, statusOf(apps, "Photos"));
        tapRow(apps, "Mail");
        // Unlocking Mail removes its entry and leaves only Photos between the delimiters.
        assertEquals(";com.example.photos;", SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked, ""));
        assertEquals(R.drawable.apps_unlocked, statusOf(apps, "Mail"));

        // Another part changed the choice (UserInstallAppReceiver after a removal) and says so.
        SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, ";com.example.mail;");
        // Sent from the application; the looper idle below delivers it before the icons are read
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("SelectAppForLockDone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.apps_locked, statusOf(apps, "Mail"));
        assertEquals(R.drawable.apps_unlocked, statusOf(apps, "Photos"));

        locked.findViewById(R.id.btn_applock_setting).performClick();
        assertEquals(AppLockSetUpActivity.class.getName(),
                shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Gives the drawable resource id that Robolectric records for the status view's background,
     * such as apps_locked.
     */
    private static int statusOf(ListView list, String label) {
        View status = rowOf(list, label).findViewById(R.id.iv_status);
        return shadowOf(status.getBackground()).getCreatedFromResId();
    }

    private static void tapRow(ListView list, String label) {
        View row = rowOf(list, label);
        // performItemClick goes through the list's item click listener with the row's position and
        // id.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
