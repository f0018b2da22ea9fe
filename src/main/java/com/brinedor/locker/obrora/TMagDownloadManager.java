/*
 * Downloads zip files over HTTP, using one AsyncHttpClient per request, and relays start,
 * progress, success and failure to a listener. Each client stays in taskList until its request
 * succeeds or fails, so cancelAllDownload can stop every request still running. A successful
 * response is parsed by TParseMagUtils with the theme's magid, and the parsed info, not the one
 * passed in, is handed to the listener.
 */
package com.brinedor.locker.obrora;

import android.util.Log;

import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.obrora.model.TPhotoComposeInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class TMagDownloadManager {

    private static final String TAG = "TMagDownloadManager";

    // interfaces
    public interface TMagDownloadManagerLisener {

        public void downloadStart(TPhotoComposeInfo magdownloadinfo);

        /**
         * progress is bytesWritten divided by totalSize; for example, 512 of 2048 bytes gives
         * 0.25.
         */
        public void downloadProgress(TPhotoComposeInfo magdownloadinfo, float progress);

        public void downloadFinished(TPhotoComposeInfo parsedInfo);

        /**
         * Called both when the request fails and when a downloaded body cannot be parsed.
         */
        public void downloadFailed(TPhotoComposeInfo magdownloadinfo);
    }

    // private var
    private static TMagDownloadManager instance = null;

    /**
     * cache all http download tasks, used to destroy
     */
    private ArrayList<AsyncHttpClient> taskList;

    public static TMagDownloadManager instance() {

        if (instance == null) {
            synchronized (TMagDownloadManager.class) {
                if (instance == null) {
                    instance = new TMagDownloadManager();
                }
            }
        }

        return instance;
    }

    private TMagDownloadManager() {
    }

    /**
     * Passes true to cancelAllRequests, which allows running requests to be interrupted, and then
     * empties the list; a later removeHttpClient for a cleared client does nothing.
     */
    public void cancelAllDownload() {
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                taskList.get(i).cancelAllRequests(true);
            }

            taskList.clear();
        }
    }

    /**
     * 从线程池中移除当前的下载项
     *
     * @param client
     */
    private void removeHttpClient(AsyncHttpClient client) {
        if (client == null) {
            return;
        }

        if (taskList != null && taskList.size() > 0) {

            if (taskList.contains(client)) {
                taskList.remove(client);
            }

        }

    }

    public void downloadMagZipFileByInfo(TPhotoComposeInfo downinfo,
                                         ThemeInfo themeInfo, TMagDownloadManagerLisener listener) {

        String zipUrl = downinfo.zipUrl;

        // A null or empty URL returns without calling the listener at all, so callers get no
        // failure callback.
        if (zipUrl == null || zipUrl.length() == 0) {
            return;
        }
        //download obrora zip file from web

        AsyncHttpClient client = new AsyncHttpClient();

        if (taskList == null) {
            // Created lazily on the first download; before that, cancelAllDownload does nothing.
            taskList = new ArrayList<AsyncHttpClient>(3);
        }

        taskList.add(client);

        client.get(zipUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                Log.v(TAG, "TMagDownloadManageronStart");

                if (listener != null) {
                    listener.downloadStart(downinfo);
                }
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

                if (listener == null) {
                    return;
                }

                // An unknown total (zero or negative) produces no progress report.
                if (totalSize > 0) {

                    float progress = (bytesWritten * 1.0f / totalSize);
                    if (listener != null) {
                        Log.v(TAG, "TMagDownloadManageronProgress:" + progress);
                        listener.downloadProgress(downinfo, progress);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                Log.v(TAG, "TMagDownloadManageronFailure");

                if (listener != null) {
                    listener.downloadFailed(downinfo);
                }

                // Removing the client after the callback keeps taskList holding only requests
                // still in flight.
                removeHttpClient(client);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                // Parsing needs a non-null themeInfo, whose magid is passed to the parser; a null
                // parse result is reported as a failure.
                Log.v(TAG, "TMagDownloadManageronSuccess");
                // called when response HTTP status is "200 OK"

                TPhotoComposeInfo parsedInfo = TParseMagUtils
                        .parseinfoWithData(response, themeInfo.magid, themeInfo);

                if (listener != null) {

                    if (parsedInfo != null) {
                        listener.downloadFinished(parsedInfo);
                    } else {
                        listener.downloadFailed(downinfo);
                    }

                }

                removeHttpClient(client);

            }

        });

    }
}
