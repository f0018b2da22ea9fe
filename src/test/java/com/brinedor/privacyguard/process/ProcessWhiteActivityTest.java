/*
 * Tests the process whitelist. Apps are installed through Robolectric's package manager shadow,
 * then SplashActivity is opened and the entry whose text is home_process_white is clicked, which
 * is expected to start ProcessWhiteActivity. That screen is then built directly and its loading
 * awaited. Ticking and unticking its check boxes is expected to add and remove package names in
 * ProcessWhiteDao. A second test expects system-flagged apps to be left out and long labels cut to
 * nineteen characters.
 */
package com.brinedor.privacyguard.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.privacyguard.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProcessWhiteActivityTest {

    @Test
    public void homeEntryOpensWhitelistWhoseTicksWriteTheDao() {
        installApp("com.example.mail", "Mail", 0);
        installApp("com.example.notes", "Notes", 0);
        ProcessWhiteDao dao = new ProcessWhiteDao(RuntimeEnvironment.getApplication());
        // Whitelisted before the screen opens, so it starts ticked and sorted first.
        dao.add("com.example.notes");

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.home_entries);
        View entry = null;
        // Scans every child; the last match wins, and if none match, entry stays null and
        // performClick fails.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (home.getString(R.string.home_process_white).equals(((TextView) entries.getChildAt(i)).getText().toString())) {
                entry = entries.getChildAt(i);
            }
        }
        entry.performClick();
        // The started intent is only recorded, not launched, so openWhitelist builds the screen
        // itself.
        assertEquals(ProcessWhiteActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ListView list = openWhitelist();
        // The whitelisted app sorts first and is ticked.
        assertEquals("Notes", nameOf(list.getChildAt(0)));
        assertTrue(tickOf(list.getChildAt(0)).isChecked());

        CheckBox mail = tickOf(rowOf(list, "Mail"));
        assertFalse(mail.isChecked());
        // Ticking Mail adds its package and unticking Notes removes it, leaving only
        // com.example.mail in findAll.
        mail.performClick();
        tickOf(list.getChildAt(0)).performClick();
        assertEquals(Arrays.asList("com.example.mail"), dao.findAll());
        assertTrue(mail.isChecked());
    }

    @Test
    public void listLeavesOutSystemAppsAndCutsLongNames() {
        installApp("com.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // The label is exactly 25 characters; its row shows the first 19, "Twenty-five charact".
        installApp("com.example.long", "Twenty-five characters ok", 0);

        ListView list = openWhitelist();
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals("Phone", nameOf(list.getChildAt(i)));
        }
        // Finding the row by its cut text proves the cut, and the tick still stores the full
        // package name.
        tickOf(rowOf(list, "Twenty-five charact")).performClick();
        assertEquals(Arrays.asList("com.example.long"),
                new ProcessWhiteDao(RuntimeEnvironment.getApplication()).findAll());
    }

    /** Opens the whitelist screen and waits until its list is loaded and laid out. */
    private static ListView openWhitelist() {
        ProcessWhiteActivity white = Robolectric.buildActivity(ProcessWhiteActivity.class).setup().get();
        ListView list = (ListView) white.findViewById(R.id.lv_process_all);
        // The adapter is set only after loading finishes, so idling repeats until it appears or
        // ten seconds pass.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (list.getAdapter() == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A manual layout at 480 by 800 creates the visible child rows that getChildAt reads;
        // without it the list has no children.
        list.layout(0, 0, 480, 800);
        assertEquals(View.INVISIBLE, white.findViewById(R.id.rl_process_white_loading).getVisibility());
        return list;
    }

    private static void installApp(String packageName, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        // The flags let the second test mark Phone as a system app.
        packageInfo.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    private static String nameOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_process_white_name)).getText().toString();
    }

    private static CheckBox tickOf(View row) {
        return (CheckBox) row.findViewById(R.id.cb_process_white);
    }

    private static View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(nameOf(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
