/*
 * Downloads number-pad theme zip archives over HTTP through one shared manager and reports each
 * download's start, progress, finish or failure to a caller-supplied listener. Every download gets
 * its own AsyncHttpClient, which is kept in a list while in flight so that all of them can be
 * cancelled at once. A successful response goes to TParseNumThemeInfoUtils for unpacking and
 * parsing before the listener hears of it.
 */
package com.brinedor.applock.parseUtils;

import android.util.Log;

import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class TNumThemeDownloadManager {
	
	private static final String TAG = "TOnlineThemeDownloadManager";

	/**
	 * Lazily creates the shared manager with double-checked locking; after destroy() the next call
	 * builds a fresh one.
	 */
	public static TNumThemeDownloadManager instance() {
		if (instance == null) {
			synchronized (TNumThemeDownloadManager.class) {
				if (instance == null) {
					instance = new TNumThemeDownloadManager();
				}
			}
		}
		return instance;
	}

	private static TNumThemeDownloadManager instance = null;

	/**
	 * Clients of downloads still in flight; the list is created on the first download and pruned
	 * as each download succeeds or fails.
	 */
	private ArrayList<AsyncHttpClient> taskList;

	private TNumThemeDownloadManager() {

	}

	public interface TAblumDownloadManagerLisener {
		void downloadProgress(AppLockNumThemeInfo downinfo, float progress);

		void downloadFinished(AppLockNumThemeInfo downinfo);

		void downloadFailed(AppLockNumThemeInfo downinfo);

		void downloadStart(AppLockNumThemeInfo downinfo);
	}

	public void cancelAllDownload() {
		if (taskList != null) {
			for (int i = 0; i < taskList.size(); i++) {
				AsyncHttpClient httpClient = taskList.get(i);
				httpClient.cancelAllRequests(true);
			}
			taskList.clear();
		}
	}

	/**
	 * Cancels every pending download before dropping the shared instance, so no callbacks from old
	 * clients reach listeners afterwards.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.cancelAllDownload();
			instance = null;
		}
	}

	private void removeHttpClient(AsyncHttpClient client) {
		if (client != null && taskList != null && taskList.size() > 0) {
			if (taskList.contains(client)) {
				taskList.remove(client);
			}
		}
	}

	public void downloadThemeZipFileByInfo(final AppLockNumThemeInfo downinfo,
			final TAblumDownloadManagerLisener listener) {
		String zipUrl = downinfo.zipUrl;
		// A missing or empty URL returns without touching the listener, so neither a start nor a
		// failure callback fires.
		if (zipUrl == null || zipUrl.length() == 0) {
			return;
		}

		final AsyncHttpClient client = new AsyncHttpClient();
		if (taskList == null) {
			taskList = new ArrayList<AsyncHttpClient>(3);
		}
		taskList.add(client);

		client.get(zipUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				Log.v(TAG, "TOnlineThemeDownloadManageronStart");

				if (listener != null) {
					listener.downloadStart(downinfo);
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// An unknown length (totalSize of zero or less) skips the report; otherwise the
				// fraction runs from 0 to 1, e.g. 512 of 2048 bytes gives 0.25.
				if (listener != null && totalSize > 0) {
					float progress = (float) bytesWritten / (float) totalSize;
					if (listener != null) {
						Log.v(TAG, "TOnlineThemeDownloadManageronProgress:" + progress);
						listener.downloadProgress(downinfo, progress);
					}
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] zipData) {
				Log.v(TAG, "TOnlineThemeDownloadManageronSuccess");
				AppLockNumThemeInfo parsedInfo = TParseNumThemeInfoUtils.parseThemeWithZipData(zipData, downinfo);
				// Null means the archive could not be written or unpacked, or its conf.json could
				// not be parsed; this is reported as a failure with the original info rather than
				// the parsed one.
				if (parsedInfo != null) {
					parsedInfo.fromType = 0;// 网络
					if (listener != null) {
						listener.downloadFinished(parsedInfo);
					}
				} else {
					if (listener != null) {
						listener.downloadFailed(downinfo);
					}
				}
				removeHttpClient(client);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.v(TAG, "TOnlineThemeDownloadManageronFailure");
				if (listener != null) {
					listener.downloadFailed(downinfo);
				}
				removeHttpClient(client);
			}
		});
	}

}
