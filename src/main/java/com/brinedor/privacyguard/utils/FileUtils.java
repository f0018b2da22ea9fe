/*
 * Static helpers for walking, sizing, deleting and formatting files, plus one instance method that
 * writes every file path on external storage to a text file. Listing and sizing recurse through
 * directories with listFiles and treat a null listing as empty. Deletion works bottom-up so each
 * directory is emptied before it is removed, and the formatters convert byte counts into
 * 1024-based units.
 */
package com.brinedor.privacyguard.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	//获得某个目录下所有的文件路径
	public List<String> getAllFile(){
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		List<String> fileList = getFiles(filePath);
		//保存列表到文件
		String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/allFile.text";
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		try {
			fileWriter = new FileWriter(new File(savePath));
			bufferedWriter = new BufferedWriter(fileWriter);
			for(int i=0;i<fileList.size();i++){
				bufferedWriter.write(fileList.get(i));
				bufferedWriter.newLine();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(bufferedWriter != null){
					bufferedWriter.close();
				}
				if(fileWriter != null){
					fileWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileList;
	}
	/**
	 * Recurses with no depth limit; only non-directory entries appear in the result, and a
	 * directory whose listing is null contributes nothing.
	 */
	public static List<String> getFiles(String filePath) {
		File file ;
		file = new File(filePath);
		File[] fileList = file.listFiles();
		List<String> filePathList = new ArrayList<String>();
		if(fileList != null){
			for(File f : fileList){
				if (f.isDirectory()) {
					filePathList.addAll(getFiles(f.getAbsolutePath()));
				} else {
					filePathList.add(f.getAbsolutePath());
				}
			}
		}
		return filePathList;
	}
	
    // 取得文件或文件夹大小
    public static long getFileSize(File file) {
        if (file.isDirectory()) {
            return getDirSize(file);
        }
        return file.length();
    }

	
	/** 
     * 取得文件夹大小，不是文件夹时返回0
     */  
    public static long getDirSize(File file) {  
        //如果是目录则递归计算其内容的总大小  
        if (file != null && file.isDirectory()) {  
            // Adds file lengths recursively; a directory whose listing is null counts as 0 bytes.
            File[] children = file.listFiles();  
            long size = 0;  
            if(children != null && children.length > 0){
            	for (File f : children) {  
            		if(f.isFile()){
            			size += f.length();  
            		}else if(f.isDirectory()){
            			size += getDirSize(f);
            		}
            	}  
            }
            return size;  
        } else {  
            return 0;  
        }  
    }
    
    /**
	 * 删除文件夹以及文件夹下的所有文件
	 * @param filePath
	 */
	public static void deleteFileAndDir(String filePath){
		File file = new File(filePath);
		if(file.isDirectory()){
			// Passing true means the directory itself is removed once its contents are gone.
			deleteFolderFile(file, true);
		}else{
			deleteFile(file);
		}
	}
	
	/**
	 * 删除文件夹以及文件夹下的所有文件
	 * @param file
	 */
	public static void deleteFileAndDir(File file){
		if(file.isDirectory()){
			deleteFolderFile(file, true);
		}else{
			deleteFile(file);
		}
	}
	
	/**
	 * 删除最后一层空文件夹
	 * @param file
	 */
	public static void deleteFile(File file){
		if (file.exists()) {
			try {
				// After deleting the file, the method climbs upward and deletes each parent left
				// empty; deleting /a/b/x.txt when b held only x.txt also removes b and then checks
				// a.
				File parentFile = file.getParentFile();
				file.delete();
				if(parentFile.listFiles().length == 0){
					deleteFile(parentFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 删除文件夹下的文件及空文件夹
	 * @param file
	 * @param deleteThisPath
	 */
	public static void deleteFolderFile(File file,boolean deleteThisPath) {
		if (file.exists()) {
			try {
				if (file.isDirectory()) {// 处理目录
					File files[] = file.listFiles();
					// Children are deleted first so the directory is empty by the time its own
					// delete runs; a child that cannot be deleted leaves the directory in place.
					for (int i = 0; i < files.length; i++) {
						deleteFolderFile(files[i], true);// 递规的方式处理文件夹
					}
				}
				// With deleteThisPath false, the given directory survives and only its contents
				// are removed.
				if (deleteThisPath) {
					if (!file.isDirectory()) {// 如果是文件，删除
						file.delete();
					} else {// 目录
						if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
							file.delete();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		String fileSizeString = "";
		// Thresholds are 1024, 1024² and 1024³ bytes, shown with two decimals: 1536 gives 1.50K
		// and 5,000,000 gives 4.77M.
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	// 格式化文件大小，只保留整数部分
	public static float formatFileLength(long length) {
		// Integer division happens before the BigDecimal step, so the fraction is already lost:
		// 1536 gives 1.0 and 5,000,000 gives 4.0; the unit is not returned, so the caller has to
		// work it out.
		long sizeInUnit = 0;
		if (length < 1024) {
			sizeInUnit = length;
		} else if (length < 1048576) {
			sizeInUnit = length / 1024;
		} else if (length < 1073741824) {
			sizeInUnit = length / 1048576;
		} else {
			sizeInUnit = length / 1073741824;
		}
		return new BigDecimal(sizeInUnit).setScale(3,BigDecimal.ROUND_HALF_UP).floatValue();
	}

}
