/*
 * Tests that download number and pattern theme zips from a local HTTPS server run by StubServer.
 * Each test fetches the theme list from that server, parses it into info objects, hands one to the
 * matching download manager singleton, and waits for the listener to report. The installed files
 * and the parsed colours, sizes and key pictures are then checked. resetStatics runs both before
 * and after every test and clears the static theme folder cache and both manager singletons, so no
 * test sees another's folder or manager. The server is stopped in a finally block, so an exception
 * or failed assertion still shuts it down.
 */
package com.brinedor.applock.parseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.model.AppLockPatternViewInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TNumThemeDownloadManagerTest {

    @Before
    @After
    public void resetStatics() throws Exception {
        // fileCache is private and static; setting it to null through reflection drops the theme
        // folder that an earlier test left cached.
        Field cache = AppLockThemeFileUtils.class.getDeclaredField("fileCache");
        cache.setAccessible(true);
        cache.set(null, null);
        // destroy drops the singletons, so the next instance() call builds a new manager that
        // holds no state from earlier downloads.
        TNumThemeDownloadManager.destroy();
        TPatternThemeDownloadManager.destroy();
    }

    @Test
    public void themeZipFromTheStandInServerInstallsAndParses() throws Exception {
        // The list is fetched over HTTPS (StubServer's certificate is in the tests' truststore).
        assertTrue(TParseNumThemeInfoUtils.getThemeList().startsWith("https://"));
        HttpServer server = StubServer.start();
        AppLockNumThemeInfo installed;
        try {
            // The fetched bytes become a JSONObject, and the parser appends the themes it finds to
            // the empty list passed in, which here ends up with a single entry.
            ArrayList<AppLockNumThemeInfo> online = TParseNumThemeInfoUtils.parseNumsThemeInfolist(
                    new ArrayList<AppLockNumThemeInfo>(), new JSONObject(new String(StubServer.fetch(TParseNumThemeInfoUtils.getThemeList()))));
            assertEquals(1, online.size());

            final AtomicReference<AppLockNumThemeInfo> done = new AtomicReference<>();
            // failed is a separate empty info, so a failed download still ends the wait, but the
            // themeId check below then fails instead of the test hanging.
            final AppLockNumThemeInfo failed = new AppLockNumThemeInfo();
            TNumThemeDownloadManager.instance().downloadThemeZipFileByInfo(online.get(0),
                    new TNumThemeDownloadManager.TAblumDownloadManagerLisener() {
                        public void downloadStart(AppLockNumThemeInfo info) { }
                        public void downloadProgress(AppLockNumThemeInfo info, float per) { }
                        public void downloadFinished(AppLockNumThemeInfo info) { done.set(info); }
                        public void downloadFailed(AppLockNumThemeInfo info) { done.set(failed); }
                    });
            StubServer.waitFor(done);
            // done is read inside the try block, before the server is stopped, because the
            // callback has already fired by then.
            installed = done.get();
        } finally {
            StubServer.stop(server);
        }

        assertEquals(20, installed.themeId);
        assertEquals(0, installed.fromType);
        String root = AppLockThemeFileUtils.getRootPath();
        // Installing unpacks the zip into a theme_20 folder under the theme root and then deletes
        // the zip itself.
        assertTrue(new File(root, "theme_20/conf.json").isFile());
        assertFalse(new File(root, "theme_20.zip").exists());
        // The number theme parses into four indicator entries and ten key entries, the first of
        // which is key "1".
        assertEquals(4, installed.numberInfo.indicatorInfos.size());
        assertEquals(10, installed.numberInfo.numberInfos.size());
        AppLockNumberButtonInfo first = installed.numberInfo.numberInfos.get(0);
        assertEquals("1", first.textValue);
        assertEquals(0xFFFFFFFF, first.textColor);
        // The key picture is read from the unzipped theme folder.
        assertNotNull(first.getBitmapByFileName(PrivacyguardApplication.getContext(), first.defaultbgfilePath));
    }

    @Test
    public void patternThemeZipFromTheStandInServerInstallsAndParses() throws Exception {
        assertTrue(TParsePatternThemeInfoUtils.getThemeList().startsWith("https://"));
        HttpServer server = StubServer.start();
        final AtomicReference<AppLockPatternThemeInfo> done = new AtomicReference<>();
        try {
            ArrayList<AppLockPatternThemeInfo> online = TParsePatternThemeInfoUtils.parsePatternThemeInfolist(
                    new ArrayList<AppLockPatternThemeInfo>(), new JSONObject(new String(StubServer.fetch(TParsePatternThemeInfoUtils.getThemeList()))));
            assertEquals(1, online.size());

            // As in the number test, a failed download stores a distinct empty info, so the
            // themeId check fails clearly.
            final AppLockPatternThemeInfo failed = new AppLockPatternThemeInfo();
            TPatternThemeDownloadManager.instance().downloadThemeZipFileByInfo(online.get(0),
                    new TPatternThemeDownloadManager.TAblumDownloadManagerLisener() {
                        public void downloadStart(AppLockPatternThemeInfo info) { }
                        public void downloadProgress(AppLockPatternThemeInfo info, float per) { }
                        public void downloadFinished(AppLockPatternThemeInfo info) { done.set(info); }
                        public void downloadFailed(AppLockPatternThemeInfo info) { done.set(failed); }
                    });
            StubServer.waitFor(done);
        } finally {
            StubServer.stop(server);
        }

        AppLockPatternThemeInfo installed = done.get();
        assertEquals(21, installed.themeId);
        assertEquals(0, installed.fromType);
        // As with the number theme, the downloaded zip is removed once it is unpacked.
        assertFalse(new File(AppLockThemeFileUtils.getRootPath(), "theme_21.zip").exists());
        // Tip text and line colour are read from the top level, cancel text and dots from numberInfo.
        AppLockPatternViewInfo pattern = installed.numberInfo;
        assertEquals(Color.WHITE, pattern.tipTextColor);
        assertEquals(Color.WHITE, pattern.cancelTextColor);
        assertEquals(0xBB367DF1, pattern.drawLineColor);
        assertEquals(3, pattern.drawLineSize);
        assertNotNull(pattern.getBitmapByFileName(PrivacyguardApplication.getContext(), pattern.defaultbgfilePath));
    }

    @Test
    public void patternZipThatDoesNotUnpackReportsTheRequestedTheme() throws Exception {
        final AppLockPatternThemeInfo requested = new AppLockPatternThemeInfo();
        // The id differs from the listed themes, so the callback's object can be matched to this
        // request.
        requested.themeId = 22;
        // The server answers with the theme list, which is no zip.
        requested.zipUrl = TParsePatternThemeInfoUtils.getThemeList();
        final AtomicReference<Object> failed = new AtomicReference<>();
        HttpServer server = StubServer.start();
        try {
            TPatternThemeDownloadManager.instance().downloadThemeZipFileByInfo(requested,
                    new TPatternThemeDownloadManager.TAblumDownloadManagerLisener() {
                        public void downloadStart(AppLockPatternThemeInfo info) { }
                        public void downloadProgress(AppLockPatternThemeInfo info, float per) { }
                        public void downloadFinished(AppLockPatternThemeInfo info) { failed.set("finished"); }
                        // A null info is mapped to "no theme" and a success to "finished", so
                        // assertSame passes only when the failure callback receives the requested
                        // object itself.
                        public void downloadFailed(AppLockPatternThemeInfo info) { failed.set(info == null ? "no theme" : info); }
                    });
            StubServer.waitFor(failed);
        } finally {
            StubServer.stop(server);
        }
        // assertSame checks object identity: the failure callback hands back the very info the
        // test passed in.
        assertSame(requested, failed.get());
    }
}
