/*
 * Builds Drawables from bitmaps, asset files, file paths, streams and color strings, and frees a
 * drawable's bitmap once it is no longer needed. Most loaders return null when the source is
 * missing or unreadable, but getDrawable substitutes a transparent ColorDrawable instead.
 * getDrawable and getColorDrawable are instance methods and need a TDrawableUtils object; the rest
 * are static.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class TDrawableUtils {

	private final String TAG = "TDrawableUtils";
	
	public TDrawableUtils(){
	}
	
	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		// A recycled bitmap cannot be drawn, so it gives null just like a missing one.
		if(bitmap!=null &&  !bitmap.isRecycled()) {
			return new BitmapDrawable(bitmap);
		} 
		return null;
	}
	
	public static void drawableRecycle(Drawable drawable) {
		if(drawable!=null ) {
			if(drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap =bitmapDrawable.getBitmap();
			if(bitmap!=null && !bitmap.isRecycled()) {
				// Recycling frees the pixel data; neither this drawable nor anything else sharing
				// the bitmap may draw it afterwards.
				bitmap.recycle();
			}
		} 
		// Dropping the callback detaches the drawable from its host view so it no longer requests
		// redraws.
		drawable.setCallback(null);
		drawable.unscheduleSelf(null);
		}
	}

	public static InputStream getAssetsStream(Context context, String str){
		AssetManager am = context.getAssets();
		InputStream is = null;
		try{
			is = am.open(str);
		}catch(IOException e){
			e.printStackTrace();
		}
		// Null when the asset cannot be opened; the caller owns the returned stream and must close
		// it.
		return is;
	}
	
	public Drawable getDrawable(InputStream is){
		Drawable dr = Drawable.createFromStream(is, "aaa");
		if(dr == null){
			dr = new ColorDrawable(Color.TRANSPARENT);
		}
		return dr;
	}
	
	public Drawable getColorDrawable(String colorStr){
		// Color.parseColor throws IllegalArgumentException for a malformed or unknown color
		// string, and nothing here catches it.
		return new ColorDrawable(Color.parseColor(colorStr));
		
	}
	
	public static Drawable getDrawableByFilePath(String path){
		Drawable dr = null;
		if(!TextUtils.isEmpty(path)){
			try{
				// createFromPath gives null when the file cannot be decoded, so the result is null
				// for both a bad path and an empty one.
				dr = Drawable.createFromPath(path);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dr;
	}
	
	public static Drawable getDrawableFromAssets(Context context, String filePath){
		Drawable dr = null;
		AssetManager.AssetInputStream is = null;
		try{
			is = (AssetManager.AssetInputStream) context.getAssets().open(filePath);
			  if (is != null) {
				  dr = Drawable.createFromStream(is, filePath);
			  }
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The close runs after the catch, so the stream is released whether decoding succeeded or
		// threw.
		if(is != null){
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return dr;
	}
	
}
