/*
 * Checks that the theme list adapter puts two themes in each row and marks the one whose id is
 * stored as current. It also checks that each thumbnail points at an image URL, that thumbnails
 * are sized from the screen width with a fixed ratio, and that clicks are reported through a
 * listener. The theme manager singleton and the file cache are reset before and after each test
 * with ThemeManagerTest's reflection helper.
 */
package com.brinedor.locker.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import antivirus.applock.cm.security.clean.master.R;

import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.file.FileCache;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeListAdapterTest {

    @Before
    @After
    public void resetSingletons() throws Exception {
        // Clears the manager and gives the file utilities a new "theme" file cache, so no
        // installed theme from another test is seen.
        ThemeManagerTest.setStatic(ThemeManager.class, "instance", null);
        ThemeManagerTest.setStatic(ThemeFileUtils.class, "fileCache", new FileCache(PrivacyguardApplication.getContext(), "theme"));
    }

    @Test
    public void twoThemesARowMarksTheCurrentOneAndReportsTheClickedThumbnail() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeInfo builtIn = TWallpaperThemeInfoManager.getThemeInfoById(4);
        ThemeInfo downloaded = new ThemeInfo();
        downloaded.themeId = 12;
        downloaded.iconUrl = "icon.jpg";
        // Registers theme 12 with the manager as a downloaded theme, so its thumbnail URL is built
        // from the theme_12 folder under the theme root.
        ThemeManager.instance().didInfoDownloadFinished(downloaded);
        // With 12 stored as current, only the downloaded theme gets the in-use mark.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentThemeID, 12);

        ThemeListAdapter adapter = new ThemeListAdapter(context,
                new ArrayList<>(Arrays.asList(builtIn, downloaded, TWallpaperThemeInfoManager.getThemeInfoById(1))));
        // Three themes at two per row give ceil(3 / 2) = 2 rows.
        assertEquals(2, adapter.getCount());

        ViewGroup row = (ViewGroup) adapter.getView(0, null, new FrameLayout(context));
        ThemeItemView left = (ThemeItemView) row.getChildAt(0);
        ThemeItemView right = (ThemeItemView) row.getChildAt(1);
        assertSame(builtIn, left.getModel());
        assertEquals(View.GONE, left.findViewById(R.id.img_use).getVisibility());
        assertEquals(View.VISIBLE, right.findViewById(R.id.img_use).getVisibility());
        // Built-in thumbnails come from assets, a downloaded theme's from its installed folder.
        assertEquals(builtIn.iconUrl, left.findViewById(R.id.img_thumb).getTag(R.id.image_loader_url));
        assertEquals("file:///" + ThemeFileUtils.getRootPath() + "/theme_12/icon.jpg",
                right.findViewById(R.id.img_thumb).getTag(R.id.image_loader_url));
        // The three gaps are left, middle and right. On a 320 px wide screen at density one: (320
        // - 30) / 2 = 145 wide and (int)(145 * 1.7777778) = 257 high.
        int width = (context.getResources().getDisplayMetrics().widthPixels - 3 * TCommUtil.dip2px(context, 10)) / 2;
        View thumb = right.findViewById(R.id.img_thumb);
        assertEquals(width, thumb.getLayoutParams().width);
        assertEquals((int) (width * 1.7777778f), thumb.getLayoutParams().height);

        // The listener is read at click time, so one set after the rows exist still hears the click.
        final ThemeInfo[] clicked = new ThemeInfo[1];
        adapter.setClickLisener(theme -> clicked[0] = theme);
        thumb.performClick();
        assertSame(downloaded, clicked[0]);

        // The last row has one theme: the recycled row hides its right cell.
        assertSame(row, adapter.getView(1, row, new FrameLayout(context)));
        // The reused left cell now holds the third theme, built-in theme 1.
        assertEquals(1, left.getModel().themeId);
        // INVISIBLE, not GONE, so the empty cell keeps its place in the row.
        assertEquals(View.INVISIBLE, right.getVisibility());
    }
}
