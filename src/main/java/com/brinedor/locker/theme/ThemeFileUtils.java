package com.brinedor.locker.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.Utils.file.FileCache;
import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.privacyguard.PrivacyguardApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThemeFileUtils {

    private static final String TAG            = "ThemeFileUtils";
    /**
     * Created once at class load; getFileCache re-creates it if it is ever null, but the other
     * methods read the field directly.
     */
    private static FileCache    fileCache      = new FileCache(PrivacyguardApplication.getContext(), "theme");

    public static String        getRootPath() {
        return fileCache.getFileCacheAbsoutePath();
    }

    /**
     * Returns null for a null or empty name, so callers must handle null; for example "a.png"
     * becomes "<root>/a.png".
     */
    public static String getFileFullPath(String fileName) {
        String path_fileName = null;

        if (!TextUtils.isEmpty(fileName)) {
            path_fileName = getRootPath() + "/" + fileName;
        }
        return path_fileName;
    }

    public static FileCache getFileCache() {
        if (fileCache == null) {
            fileCache = new FileCache(PrivacyguardApplication.getContext(), "theme");
        }
        return fileCache;
    }

    /**
     * True only for an existing regular file; directories and null or empty paths give false.
     */
    public static boolean fileExist(String file_fullPath) {
        boolean rtn_fileExist = false;

        if (!TextUtils.isEmpty(file_fullPath)) {
            File file = new File(file_fullPath);

            if (file.exists() && file.isFile()) {
                rtn_fileExist = true;
            }
        }
        return rtn_fileExist;
    }

    public static boolean fileExistByName(String fileName) {

        boolean rtn_fileExist = false;

        if (!TextUtils.isEmpty(fileName)) {
            String full_filePath = getFileFullPath(fileName);
            rtn_fileExist = fileExist(full_filePath);
        }
        return rtn_fileExist;

    }

    /**
     * Does nothing for a null object or empty name; any exception from the cache or serializer is
     * caught and dropped, so the caller cannot tell whether the write happened.
     */
    public static void saveSerializableDataToFile(Object saveable, String fileName) {
        try {

            if ((saveable != null) && !TextUtils.isEmpty(fileName)) {
                fileCache.put(fileName, saveable, new ObjectSerializer());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null for an empty name or when the read throws; otherwise the cache's result is
     * returned as is.
     */
    public static Object readSerializableDataFromFile(String fileName) {
        try {

            if (!TextUtils.isEmpty(fileName)) {
                return fileCache.get(fileName, new ObjectSerializer());
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * The directory created here is always the theme root, not the parent of filePath.
     */
    public static boolean writeDatatoFile(byte[] data, String filePath) {
        boolean rtnBoolean = false;

        String dirPath = getRootPath();

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File f = new File(filePath);
        // Creating the file first makes a creation failure return false before any stream is
        // opened.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return rtnBoolean;
            }
        }

        // Returns true only after the whole array is written and the stream closed; a write error
        // closes the stream and returns false.
        try {
            FileOutputStream out = new FileOutputStream(filePath);

            try {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                out.close();
                return rtnBoolean;
            }

            out.close();

            rtnBoolean = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return rtnBoolean;
        } catch (IOException e) {
            e.printStackTrace();
            return rtnBoolean;
        }

        return rtnBoolean;
    }

    /**
     * Deletes a file or an empty directory at the path; the result of delete is not checked.
     */
    public static void deleteBitmapByFilePath(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            try {
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null when the file is missing, cannot be opened or cannot be decoded; the stream is
     * closed in finally in every case.
     */
    public static Bitmap getBitmapByFilePath(String filePath) {

        Bitmap rtnBitmap = null;

        File file = new File(filePath);
        BufferedInputStream in = null;

        try {
            if (file.exists()) {
                in = new BufferedInputStream(new FileInputStream(file));
                rtnBitmap = BitmapFactory.decodeStream(in);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        return rtnBitmap;
    }

    public static Bitmap getBitmapByThemeFolderAndFilePath(Context context,String themeFolder, String fileName) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.startsWith("assets://")) {
                fileName = fileName.replace("assets://", "");

                bitmap = FileUtils.getBitmapByAssetPath(context,fileName);

            } else {
                if (!TextUtils.isEmpty(themeFolder)) {
                    fileName = themeFolder + "/" + fileName;
                    String file_fullPath = getFileFullPath(fileName);
                    bitmap = getBitmapByFilePath(file_fullPath);
                } else {

                    bitmap = FileUtils.getBitmapByFilePath(fileName);

                }
            }
        }
        return bitmap;
    }
    
    /**
     * judgeFileExist is used rather than fileExist, so a directory at the style path also counts
     * as present.
     */
    public static boolean judgeMagFileExist(Context mContext, ThemeInfo themeInfo){
		
		
		// The path is root/<theme folder>/obrora_style_<magid>, so magid 12 gives
		// obrora_style_12.
		String fileDir = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath()  + "/"
				+ ThemeInfo.getFolderName(themeInfo.themeId);
		String systemFoldPath = fileDir + "/"
				+ String.format("obrora_style_%s", String.valueOf(themeInfo.magid));

		return ThemeFileUtils.judgeFileExist( systemFoldPath);
		
	}
	
	public static boolean judgeFileExist(String path) {
		
		File file = new File(path);
		return file.exists();
		
	}
	
}
