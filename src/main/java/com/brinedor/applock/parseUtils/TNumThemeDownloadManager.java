package com.brinedor.applock.parseUtils;

import android.util.Log;

import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class TNumThemeDownloadManager {
	
	private static final String TAG = "TOnlineThemeDownloadManager";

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

	private ArrayList<AsyncHttpClient> taskList;

	private TNumThemeDownloadManager() {

	}

	public interface TAblumDownloadManagerLisener {
		void downloadProgress(AppLockNumThemeInfo downinfo, float per);

		void downloadFinished(AppLockNumThemeInfo downinfo);

		void downloadFailed(AppLockNumThemeInfo downinfo);

		void downloadStart(AppLockNumThemeInfo downinfo);
	}

	public void cancelAllDownlaod() {
		if (taskList != null) {
			for (int i = 0; i < taskList.size(); i++) {
				AsyncHttpClient httpClient = taskList.get(i);
				httpClient.cancelAllRequests(true);
			}
			taskList.clear();
		}
	}

	public static void destory() {
		if (instance != null) {
			instance.cancelAllDownlaod();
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

	public void downloadAblumZipFileByInfo(final AppLockNumThemeInfo downinfo,
			final TAblumDownloadManagerLisener lisener) {
		String zipUrl = downinfo.zipUrl;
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

				if (lisener != null) {
					lisener.downloadStart(downinfo);
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (lisener != null && totalSize > 0) {
					float per = (float) bytesWritten / (float) totalSize;
					if (lisener != null) {
						Log.v(TAG, "TOnlineThemeDownloadManageronProgress:" + per);
						lisener.downloadProgress(downinfo, per);
					}
				}
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] zipData) {
				Log.v(TAG, "TOnlineThemeDownloadManageronSuccess");
				AppLockNumThemeInfo absluteInfo = TParseNumThemeInfoUtils.parseAblumWithZipData(zipData, downinfo);
				if (absluteInfo != null) {
					absluteInfo.fromType = 0;// 网络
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
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				Log.v(TAG, "TOnlineThemeDownloadManageronFailure");
				if (lisener != null) {
					lisener.downloadFailed(downinfo);
				}
				removeHttpClient(client);
			}
		});
	}

}
