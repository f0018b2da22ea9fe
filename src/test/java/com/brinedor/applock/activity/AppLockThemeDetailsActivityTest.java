package com.brinedor.applock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.applock.AppLockCustomPasswordManager;
import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.views.AppLockCusotmButtonView;
import com.brinedor.applock.views.AppLockCustomButton;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockThemeDetailsActivityTest {

    @Test
    public void applyingACustomThemeMakesItTheCurrentPasswordTheme() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppLockThemeDetailsActivity.class)
                .putExtra("type", 2).putExtra("themeId", 10);
        AppLockThemeDetailsActivity details = Robolectric.buildActivity(AppLockThemeDetailsActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The custom themes are listed below the preview (header and footer around the four).
        ListView list = (ListView) details.findViewById(R.id.theme_simple_list_view);
        assertEquals(6, list.getAdapter().getCount());

        details.findViewById(R.id.btn_apply_theme).performClick();
        assertEquals(2, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1));
        assertEquals(10, SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, -1));
        assertTrue(details.isFinishing());
    }

    @Test
    public void customPadReportsTheTappedValueAndItsColour() {
        AppLockCusotmViewInfo info = AppLockCustomPasswordManager.instance().getThemeNumViewInfoByStyleId(8);
        int[] colors = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        AppLockCusotmButtonView pad = new AppLockCusotmButtonView(RuntimeEnvironment.getApplication());
        pad.setNumberInfos(info.numberInfos, colors);
        final Object[] tapped = new Object[2];
        pad.setItemClickListener(new AppLockCusotmButtonView.LockCustomOnItemClickListener() {
            public void onItemPasswordButtonClick(String value, int color) {
                tapped[0] = value;
                tapped[1] = color;
            }
            public void onItemBackButtonClick() {
            }
            public void onItemBackDeleteButtonClick() {
            }
        });

        ViewGroup keys = (ViewGroup) pad.getChildAt(0);
        for (int i = 0; i < keys.getChildCount(); i++) {
            if (keys.getChildAt(i) instanceof AppLockCustomButton
                    && "0".equals(((AppLockCustomButton) keys.getChildAt(i)).getValue())) {
                keys.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", tapped[0]);
        assertEquals(10, tapped[1]);
    }
}
