package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinedor.comlib.util.ZipUtil;
import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap loading from files and assets, and copying assets and files to paths on disk.
 */
public class FileUtils {

	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Decodes the image file at filePath; null when it is missing or cannot be decoded.
	 * AppLockThemeFileUtils.getBitmapByFilePath does the work.
	 */
	public static Bitmap getBitmapByFilePath(String filePath) {
		if (filePath == null) {
			return null;
		}
		return AppLockThemeFileUtils.getBitmapByFilePath(filePath);
	}

	/**
	 * Decodes an image from the app's assets, for example "theme_0/wallpaper.jpg" (no
	 * "assets://" prefix); null when it is missing or cannot be decoded.
	 */
	public static Bitmap getBitmapByAssetPath(Context context, String assetPath) {
		if (context == null || assetPath == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Copies the asset at assetPath to the file destPath, replacing it and creating missing
	 * parent folders. Returns true when the whole asset was written.
	 */
	public static boolean copyAssertDataToSD(Context context, String assetPath, String destPath) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetPath);
			return writeStreamToFile(in, destPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Copies the file srcFile to destPath, replacing it and creating missing parent folders.
	 * Returns false when srcFile is not a readable file or the write fails.
	 */
	public static boolean copyFile(File srcFile, String destPath) {
		if (srcFile == null || !srcFile.isFile()) {
			return false;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(srcFile);
			return writeStreamToFile(in, destPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Copies the zip asset assetName to zipPath, then unpacks it into the folder targetPath.
	 * Returns true only when both steps succeed.
	 */
	public static boolean copyAssertAndZipFile(Context context, String assetName, String zipPath, String targetPath) {
		if (!copyAssertDataToSD(context, assetName, zipPath)) {
			return false;
		}
		try {
			ZipUtil.upZipFile(new File(zipPath), targetPath);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean writeStreamToFile(InputStream in, String destPath) throws IOException {
		File destFile = new File(destPath);
		File parent = destFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} finally {
			out.close();
		}
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
