/*
 * Robolectric tests, with native graphics so bitmaps really decode and encode, of the lock
 * wallpaper. Copying the current theme's wallpaper writes wallpaper.jpg under the theme root,
 * makes it the current path and sends one success broadcast. Saving a blurred wallpaper defers its
 * work on the main looper. It then writes a small wallpaper_blur.jpg, sends its own broadcast and
 * sets the blur bitmap. Statics are cleared before each test, so the manager's state and file
 * cache are rebuilt.
 */
package com.brinedor.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLockWallpaperTest {

    @Before
    public void freshStatics() throws Exception {
        // The singleton and the cached blur bitmap are cleared so the first assertion sees the
        // bundled default, not a copy from an earlier test.
        for (String name : new String[]{"instance", "blurBitmap"}) {
            Field f = AppLockThemeManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Field cache = AppLockThemeFileUtils.class.getDeclaredField("fileCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void wallpaperCopyBroadcastsAndBlurWritesAFile() throws Exception {
        // Nothing copied yet: the bundled theme_0 wallpaper.
        assertEquals("assets://theme_0/wallpaper.jpg", AppLockThemeManager.instance().getCurrentWallpaperFilePath());

        // Number type 0 with ID 0 selects theme_0 as the source of the copy.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordType, 0);
        SharedPreferencesUitl.setUserDefaultInteger(Constants.AppLockCurrentPasswordID, 0);
        AppLockThemeFileUtils.copyWallpaperImage();

        File copied = new File(AppLockThemeFileUtils.getRootPath(), "wallpaper.jpg");
        assertTrue(copied.isFile());
        assertEquals(copied.getPath(), AppLockThemeManager.instance().getCurrentWallpaperFilePath());
        // Exactly one success broadcast is expected for the one copy.
        assertEquals(1, broadcasts(Constants.AppLockWallpaperSccess));

        AppLockThemeManager.saveNewBlurWallpaper("assets://theme_0/wallpaper.jpg", 28);
        File blurred = new File(AppLockThemeFileUtils.getRootPath(), "wallpaper_blur.jpg");
        // The blurred file is absent right after the call, so the work is deferred; 1500 ms of
        // looper time lets it finish.
        assertFalse(blurred.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(1, broadcasts(Constants.AppLockBlurWallpaperSccess));
        byte[] png = Files.readAllBytes(blurred.toPath());
        Bitmap written = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(written);
        // The written image is scaled down to at most 180 pixels on its longer side.
        assertTrue(Math.max(written.getWidth(), written.getHeight()) <= 180);
        assertNotNull(AppLockThemeManager.getBlurWallpaperBitmap());
    }

    private static int broadcasts(String action) {
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int n = 0;
        // Iterates over a copy of the recorded broadcast list rather than the list itself.
        for (Intent i : new ArrayList<>(sent)) {
            if (action.equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }
}
