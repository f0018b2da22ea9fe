/*
 * Decides whether this app runs its charging lock screen when other apps follow the same scheme.
 * An app claims the lock screen by creating a folder named after its package in a shared
 * directory. checkChargeLock looks there, stores false under
 * Constants.ChargeLockHelperNeedChargeLock if another installed app holds a claim, and otherwise
 * stores true and creates this app's own folder. BatteryPreferencesUtil.isSettingEnable reads that
 * stored flag before reporting the lock screen as enabled.
 */
package com.brinedor.battery.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.io.File;

public class ChargeLockHelpr {

    /**
     * Mirrors the last stored result for readers in this process; false until checkChargeLock
     * finds no other claim.
     */
    public static boolean needChargeLock = false;

    public static void checkChargeLock(Context mContext) {
        try {
            if (isOtherChargeLockOpend(mContext)) {
                needChargeLock = false;
                SharedPreferencesUitl.setUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, needChargeLock);
            } else {
                needChargeLock = true;
                SharedPreferencesUitl.setUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, needChargeLock);
                setChargeLockOpened(mContext);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private static String KFolderName = ".brinedor_charge";
    /**
     * Cached after the first successful lookup; later calls recreate the folder if it was deleted,
     * but never switch location if external storage is mounted or removed later.
     */
    private static String KFileFolderPath = null;

    /**
     * 得到文件存放的目录
     *
     * @return
     */
    private static String fileFolderPath(Context mContext) {
        try {
            if (KFileFolderPath != null && KFileFolderPath.length() > 0) {
                File mworkingPath = new File(KFileFolderPath);
                if (!mworkingPath.exists())
                    mworkingPath.mkdirs();

                return KFileFolderPath;
            }

            boolean bHaveSdcard = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                bHaveSdcard = true;
            }

            String rootString;
            if (bHaveSdcard) {

                // With external storage mounted, the folder is DCIM/.brinedor_charge, which every
                // app using this scheme sees.
                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                rootString = root.toString() + "/" + KFolderName + "/";

                File mworkingPath = new File(rootString);
                if (!mworkingPath.exists())
                    mworkingPath.mkdirs();
            } else {
                // Without external storage the folder comes from getDir, which is private to this
                // app, so no other app's claim is visible there.
                File root = mContext.getDir("Download", Context.MODE_PRIVATE);
                rootString = root.getAbsolutePath();
                File mworkingPath = new File(rootString);
                if (!mworkingPath.exists())
                    mworkingPath.mkdirs();
            }

            KFileFolderPath = rootString;
            return rootString;
        } catch (Throwable e) {
            e.printStackTrace();
        }


        // Null makes new File(null) in isOtherChargeLockOpend throw, and its catch then returns
        // true.
        return null;
    }

    private static boolean isOtherChargeLockOpend(Context mContext) {

        try {
            File file = new File(fileFolderPath(mContext));
            // list returns null when the folder cannot be read, which counts as no claim.
            String[] names = file.list();
            if (names == null || names.length == 0)
                return false;


            // Only the first directory entry decides, in whatever order File.list returns; after
            // it the method returns without looking further.
            for (int i = 0; i < names.length; i++) {
                String apkName = names[i];
                File f = new File(fileFolderPath(mContext), apkName);
                if (f.exists() & f.isFile()) {
                    //目录中的普通文件直接删除
                    f.delete();
                }else if (f.isDirectory()) {
                    // A folder for another package that is still installed wins; one for an
                    // uninstalled package is removed and counts as no claim, and this app's own
                    // folder also means no other claim.
                    if (!apkName.equalsIgnoreCase(mContext.getPackageName())) {
                        if (isInstalled(mContext,apkName))
                            return true;
                        if (f.exists()) {
                            // File.delete removes a directory only when it is empty.
                            f.delete();
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            }
            // Reached only when every listed entry was a plain file: no claimant either.
            return false;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any exception, including one from a null folder path, stops this app from claiming.
        return true;
    }

    private static void setChargeLockOpened(Context mContext) {
        try {
            // mkdirs does nothing when the folder exists, so repeated checks keep the same claim.
            File f = new File(fileFolderPath(mContext), mContext.getPackageName());
            if (!f.exists())
                f.mkdirs();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static boolean isInstalled(Context context, String packageName) {
        Boolean bInstalled = false;
        // do-while(false) acts as a block that the null check can leave with false.
        do {
            if (packageName == null)
                break;

            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which becomes false.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
                e.printStackTrace();
            }
            if (packageInfo == null) {
                bInstalled = false;
            } else {
                bInstalled = true;
            }
        } while (false);

        return bInstalled;
    }
}
