/*
 * Opens per-app permission and settings screens chosen by the system UI version, and reports
 * whether the app may show floating windows. The version comes from the ro.miui.ui.version.name
 * property, which getSystemProperty reads by running the getprop command and taking the first line
 * of its output. openWindow and showInstalledAppPermission pick different intents depending on
 * whether that property equals V5. isMiuiFloatWindowOpAllowed asks AppOpsManager from Android 4.4
 * on, reaching its checkOp method by reflection through checkOp and invokeMethod, and falls back
 * to an application-flag test on older releases.
 */
package com.brinedor.locker.Utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class XiaoMiUtils {

	private static final String TAG = "XiaoMiUtils";

	public static void openWindow(View view) {
		if (isMiuiV5()) {
			try {
				// On V5, the standard app-details settings page for this package is opened.
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", view.getContext().getPackageName(), null);
				intent.setData(uri);
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Other versions open the security center's permission editor; only
				// ActivityNotFoundException is caught, so any other exception reaches the caller.
				Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				intent.putExtra("extra_pkgname", view.getContext().getPackageName());
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static void openTrustInfoSetting(Context context, View view) {
		// There is no try here, so a failed launch throws to the caller; the package name comes
		// from the view's context, not the context argument.
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + view.getContext().getPackageName())));
	}

	public static void showInstalledAppPermission(Context context) {
		if (isMiuiV5()) {
			try {
				Intent intent = new Intent();
				intent.setAction("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
				// getApplicationInfo returns null on failure, and the resulting
				// NullPointerException is caught below.
				intent.putExtra("extra_package_uid", getApplicationInfo(context).uid);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Intent intent = new Intent();
				// Outside V5, this opens the auto-start screen through an implicit action instead
				// of the permission editor.
				intent.setAction("miui.intent.action.OP_AUTO_START");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isMiuiV5() {
		try {
			// A null property value raises a NullPointerException that is caught here, and an
			// unset property reads as an empty line; both give false.
			return getSystemProperty("ro.miui.ui.version.name").equalsIgnoreCase("V5");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getSystemProperty(String key) {
		BufferedReader reader = null;
		try {
			// getprop prints the value and a newline, or an empty line when the key is unset; only
			// the first line is returned, or null if no output arrives.
			Process process = Runtime.getRuntime().exec("getprop " + key);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			return reader.readLine();
		} catch (IOException e) {
			Log.e(TAG, "Unable to read sysprop " + key, e);
		} finally {
			// The reader is closed on both the success and the failure path, and the value already
			// returned from the try is kept.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e(TAG, "Exception while closing InputStream", e);
				}
			}
		}
		return null;

	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isMiuiFloatWindowOpAllowed(Context context) {
		// Below KITKAT, the result is true only when every bit of this mask is set in the
		// application flags.
		int APPLICATION_FLAG_HAS_PAY = 134217728;
		boolean isMiuiFloatWindowOpAllowed = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			isMiuiFloatWindowOpAllowed = checkOp(context, 24);
		} else {
			boolean isHasPay = (context.getApplicationInfo().flags & APPLICATION_FLAG_HAS_PAY) == APPLICATION_FLAG_HAS_PAY;
			isMiuiFloatWindowOpAllowed = isHasPay;
		}
		return isMiuiFloatWindowOpAllowed;
	}

	protected static boolean checkOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				// Outside a binder call, getCallingUid returns this process's own uid; if
				// invokeMethod fails it returns -1, which is not MODE_ALLOWED, so the result is
				// false.
				Object result = invokeMethod(manager, "checkOp", op, Binder.getCallingUid(), getPackageName(context));
				if (((Integer) result).intValue() == AppOpsManager.MODE_ALLOWED) {
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * The checked exception is declared but never thrown, because every failure is caught here and
	 * yields an empty string; callers must still handle it.
	 */
	public static String getPackageName(Context context) throws PackageManager.NameNotFoundException {
		String packNameStr = "";
		try {
			packNameStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packNameStr;
	}

	public static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return applicationInfo;
	}

	/**
	 * getDeclaredMethod only searches the runtime class itself, not its superclasses, for the
	 * fixed (int, int, String) signature; on any failure the result stays -1.
	 */
	public static Object invokeMethod(AppOpsManager appOpsManager, String method, int op, int uid, String packageName) {

		Class appOpsClass = appOpsManager.getClass();
		Class[] params = new Class[] { int.class, int.class, String.class };
		// op and uid are boxed to Integer so that invoke can pass them to the int parameters.
		Object[] arguments = new Object[] { op, uid, packageName };
		Object result = -1;

		try {
			Method invokeMethod = appOpsClass.getDeclaredMethod(method, params);
			result = invokeMethod.invoke(appOpsManager, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

}
