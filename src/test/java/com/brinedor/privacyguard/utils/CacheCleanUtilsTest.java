/*
 * Builds files under the external storage directory and installs fake packages with set cache
 * sizes, then checks two paths of CacheCleanUtils. For getAllRubbishFile the test waits up to 20
 * seconds for the observer's scanFinish and runs the main looper's pending tasks before reading
 * the per-category totals. For getAppCache the question is asked from a worker thread while the
 * test keeps idling the main looper, which delivers the size.
 */
package com.brinedor.privacyguard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;

import com.brinedor.privacyguard.model.CacheListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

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
        // Each of these three files goes into one category through its path: a folder named cache,
        // a .thumbnails folder, or a .log name.
        write(new File(root, "a/cache/x"), 10);
        write(new File(root, "b/.thumbnails/y"), 20);
        write(new File(root, "c/app.log"), 30);
        // Left by an app that is gone; its own cache folder counts once, as leftover.
        write(new File(root, "Android/data/com.gone/f"), 40);
        // These 5 bytes show up in the leftover total of 45, not in the cache total of 10.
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
        // Waits for scanFinish to count the latch down; a scan that never finishes fails here
        // after 20 seconds rather than hanging.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // Runs any tasks posted to the main looper before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, scan.getCacheFileSize());
        assertEquals(20, scan.getThumbnailSize());
        assertEquals(30, scan.getLogFileSize());
        // The gone app's folder holds 40 plus 5 bytes.
        assertEquals(45, scan.getResidualSize());
        assertEquals(new File(root, "Android/data/com.gone"), scan.getAllUnusedDir().get(0));
        // The four categories sum to the current size: 10 + 20 + 30 + 45 = 105.
        assertEquals(105, scan.getCurrentCacheSize());
    }

    @Test
    public void appCacheIsTheAskedPackagesOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo mail = install("com.example.mail", 64);
        ApplicationInfo notes = install("com.example.notes", 0);
        CacheCleanUtils scan = new CacheCleanUtils(app);
        scan.getAllCache();

        assertEquals(64, askCache(scan, mail).cacheSize);
        // A package whose cache size is 0 gives null rather than an item of size 0.
        assertNull(askCache(scan, notes));
    }

    /**
     * Adds an installed package with PackageStats, so the shadow reports the given cacheSize. An
     * icon is registered too, so icon lookups for the package find one.
     */
    private static ApplicationInfo install(String name, long cacheSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(name);
        stats.cacheSize = cacheSize;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addPackage(info, stats);
        pm.setApplicationIcon(name, new ColorDrawable());
        return info.applicationInfo;
    }

    /** getAppCache asked off the main thread, as a scan does, while the main looper delivers the size. */
    private static CacheListItem askCache(final CacheCleanUtils scan, final ApplicationInfo pkg) {
        // A one-element array lets the asking thread hand its result back to this method.
        final CacheListItem[] item = new CacheListItem[1];
        Thread ask = new Thread() {
            public void run() {
                item[0] = scan.getAppCache(pkg);
            }
        };
        ask.start();
        // Keeps running main-looper tasks until the asking thread ends, so a delivery it waits on
        // is never stuck behind this thread.
        while (ask.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return item[0];
    }

    /**
     * Creates the parent folders and writes exactly size zero bytes, so the file's length equals
     * size.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
    }
}
