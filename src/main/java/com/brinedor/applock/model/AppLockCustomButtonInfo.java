/*
 * Describes one custom button: its frame, its background image paths, its text style and value,
 * its scale, and the theme id that locates its images. getBitmapByFileName turns themeid into a
 * folder name through AppLockCustomThemeInfo.getFolderName and asks AppLockThemeFileUtils to load
 * the named file from that folder.
 */
package com.brinedor.applock.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.Serializable;

public class AppLockCustomButtonInfo implements Serializable{
	private static final long serialVersionUID = -4683002889618343580L;
	
	public RectF frame;
	public boolean isColorFilter;
	public String defaultbgfilePath;
	public String selectedbgfilePath;
	public String textFontPath;
	public boolean isDrawText;
	public int textColor;
	public float textSize;
	public String textValue;
	public float scaleValue;
	public int themeid;
	
	public AppLockCustomButtonInfo() {
		super();
		// textColor is the only field given a non-zero default.
		textColor = Color.WHITE;
	}
	
	public Bitmap getBitmapByFileName(Context context, String filename) {
		Bitmap resBitmap = null;
		// A null or empty filename returns null without asking AppLockThemeFileUtils for anything.
		if (!TextUtils.isEmpty(filename)) {
			String folderName = AppLockCustomThemeInfo.getFolderName(themeid);
			resBitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(context, folderName,filename);
		}
		return resBitmap;
	}
	
}
