/*
 * Robolectric tests of AppLockThemeManager's theme catalogue and of AppLockThemeFileUtils' file
 * storage of serializable objects. Before each test the static fileCache of AppLockThemeFileUtils
 * is set to null by reflection. The first test checks the built-in theme ids and that a downloaded
 * number theme can be found by a second, new manager. The second test writes a default number
 * keypad with its frames to a named file and compares the read-back fields.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockThemeManagerTest {

    @Before
    public void freshThemeFolder() throws Exception {
        // The field is private and static, so it is reached by reflection and set on a null
        // target.
        Field cache = AppLockThemeFileUtils.class.getDeclaredField("fileCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void catalogueHasTheBuiltInThemesAndKeepsADownloadedOne() {
        AppLockThemeManager manager = new AppLockThemeManager();
        // Built-in ids: number keypads 0 to 2, patterns 3 and 4, custom themes 8 to 11.
        for (int id : new int[]{2, 1, 0}) {
            assertTrue(manager.isExistThemeNumInfoById(id));
        }
        for (int id : new int[]{3, 4}) {
            assertTrue(manager.isExistThemePatternInfoById(id));
        }
        for (int id : new int[]{8, 9, 10, 11}) {
            assertTrue(manager.isExistThemeCustomeInfoById(id));
        }

        AppLockNumThemeInfo downloaded = new AppLockNumThemeInfo();
        downloaded.themeId = 1001;
        downloaded.zipUrl = "http://localhost/applocker/theme/theme_1001.zip";
        // Registers a downloaded number theme under id 1001 with its zip URL.
        manager.didThemeNumInfoDownloadFinished(downloaded);

        // A second, new manager finds the theme, so the registration outlives the manager that
        // made it.
        AppLockNumThemeInfo readBack = new AppLockThemeManager().getThemeNumInfoById(1001);
        assertNotNull(readBack);
        assertEquals(downloaded.zipUrl, readBack.zipUrl);
    }

    @Test
    public void numberKeypadWithItsFramesIsStoredAndReadBack() {
        AppLockNumberViewInfo keypad = AppLockNumberViewInfo.createDefaultThemeNumberColorInfo();
        // Filling in the frames makes the round trip cover them, not just the defaults.
        AppLockNumberViewInfo.initNumberBtnsFrames(keypad);
        AppLockThemeFileUtils.saveSerializableDataToFile(keypad, "number_keypad");

        AppLockNumberViewInfo readBack = (AppLockNumberViewInfo) AppLockThemeFileUtils.readSerializableDataFromFile("number_keypad");
        assertNotNull(readBack);
        assertEquals(keypad.cancelBtnframe, readBack.cancelBtnframe);
        assertEquals(keypad.numberInfos.get(9).frame, readBack.numberInfos.get(9).frame);
        assertEquals(keypad.cancelNormalfilePath, readBack.cancelNormalfilePath);
        // The colour is an array, so it is compared element by element rather than by reference.
        assertArrayEquals(keypad.selectBgColor, readBack.selectBgColor);
    }
}
