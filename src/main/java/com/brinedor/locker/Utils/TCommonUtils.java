package com.brinedor.locker.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;

import com.brinedor.applock.views.AppLockNumberIndicator;
import com.brinedor.battery.core.ChargeLockHelpr;

import java.lang.reflect.Method;

public class TCommonUtils {

	private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	/**
	 * Rectangle from its top-left corner and size, like iOS CGRectMake: (30, 190, 80, 80) gives
	 * left 30, top 190, right 110, bottom 270.
	 */
	public static RectF CGRectMake(float x, float y, float width, float height) {
		return new RectF(x, y, x + width, y + height);
	}

	/**
	 * Rectangle of the given size centred on (centerX, centerY): (180, 305, 72, 72) gives left
	 * 144, top 269, right 216, bottom 341.
	 */
	public static RectF CGRectMakeByCenter(float centerX, float centerY, float width, float height) {
		return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
	}

	/** Width of the display in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Height of the display in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Density-independent pixels to pixels; AppLockNumberIndicator.dip2px does the work. */
	public static int dip2px(Context context, float dpValue) {
		return AppLockNumberIndicator.dip2px(context, dpValue);
	}

	/**
	 * True when the device shows an on-screen navigation bar, except on Meizu, whose Flyme
	 * SmartBar is reported as one but takes no space from the content, so Meizu gives false. The
	 * framework flag config_showNavigationBar is read first; the emulator property
	 * qemu.hw.mainkeys ("1" = hardware keys, "0" = navigation bar) overrides it when set.
	 */
	public static boolean checkDeviceHasNavigationBarExeMeiZu(Context context) {
		String brand = Build.BRAND;
		if (brand != null && brand.toLowerCase().contains("meizu")) {
			return false;
		}
		boolean hasNavigationBar = false;
		try {
			Resources rs = context.getResources();
			int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
			if (id > 0) {
				hasNavigationBar = rs.getBoolean(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			String navBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			// No override available; keep the framework value.
		}
		return hasNavigationBar;
	}

	/** False for a null name or a package that is not installed. */
	public static boolean isInstalled(Context context, String packageName) {
		return ChargeLockHelpr.isInstalled(context, packageName);
	}

	/**
	 * Same check as com.brinedor.privacyguard.utils.TCommonUtils.getBooBetweenMinuteTwoTime, which
	 * does the work: true when the time stored under prefKey is within the last `minutes`
	 * minutes. ctx may be null.
	 */
	public static boolean getBooBetweenMinuteTwoTime(String prefKey, int minutes, Context ctx) {
		return com.brinedor.privacyguard.utils.TCommonUtils.getBooBetweenMinuteTwoTime(prefKey, minutes, ctx);
	}

	/** True when the active network is a connected Wi-Fi network. */
	public static boolean isWifiConn(Context context) {
		return com.brinedor.privacyguard.utils.TCommonUtils.isWifiConn(context);
	}

	/** This app's package name. */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Opens the package's page in the Google Play Store app. Returns true when the store was
	 * started, false when it is missing or the launch failed.
	 */
	public static boolean startGooglePlay(String packageName, Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			intent.setPackage(GOOGLE_PLAY_PACKAGE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Opens the package's page in whatever app store handles market:// links. Returns true when
	 * the store was started, false when none is there or the launch failed.
	 */
	public static boolean showAppInAppStore(String packageName, Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The label of an installed package, for example "Chrome". When the package is not installed
	 * the package name itself is returned, so the text is never empty.
	 */
	public static String getApplicationName(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			CharSequence label = pm.getApplicationLabel(info);
			if (label != null) {
				return label.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}
}
