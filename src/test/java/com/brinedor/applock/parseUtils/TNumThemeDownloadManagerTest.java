package com.brinedor.applock.parseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinedor.applock.AppLockThemeFileUtils;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinedor.privacyguard.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;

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
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class TNumThemeDownloadManagerTest {

    @Before
    @After
    public void resetStatics() throws Exception {
        Field cache = AppLockThemeFileUtils.class.getDeclaredField("fileCache");
        cache.setAccessible(true);
        cache.set(null, null);
        TNumThemeDownloadManager.destory();
    }

    @Test
    public void themeZipFromTheStandInServerInstallsAndParses() throws Exception {
        HttpServer server = StubServer.start();
        AppLockNumThemeInfo installed;
        try {
            final AtomicReference<String> list = new AtomicReference<>();
            new AsyncHttpClient().get(TParseNumThemeInfoUtils.getThemeList(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                    list.set(new String(body));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                    list.set("");
                }
            });
            waitFor(list);
            ArrayList<AppLockNumThemeInfo> online = TParseNumThemeInfoUtils.parseNumsThemeInfolist(
                    new ArrayList<AppLockNumThemeInfo>(), new JSONObject(list.get()));
            assertEquals(1, online.size());

            final AtomicReference<AppLockNumThemeInfo> done = new AtomicReference<>();
            final AppLockNumThemeInfo failed = new AppLockNumThemeInfo();
            TNumThemeDownloadManager.instance().downloadAblumZipFileByInfo(online.get(0),
                    new TNumThemeDownloadManager.TAblumDownloadManagerLisener() {
                        public void downloadStart(AppLockNumThemeInfo info) { }
                        public void downloadProgress(AppLockNumThemeInfo info, float per) { }
                        public void downloadFinished(AppLockNumThemeInfo info) { done.set(info); }
                        public void downloadFailed(AppLockNumThemeInfo info) { done.set(failed); }
                    });
            waitFor(done);
            installed = done.get();
        } finally {
            server.stop(0);
        }

        assertEquals(20, installed.themeId);
        assertEquals(0, installed.fromType);
        String root = AppLockThemeFileUtils.getRootPath();
        assertTrue(new File(root, "theme_20/conf.json").isFile());
        assertFalse(new File(root, "theme_20.zip").exists());
        assertEquals(4, installed.numberInfo.indicatorInfos.size());
        assertEquals(10, installed.numberInfo.numberInfos.size());
        AppLockNumberButtonInfo first = installed.numberInfo.numberInfos.get(0);
        assertEquals("1", first.textValue);
        assertEquals(0xFFFFFFFF, first.textColor);
        // The key picture is read from the unzipped theme folder.
        assertNotNull(first.getBitmapByFileName(PrivacyguardApplication.getContext(), first.defaultbgfilePath));
    }

    private static void waitFor(AtomicReference<?> ref) {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ref.get());
    }
}
