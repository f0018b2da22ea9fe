package com.brinedor.privacyguard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanUtilsTest {

    @Test
    public void scanOfStorageFindsCacheLogThumbnailAndLeftoverSizes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "a/cache/x"), 10);
        write(new File(root, "b/.thumbnails/y"), 20);
        write(new File(root, "c/app.log"), 30);
        // Left by an app that is gone; its own cache folder counts once, as leftover.
        write(new File(root, "Android/data/com.gone/f"), 40);
        write(new File(root, "Android/data/com.gone/cache/z"), 5);

        CacheCleanUtils scan = new CacheCleanUtils(RuntimeEnvironment.getApplication());
        final CountDownLatch finished = new CountDownLatch(1);
        scan.setCacheChangeObservor(new CacheCleanUtils.CacheChangeObservor() {
            public void cacheChange() {
            }

            public void scanningFileChange() {
            }

            public void scanFinish() {
                finished.countDown();
            }
        });
        scan.getAllRubbishFile();
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, scan.getCacheFileSize());
        assertEquals(20, scan.getThumbnailSize());
        assertEquals(30, scan.getLogFileSize());
        assertEquals(45, scan.getResidualSize());
        assertEquals(new File(root, "Android/data/com.gone"), scan.getAllUnusedDir().get(0));
        assertEquals(105, scan.getCurrentCacheSize());
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
