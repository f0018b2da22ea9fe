package com.brinedor.locker.Utils.file;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named folder inside the app's private files directory (<filesDir>/<dirName>). Each value is
 * one file in it, named by its key and written and read through a Serializer. The folder is
 * created on first use, so a cache can be constructed before it is needed.
 */
public class FileCache {

	private static final String TAG = "FileCache";

	private final Context context;
	private final String dirName;

	public FileCache(Context context, String dirName) {
		this.context = context;
		this.dirName = dirName;
	}

	/** Absolute path of the folder, without a trailing "/". The folder exists after this call. */
	public String getFileCacheAbsoutePath() {
		return getCacheDir().getAbsolutePath();
	}

	/**
	 * Writes value to the file named key, replacing any earlier value. The bytes go to a
	 * temporary file first, so a failed write leaves the earlier value in place. Failures are
	 * logged, not thrown.
	 */
	public void put(String key, Object value, Serializer serializer) {
		File file = new File(getCacheDir(), key);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		File tmpFile = new File(file.getAbsolutePath() + ".tmp");
		OutputStream out = null;
		boolean written = false;
		try {
			out = new BufferedOutputStream(new FileOutputStream(tmpFile));
			serializer.write(value, out);
			out.flush();
			written = true;
		} catch (Exception e) {
			Log.w(TAG, "FileCache put " + key + " failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					written = false;
				}
			}
		}
		if (written) {
			// On Linux the rename replaces the old file in one step.
			if (!tmpFile.renameTo(file)) {
				file.delete();
				if (!tmpFile.renameTo(file)) {
					Log.w(TAG, "FileCache put " + key + " could not rename the temporary file");
					tmpFile.delete();
				}
			}
		} else {
			tmpFile.delete();
		}
	}

	/**
	 * Reads the value stored under key, or null when there is none or it cannot be read.
	 */
	public Object get(String key, Serializer serializer) {
		File file = new File(getCacheDir(), key);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			return serializer.read(in);
		} catch (Exception e) {
			Log.w(TAG, "FileCache get " + key + " failed: " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private File getCacheDir() {
		File dir = new File(context.getFilesDir(), dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
