/*
 * Downloads theme zip files over HTTP and turns them into ThemeInfo objects through one shared
 * instance. Each download gets its own AsyncHttpClient, kept in taskList until its success or
 * failure callback removes it, so cancelAllDownload can stop every tracked download. Start,
 * progress, completion and failure are reported to a TAblumDownloadManagerLisener. destroy cancels
 * the downloads and drops the instance.
 */
package com.brinedor.locker.theme;

import android.util.Log;

import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ThemeDownloadManager {

	private static final String TAG = "TOnlineThemeDownloadManager";
	private static ThemeDownloadManager instance = null;
	/**
	 * Created on the first download, not in the constructor, so it is null until then. The
	 * capacity of 3 only sizes the initial backing array.
	 */
	private ArrayList<AsyncHttpClient> taskList;
	public static ThemeDownloadManager instance()
	{
		// Created lazily. After destroy() clears the instance, the next call builds a new one with
		// no tracked tasks.
		if (instance == null)
		{
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized (ThemeDownloadManager.class) {
				if (instance == null)
				{
					instance = new ThemeDownloadManager();
				}
			}
			
		}
		return instance;
	}


	private ThemeDownloadManager()
	{
		
	}
	
	public void cancelAllDownload()
	{
		if (taskList != null)
		{
			for (int i = 0; i < taskList.size(); i++)
			{
				taskList.get(i).cancelAllRequests(true);
			}
			taskList.clear();
		}
	}
	
	public static void destroy()
	{
		if (instance != null)
		{
			instance.cancelAllDownload();
			instance = null;
		}
	}
	
	
	private void removeHttpClient(AsyncHttpClient client)
	{
		// Does nothing when the client is null, the list was never created, or the list no longer
		// holds the client, as after cancelAllDownload.
		if ( client != null && taskList != null && taskList.size() > 0 && taskList.contains(client) )
		{
			taskList.remove(client);
		}
	}
	
	/**
	 * A null or empty zipUrl returns at once without calling the listener, so no start or failure
	 * event is sent for it. The listener may be null.
	 */
	public void downloadThemeZipFileByInfo(final ThemeInfo downinfo ,final TAblumDownloadManagerLisener listener)
	{
		String zipUrl = downinfo.zipUrl;
		if(zipUrl == null || zipUrl.length() == 0){
			return;
		}
		final AsyncHttpClient client = new AsyncHttpClient();
		if (taskList == null)
		{
			taskList = new ArrayList<AsyncHttpClient>(3);
		}
		taskList.add(client);
		client.get(zipUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				Log.v(TAG, "TOnlineThemeDownloadManageronStart");
				if (listener != null)
					listener.downloadStart(downinfo);
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) 
			{
				
					// The ratio lies between 0 and 1: 512 bytes of 2048 gives 0.25. A totalSize of
					// 0 or less is skipped, which avoids a division by zero.
					if (listener != null && totalSize > 0)
					{
						float progress = (float)bytesWritten/(float)totalSize;
						if (listener != null)
						{
							Log.v(TAG, "TOnlineThemeDownloadManageronProgress:" + progress);
							listener.downloadProgress(downinfo, progress);
						}
					}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.v(TAG, "TOnlineThemeDownloadManageronFailure");
				if (listener != null)
					listener.downloadFailed(downinfo);

				// Removing the client ends its tracking, so cancelAllDownload will not touch it
				// again.
				removeHttpClient(client);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.v(TAG, "TOnlineThemeDownloadManageronSuccess");
				// Parsing gets the raw zip bytes together with the requested info; a null result
				// is reported as a failure.
				ThemeInfo parsedInfo = TParseThemeInfoUtils.parseThemeWithZipData(responseBody,downinfo);
				if (parsedInfo != null)
				{
					// Marks a downloaded theme, as opposed to an asset theme.
					parsedInfo.fromType = ThemeManager.THEME_FROM_ONLINE;
					if (listener != null)
					{
						listener.downloadFinished(parsedInfo);
					}
								
				}else{
					// Unlike a network failure, a parse failure passes null, not downinfo, to the
					// listener.
					if (listener != null)
						listener.downloadFailed(null);
				}

				removeHttpClient(client);
			}
		});
	}

	
	public interface TAblumDownloadManagerLisener
	{
		/**
		 * 开始下载
		 * 
		 */
		public void downloadStart(ThemeInfo  info);
		/**
		 * 下载进度
		 * @param progress
		 */
		public void downloadProgress(ThemeInfo info, float progress);
		
		/**
		 *  下载成功 需要解析主题
		 */
		public void downloadFinished(ThemeInfo info);
		
		/**
		 * 下载失败，存在错误，
		 */
		public void downloadFailed(ThemeInfo info);
		
	}
	
}
