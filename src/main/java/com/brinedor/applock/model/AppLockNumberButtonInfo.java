package com.brinedor.applock.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.Serializable;

public class AppLockNumberButtonInfo implements Serializable{
	private static final long serialVersionUID = -2979954883058106521L;
	
	public RectF frame;
	public boolean isColorFilter;
	public String defaultbgfilePath;
	public String selectedbgfilePath;
	
	public String textFontPath;
	public boolean isDrawText;
	public int textColor;
	public float textSize;
	public String textValue;
	public long scaleDuration;
	
	public float scaleValue;
	
	public int themeid;
	
	/**
	 * Text colour starts white. textSize, scaleValue and scaleDuration stay 0 until set.
	 */
	public AppLockNumberButtonInfo() {
		super();
		textColor = Color.WHITE;
	}
	
	/**
	 * A null or empty filename returns null without file access. The folder name comes from
	 * AppLockNumThemeInfo, which uses the same "theme_<themeid>" format.
	 */
	public Bitmap getBitmapByFileName(Context context, String filename) {
		Bitmap resBitmap = null;
		if (!TextUtils.isEmpty(filename)) {
			String folderName = AppLockNumThemeInfo.getFolderName(themeid);
			resBitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(context, folderName,filename);
		}
		return resBitmap;
	}
	
}
