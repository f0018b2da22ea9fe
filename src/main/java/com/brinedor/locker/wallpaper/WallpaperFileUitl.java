/*
 * Saves and loads wallpaper bitmaps in a FileCache directory named "wallpaper", created from the
 * application context when the class loads. The static helpers build paths as root + "/" + name
 * and check whether a file exists there, and they return null or false for an empty name.
 * saveBitmap and getBitmap choose the serializer from the name's extension, so a file is read back
 * in the format it was written in. The cache is static, so every instance shares the one
 * directory.
 */
package com.brinedor.locker.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.trinea.android.common.util.FileUtils;

import com.brinedor.locker.Utils.file.BitmapSerializer;
import com.brinedor.locker.Utils.file.FileCache;
import com.brinedor.locker.Utils.file.JPGBitmapSerializer;
import com.brinedor.privacyguard.PrivacyguardApplication;

public class WallpaperFileUitl {

    private final static String TAG = "WallpapperFileUitl";
    private static FileCache readCache = new FileCache(PrivacyguardApplication.getContext(), "wallpaper");

    public static String getRootPath() {
        return readCache.getFileCacheAbsoutePath();
    }

    public static String getFileFullPath(String fileName) {

        String path = null;

        if (!TextUtils.isEmpty(fileName)) {

            String rootPath = getRootPath();

            // For example, "a.jpg" becomes "<cache root>/a.jpg". A null or empty name returns null
            // instead.
            path = rootPath + "/" + fileName;
        }

        return path;

    }

    public static boolean fileExist(String filePath) {
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            return cn.trinea.android.common.util.FileUtils.isFileExist(filePath);
        }

        return false;
    }

    public static boolean fileExistByName(String fileName) {

        boolean rtnValue = false;

        if (!TextUtils.isEmpty(fileName)) {
            String fullPath = getFileFullPath(fileName);
            rtnValue = fileExist(fullPath);
        }

        return rtnValue;
    }

    // 保存到 cache 目录
    @SuppressLint("DefaultLocale")
    public boolean saveBitmap(String fileName, Bitmap soureBitmap) {
        boolean rtnValue = false;

        if (!TextUtils.isEmpty(fileName)) {

            String extension = cn.trinea.android.common.util.FileUtils.getFileExtension(fileName);

            if (extension != null && extension.toLowerCase().equalsIgnoreCase("png")) {
                readCache.put(fileName, soureBitmap, new BitmapSerializer());
                rtnValue = true;
            } else {
                readCache.put(fileName, soureBitmap, new JPGBitmapSerializer());
                rtnValue = true;
            }
        }

        return rtnValue;
    }

    @SuppressLint("DefaultLocale")
    public Bitmap getBitmap(String fileName) {

        Log.v(TAG, "WallpapperFileUitlfilename : " + fileName);

        Bitmap rtnBitmap = null;

        if (!TextUtils.isEmpty(fileName)) {
            // The file's existence is checked first, so a name with no file returns null without
            // calling the cache. getBitmap picks the serializer by the same extension rule as
            // saveBitmap.
            if (fileExistByName(fileName)) {

                String extension = cn.trinea.android.common.util.FileUtils.getFileExtension(fileName);

                if (extension != null && extension.toLowerCase().equalsIgnoreCase("png")) {
                    rtnBitmap = (Bitmap) readCache.get(fileName, new BitmapSerializer());
                } else {
                    rtnBitmap = (Bitmap) readCache.get(fileName, new JPGBitmapSerializer());
                }

            }
        }

        return rtnBitmap;
    }

}
