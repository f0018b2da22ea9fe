/*
 * Describes one custom indicator: a color-filter flag, its image paths, a default color and a
 * theme id. getBitmapByFileName loads a named image from the folder that
 * AppLockCustomThemeInfo.getFolderName derives from themeid.
 */
package com.brinedor.applock.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.Serializable;

public class AppLockCustomIndicatorInfo implements Serializable{

	private static final long serialVersionUID = 8066392849269297805L;

	public boolean isColorFilter;
	public String defaultbgfilePath;
	public String selectedbgfilePath;
	public int defaultColor;
	public int themeid;
	
	public AppLockCustomIndicatorInfo() {
		super();
		// 0.15 * 255 = 38.25, truncated to an alpha of 38, which gives a faint translucent white.
		defaultColor = Color.argb((int) (0.15 * 255), 0xff, 0xff, 0xff);
	}
	
	public Bitmap getBitmapByFileName(Context context, String filename) {
		Bitmap resBitmap = null;
		// A null or empty filename yields null.
		if (!TextUtils.isEmpty(filename)) {
			String folderName =  AppLockCustomThemeInfo.getFolderName(themeid);
			resBitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(context, folderName,filename);
		}
		return resBitmap;
	}
	
	
}
