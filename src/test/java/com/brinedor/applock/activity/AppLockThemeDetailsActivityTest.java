/*
 * Tests the theme details screen and the custom keypad views it uses. The screen is opened with
 * type and themeId extras, and applying stores them as the current password type and ID and
 * finishes. The theme list fragment in theme_list_container must show six rows, both at first and
 * after detach and attach destroy and rebuild its view. A custom pad is driven directly to check
 * that its click callback gives a key's value with the matching colour. Under native graphics, the
 * empty PIN dots of the preview and of a number indicator are drawn to a bitmap and sampled.
 */
package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.views.AppLockCusotmButtonView;
import com.brinedor.applock.views.AppLockCustomButton;
import com.brinedor.applock.views.AppLockNumberIndicatorView;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AppLockThemeDetailsActivityTest {

    @Test
    public void applyingACustomThemeMakesItTheCurrentPasswordTheme() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppLockThemeDetailsActivity.class)
                .putExtra("type", 2).putExtra("themeId", 10);
        AppLockThemeDetailsActivity details = Robolectric.buildActivity(AppLockThemeDetailsActivity.class, start).setup().get();
        // Runs work posted to the main looper, such as filling the theme list, before the views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The custom themes are listed below the preview (header and footer around the four).
        ListView list = (ListView) details.findViewById(R.id.theme_simple_list_view);
        assertEquals(6, list.getAdapter().getCount());

        // Apply stores exactly the extras the screen was opened with: type 2 and themeId 10.
        details.findViewById(R.id.btn_apply_theme).performClick();
        // Both reads use -1 as the default, so both values must really be stored.
        assertEquals(2, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1));
        assertEquals(10, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, -1));
        assertTrue(details.isFinishing());
    }

    @Test
    public void customPadReportsTheTappedValueAndItsColour() {
        AppLockCusotmViewInfo info = AppLockCustomPasswordManager.instance().getThemeNumViewInfoByStyleId(8);
        // Ten colours, one per key; the test expects the "0" key to report 10, the last of them.
        int[] colors = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        AppLockCusotmButtonView pad = new AppLockCusotmButtonView(RuntimeEnvironment.getApplication());
        pad.setNumberInfos(info.numberInfos, colors);
        // An array, so that the anonymous listener can hand its results back to the test method.
        final Object[] tapped = new Object[2];
        pad.setItemClickListener(new AppLockCusotmButtonView.LockCustomOnItemClickListener() {
            public void onItemPasswordButtonClick(String value, int color) {
                tapped[0] = value;
                tapped[1] = color;
            }
            // The back and delete callbacks are left empty; only digit taps are checked.
            public void onItemBackButtonClick() {
            }
            public void onItemBackDeleteButtonClick() {
            }
        });

        // The keys sit under the pad's first child, and only the one whose value is "0" is
        // clicked.
        ViewGroup keys = (ViewGroup) pad.getChildAt(0);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i) instanceof AppLockCustomButton
                    && "0".equals(((AppLockCustomButton) keys.getChildAt(i)).getValue())) {
                keys.getChildAt(i).performClick();
            }
        }
        // Runs any work the click posted to the main looper before tapped is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", tapped[0]);
        assertEquals(10, tapped[1]);

        // Nine colours leave the "0" key without one: the pad keeps its own colours.
        new AppLockCusotmButtonView(RuntimeEnvironment.getApplication()).setNumberInfos(info.numberInfos, new int[9]);
    }

    @Test
    public void themeListIsFilledAgainWhenItsViewIsMadeAgain() {
        // Started with no extras.
        AppLockThemeDetailsActivity details = Robolectric.buildActivity(AppLockThemeDetailsActivity.class).setup().get();
        FragmentManager fragments = details.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.theme_list_container);
        // commitNow runs each transaction at once; detach destroys the fragment's view and attach
        // makes it again, the path on which the list must be filled again.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();

        ListView themes = (ListView) details.findViewById(R.id.theme_simple_list_view);
        // The same six rows as after a first start.
        assertEquals(6, themes.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyPinDotsShowInRowsWiderThanTall() {
        // Style 10 has no dot images: its dots are drawn as circles.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppLockThemeDetailsActivity.class).putExtra("themeId", 10);
        AppLockThemeDetailsActivity details = Robolectric.buildActivity(AppLockThemeDetailsActivity.class, start).setup().get();
        // The first child of preview_indicator holds the row of dots.
        ViewGroup preview = (ViewGroup) ((ViewGroup) details.findViewById(R.id.preview_indicator)).getChildAt(0);
        assertTrue(paintedInTheMiddle(preview.getChildAt(0)));

        // The number keypad's dots, in a row as wide as the preview's.
        AppLockNumberIndicatorView numberDots = new AppLockNumberIndicatorView(details);
        // Measured and laid out by hand at the preview's size, since this view is never attached
        // to a window.
        numberDots.measure(View.MeasureSpec.makeMeasureSpec(preview.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(preview.getHeight(), View.MeasureSpec.EXACTLY));
        numberDots.layout(0, 0, preview.getWidth(), preview.getHeight());
        // The first dot of the indicator's first row.
        assertTrue(paintedInTheMiddle(((ViewGroup) numberDots.getChildAt(0)).getChildAt(0)));
    }

    /**
     * Needs a dot wider than tall, draws it into an ARGB bitmap of its own size and reports
     * whether the centre pixel has any alpha; a 40 by 20 dot is sampled at (20, 10), and an
     * unpainted middle gives 0.
     */
    private static boolean paintedInTheMiddle(View dot) {
        assertTrue(dot.getWidth() > dot.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(dot.getWidth(), dot.getHeight(), Bitmap.Config.ARGB_8888);
        dot.draw(new Canvas(bitmap));
        return Color.alpha(bitmap.getPixel(dot.getWidth() / 2, dot.getHeight() / 2)) > 0;
    }
}
