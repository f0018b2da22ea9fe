/*
 * Checks that the sorted app view groups Constants.appInfos by first letter into one row per
 * letter, in letter order, and that touching a letter on the side bar scrolls the list to that
 * row. The scrolling must still work after the adapter's data is replaced. Constants.appInfos is a
 * static list that the view reads, so it is cleared after the test.
 */
package com.brinedor.locker.notification.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.common.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortAppsCustomizeViewTest {

    @After
    public void clearApps() {
        // The list is static and would otherwise carry into other tests.
        Constants.appInfos = null;
    }

    /**
     * The package name is derived from the app name. Only the app name decides grouping here.
     */
    private static AppInfo app(String name) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setPackageName("com.example." + name.toLowerCase());
        return info;
    }

    /** Touches the side bar in the middle of letter index of count. */
    private static void touchLetter(SideBar bar, int index, int count) {
        // Aims at the middle of the letter's band. For example, a bar 90 px tall with index 2 of 3
        // gives y = 90 * 2.5 / 3 = 75.
        float y = bar.getHeight() * (index + 0.5f) / count;
        // Only ACTION_DOWN is sent, and with no up event the bar still picks the letter.
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0);
        bar.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsAndIndexAreSortedAndTheIndexScrollsTheList() {
        // "mail" and "Maps" fall in the same M row despite their case, so four apps make three
        // rows: A, M, Z.
        Constants.appInfos = new ArrayList<>(Arrays.asList(app("Zoom"), app("mail"), app("Atlas"), app("Maps")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SortAppsCustomizeView view = new SortAppsCustomizeView(host);
        // Short enough that one row fills the list.
        host.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) view.findViewById(R.id.foto_apps_listview);
        SideBar bar = (SideBar) view.findViewById(R.id.foto_apps_slid);

        SortAppsCustomizeView.AppListAdapter adapter = view.getAppListAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals(Character.valueOf('A'), adapter.getPositionChar(0));
        assertEquals(Character.valueOf('Z'), adapter.getPositionChar(2));
        // Row 1 is the M row, holding "mail" and "Maps".
        assertEquals(2, ((ArrayList<?>) adapter.getItem(1)).size());
        assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.foto_index_label_text)).getText().toString());

        // Touching Z, the third of three letters, must bring row 2 to the top of the one-row-high
        // list.
        touchLetter(bar, 2, 3);
        assertEquals(2, list.getFirstVisiblePosition());

        HashMap<Character, ArrayList<AppInfo>> other = new HashMap<>();
        other.put('Q', new ArrayList<>(Arrays.asList(app("Quiz"))));
        other.put('B', new ArrayList<>(Arrays.asList(app("Bank"))));
        // A HashMap has no order, yet the rows come out as B then Q, so the adapter orders the
        // letters itself.
        adapter.updateData(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.getAppListAdapter().getCount());
        // The adapter it was called on reads the new rows too.
        assertEquals(Character.valueOf('Q'), adapter.getPositionChar(1));
        // The bar now has two letters, so band 1 of 2 is Q, which is row 1.
        touchLetter(bar, 1, 2);
        assertEquals(1, list.getFirstVisiblePosition());
    }
}
