/*
 * Serializable description of one number key: its text, a frame rectangle, background file names,
 * font path, text size, scale, theme id and text colour, which defaults to white. The frame is a
 * RectF, which Java serialization cannot store directly, so serialPersistentFields lists every
 * other field and writeObject and readObject carry the frame separately. getBitmapByFileName loads
 * files from the folder "theme_<themeid>".
 */
package com.brinedor.locker.theme.views.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinedor.locker.theme.ThemeFileUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class ThemeNumberInfo implements Serializable{

	/**
	 * Changing this makes previously serialized instances unreadable.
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

	/**
	 * RectF is not Serializable, so Java serialization writes frame after the other fields as a
	 * float[4] (left, top, right, bottom; null stays null).
	 */
	private static final ObjectStreamField[] serialPersistentFields = {
			new ObjectStreamField("textValue", String.class),
			new ObjectStreamField("isDrawText", boolean.class),
			new ObjectStreamField("defaultbgfilePath", String.class),
			new ObjectStreamField("selectedbgfilePath", String.class),
			new ObjectStreamField("isColorFilter", boolean.class),
			new ObjectStreamField("textFontPath", String.class),
			new ObjectStreamField("textSize", float.class),
			new ObjectStreamField("scaleValue", float.class),
			new ObjectStreamField("themeid", int.class),
			new ObjectStreamField("textColor", int.class),
	};
	
	public ThemeNumberInfo() {
		super();
		
		textColor = Color.WHITE;
	}
	
	/**
	 * An empty or null name returns null; otherwise the file is read from "theme_<themeid>", for
	 * example "theme_3".
	 */
	public Bitmap getBitmapByFileName(Context context, String fileName){
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fileName) ) {
			String folderName = "theme_"+String.valueOf(themeid);
			bitmap = ThemeFileUtils.getBitmapByThemeFolderAndFilePath( context, folderName, fileName);
		}
		return bitmap;
	}

	/**
	 * defaultWriteObject stores only the fields named in serialPersistentFields, so a new field
	 * must be added there or it will not be saved. The frame array is written after them, and
	 * readObject must read it back in the same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(frame == null ? null : new float[] { frame.left, frame.top, frame.right, frame.bottom });
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The cast expects exactly the value writeObject wrote: a float[4] or null.
		float[] values = (float[]) in.readObject();
		// For example, {10, 20, 110, 60} becomes RectF(10, 20, 110, 60), a frame 100 wide and 40
		// high.
		frame = values == null ? null : new RectF(values[0], values[1], values[2], values[3]);
	}
	
}
