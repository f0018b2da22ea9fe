package com.brinedor.privacyguard.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinedor.battery.core.ChargeLockHelpr;

public class TCommonUtils {

	/**
	 * True when the time stored under prefKey (milliseconds, written with
	 * SharedPreferencesUitl.setUserDefaultLong) lies within the last `minutes` minutes. A key that
	 * was never stored, or a stored time in the future (clock set back), gives false, so the
	 * caller refreshes. ctx is not needed and may be null: the value is read through
	 * SharedPreferencesUitl.
	 */
	public static boolean getBooBetweenMinuteTwoTime(String prefKey, int minutes, Context ctx) {
		long lastTime = SharedPreferencesUitl.getUserDefaultLong(prefKey, 0);
		if (lastTime <= 0) {
			return false;
		}
		long passed = System.currentTimeMillis() - lastTime;
		return passed >= 0 && passed < minutes * 60L * 1000L;
	}

	/** True when the active network is a connected Wi-Fi network. */
	public static boolean isWifiConn(Context context) {
		if (context == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** False for a null name or a package that is not installed. */
	public static boolean isInstalled(Context context, String packageName) {
		return ChargeLockHelpr.isInstalled(context, packageName);
	}

	/** Height of the display in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Width of the display in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The Linux uid the package runs under, or -1 when the package is not installed. */
	public static int getApplicationUID(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return info.uid;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
