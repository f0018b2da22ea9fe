/*
 * Exercises three intruder views under Robolectric: the record card, the details fragment with the
 * photo grid adapter, and the camera window. The boolean passed to the card's setIntruderInfo
 * shows or hides the date block, and a tap on the photo reaches the card's listener. The details
 * page must show the record again after its activity is recreated. The camera window must stay
 * hidden and detached when hide runs before the main looper has run the work that show queued.
 */
package com.brinedor.locker.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.CatchPhotoGridAdapter;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.intruder.model.IntruderModel;
import com.brinedor.locker.intruder.view.AppCameraWindow;
import com.brinedor.locker.intruder.view.CustomIntruderView;
import com.brinedor.locker.intruder.view.IntruderDetailsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntruderViewsTest {

    @Test
    public void cardShowsTheAppAndTheDayOnlyWhenAskedAndForwardsAPhotoTap() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the test app's own package, so getApplicationName resolves a real label for the
        // info text.
        IntruderModel model = IntruderManagerTest.model(context.getPackageName());
        CustomIntruderView card = new CustomIntruderView(context);
        final boolean[] tapped = new boolean[1];
        card.setCustomIntruderViewListener(new CustomIntruderView.customIntruderOnclickListener() {
            @Override
            public void isOnclick() {
                tapped[0] = true;
            }
        });

        // Passing true shows the date block. The second call below passes false and the block
        // becomes GONE.
        card.setIntruderInfo(model, true);
        assertEquals(View.VISIBLE, card.findViewById(R.id.rel_date).getVisibility());
        assertEquals("2026/12/17", ((TextView) card.findViewById(R.id.btn_date)).getText().toString());
        assertEquals("08:00", ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        // The info line is the snooped_app format string filled with the resolved app label.
        assertEquals(context.getString(R.string.snooped_app, TCommonUtils.getApplicationName(context, context.getPackageName())),
                ((TextView) card.findViewById(R.id.tv_info)).getText().toString());
        card.setIntruderInfo(model, false);
        assertEquals(View.GONE, card.findViewById(R.id.rel_date).getVisibility());
        card.findViewById(R.id.img_intruder).performClick();
        assertTrue(tapped[0]);
    }

    @Test
    public void detailsPageShowsTheTimeAndPhotoGridCellsAreAThirdOfTheScreen() {
        // setup drives the activity to the resumed state, so the fragment transaction below can
        // commit.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        IntruderDetailsFragment page = IntruderDetailsFragment.getNewFragement(host, IntruderManagerTest.model("com.example.mail"));
        // commitNow runs the transaction synchronously, so the fragment's view exists on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("08:00", ((TextView) page.getView().findViewById(R.id.tv_time)).getText().toString());
        // A rotation rebuilds the page through its no-argument constructor.
        host = controller.recreate().get();
        // After recreate, the restored page is the only fragment in the manager, so it sits at
        // index 0.
        page = (IntruderDetailsFragment) host.getSupportFragmentManager().getFragments().get(0);
        // The time still shows, so the rebuilt page gets its record without the arguments passed
        // to getNewFragement.
        assertEquals("08:00", ((TextView) page.getView().findViewById(R.id.tv_time)).getText().toString());

        // The paths name no real files. Only the item count and the cell sizing are checked.
        CatchPhotoGridAdapter grid = new CatchPhotoGridAdapter(host, Arrays.asList("/nowhere/a.jpg", "/nowhere/b.jpg"));
        assertEquals(2, grid.getCount());
        View cell = grid.getView(1, null, new FrameLayout(host));
        // Cell height is a third of the screen height after integer division. For example, a
        // screen 800 px tall gives 266.
        assertEquals(TCommonUtils.getScreenHeight(host) / 3, cell.findViewById(R.id.img_item).getLayoutParams().height);
    }

    @Test
    public void cameraWindowHiddenBeforeItsAddHasRunStaysHidden() {
        AppCameraWindow window = new AppCameraWindow(RuntimeEnvironment.getApplication());
        // show and hide run back to back, before idle() lets the main looper run any queued work.
        window.show();
        window.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShow());
        // Reading mSurfaceView directly shows the surface was never attached, not just that the
        // flag reads false.
        assertFalse(window.mSurfaceView.isAttachedToWindow());
    }
}
