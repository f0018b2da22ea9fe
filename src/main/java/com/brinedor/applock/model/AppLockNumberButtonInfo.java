/*
 * Holds one keypad key: its frame, its images, its text style, its scale settings and its theme
 * id. Java serialization is customized around frame. serialPersistentFields lists every field
 * except frame, so defaultWriteObject writes only those, and writeObject then appends the frame
 * converted by AppLockNumberViewInfo.toArray. readObject reads in the same order and rebuilds
 * frame with AppLockNumberViewInfo.toRect. getBitmapByFileName resolves images under the folder
 * that AppLockNumThemeInfo.getFolderName gives for themeid.
 */
package com.brinedor.applock.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * One key of the numeric keypad. Java serialization writes frame as a float[4], as
 * AppLockNumberViewInfo does its cancel frame; Gson still writes it as a RectF.
 */
public class AppLockNumberButtonInfo implements Serializable{
	/**
	 * Streams written earlier can only be read back while this value stays the same.
	 */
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
	 * The names and types here must match the real fields, and a field added to the class but not
	 * listed here is not serialized. frame is left out because android.graphics.RectF is not
	 * Serializable, so writing it by default would throw NotSerializableException whenever it is
	 * set.
	 */
	private static final ObjectStreamField[] serialPersistentFields = {
			new ObjectStreamField("isColorFilter", boolean.class),
			new ObjectStreamField("defaultbgfilePath", String.class),
			new ObjectStreamField("selectedbgfilePath", String.class),
			new ObjectStreamField("textFontPath", String.class),
			new ObjectStreamField("isDrawText", boolean.class),
			new ObjectStreamField("textColor", int.class),
			new ObjectStreamField("textSize", float.class),
			new ObjectStreamField("textValue", String.class),
			new ObjectStreamField("scaleDuration", long.class),
			new ObjectStreamField("scaleValue", float.class),
			new ObjectStreamField("themeid", int.class),
	};
	
	public AppLockNumberButtonInfo() {
		super();
		textColor = Color.WHITE;
	}
	
	public Bitmap getBitmapByFileName(Context context, String filename) {
		Bitmap resBitmap = null;
		if (!TextUtils.isEmpty(filename)) {
			// A null or empty filename returns null; otherwise the file is looked up in the
			// "theme_" folder for themeid.
			String folderName = AppLockNumThemeInfo.getFolderName(themeid);
			resBitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(context, folderName,filename);
		}
		return resBitmap;
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Written after the default fields, so readObject must read the default fields first and
		// this array second.
		out.writeObject(AppLockNumberViewInfo.toArray(frame));
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The cast expects exactly the array that writeObject appended; a stream holding anything
		// else at this position fails with ClassCastException.
		frame = AppLockNumberViewInfo.toRect((float[]) in.readObject());
	}
}
