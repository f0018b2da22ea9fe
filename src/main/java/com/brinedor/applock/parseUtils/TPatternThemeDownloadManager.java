package com.brinedor.applock.parseUtils;

import android.util.Log;

import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class TPatternThemeDownloadManager {
    private static final String TAG = "TOnlinePatternThemeDownloadManager";
    private static TPatternThemeDownloadManager instance = null;
    private ArrayList<AsyncHttpClient> taskList;


    public interface TAblumDownloadManagerLisener {
        void downloadStart(AppLockPatternThemeInfo downlaodTheme);

        void downloadProgress(AppLockPatternThemeInfo downlaodTheme, float progress);

        void downloadFailed(AppLockPatternThemeInfo downlaodTheme);

        void downloadFinished(AppLockPatternThemeInfo downlaodTheme);
    }

    public static TPatternThemeDownloadManager instance() {
        if (instance == null) {
            synchronized (TPatternThemeDownloadManager.class) {
                if (instance == null) {
                    instance = new TPatternThemeDownloadManager();
                }
            }
        }
        return instance;
    }

    private TPatternThemeDownloadManager() {
    }

    public void cancelAllDownlaod() {
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                AsyncHttpClient client = taskList.get(i);
                client.cancelAllRequests(true);
            }
            taskList.clear();
        }
    }

    public static void destory() {
        if (TPatternThemeDownloadManager.instance != null) {
            TPatternThemeDownloadManager.instance.cancelAllDownlaod();
            TPatternThemeDownloadManager.instance = null;
        }
    }

    private void removeHttpClient(AsyncHttpClient client) {
        if (client != null) {
            if (taskList != null && taskList.size() > 0) {
                if (taskList.contains(client)) {
                    taskList.remove(client);
                }
            }
        }
    }

    public void downloadAblumZipFileByInfo(final AppLockPatternThemeInfo downinfo, final TAblumDownloadManagerLisener lisener) {
        if (downinfo != null) {
            String zipUrl = downinfo.zipUrl;
            if (zipUrl != null && zipUrl.length() != 0) {
                final AsyncHttpClient client = new AsyncHttpClient();
                if (taskList == null) {
                    taskList = new ArrayList<AsyncHttpClient>(3);
                }
                taskList.add(client);
                client.get(zipUrl, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {

                        Log.v(TAG, "TOnlinePatternThemeDownloadManageronStart");
                        if (lisener != null) {
                            lisener.downloadStart(downinfo);
                        }
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                        if (max > 0) {
                            float percent = progress/(float)max;
                            if (lisener != null) {
                                Log.v(TAG,"TOnlinePatternThemeDownloadManageronProgress:"+percent);
                                lisener.downloadProgress(downinfo, percent);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        Log.v(TAG, "TOnlinePatternThemeDownloadManageronSuccess");

                        AppLockPatternThemeInfo absluteInfo = TParsePatternThemeInfoUtils.parseAblumWithZipData(bytes, downinfo);
                        if (absluteInfo != null) {
                            absluteInfo.fromType = 0;
                            if (lisener != null) {
                                lisener.downloadFinished(absluteInfo);
                            }
                        } else {
                            if (lisener != null) {
                                lisener.downloadFailed(downinfo);
                            }
                        }
                        removeHttpClient(client);
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        Log.v(TAG, "TOnlinePatternThemeDownloadManageronFailure");
                        if (lisener != null) {
                            lisener.downloadFailed(downinfo);
                        }
                        removeHttpClient(client);
                    }
                });
            }
        }
    }
}
