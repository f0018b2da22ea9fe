package com.brinedor.privacyguard.utils;

import com.brinedor.battery.core.BatteryPreferencesUtil;
import com.brinedor.privacyguard.PrivacyguardApplication;

/**
 * Context-free access to the app-wide preference file. Every call is handed on to the
 * Context-taking twin in BatteryPreferencesUtil with the application context, so both classes
 * read and write the same file ("sysconfigTEMP"). The application context must be set, that is
 * PrivacyguardApplication.onCreate must have run, before any of these is called.
 */
public class SharedPreferencesUitl {

	public static boolean getUserDefaultBool(String key, boolean defValue) {
		return BatteryPreferencesUtil.getUserDefaultBool(key, defValue, PrivacyguardApplication.getContext());
	}

	public static void setUserDefaultBool(String key, boolean value) {
		BatteryPreferencesUtil.setUserDefaultBool(key, value, PrivacyguardApplication.getContext());
	}

	public static int getUserDefaultInteger(String key, int defValue) {
		return BatteryPreferencesUtil.getUserDefaultInteger(key, defValue, PrivacyguardApplication.getContext());
	}

	public static void setUserDefaultInteger(String key, int value) {
		BatteryPreferencesUtil.setUserDefaultInteger(key, value, PrivacyguardApplication.getContext());
	}

	public static long getUserDefaultLong(String key, long defValue) {
		return BatteryPreferencesUtil.getUserDefaultLong(key, defValue, PrivacyguardApplication.getContext());
	}

	public static void setUserDefaultLong(String key, long value) {
		BatteryPreferencesUtil.setUserDefaultLong(key, value, PrivacyguardApplication.getContext());
	}

	public static String getUserDefaultString(String key, String defValue) {
		return BatteryPreferencesUtil.getUserDefaultString(key, defValue, PrivacyguardApplication.getContext());
	}

	public static void setUserDefaultString(String key, String value) {
		BatteryPreferencesUtil.setUserDefaultString(key, value, PrivacyguardApplication.getContext());
	}
}
