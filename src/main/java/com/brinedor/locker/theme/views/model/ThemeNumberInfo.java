package com.brinedor.locker.theme.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.Serializable;

public class ThemeNumberInfo implements Serializable{

	/**
	 * Changing serialVersionUID makes already serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2979954883058106521L;
	public String textValue;
	public boolean isDrawText;
	public RectF frame;
	public String defaultbgfilePath;
	public String selectedbgfilePath;
	public boolean isColorFilter;//是否是颜色Filter来代替bitmap
	public String textFontPath;
	public float textSize;
	public float scaleValue;
	public int themeid;
	public int textColor;
	
	public ThemeNumberInfo() {
		super();
		
		// -1 is 0xFFFFFFFF, opaque white.
		textColor = -1;
	}
	
	/**
	 * Reads fileName from the folder theme_<themeid>. A null or empty name returns null without
	 * any lookup.
	 */
	public Bitmap getBitmapByFileName(Context context, String fileName){
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fileName) ) {
			String folderName = "theme_"+String.valueOf(themeid);
			bitmap = ThemeFileUtils.getBitmapByThemeFolderAndFilePath( context, folderName, fileName);
		}
		return bitmap;
	}
	
}
