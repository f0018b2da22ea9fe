package com.brinedor.privacyguard.activity.appuninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brinedor.privacyguard.model.AppInfo;
import com.brinedor.privacyguard.process.ProcessWhiteDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps for the app screens.
 */
public class AppInfoProvider {

	/**
	 * The installed user (not system) apps, each marked added when its package is in the process
	 * whitelist. The list is a new mutable one, in the package manager's order.
	 */
	public static List<AppInfo> getAllProcessWhite(Context context) {
		PackageManager pm = context.getPackageManager();
		List<String> whiteprocess = new ProcessWhiteDao(context).findAll();
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			AppInfo appInfo = new AppInfo();
			appInfo.setPackName(packageInfo.packageName);
			appInfo.setAppName(applicationInfo.loadLabel(pm).toString());
			appInfo.setAppIcon(applicationInfo.loadIcon(pm));
			appInfo.setAdded(whiteprocess.contains(packageInfo.packageName));
			appInfos.add(appInfo);
		}
		return appInfos;
	}
}
