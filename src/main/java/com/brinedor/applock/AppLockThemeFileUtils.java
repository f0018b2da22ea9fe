/*
 * Resolves and reads the files of app lock themes, which live under one cache directory, and
 * copies the current theme's wallpaper there. Every method shares the FileCache that getFileCache
 * creates on first use. Its absolute path is the root that getRootPath and getFileFullPath build
 * on, and it also stores serialized objects by name. The two theme lookup methods send a file name
 * to assets, to a theme folder under that root, or to a plain path. copyWallpaperImage reads the
 * current password settings from shared preferences, copies or blurs the wallpaper into the root,
 * and broadcasts when that succeeds.
 */
package com.brinedor.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.Utils.LogUtils;
import com.brinedor.locker.Utils.TDrawableUtils;
import com.brinedor.locker.Utils.file.FileCache;
import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件处理工具类
 */
public class AppLockThemeFileUtils {
    private static final String TAG = "ThemeFileUtils";
    /**
     * Shared cache for theme files. It stays null until getFileCache first runs, so the other
     * methods reach it only through that getter.
     */
    private static FileCache    fileCache;

    static {
        fileCache = null;
    }

    public AppLockThemeFileUtils() {
    }

    /**
     * 取得文件存储的根目录
     *
     * @return
     */
    public static String getRootPath() {
        return getFileCache().getFileCacheAbsoutePath();
    }

    /**
     * 取得具体文件存储的全路径
     *
     * @param fileName
     * @return
     */
    public static String getFileFullPath(String fileName) {
        // Joins the cache root and the name with a slash, so "bg.png" gives root + "/bg.png". An
        // empty or null name gives null, and fileExist then treats that as missing.
        String fullPath;
        if (!TextUtils.isEmpty(fileName)) {
            String root = getRootPath();
            fullPath = root + "/" + fileName;
        } else {
            fullPath = null;
        }
        return fullPath;
    }

    /**
     * 取得主题文件缓存（首次调用时创建）
     */
    public static FileCache getFileCache() {
        // Created on first use with the application context and the directory name "applocktheme",
        // then reused by every later call.
        if (fileCache == null) {
            fileCache = new FileCache(PrivacyguardApplication.getContext(), "applocktheme");
        }
        return fileCache;
    }

    public static boolean fileExist(String fullPath) {
        boolean result = false;
        if (!TextUtils.isEmpty(fullPath)) {
            File file = new File(fullPath);
            // Both checks are needed so that a directory at the path counts as absent.
            if (file.exists() && file.isFile()) {
                result = true;
            }
        }
        return result;
    }

    public static boolean fileExistByName(String fileName) {
        boolean result = false;
        if (!TextUtils.isEmpty(fileName)) {
            // The name is resolved under the cache root first. An empty name returns false without
            // touching the disk.
            String fullPath = getFileFullPath(fileName);
            result = fileExist(fullPath);
        }
        return result;
    }

    public static void saveSerializableDataToFile(Object data, String fileName) {
        try {
            // Null data or an empty name writes nothing. Any exception from the cache is
            // swallowed, so callers get no sign that a write failed.
            if (data != null && !TextUtils.isEmpty(fileName)) {
                ObjectSerializer objectSerializer = new ObjectSerializer();
                getFileCache().put(fileName, data, objectSerializer);
            }
        } catch (Exception e) {
        }
    }

    public static Object readSerializableDataFromFile(String fileName) {
        try {
            // Returns null for an empty name and also when reading or deserializing throws, so a
            // null result cannot tell a missing file from a failed read.
            if (!TextUtils.isEmpty(fileName)) {
                ObjectSerializer objectSerializer = new ObjectSerializer();
                return getFileCache().get(fileName, objectSerializer);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static Bitmap getBitmapByFilePath(String filePath) {
        BufferedInputStream bis = null;
        Bitmap rtnBitmap = null;
        try {
            // The File is built outside the inner try, so filePath must be non-null. A missing
            // file gives null without opening a stream.
            File file = new File(filePath);
            try {
                if (file.exists()) {
                    bis = new BufferedInputStream(new FileInputStream(file));
                    rtnBitmap = BitmapFactory.decodeStream(bis);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed whether decoding succeeded or threw. A failure to close is
            // ignored because the bitmap is already decoded or null.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }

        return rtnBitmap;
    }

    public static Drawable getDrawableByThemeFolderAndFilePath(Context context, String themeFolder, String fileName) {
        Drawable rtnValue = null;
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.startsWith("assets://")) // 处理Assets资源
            {
                String assetName = fileName.replace("assets://", "");
                rtnValue = TDrawableUtils.getDrawableFromAssets(context, assetName);
            } else if (!TextUtils.isEmpty(themeFolder)) {
                String subPath = themeFolder + "/" + fileName;
                String filePath = getFileFullPath(subPath);
                rtnValue = TDrawableUtils.getDrawableByFilePath(filePath);
            } else {
                rtnValue = TDrawableUtils.getDrawableByFilePath(fileName);
            }
        }
        return rtnValue;
    }

    public static Bitmap getBitmapByThemeFolderAndFilePath(Context context, String themeFolder, String fileName) {
        Bitmap rtnValue = null;
        if (!TextUtils.isEmpty(fileName)) {
            // Uses the same routing as getDrawableByThemeFolderAndFilePath. The theme-folder case
            // decodes with this class's getBitmapByFilePath, while the other two cases use
            // FileUtils.
            if (fileName.startsWith("assets://")) // 处理Assets资源
            {
                String assetName = fileName.replace("assets://", "");
                rtnValue = FileUtils.getBitmapByAssetPath(context, assetName);
            } else if (!TextUtils.isEmpty(themeFolder)) {
                String subPath = themeFolder + "/" + fileName;
                String filePath = getFileFullPath(subPath);
                rtnValue = getBitmapByFilePath(filePath);
            } else {
                rtnValue = FileUtils.getBitmapByFilePath(fileName);
            }
        }
        return rtnValue;
    }


    /**
     * 判断文件是否存在
     *
     * @return
     */
    public static boolean fileIsExist(String fileName) {
        // Unlike fileExist, a directory also counts as present, and the name is not checked for
        // emptiness first.
        boolean boolFlag = true;
        File file = new File(fileName);
        if (!file.exists()) {
            boolFlag = false;
        }
        return boolFlag;
    }


    /**
     * 拷贝资源里和皮肤里图片到文件目录
     */
    public static void copyWallpaperImage() {
        boolean boolNeedBlur = SharedPreferencesUitl.getUserDefaultBool(Constants.BlurBackground, false);
        int themeId = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordID, -1);
        int pwdType = SharedPreferencesUitl.getUserDefaultInteger(Constants.AppLockCurrentPasswordType, -1);
        // fromType stays 0 when no theme is found for the stored id or when the type is not 0, 1
        // or 2. Type 2 forces 1, and types 0 and 1 take the value from the matching theme info.
        int fromType = 0;
        if (pwdType == 2) {
            fromType = 1; //assets
        } else if (pwdType == 0) {
            AppLockNumThemeInfo numInfo = AppLockThemeManager.instance().getThemeNumInfoById(themeId);
            if (numInfo != null) {
                fromType = numInfo.fromType;
            }
        } else if (pwdType == 1) {
            AppLockPatternThemeInfo patternInfo = AppLockThemeManager.instance().getThemePatternInfoById(themeId);
            if (patternInfo != null) {
                fromType = patternInfo.fromType;
            }
        }
        String rootPath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
        String fileName = "wallpaper.jpg";
        String srcFileName = null;
        String destFileName = rootPath + "/" + fileName;
        boolean boolCopySucess = false;
        // With fromType 1 the wallpaper comes from the theme's assets folder. The destination is
        // always root/wallpaper.jpg, written after the root exists and any old copy is deleted.
        if (fromType == 1) {
            srcFileName = AppLockNumThemeInfo.getFolderName(themeId) + "/" + fileName;
            File rootPathFile = new File(rootPath);
            if (!rootPathFile.exists()) {
                rootPathFile.mkdir();
            }
            File oldfile = new File(destFileName);
            if (oldfile.exists()) {
                oldfile.delete();
            }
            if (boolNeedBlur) {
                String srcPath = "assets://" + AppLockNumThemeInfo.getFolderName(themeId) + "/" + fileName;
                AppLockThemeManager.saveBlurWallpaper(srcPath, 28);
                boolCopySucess = true;
            } else {
                boolCopySucess = FileUtils.copyAssertDataToSD(PrivacyguardApplication.getContext(), srcFileName, destFileName);
            }
        } else if (fromType == 0) {
            // With fromType 0 the source is the theme folder inside the cache root. Unless that
            // source file exists, nothing happens, and the old wallpaper is not even deleted.
            srcFileName = getFileCache().getFileCacheAbsoutePath() + "/" + AppLockNumThemeInfo.getFolderName(themeId) + "/" + fileName;
            File srcFile = new File(srcFileName);
            if (srcFile.exists()) {
                File rootPathFile = new File(rootPath);
                if (!rootPathFile.exists()) {
                    rootPathFile.mkdir();
                }
                File oldfile = new File(destFileName);
                if (oldfile.exists()) {
                    oldfile.delete();
                }
                if (boolNeedBlur) {
                    AppLockThemeManager.saveBlurWallpaper(srcFileName, 28);
                    boolCopySucess = true;
                } else {
                    boolCopySucess = FileUtils.copyFile(srcFile, destFileName);
                }
            }
        }

        // The broadcast goes out only after a copy or a blur. Any other fromType leaves
        // boolCopySucess false.
        if (boolCopySucess) {
            Intent wallpaperIntent = new Intent();
            wallpaperIntent.setAction(Constants.AppLockWallpaperSccess);
            PrivacyguardApplication.getContext().sendBroadcast(wallpaperIntent);
        }
        LogUtils.v(TAG, "ThemeFileUtils拷贝文件：" + boolCopySucess);

    }

}
