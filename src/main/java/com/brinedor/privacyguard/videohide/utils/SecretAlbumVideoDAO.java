/*
 * Keeps a SQLite table of hidden videos (id, original path, hidden path, name) and moves video
 * files between their original place and a folder under external storage, keeping the system media
 * store in step. save copies a file into the hidden folder and inserts its row; restorePicture
 * copies it back; deleteSQLRestorePicture and deletOriSql remove rows, while deleteRestorePicture
 * and deletOriFile remove hidden files. Every method that touches the database opens it into the
 * shared db field and closes it in a finally block. The VideoInfo record and the stream fields are
 * shared scratch state, reassigned by each call.
 */
package com.brinedor.privacyguard.videohide.utils;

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

import com.brinedor.privacyguard.videohide.VideoInfo;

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

public class SecretAlbumVideoDAO {
	/**
	 * Scratch record filled by each lookup; when a later lookup finds no matching map, values from
	 * an earlier call stay in place.
	 */
	VideoInfo imageBean = new VideoInfo();
	private SecretAlbumDBVideoHelper dbOpenHelper;
	private InputStream inStream;
	private SQLiteDatabase db;
	private FileOutputStream fos;
	private Context mContext;
	private List<HashMap<String, String>> imageList;
	public SecretAlbumVideoDAO(Context context) {
		// The helper gets the name "videotable" and version 1; the queries below use the same
		// string as the table name.
		dbOpenHelper = new SecretAlbumDBVideoHelper(context, "videotable", null,1);
		mContext = context;
	}
	
	/**
	 * Removes the media-store row whose data column equals origpath, then asks for a rescan: from
	 * KitKat on only that file is scanned, before it a MEDIA_MOUNTED broadcast covers the whole
	 * external storage root.
	 */
	public void delet(String origpath) {
		mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", new String[] { origpath });
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
			Uri uri = Uri.fromFile(new File(origpath)); 
			intent.setData(uri); 
			mContext.sendBroadcast(intent);
			Log.i("kxl", "大于4.4");
		}else{
			Log.i("kxl", "小于4.4");
			mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://"
					+ Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * 从数据库中获取所有的图片
	 */
	public List<HashMap<String, String>> queryData() {
		// Each row becomes a map keyed id, origpath, newpath, imagesname, read by column position
		// 0 to 3, so the table's column order must match. If the query throws, the rows read so
		// far are returned, possibly none.
		imageList= new ArrayList<HashMap<String, String>>();
		db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from videotable", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					HashMap<String, String> imageMap = new HashMap<String, String>();
					imageBean.id = cursor.getString(0);
					imageBean.origpath = cursor.getString(1);
					imageBean.newpath = cursor.getString(2);
					imageBean.imagesname = cursor.getString(3);
					imageMap.put("id", imageBean.id);
					imageMap.put("origpath", imageBean.origpath);
					imageMap.put("newpath", imageBean.newpath);
					imageMap.put("imagesname", imageBean.imagesname);
					imageList.add(imageMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(!(db==null)){
				db.close();
			}
		}
		return imageList;
	}

	/**
	 * 隐藏图片
	 * 
	 * @param imageName
	 *            要隐藏图片的名称
	 * @param imageList
	 *            图片的集合
	 */
	public boolean save(String imageName, List<HashMap<String, String>> imageList) {
		File sdcardDir = Environment.getExternalStorageDirectory()
				.getAbsoluteFile();
		// Base of the hidden tree, e.g. /storage/emulated/0/mobilesecurity/vid when that is the
		// storage root.
		imageBean.newpath = sdcardDir.getPath() + "/mobilesecurity/vid";
		db = dbOpenHelper.getReadableDatabase();
		for (int i = 0; i < imageList.size(); i++) {
			HashMap<String, String> map = imageList.get(i);
			Iterator<String> its = map.keySet().iterator();
			while (its.hasNext()) {
				String key = its.next();
				String value = map.get(key);
				// Every map holding imageName as any value contributes, so with several matches
				// the last one's keys win. The input maps use the keys data, imageID and
				// imageName, not the keys queryData produces.
				if (map.containsValue(imageName)) {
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
			// Creates the hidden base directory from its second argument.
			startCopyFile(getFilePath(imageBean.origpath),imageBean.newpath);
			// Strips the storage root, e.g. /storage/emulated/0/DCIM/a.mp4 becomes /DCIM/a.mp4.
			String copyFilePath= deleteAlikeCopy(imageBean.origpath);
			// Gives /storage/emulated/0/mobilesecurity/vid/DCIM/a.mp4, whose directory is created
			// next so the copy has somewhere to go.
			String findPicturePath = assemblyCopyFile(copyFilePath,imageBean.newpath);	
			createNewFile(getFilePath(findPicturePath));
			// The copy lands at .../vid/DCIM/a<millis>, with the extension dropped and the current
			// time appended so repeated hides of one name do not collide. An original name without
			// a dot throws here and save returns false.
			String getnewpath = copyNewPicture(getFilePath(findPicturePath),imageBean.origpath);
			// A copy that did not complete gives null, and no row is inserted.
			if (getnewpath == null) {
				return false;
			}
			 imageBean.newpath=getnewpath;
			 // Values go in the same column order queryData reads back.
			 db.execSQL("INSERT INTO videotable VALUES (?,?,?,?)", new Object[] {
						imageBean.id, imageBean.origpath, imageBean.newpath, imageBean.imagesname });
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every path out of the try, including the early false return.
			db.close();
		}
		return true;
		
	}

	/**
	 * 根据新的图片名称在原来的文件夹中复原
	 * 
	 * @param imageName
	 *            源图片
	 * @param imageList
	 *            图片的集合
	 * @return false when the video was not copied back, so the hidden copy must be kept
	 */
	public boolean restorePicture(String imageName,
			List<HashMap<String, String>> imageList) {
		// Expects maps shaped like those from queryData, with origpath and newpath keys; the last
		// matching map wins.
		db = dbOpenHelper.getReadableDatabase();
		for (int i = 0; i < imageList.size(); i++) {
			HashMap<String, String> map = imageList.get(i);
			Iterator<String> its = map.keySet().iterator();
			while (its.hasNext()) {
				String key = its.next();
				String value = map.get(key);
				if (map.containsValue(imageName)) {
					if(key.equals("origpath")){
					  imageBean.origpath =value;
					}
					if(key.equals("newpath")){
						imageBean.newpath =value;
					}
				}
			}
		}
		try {
		   return copyPicture(imageBean.newpath,
					imageBean.origpath);
		} finally {
			db.close();
		}

	}


/**
 * Registers filename in the media store as video/mp4 and broadcasts a scan request for it,
 * returning the inserted row's URI.
 */
private Uri exportToGallery(String filename) {
	ContentValues values = new ContentValues();
	values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
	values.put(MediaStore.Images.Media.DATA, filename);
	Uri url = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filename)));
	return url;
}




/**
 * Inserts a media-store row for filepath, with DATE_TAKEN from the file's last-modified time (0
 * when the file is missing), then notifies observers of the file URI. Any exception is dropped
 * silently.
 */
private static void scanVideo(String filepath, Context context) {
	try {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, filepath);
		values.put(MediaStore.Video.Media.DATE_TAKEN, new File(filepath).lastModified());
		context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		context.getContentResolver().notifyChange(Uri.parse("file://" + filepath), null);
	} catch (Exception e) {
	}
}


	/**
	 * 将隐藏的图片复制到指定的文件夹中
	 * 
	 * @param oldStr
	 *            隐藏后图片的路径
	 * @param dest
	 *            复原的目标路径
	 */
	public boolean copyPicture(String oldStr, String dest) {
		// Whatever already exists at dest is overwritten by the output stream.
		File picturePath = new File(oldStr);
		File destFile = new File(dest);

		// If the hidden file is missing or the copy fails, nothing is sent to the media scanner
		// and false is returned.
		if (picturePath.exists()) {
			try {
				inStream = new FileInputStream(picturePath);
				fos = new FileOutputStream(destFile);
				// The copy goes in 10 KB chunks; the last read may be shorter, so only byteread
				// bytes are written.
				byte[] buffer = new byte[10240];
				int byteread = 0;
				while ((byteread = inStream.read(buffer)) != -1) {
					fos.write(buffer, 0, byteread);
				}
				inStream.close();
				fos.close();
				// The media store learns of the file only after both streams are closed and the
				// bytes are on disk.
				scanVideo(dest, mContext);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
					Uri uri = Uri.fromFile(new File(dest)); 
					intent.setData(uri); 
					mContext.sendBroadcast(intent);
					Log.i("kxl", "大于4.4");
				}else{
					Log.i("kxl", "小于4.4");
					mContext.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED,
							Uri.parse("file://"
									+ Environment.getExternalStorageDirectory())));
				}
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The streams may already be closed above; closing a closed file stream again does
				// nothing.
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
	 * 将原图片复制到隐藏文件夹中
	 * 
	 * @param newPath
	 *            目标文件夹
	 * @param Deposit
	 *            原图片的路径
	 * @return 新的图片路径, or null when the copy did not complete
	 */
	private String copyNewPicture(String newPath, String Deposit) {

		File pictureName=new File(Deposit);
		String newName= pictureName.getName();	
		// For Deposit /a/clip.mp4 the new name is clip followed by the current time in
		// milliseconds, with no extension.
		String dateName=updateFileName(newName)+System.currentTimeMillis();
		// Plain concatenation, so newPath must end with a slash, as getFilePath guarantees.
		String newOrigPath=newPath+dateName;
		
		File picturePath = new File(Deposit);

		// If the source is missing or the copy fails, null is returned.
		if (picturePath.exists()) {
			try {
				inStream = new FileInputStream(picturePath);
				// The output stream is not in the finally's null checks until this field is
				// assigned, so a failure opening the input leaves fos from an earlier call to be
				// closed there.
				fos = new FileOutputStream(newOrigPath);
				byte[] buffer = new byte[1024 * 50];
				int byteread = 0;
				while ((byteread = inStream.read(buffer)) != -1) {
					fos.write(buffer, 0, byteread);
				}
				inStream.close();
				fos.close();
				return newOrigPath;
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
	 * 删除字符串的最后一个字符
	 * 
	 * @param str
	 *            定义一个字符串
	 * @return 返回新的字符串
	 */
	public String deleteLastByte(String str) {

		// For "a.mp4" gives "a.mp"; an empty string throws StringIndexOutOfBoundsException.
		return str.substring(0, str.length() - 1);

	}

	/**
	 * 创建一个新的文件夹用于存放所有图片
	 * 
	 * @param imagesPath
	 *            目标文件夹
	 */
	private void createNewFile(String imagesPath) {
		File allImages = new File(imagesPath);
		// mkdirs also creates any missing parents; its result is ignored, so a failure shows up
		// only when the copy opens its file.
		if (!allImages.exists())
			allImages.mkdirs();
	}

	/**
	 * 拼装要转移的地址路径
	 * 
	 * @param oldPath
	 *            要转移文件的相对路径
	 * @return 要转移的新的图片路径
	 */
	private String assemblyCopyFile(String oldPath, String imagesPath) {
		// No separator is added; oldPath is expected to start with a slash, as deleteAlikeCopy
		// leaves it.
		return imagesPath + oldPath;
	}

	/**
	 * 获取图片相对于存储卡根目录的路径
	 */
	private String deleteAlikeCopy(String imagesPath) {
		File temp = Environment.getExternalStorageDirectory().getAbsoluteFile();
		String filePath = temp.getAbsolutePath();
		// replaceAll treats the root path as a regular expression and removes every occurrence; a
		// path outside the root comes back unchanged.
		return imagesPath.replaceAll(filePath, "");
	}


	/**
	 * 开始准备复制文件的操作
	 */
	public void startCopyFile(String Deposit, String newPath) {
		// Creates newPath with any missing parents; the second mkdirs finds the directory present
		// and does nothing.
		File fileNewPath = new File(newPath);
		if (!fileNewPath.exists()) {
			fileNewPath.mkdirs();
		}
		File filePath = new File(newPath);
		filePath.mkdirs();
	}



	public String getFilePath(String path) {
		StringBuilder sb = new StringBuilder();
		File temp = new File(path);
		// Walks up the parents, prepending each name, and stops at the root, whose name is empty.
		// For /storage/emulated/0/DCIM/a.mp4 the result is /storage/emulated/0/DCIM/; a bare name
		// with no parent gives "/".
		while (temp.getParentFile() != null
				&& temp.getParentFile().getName().length() != 0) {
			sb.insert(0, "/" + temp.getParentFile().getName());
			temp = temp.getParentFile();
		}
		sb.append("/");
		return sb.toString();
	}

	/**
	 * 截取不含扩展名的文件名
	 * 
	 * @param origpath
	 * @return
	 */
	private String updateFileName(String origpath) {
		File pictureName=new File(origpath);
		String newName= pictureName.getName();
		// Cuts at the last dot, so "clip.v1.mp4" gives "clip.v1"; a name with no dot makes
		// lastIndexOf return -1 and substring throw.
		return newName.substring(0, newName.lastIndexOf("."));
	}

	public void deleteSQLRestorePicture(String imageName,
			List<HashMap<String, String>> imageList) {
		db = dbOpenHelper.getReadableDatabase();
		try {
			for (int i = 0; i < imageList.size(); i++) {
				HashMap<String, String> map = imageList.get(i);
				Iterator<String> its = map.keySet().iterator();
				while (its.hasNext()) {
					String key = its.next();
					String value = map.get(key);
					// Each map holding imageName deletes its row by id, so several matching maps
					// delete several rows. An exception stops the loop but the database is still
					// closed.
					if (map.containsValue(imageName)) {
						if(key.equals("id")){
						imageBean.id=value;
						String[] whereArgs = new String[] {imageBean.id};	   
					    db.delete("videotable", "id=?",whereArgs);   
						}
					
					}
				}
			}
		   
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!(db==null)){
				db.close();
			}
		}
	}

	/**
	 * 删除隐藏文件夹中的图片
	 * 
	 * @param imageName
	 *            源图片
	 * @param imageList
	 *            图片的集合
	 */
	public void deleteRestorePicture(String imageName,
			List<HashMap<String, String>> imageList) {
		for (int i = 0; i < imageList.size(); i++) {
			HashMap<String, String> map = imageList.get(i);
			Iterator<String> its = map.keySet().iterator();
			while (its.hasNext()) {
				String key = its.next();
				String value = map.get(key);
				// For each matching map the hidden file is deleted and the media-store row whose
				// data column equals that path is removed; directories and missing paths are left
				// alone and the database table is not touched.
				if (map.containsValue(imageName)) {
					if (key.equals("newpath")) {
						imageBean.newpath = value;
						File file = new File(imageBean.newpath);
						if (file.exists()) {
							if (file.isFile()) {
								file.delete();
								String[] whereArgs = new String[] {imageBean.newpath};	   
								mContext.getContentResolver()
										.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",whereArgs);

							}
						}

					}
				}
			}
		}
	}

	public String queryOrPath(String newpath) {
		Cursor cursor = null;
		String orpath=null;
		db = dbOpenHelper.getWritableDatabase();
		try {
			// Only the first matching row is read; null is returned when none matches or the query
			// fails.
			cursor = db.rawQuery("select origpath from videotable where newpath=?", new String[]{newpath});
			if (cursor != null) {
			if (cursor.moveToNext()) {
					orpath=cursor.getString(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(!(db==null)){
				db.close();
			}
		}
		
		return orpath;

	}
	
	
	public String queryNewName(String newpath) {
		Cursor cursor = null;
		String newname=null;
		db = dbOpenHelper.getWritableDatabase();
		try {
			// Same lookup as queryOrPath but returns the stored name; null when no row matches.
			cursor = db.rawQuery("select imagesname from videotable where newpath=?", new String[]{newpath});
			if (cursor != null) {
			if (cursor.moveToNext()) {
				newname=cursor.getString(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(!(db==null)){
				db.close();
			}
		}
		
		return newname;

	}


	public void deletOriSql(String newPath) {
		db = dbOpenHelper.getReadableDatabase();
		try {
			String[] whereArgs = new String[] {newPath};	   
		    // Removes every row whose hidden path equals newPath.
		    db.delete("videotable", "newpath=?",whereArgs);   
		   
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(!(db==null)){
				db.close();
			}
		}
	}

	public void deletOriFile(String newPath) {
		File file = new File(newPath);
		if (file.exists()) {
			// Only a regular file is deleted, after which its media-store row is removed by the
			// same path; the table row stays, so deletOriSql is the separate step for that.
			if (file.isFile()) {
				file.delete();
				String[] whereArgs = new String[] {newPath};	   
				mContext.getContentResolver()
						.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",whereArgs);

			}
		}
	}

}
