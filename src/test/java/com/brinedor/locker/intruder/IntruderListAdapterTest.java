/*
 * Checks that the intruder list adapter makes one row per day, labels it with the day string at
 * the same index, and sizes the photo grid inside it from the screen width. The day strings and
 * the lists of models are two parallel lists, matched by index. A tap on a grid photo goes back
 * through the adapter's listener with the row index and the photo index.
 */
package com.brinedor.locker.intruder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.intruder.view.IntruderListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntruderListAdapterTest {

    @Test
    public void oneRowADayWithAGridTallEnoughForItsPhotos() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ArrayList<IntruderModel>> days = new ArrayList<>();
        days.add(new ArrayList<>(Arrays.asList(IntruderManagerTest.model("a"), IntruderManagerTest.model("b"),
                IntruderManagerTest.model("c"), IntruderManagerTest.model("d"))));
        days.add(new ArrayList<>(Arrays.asList(IntruderManagerTest.model("e"))));
        // The two lists must be the same length and line up by index: row 0 pairs the first string
        // with the four models, and row 1 pairs the second string with the single model.
        IntruderListAdapter adapter = new IntruderListAdapter(context,
                new ArrayList<>(Arrays.asList("2026/12/17", "2026/12/16")), days);
        // An array, because the anonymous listener can write into a captured final array but
        // cannot reassign a local variable.
        final int[] clicked = new int[2];
        adapter.setListener(new IntruderListAdapter.customIntruderListClickedListener() {
            @Override
            public void isOnclick(int listIndex, int gridIndex) {
                clicked[0] = listIndex;
                clicked[1] = gridIndex;
            }
        });
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("2026/12/17", ((Button) row.findViewById(R.id.btn_date)).getText().toString());
        GridView grid = (GridView) row.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        int gap = TCommonUtils.dip2px(context, 10);
        // Worked example at a density of one on a 320 px wide screen: gap = 10, cell = (320 - 50 -
        // 20) / 3 = 83 after integer division, so the expected grid height is 2 * 83 + 10 = 176.
        int cell = (TCommonUtils.getScreenWidth(context) - TCommonUtils.dip2px(context, 50) - 2 * gap) / 3;
        // Four photos take two rows of three.
        assertEquals(2 * cell + gap, grid.getLayoutParams().height);

        // Index 3 is the fourth photo, the first cell of the grid's second row.
        View photo = grid.getAdapter().getView(3, null, grid).findViewById(R.id.img_item);
        assertEquals(cell, photo.getLayoutParams().height);
        // performClick runs the click listener at once, so the captured indexes can be read on the
        // next line.
        photo.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(3, clicked[1]);
    }
}
