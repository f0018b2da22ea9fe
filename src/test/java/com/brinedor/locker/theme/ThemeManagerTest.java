/*
 * Covers theme parsing from assets, choosing the current theme and wallpaper, downloading and
 * installing themes from a local HTTPS server, downloading a compose package, serialized storage
 * and a failed write. Each test starts and ends with the manager singleton cleared, a new theme
 * file cache and the download manager destroyed, so themes installed by one test are not seen by
 * the next. Downloads finish on their own time and report through listeners; the tests block on an
 * AtomicReference until one is set. setStatic is also used by ThemeListAdapterTest.
 */
package com.brinedor.locker.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.brinedor.applock.parseUtils.TParseThemeInfoForRecommUtils;
import com.brinedor.locker.Utils.file.FileCache;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.obrora.TMagDownloadManager;
import com.brinedor.locker.theme.views.model.TAnalogClockInfo;
import com.brinedor.locker.theme.views.model.TBatteryInfo;
import com.brinedor.locker.theme.views.model.TFlipClockInfo;
import com.brinedor.locker.theme.views.model.TFlipClockNumInfo;
import com.brinedor.locker.theme.views.model.TImageInfo;
import com.brinedor.locker.theme.views.model.TLocationInfo;
import com.brinedor.locker.theme.views.model.TNoteInfo;
import com.brinedor.locker.theme.views.model.TSlideTextInfo;
import com.brinedor.locker.theme.views.model.TTextClockInfo;
import com.brinedor.locker.theme.views.model.TTextInfo;
import com.brinedor.locker.theme.views.model.TWeatherInfo;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberViewInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;
import com.brinedor.privacyguard.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Before
    @After
    public void resetSingletons() throws Exception {
        setStatic(ThemeManager.class, "instance", null);
        setStatic(ThemeFileUtils.class, "fileCache", new FileCache(PrivacyguardApplication.getContext(), "theme"));
        // Destroys the download manager so no download or listener carries over between tests.
        ThemeDownloadManager.destroy();
    }

    /**
     * Sets only static fields: Field.set with a null target on an instance field throws
     * NullPointerException.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void confJsonGivesOneModelPerDecorationType() {
        // Theme 4's conf.json ships in the test assets and holds one entry of each decoration
        // type.
        ThemeInfo info = TParseThemeInfoUtils.parseThemeInfoFromAssetFile("theme_4/conf.json");

        assertEquals(4, info.themeId);
        // The expected types are in file order, so the parsed list must keep the order of the
        // file.
        Class<?>[] types = {TBatteryInfo.class, TTextInfo.class, TSlideTextInfo.class, TFlipClockInfo.class,
                TTextClockInfo.class, TImageInfo.class, TNoteInfo.class, TWeatherInfo.class,
                TAnalogClockInfo.class, TFlipClockNumInfo.class, TLocationInfo.class};
        // An equal count means no decoration was dropped or duplicated.
        assertEquals(types.length, info.decorateInfos.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], info.decorateInfos.get(i).getClass());
        }
        assertTrue(((TBatteryInfo) info.decorateInfos.get(0)).leftImage);
        assertEquals("Hello", ((TTextInfo) info.decorateInfos.get(1)).text);
        assertEquals(6, ((TFlipClockInfo) info.decorateInfos.get(3)).splitdotSize);
        assertEquals(2, ((TFlipClockNumInfo) info.decorateInfos.get(9)).timeIndex);
        TLocationInfo location = (TLocationInfo) info.decorateInfos.get(10);
        assertEquals(2, location.locationType);
        assertEquals(12, location.leftmargin);
        assertTrue(info.hasWeatherInfo() && info.hasLocationInfo() && info.hasSlideInfo());
        // A missing file gives no theme.
        assertNull(TParseThemeInfoUtils.parseThemeInfoFromAssetFile("theme_99/conf.json"));
    }

    @Test
    public void currentThemeAndWallpaperComeFromTheStoredIds() throws Exception {
        // Nothing chosen: no theme, and the bundled wallpaper.
        assertNull(ThemeManager.instance().determineCurrentTheme());
        // With no stored type or id, the bundled assets wallpaper path is returned.
        assertEquals("assets://wapper/wapper2.jpg", ThemeManager.instance().getCurrentWallpaperFilePath());

        // Type wallpaper with id 4 resolves built-in theme 4, read from the assets.
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentThemeType, ThemeManager.THEME_TYPE_WALLPAPPER);
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentThemeID, 4);
        assertEquals(4, ThemeManager.instance().determineCurrentTheme().themeId);

        // A saved wallpaper wins.
        File wallpaper = new File(ThemeFileUtils.getRootPath(), "wallpaper.jpg");
        // The root folder may not exist yet in a fresh test, so it is created before writing.
        wallpaper.getParentFile().mkdirs();
        // A one-byte file is enough for the saved wallpaper to be chosen over the bundled one.
        Files.write(wallpaper.toPath(), new byte[] {1});
        assertEquals(wallpaper.getPath(), ThemeManager.instance().getCurrentWallpaperFilePath());
    }

    @Test
    public void listedThemeZipDownloadsFromTheServerAndInstalls() throws Exception {
        // The list is fetched over HTTPS (StubServer's certificate is in the tests' truststore).
        assertTrue(TParseThemeInfoUtils.getThemeList().startsWith("https://"));
        // The server is stopped in finally, so a failed assertion does not leave it running for
        // later tests.
        HttpServer server = StubServer.start();
        try {
            // The list comes from the stub server and is parsed with an empty local list, so the
            // single entry is built from the JSON.
            ArrayList<ThemeInfo> online = TParseThemeInfoUtils.parseMagThemeJsonData(new ArrayList<ThemeInfo>(),
                    new JSONObject(new String(StubServer.fetch(TParseThemeInfoUtils.getThemeList()))));
            assertEquals(1, online.size());

            final AtomicReference<ThemeInfo> done = new AtomicReference<>();
            // A separate object is stored on failure, so a failed download shows up as a failed id
            // check rather than an endless wait.
            final ThemeInfo failed = new ThemeInfo();
            ThemeDownloadManager.instance().downloadThemeZipFileByInfo(online.get(0), new ThemeDownloadManager.TAblumDownloadManagerLisener() {
                public void downloadStart(ThemeInfo info) { }
                public void downloadProgress(ThemeInfo info, float progress) { }
                public void downloadFinished(ThemeInfo info) { done.set(info); }
                public void downloadFailed(ThemeInfo info) { done.set(failed); }
            });
            // Blocks until either listener callback has set the reference.
            StubServer.waitFor(done);
            ThemeInfo installed = done.get();
            assertEquals(12, installed.themeId);
            assertEquals(0, installed.fromType);
            // After a successful download, conf.json is unpacked into theme_12 and the zip is
            // gone.
            assertTrue(new File(ThemeFileUtils.getRootPath(), "theme_12/conf.json").isFile());
            assertFalse(new File(ThemeFileUtils.getRootPath(), "theme_12.zip").exists());
            // Registers the installed theme with the manager so it can be found again after the
            // restart below.
            ThemeManager.instance().didInfoDownloadFinished(installed);
        } finally {
            StubServer.stop(server);
        }

        // Read back after a restart; the current theme is parsed afresh from the installed files.
        setStatic(ThemeManager.class, "instance", null);
        assertNotNull(ThemeManager.instance().getMagThemeInfoById(12));
        SharedPreferencesUitl.setUserDefaultInteger(Constants.CurrentThemeID, 12);
        assertTrue(ThemeManager.instance().determineCurrentTheme().hasLocationInfo());
    }

    @Test
    public void recommendedListThemeInstallsFromItsZip() throws Exception {
        assertTrue(TParseThemeInfoForRecommUtils.getThemeList().startsWith("https://"));
        HttpServer server = StubServer.start();
        JSONObject list;
        try {
            list = new JSONObject(new String(StubServer.fetch(TParseThemeInfoForRecommUtils.getThemeList())));
            // Only the first entry of the recommended list is installed.
            ThemeInfo listed = TParseThemeInfoForRecommUtils.parseMagThemeJsonData(new ArrayList<ThemeInfo>(), list).get(0);
            assertEquals("Recommended 13", listed.displayName);
            // The zip bytes are fetched from the entry's own zipUrl and unpacked against the
            // listed theme; the result is registered like a finished download.
            ThemeManager.instance().didInfoDownloadFinished(
                    TParseThemeInfoForRecommUtils.parseThemeWithZipData(StubServer.fetch(listed.zipUrl), listed));
        } finally {
            StubServer.stop(server);
        }

        ThemeInfo installed = ThemeManager.instance().getMagThemeInfoById(13);
        assertTrue(installed.decorateInfos.get(0) instanceof TTextClockInfo);
        assertEquals(1, installed.magid);
        assertFalse(new File(ThemeFileUtils.getRootPath(), "theme_13.zip").exists());
        // The background image named by the theme is read back from the theme_13 folder, which
        // proves the zip's files were unpacked.
        assertNotNull(ThemeFileUtils.getBitmapByThemeFolderAndFilePath(PrivacyguardApplication.getContext(),
                ThemeInfo.getFolderName(13), installed.userbgFilePath));
        // Listed again, the theme is the installed one.
        ArrayList<ThemeInfo> local = new ArrayList<ThemeInfo>(ThemeManager.instance().getAllModelArray());
        // With theme 13 already installed, the parser returns that same object instead of building
        // a new one.
        assertSame(installed, TParseThemeInfoForRecommUtils.parseMagThemeJsonData(local, list).get(0));
    }

    @Test
    public void magPackageDownloadsIntoItsThemeAndReadsBack() throws Exception {
        ThemeInfo theme = new ThemeInfo();
        theme.themeId = 13;
        theme.magid = 1;
        TPhotoComposeInfo download = new TPhotoComposeInfo();
        // Points at localhost, which the stub server answers.
        download.zipUrl = "https://localhost/applocker/theme/obrora_style_1.zip";
        // Before the download the theme has no compose info.
        assertNull(theme.getComposeInfo());

        final AtomicReference<TPhotoComposeInfo> done = new AtomicReference<>();
        HttpServer server = StubServer.start();
        try {
            // Failure also stores the object it gets, so the checks below decide success or
            // failure.
            TMagDownloadManager.instance().downloadMagZipFileByInfo(download, theme, new TMagDownloadManager.TMagDownloadManagerLisener() {
                public void downloadStart(TPhotoComposeInfo info) { }
                public void downloadProgress(TPhotoComposeInfo info, float p) { }
                public void downloadFinished(TPhotoComposeInfo info) { done.set(info); }
                public void downloadFailed(TPhotoComposeInfo info) { done.set(info); }
            });
            StubServer.waitFor(done);
        } finally {
            StubServer.stop(server);
        }

        // The listener gets a new object read from the package, not the one passed in.
        assertNotSame(download, done.get());
        // The package zip is removed after it is unpacked into theme_13.
        assertFalse(new File(ThemeFileUtils.getRootPath(), "theme_13/obrora_style_1.zip").exists());
        TPhotoComposeInfo read = theme.getComposeInfo();
        assertEquals(1, read.imageCount);
        // 0xFF000000 is opaque black as an int, the value -16777216.
        assertEquals(0xFF000000, read.backgroundColor);
        TPhotoMaskInfo mask = read.photoMaskInfoArray.get(0);
        // RectF equality compares all four edges: this frame is 80 by 80 with its top-left corner
        // at 140, 300.
        assertEquals(new RectF(140, 300, 220, 380), mask.backgroundFrame);
        assertNotNull(mask.getBitmapByPath(null, mask.maskImagePath));
        assertNotNull(mask.getBitmapByPath(null, mask.foregroundImagePath));
    }

    @Test
    public void keypadThemeWithItsKeyFramesIsStoredAndReadBack() {
        ThemeInfo theme = new ThemeInfo();
        // Fills the key list with its default frames before the theme is saved.
        ThemeNumberViewInfo.initNumberBtnsFrames(theme.numberInfo.numberInfos);
        ThemeFileUtils.saveSerializableDataToFile(theme, "keypad_theme");

        // The object comes back through Java serialization, so every field it holds must be
        // Serializable.
        ThemeInfo read = (ThemeInfo) ThemeFileUtils.readSerializableDataFromFile("keypad_theme");
        assertNotNull(read);
        // The key at index 9 keeps its 74 by 74 frame through saving and reading.
        assertEquals(new RectF(143, 363, 217, 437), read.numberInfo.numberInfos.get(9).frame);
    }

    @Test
    public void dataThatCannotBeWrittenIsNotReportedSaved() {
        // The full device takes no bytes: every write fails with no space left.
        assertFalse(ThemeFileUtils.writeDatatoFile(new byte[] {1, 2, 3}, "/dev/full"));
    }
}
