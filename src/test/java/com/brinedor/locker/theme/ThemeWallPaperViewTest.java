/*
 * Checks that ThemeWallPaperView turns a wallpaper file into a small blurred bitmap only after the
 * main looper runs, and that it sends one BlurLockBackgroundDown broadcast when it is done. The
 * test draws a 1080x1920 image that is red on top and blue below, saves it as a JPEG in a
 * temporary folder, and registers a counting receiver. It then calls setWallPaper and idles the
 * looper. Last, it checks the blurred bitmap's size, the colour at its top edge and at the seam,
 * and the broadcast count.
 */
package com.brinedor.locker.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.views.ThemeWallPaperView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric render real pixels, so the getPixel checks below read
 * actual blended colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeWallPaperViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wallpaperIsShrunkBlurredAndAnnounced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 1080x1920 wallpaper, red above and blue below.
        Bitmap source = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.BLUE);
        // The clip limits the next drawColor to the top half, so rows 0 to 959 become red and rows
        // 960 to 1919 stay blue.
        canvas.clipRect(0, 0, 1080, 960);
        canvas.drawColor(Color.RED);
        File file = tmp.newFile("wallpaper.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG error small, so the pure-red check near the top can use tight
            // bounds.
            source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A one-element array lets the anonymous receiver count deliveries, because a captured
        // local must be effectively final.
        final int[] received = new int[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter(Constants.BlurLockBackgroundDown), Context.RECEIVER_NOT_EXPORTED);

        ThemeWallPaperView view = new ThemeWallPaperView(context);
        view.setWallPaper(file.getPath(), 0);
        // The blur has not run yet, because setWallPaper queues its work instead of doing it
        // before it returns.
        assertNull(view.getBlurBitmap());
        // Running the queued main-looper tasks makes the blur happen and delivers the broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        // Scaling the 1920 height down to 180 gives 1080 * 180 / 1920 = 101.25 for the width.
        Bitmap blur = view.getBlurBitmap();
        // Longest side 180, both sides even: 101 wide is cut to 100.
        assertEquals(100, blur.getWidth());
        assertEquals(180, blur.getHeight());
        // Row 0 sits 90 rows from the seam, so the blur leaves it almost pure red.
        int top = blur.getPixel(50, 0);
        assertTrue(Color.red(top) > 240 && Color.blue(top) < 15);
        // Red and blue mix across the seam.
        int seam = blur.getPixel(50, 90);
        // Row 90 is half of 180, where the red and blue halves meet, so both channels are expected
        // to be partway between their extremes.
        assertTrue(Color.red(seam) > 60 && Color.red(seam) < 200 && Color.blue(seam) > 60 && Color.blue(seam) < 200);
        // Exactly one broadcast shows the view announces each finished blur once.
        assertEquals(1, received[0]);
    }
}
