package com.brinedor.privacyguard.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessWhiteActivityTest.ShadowProcessMemory.class)
public class ProcessWhiteActivityTest {

    /** The host's per-process memory: 2000 KB private dirty for every pid. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = 2000;
            }
            return infos;
        }
    }

    @Test
    public void homeEntryOpensWhitelistWhoseTicksWriteTheDao() {
        installApp("com.example.mail", "Mail");
        installApp("com.example.notes", "Notes");
        ProcessWhiteDao dao = new ProcessWhiteDao(RuntimeEnvironment.getApplication());
        dao.add("com.example.notes");

        SplashActivity home = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.home_entries);
        View entry = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (home.getString(R.string.home_process_white).equals(((TextView) entries.getChildAt(i)).getText().toString())) {
                entry = entries.getChildAt(i);
            }
        }
        entry.performClick();
        assertEquals(ProcessWhiteActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ProcessWhiteActivity white = Robolectric.buildActivity(ProcessWhiteActivity.class).setup().get();
        ListView list = (ListView) white.findViewById(R.id.lv_process_all);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (list.getAdapter() == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.layout(0, 0, 480, 800);
        assertEquals(View.INVISIBLE, white.findViewById(R.id.rl_process_white_loading).getVisibility());
        // The whitelisted app sorts first and is ticked.
        assertEquals("Notes", nameOf(list.getChildAt(0)));
        assertTrue(tickOf(list.getChildAt(0)).isChecked());

        CheckBox mail = tickOf(rowOf(list, "Mail"));
        assertFalse(mail.isChecked());
        mail.performClick();
        tickOf(list.getChildAt(0)).performClick();
        assertEquals(Arrays.asList("com.example.mail"), dao.findAll());
        assertTrue(mail.isChecked());
    }

    @Test
    public void runningListLeavesOutWhitelistedAndProtectedNames() {
        Context context = RuntimeEnvironment.getApplication();
        installApp("com.example.mail", "Mail");
        new ProcessWhiteDao(context).add("com.example.white");
        List<RunningAppProcessInfo> running = new ArrayList<RunningAppProcessInfo>();
        for (String name : new String[] {"com.example.mail", "com.example.white", "com.android.phone",
                context.getPackageName(), "com.brinedor.locker", "some.daemon"}) {
            running.add(new RunningAppProcessInfo(name, running.size() + 1, null));
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);

        List<ProcessInfo> kept = ProcessInfoProvider.getRunningProcessInfos(context);

        assertEquals(2, kept.size());
        assertEquals("Mail", kept.get(0).getAppName());
        assertEquals(2000 * 1024, kept.get(0).getMemSize());
        // A name that is no package keeps the name as its label.
        assertEquals("some.daemon", kept.get(1).getAppName());
    }

    private static void installApp(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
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
