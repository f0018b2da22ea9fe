/*
 * Serializable description of an indicator's look: default and selected background file names, a
 * flag for using a colour filter instead of a bitmap, a default colour and the theme id. The
 * constructor sets the colour to white at alpha 38 of 255. getBitmapByFileName loads a named file
 * from the folder "theme_<themeid>", so themeid 7 reads from "theme_7". An empty or null name
 * returns null without touching the file system.
 */
package com.brinedor.locker.theme.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.Serializable;

public class ThemeIndicatorInfo implements Serializable{

	private static final long serialVersionUID = -8706709571703034081L;

	public String defaultbgfilePath;
	public String selectedbgfilePath;
	public boolean isColorFilter;//是否是颜色Filter来代替bitmap
	public int defaultColor;
	public int themeid;
	
	public ThemeIndicatorInfo() {
		super();
		defaultColor = Color.argb( 38, 255, 255, 255 );
	}
	
	public Bitmap getBitmapByFileName(Context context, String fileName){
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fileName)) {
			String folderName = "theme_"+String.valueOf(themeid);
			bitmap = ThemeFileUtils.getBitmapByThemeFolderAndFilePath( context, folderName, fileName);
		}
		return bitmap;
	}
	
}
