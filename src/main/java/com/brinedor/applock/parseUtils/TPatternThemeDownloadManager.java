/*
 * Runs theme zip downloads and reports each one's lifecycle to a listener. A lazily created
 * singleton starts one AsyncHttpClient per download and keeps it in taskList so cancelAllDownload
 * can cancel it. The client is dropped again when the request succeeds or fails. On success the
 * bytes go to TParsePatternThemeInfoUtils.parseThemeWithZipData, and the listener receives either
 * the parsed theme or a failure for the original info. destroy cancels everything and clears the
 * singleton, so the next instance() call builds a new one.
 */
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
    /**
     * Clients of downloads still in flight; the list is created on the first download.
     */
    private ArrayList<AsyncHttpClient> taskList;


    public interface TAblumDownloadManagerLisener {
        void downloadStart(AppLockPatternThemeInfo themeInfo);

        void downloadProgress(AppLockPatternThemeInfo themeInfo, float progress);

        void downloadFailed(AppLockPatternThemeInfo themeInfo);

        void downloadFinished(AppLockPatternThemeInfo themeInfo);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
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

    /**
     * Cancels every tracked request, interrupting running ones, then empties the list.
     */
    public void cancelAllDownload() {
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                AsyncHttpClient client = taskList.get(i);
                client.cancelAllRequests(true);
            }
            taskList.clear();
        }
    }

    public static void destroy() {
        if (TPatternThemeDownloadManager.instance != null) {
            TPatternThemeDownloadManager.instance.cancelAllDownload();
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

    /**
     * Does nothing when downinfo is null or its zipUrl is null or empty, so no listener callback
     * fires in that case.
     */
    public void downloadThemeZipFileByInfo(final AppLockPatternThemeInfo downinfo, final TAblumDownloadManagerLisener listener) {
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
                        if (listener != null) {
                            listener.downloadStart(downinfo);
                        }
                    }

                    @Override
                    public void onProgress(int progress, int max) {
                        // A max of 0 or less sends no progress. Otherwise progress is a fraction
                        // from 0 to 1; for example, 512 of 2048 bytes gives 0.25.
                        if (max > 0) {
                            float percent = progress/(float)max;
                            if (listener != null) {
                                Log.v(TAG,"TOnlinePatternThemeDownloadManageronProgress:"+percent);
                                listener.downloadProgress(downinfo, percent);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] zipData) {
                        Log.v(TAG, "TOnlinePatternThemeDownloadManageronSuccess");

                        AppLockPatternThemeInfo parsedInfo = TParsePatternThemeInfoUtils.parseThemeWithZipData(zipData, downinfo);
                        if (parsedInfo != null) {
                            // fromType 0 marks the parsed theme as downloaded rather than bundled.
                            parsedInfo.fromType = 0;
                            if (listener != null) {
                                listener.downloadFinished(parsedInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.downloadFailed(downinfo);
                            }
                        }
                        // The client leaves taskList after parsing and the listener call,
                        // whichever way the download ended.
                        removeHttpClient(client);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                        Log.v(TAG, "TOnlinePatternThemeDownloadManageronFailure");
                        if (listener != null) {
                            listener.downloadFailed(downinfo);
                        }
                        // A failed request is removed as well, so taskList keeps only requests
                        // that are still running.
                        removeHttpClient(client);
                    }
                });
            }
        }
    }
}
