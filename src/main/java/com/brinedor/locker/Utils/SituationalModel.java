/*
 * Switches the phone's ringer between normal, vibrate and silent through AudioManager, and reads
 * or writes the airplane-mode setting. The airplane-mode methods use Settings.System below Android
 * 4.2 (JELLY_BEAN_MR1) and Settings.Global from then on. After writing, setAirPlaneMode broadcasts
 * ACTION_AIRPLANE_MODE_CHANGED so receivers can react.
 */
package com.brinedor.locker.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

public class SituationalModel {
	
	/** 
	 * 获得初始化Ringing模式和呼叫最大音量
	 */
	
	public static void getInitring(AudioManager am, int maxCallVolume, int currentCallVolume){
		
		int	initMaxCallVolume = am.getStreamVolume(AudioManager.STREAM_RING);
		int initRingMode = am.getRingerMode();
		
	}
	
	/**
	 * 设置成响铃和震动模式
	 * @param am
	 */
	public static void ringAndVibrate(AudioManager am){
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}
	
	/**
	 * 设置成震动模式
	 * @param am
	 */
	public static void vibrate(AudioManager am){
		am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}
	
	/**
	 * 设置成静音模式
	 * @param am
	 */
	public static void noRingAndVibrate(AudioManager am){
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}
	
	/**
	 * 获得飞行模式开关状态
	 * @param Context mContext
	 * @return true : 开启     false：关闭
	 * 
	 */
	@SuppressLint("NewApi")
	public static boolean getIsAirPlaneMode(Context mContext){
		int isAirplanModeOn;
		// Reading Settings.Global.AIRPLANE_MODE_ON here is fine on older releases, because the
		// String constant is inlined at compile time and is the same key "airplane_mode_on" used
		// in Settings.System.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAirplanModeOn = Settings.System.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 );
		}else{
			isAirplanModeOn = Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 );
		}

		// A missing setting reads as the default 0, meaning off; any nonzero value is reported as
		// on.
		return isAirplanModeOn == 0 ? false : true;
	}
	
	/**
	 * 设置成飞行模式开关
	 * @param Context mContext
	 * 
	 */
	@SuppressLint("NewApi")
	public static void setAirPlaneMode(Context mContext, boolean currentState, int destState ){
		// destState is written unchanged, so callers pass 0 for off or 1 for on.
		if( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
			 android.provider.Settings.System.putInt(mContext.getContentResolver(),
					android.provider.Settings.System.AIRPLANE_MODE_ON, destState);
		} else {
			Settings.Global.putInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, destState);
		}

		// 广播飞行模式信号的改变，让相应的程序可以处理。
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// The extra is the negation of currentState and is not taken from destState; for example,
		// currentState false broadcasts state true.
		intent.putExtra("state", !currentState);
		mContext.sendBroadcast(intent);
		
	}
}
