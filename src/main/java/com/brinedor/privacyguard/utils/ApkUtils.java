/*
 * Lists installed packages through PackageManager, keeps a plain-text record of package names on
 * external storage, and reads metadata from APK archive files. findAllApks builds SoftInfo entries
 * for non-system apps. updateQuaryRecord writes their names one per line to PATH, and
 * readQuaryRecord loads them back as map keys. contrastRecord uses that map to pick entries not
 * yet recorded, so its result depends on what updateQuaryRecord last wrote. getInstalledStatus and
 * getApkInfo each work on a single package or archive file.
 */
package com.brinedor.privacyguard.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.brinedor.privacyguard.model.ApkInfo;
import com.brinedor.privacyguard.model.SoftInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApkUtils {

	/**
	 * Flags 0 asks for no extra package details; only each package name is copied, in the order
	 * PackageManager returns them.
	 */
	public static List<String> getAllInstalledApk(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pi = pm.getInstalledPackages(0);
		List<String> pkgArr = new ArrayList<String>();
		for (int i = 0; i < pi.size(); i++) {
			String pkgName = pi.get(i).packageName;
			pkgArr.add(pkgName);
		}
		return pkgArr;
	}

	public static List<SoftInfo> findAllApks(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pi = pm.getInstalledPackages(0);
		List<SoftInfo> apks = new ArrayList<SoftInfo>();
		for (PackageInfo info : pi) {
			SoftInfo apk = new SoftInfo();
			apk.packageName = info.packageName;
			apk.appName = info.applicationInfo.loadLabel(pm).toString();
			apk.apkPath = info.applicationInfo.sourceDir;
			File file = new File(apk.apkPath);
			// File.length gives 0 when the path does not exist or cannot be read, so size is then
			// 0 rather than an error.
			apk.size = file.length();

			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
				apk.isInSd = true;
			} else {
				apk.isInSd = false;
			}

			// System apps get isSystemApp set but are then dropped; only the else branch adds to
			// the list, so isSystemApp is false on every returned item.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
				apk.isSystemApp = true;
			} else {
				apk.isSystemApp = false;
				apks.add(apk);
			}
		}
		return apks;
	}

	/**
	 * Resolved once when the class loads, from the external storage root; reading and writing the
	 * record both use this one file.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/cm.security.booster.applock/file/installApk.txt";

	public static HashMap<String, Boolean> readQuaryRecord() {
		File file = new File(PATH);
		FileReader fileReader = null;
		BufferedReader br = null;
		HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
		try {
			fileReader = new FileReader(file);
			br = new BufferedReader(fileReader);
			String line;
			// readLine returns null at end of file, which isEmpty also treats as empty, so reading
			// stops at the end or at the first blank line, and names after a blank line are
			// ignored.
			while (!TextUtils.isEmpty((line = br.readLine()))) {
				hashMap.put(line, true);
			}
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, an IOException, so the method then
			// returns an empty map rather than failing.
			e.printStackTrace();
		} finally {
			try {
				// Closing the BufferedReader also closes the FileReader it wraps, so one close is
				// enough.
				if (br != null) {
					br.close();
				} else if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return hashMap;
	}

	public static void updateQuaryRecord(List<SoftInfo> list) throws Exception {
		File file = new File(PATH);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileWriter fileWriter = null;
		BufferedWriter bw = null;
		try {
			// FileWriter without an append flag truncates the file, so each call replaces the
			// whole record with the names in list.
			fileWriter = new FileWriter(file);
			bw = new BufferedWriter(fileWriter);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					bw.write(new String(list.get(i).packageName.getBytes(), "UTF-8"));
					bw.newLine();
				}
			}
		} catch (IOException e) {
			// IOExceptions are only printed here, so callers do not see write failures through the
			// declared throws.
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.close();
				} else if (fileWriter != null) {
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static ArrayList<SoftInfo> contrastRecord(List<SoftInfo> list, Context context) {
		String myApkPKG = context.getPackageName();
		ArrayList<SoftInfo> resultList = new ArrayList<SoftInfo>();
		HashMap<String, Boolean> recorderList = readQuaryRecord();
		for (int i = 0; i < list.size(); i++) {
			// An entry is kept when its name is absent from the record and is not this app's own
			// package; for example list a, b, own with record a gives just b.
			if (recorderList.containsKey(list.get(i).packageName) == false
					&& !list.get(i).packageName.equals(myApkPKG)) {
				resultList.add(list.get(i));
			}
		}
		return resultList;
	}

	private static final int INSTALLED = 0;
	private static final int INSTALLED_UPDATE = 1;
	private static final int UNINSTALLED = 2;

	public int getInstalledStatus(PackageManager pm, String packageName, int versionCode) {
		// GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
		// data, so those count as matches too.
		List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo packageInfo : packageList) {
			String packageListName = packageInfo.packageName;
			int packageListVersionCode = packageInfo.versionCode;
			// A match needs only that packageName ends with an installed name, so a longer name
			// also matches. The same or a lower versionCode than the installed one is INSTALLED; with
			// no match the result is UNINSTALLED.
			if (packageName.endsWith(packageListName)) {
				if (versionCode <= packageListVersionCode) {
					return INSTALLED;
				} else if (versionCode > packageListVersionCode) {
					return INSTALLED_UPDATE;
				}
			}
		}
		return UNINSTALLED;
	}

	public static ApkInfo getApkInfo(Context context, File file) {
		String apkPath = file.getAbsolutePath();
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

		ApkInfo apkInfo = new ApkInfo();
		// getPackageArchiveInfo gives null when the archive cannot be parsed; such files are
		// marked damaged and get only the fields set after this branch.
		if (info == null) {
			apkInfo.isDamaged = true;
		} else {
			apkInfo.isDamaged = false;
			ApplicationInfo appInfo = info.applicationInfo;
			/* 必须加这两句，不然下面icon获取是default icon而不是应用包的icon */
			appInfo.sourceDir = apkPath;
			appInfo.publicSourceDir = apkPath;

			apkInfo.icon = appInfo.loadIcon(pm);
			apkInfo.packageName = info.packageName;
			apkInfo.versionName = info.versionName;
			apkInfo.versionCode = info.versionCode;
			apkInfo.appName = pm.getApplicationLabel(info.applicationInfo).toString();
		}
		// Set for damaged files too, so every result is selected and carries its size and absolute
		// path.
		apkInfo.isSelected = true;
		apkInfo.size = file.length();
		apkInfo.apkPath = file.getAbsolutePath();
		return apkInfo;
	}

}
