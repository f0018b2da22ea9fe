/*
 * Reads and writes the system screen brightness and its automatic or manual mode through
 * Settings.System. Reads fall back to 0 for brightness and false for auto mode when the setting is
 * missing. Writes go straight to the settings provider, which requires the WRITE_SETTINGS
 * permission, and saveBrightness also notifies observers of the brightness Uri.
 */
package com.brinedor.locker.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public class ScreenBrightUtils {

	/***
	 * 获取屏幕亮度
	 * 
	 * @param ctx
	 * @return 屏幕亮度
	 */
	public static int getScreenBrightness(Context ctx) {
		// Stays 0 if the setting is absent or cannot be read.
		int nowBrightnessValue = 0;
		ContentResolver resolver = ctx.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

    
    /**
     * 
     * 判断当前的亮度模式是否为自动模式
     * 
     * 
     * @return boolean 
     */
    public static boolean isAutoBrightness(ContentResolver aContentResolver){
    	boolean automicBrightness=false;
        try {
        	// Only the automatic constant counts; manual or any other stored value gives false.
        	automicBrightness = Settings.System.getInt(aContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) 
            == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }
	
	
	public static void stopAutoBrightness(Context ctx){
		android.provider.Settings.System.putInt(ctx.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}
	
	public static void startAutoBrightness(Context ctx){
		android.provider.Settings.System.putInt(ctx.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
	

	/**
	 * 设置当前屏幕亮度
	 * 
	 * 
	 * @param progress
	 */
	public static void saveBrightness(ContentResolver resolver, int progress) {
		// The Uri is built for the same key that is written below, so notifyChange targets the
		// entry observers register on.
		Uri uri = android.provider.Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		// progress is stored as given, with no clamping to the platform's 0 to 255 brightness
		// range.
		android.provider.Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				progress);
		// Any ContentObserver registered on the brightness Uri is told of the new value.
		resolver.notifyChange(uri, null);
	}

}
