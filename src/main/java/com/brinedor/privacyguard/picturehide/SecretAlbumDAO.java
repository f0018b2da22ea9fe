/*
 * Hides gallery pictures by copying each into a folder under external storage and recording the
 * original and copy paths in the SQLite table picturetable, and restores them by copying back.
 * save, restorePicture and deleteSQLRestorePicture pick their target from a caller's list of maps
 * by finding the map that holds pathName as a value, and write its entries into the shared
 * imageBean. When no map matches, imageBean keeps the values from an earlier call. Each database
 * method opens the database into the db field and closes it before returning. Picture copies go
 * through the inStream and fos fields and are followed by MediaStore inserts, deletes or scan
 * broadcasts so the gallery reflects the change.
 */
package com.brinedor.privacyguard.picturehide;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.brinedor.privacyguard.model.ImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SecretAlbumDAO {

	private SecretAlbumDBHelper dbOpenHelper;
	private List<HashMap<String, String>> imageList;
	/**
	 * Scratch record shared by every method; each call overwrites only the fields that its
	 * matching keys supply.
	 */
	ImageBean imageBean = new ImageBean();
	/**
	 * Shared by copyPicture and copyNewPicture, so their finally blocks close whichever streams
	 * these fields last held.
	 */
	private InputStream inStream;
	private FileOutputStream fos;
	private Context mContext;
	private SQLiteDatabase db;

	public SecretAlbumDAO(Context context) {
		super();
		// The table holds id, origpath, newpath and imagesname in that column order, which
		// queryData reads by index and save inserts by position.
		dbOpenHelper = new SecretAlbumDBHelper(context, "picturetable", null,
				1);
		this.mContext = context;
	}

	/**
	 * 删除相册中的原图
	 * 
	 * @param origpath
	 */
	public void delet(String origpath) {
		// Removes the MediaStore row whose file path equals origpath, then asks the media scanner
		// to rescan that path so the gallery updates.
		mContext.getContentResolver().delete(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?",
				new String[] { origpath });
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(origpath));
		intent.setData(uri);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 查询表的所有数据
	 * 
	 * @return List<HashMap<String, String>>
	 */
	public List<HashMap<String, String>> queryData() {
		// Builds a fresh list on each call, with one map per row keyed id, origpath, newpath and
		// imagesname; restorePicture and deleteSQLRestorePicture later search maps of this shape.
		// On error, the rows read so far are returned.
		imageList = new ArrayList<HashMap<String, String>>();
		db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from picturetable", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, String> map = new HashMap<String, String>();
					imageBean.id = cursor.getString(0);
					imageBean.origpath = cursor.getString(1);
					imageBean.newpath = cursor.getString(2);
					imageBean.imagesname = cursor.getString(3);
					map.put("id", imageBean.id);
					map.put("origpath", imageBean.origpath);
					map.put("newpath", imageBean.newpath);
					map.put("imagesname", imageBean.imagesname);
					imageList.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return imageList;
	}

	/**
	 * 把路径存入数据库并复制到指定目录
	 * 
	 * @return boolean
	 */
	public boolean save(String pathName, List<HashMap<String, String>> imageHide) {
		// Hidden copies live under the external storage folder mobilesecurity/vid.
		File sdcardDir = Environment.getExternalStorageDirectory().getAbsoluteFile();
		imageBean.newpath = sdcardDir.getPath() + "/mobilesecurity/vid";

		db = dbOpenHelper.getReadableDatabase();

		// For each map that has pathName among its values, its data, imageID and imageName entries
		// fill imageBean; if several maps match, the last one's entries win.
		for (int i = 0; i < imageHide.size(); i++) {
			HashMap<String, String> hide = imageHide.get(i);
			Set<String> set = hide.keySet();
			Iterator<String> iterator = set.iterator();
			String key;
			String value;
			while (iterator.hasNext()) {
				key = iterator.next();
				value = hide.get(key);

				if (hide.containsValue(pathName)) {
					if (key.equals("data")) {
						imageBean.origpath = value;
					}
					if (key.equals("imageID")) {
						imageBean.id = value;
					}
					if (key.equals("imageName")) {
						imageBean.imagesname = value;
					}
				}
			}
		}

		try {
			// 创建复制文件的目录
			startCopyFile(getFilePath(imageBean.origpath), imageBean.newpath);

			// Worked example with storage path /sdcard and original /sdcard/DCIM/a.jpg:
			// deleteAlikeCopy gives /DCIM/a.jpg, assembly gives
			// /sdcard/mobilesecurity/vid/DCIM/a.jpg, and getFilePath of that yields the folder
			// /sdcard/mobilesecurity/vid/DCIM/, which createNewFile makes before the copy is
			// written into it.
			String deleteAlikeCopy = deleteAlikeCopy(imageBean.origpath);
			String assemblyCopyFile = assemblyCopyFile(deleteAlikeCopy,
					imageBean.newpath);

			createNewFile(getFilePath(assemblyCopyFile));
			/**
			 * 拷贝单个文件
			 */
			String newFilePath = copyNewPicture(
					getFilePath(assemblyCopyFile), imageBean.origpath);
			// A copy that did not complete gives null: no row is inserted and this method returns
			// false. A name without a dot throws, and this method then returns false too.
			if (newFilePath == null) {
				return false;
			}
			// The stored newpath is the copy's full path, which queryOrPath, queryNewName and
			// deletOriSql later match against.
			imageBean.newpath = newFilePath;

			db.execSQL("INSERT INTO picturetable VALUES (?,?,?,?)",
					new Object[] { imageBean.id, imageBean.origpath,
							imageBean.newpath, imageBean.imagesname });
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every return path, including the early false and the exception case.
			db.close();
		}
	}

	/**
	 * Registers a restored file with MediaStore, using its modification time as DATE_TAKEN, and
	 * notifies observers of its file URI; any failure is ignored.
	 */
	private static void scanPhoto(String filePath, Context context) {
		try {
			ContentValues content = new ContentValues();
			content.put(MediaStore.Images.Media.DATA, filePath);
			content.put(MediaStore.Images.Media.DATE_TAKEN,
					new File(filePath).lastModified());
			context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
			context.getContentResolver().notifyChange(
					Uri.parse("file://" + filePath), null);
		} catch (Exception e) {
		}
	}

	/**
	 * 恢复原图
	 * 
	 * @param pathName
	 * @param imageHide
	 * @return false when the picture was not copied back, so the hidden copy must be kept
	 */
	public boolean restorePicture(String pathName,
			List<HashMap<String, String>> imageHide) {
		// Reads the origpath and newpath entries, so the maps are expected in the shape queryData
		// returns.
		db = dbOpenHelper.getReadableDatabase();
		for (int i = 0; i < imageHide.size(); i++) {
			HashMap<String, String> hide = imageHide.get(i);
			Set<String> set = hide.keySet();
			Iterator<String> iterator = set.iterator();
			String key;
			String value;
			while (iterator.hasNext()) {
				key = iterator.next();
				value = hide.get(key);
				if (hide.containsValue(pathName)) {
					if (key.equals("origpath")) {
						imageBean.origpath = value;
					}
					if (key.equals("newpath")) {
						imageBean.newpath = value;
					}
				}
			}
		}
		try {
			// Copies the hidden file back over the original path. Nothing happens, and false is
			// returned, if the hidden file no longer exists or the copy fails.
			return copyPicture(imageBean.newpath,imageBean.origpath );
		} finally {
			db.close();
		}
	}

	/**
	 * Overwrites origpath with the bytes of newpath in 1024-byte chunks, then makes the gallery
	 * see the file. It does a MediaStore insert, then a scan of that single file from Android 4.4
	 * on, or a media-mounted broadcast for all of external storage below it. Returns true only
	 * after a full copy.
	 */
	public boolean copyPicture(String newpath, String origpath) {
		File copyFile = new File(newpath);
		File outFile = new File(origpath);
		if (copyFile.exists()) {
			try {
				inStream = new FileInputStream(copyFile);
				fos = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024];
				int readLen = 0;
				while ((readLen = inStream.read(buffer)) != -1) {
					fos.write(buffer, 0, readLen);
				}
				inStream.close();
				fos.close();
				scanPhoto(origpath, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(new File(origpath));
					intent.setData(uri);
					mContext.sendBroadcast(intent);
					Log.i("kxl", "大于4.4");
				} else {

					Log.i("kxl", "小于4.4");
					mContext.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri
									.parse("file://"
											+ Environment
													.getExternalStorageDirectory())));
				}
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the streams when an exception skipped the explicit closes above.
				try {
					if (inStream != null) {
						inStream.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 拷贝单个文件
	 * 
	 * @param newName
	 * @param oldpath
	 * @return the copy's path, or null when the copy did not complete
	 */
	private String copyNewPicture(String newName, String oldpath) {
		// 获取需要拷贝的文件名称
		File oldPic = new File(oldpath);
		// Example: /sdcard/DCIM/a.jpg yields the name a followed by the current millisecond count,
		// appended to the folder newName. The copy therefore has no extension, and hiding the same
		// name twice gives distinct files unless both happen in the same millisecond.
		String oldPicName = oldPic.getName();
		oldPicName = updateFileName(oldPicName);
		oldPicName = oldPicName + System.currentTimeMillis();
		newName = newName + oldPicName;

		File copyFile = new File(oldpath);
		if (copyFile.exists()) {
			try {
				inStream = new FileInputStream(copyFile);
				fos = new FileOutputStream(newName);
				byte[] buffer = new byte[1024];
				int readLen = 0;
				while ((readLen = inStream.read(buffer)) != -1) {
					fos.write(buffer, 0, readLen);
				}
				inStream.close();
				fos.close();
				return newName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (inStream != null) {
						inStream.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Drops the last character, so sdcard/ becomes sdcard; an empty path throws
	 * StringIndexOutOfBoundsException.
	 */
	public String deleteLastByte(String path) {
		return path.substring(0, path.length() - 1);
	}

	private void createNewFile(String filePath) {
		File file_createNew = new File(filePath);
		if (!file_createNew.exists()) {
			file_createNew.mkdirs();
		}
	}

	/**
	 * The relativePath from deleteAlikeCopy begins with a slash, so no separator is added between
	 * the two parts.
	 */
	private String assemblyCopyFile(String relativePath, String folder) {
		return folder + relativePath;
	}

	/**
	 * Removes every occurrence of the external storage path, so /sdcard/DCIM/a.jpg becomes
	 * /DCIM/a.jpg when that path is /sdcard; replaceAll reads the path as a regular expression.
	 */
	private String deleteAlikeCopy(String deleteFileName) {
		String cardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		return deleteFileName.replaceAll(cardPath, "");
	}

	/**
	 * Creates newName and its missing parents as folders; mkdirs does nothing when they already
	 * exist.
	 */
	public void startCopyFile(String allName, String newName) {
		File newfile = new File(newName);
		if (!newfile.exists()) {
			newfile.mkdirs();
		}
		new File(newName).mkdirs();
	}

	/**
	 * Rebuilds the absolute folder of filePath from its parent names, dropping the file name and
	 * ending in a slash: /sdcard/DCIM/a.jpg gives /sdcard/DCIM/. The loop stops at the root, whose
	 * name is empty, and a path with no parent gives just /.
	 */
	public String getFilePath(String filePath) {
		StringBuilder sb = new StringBuilder();
		File tempFile = new File(filePath);
		while (true) {
			if (tempFile.getParentFile() == null
					|| tempFile.getParentFile().getName().length() == 0)
				break;
			sb.insert(0, "/" + tempFile.getParentFile().getName());
			tempFile = tempFile.getParentFile();
		}
		sb.append("/");
		return sb.toString();
	}

	/**
	 * Strips only the last extension, so a.b.jpg gives a.b.
	 */
	private String updateFileName(String oldPicName) {
		String name = new File(oldPicName).getName();
		return name.substring(0,
				name.lastIndexOf("."));
	}

	/**
	 * Deletes the table row for the id of every map that holds pathName. Rows are deleted while
	 * keys are still being scanned, and an error is logged and ends the loop.
	 */
	public void deleteSQLRestorePicture(String pathName,
			List<HashMap<String, String>> imageHide) {
		db = dbOpenHelper.getReadableDatabase();
		try {
			for (int i = 0; i < imageHide.size(); i++) {
				HashMap<String, String> hide = imageHide.get(i);
				Set<String> set = hide.keySet();
				Iterator<String> iterator = set.iterator();
				String key;
				String value;
				while (iterator.hasNext()) {
					key = iterator.next();
					value = hide.get(key);
					if (hide.containsValue(pathName)) {
						if (key.equals("id")) {
							imageBean.id = value;
							String id = imageBean.id;
							String whereClauses = "id=?";
							String[] whereArgs = new String[] { id };
							db.delete("picturetable", whereClauses, whereArgs);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * For each matching map, deletes the hidden copy named by its newpath entry and that file's
	 * MediaStore row, but only when the path is an existing regular file; table rows are left to
	 * deleteSQLRestorePicture.
	 */
	public void deleteRestorePicture(String pathName,
			List<HashMap<String, String>> imageHide) {
		for (int i = 0; i < imageHide.size(); i++) {
			HashMap<String, String> hide = imageHide.get(i);
			Set<String> set = hide.keySet();
			Iterator<String> iterator = set.iterator();
			String key;
			String value;
			while (iterator.hasNext()) {
				key = iterator.next();
				value = hide.get(key);
				if (hide.containsValue(pathName)) {
					if (key.equals("newpath")) {
						imageBean.newpath = value;
						File f = new File(imageBean.newpath);
						if (f.exists() && f.isFile()) {
							f.delete();
							mContext.getContentResolver().delete(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									MediaStore.Images.Media.DATA + "=?", new String[] {imageBean.newpath}); 
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the origpath of the first row whose newpath equals pathName, or null when none
	 * matches or the query fails.
	 */
	public String queryOrPath(String pathName) {
		Cursor cursor = null;
		String origpath = null;
		db = dbOpenHelper.getWritableDatabase();
		try {
			cursor = db.rawQuery(
					"select origpath from picturetable where newpath=?",
					new String[] { pathName });
			if (cursor != null && cursor.moveToNext()) {
				origpath = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return origpath;
	}

	/**
	 * Same lookup as queryOrPath, for the imagesname column.
	 */
	public String queryNewName(String pathName) {
		Cursor cursor = null;
		String imagesname = null;
		db = dbOpenHelper.getWritableDatabase();
		try {
			cursor = db.rawQuery(
					"select imagesname from picturetable where newpath=?",
					new String[] { pathName });
			if (cursor != null && cursor.moveToNext()) {
				imagesname = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return imagesname;
	}

	/**
	 * Removes every row whose newpath equals newPath, without touching any files.
	 */
	public void deletOriSql(String newPath) {
		db = dbOpenHelper.getReadableDatabase();
		try {
			String whereClauses = "newpath=?";
			String[] whereArgs = new String[] { newPath };
			db.delete("picturetable", whereClauses, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * Deletes the file and its MediaStore row; nothing happens when newPath is missing or is a
	 * folder.
	 */
	public void deletOriFile(String newPath) {
		File f = new File(newPath);
		if (f.exists() && f.isFile()) {
			f.delete();
			String[] whereArgs = new String[] { newPath };
			mContext.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.DATA + "=?", whereArgs); 
		}
	}

}
