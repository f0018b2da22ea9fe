/*
 * Holds one shared set of lock-screen themes in three lists: number-pad, pattern and custom. On
 * the first call to instance(), the number and pattern lists are restored from JSON strings kept
 * in a file cache. Built-in themes are then appended for any ids still missing. Finished downloads
 * are put in front or replace the entry with the same id, and the whole list is written back as
 * JSON. Static methods build a blurred wallpaper on a Handler after a 1500 ms delay, keep it in a
 * shared static Bitmap and write it into the theme cache directory.
 */
package com.brinedor.applock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.applock.model.AppLockNumThemeInfo;
import com.brinedor.applock.model.AppLockNumberButtonInfo;
import com.brinedor.applock.model.AppLockNumberIndicatorInfo;
import com.brinedor.applock.model.AppLockNumberViewInfo;
import com.brinedor.applock.model.AppLockPatternThemeInfo;
import com.brinedor.applock.model.AppLockPatternViewInfo;
import com.brinedor.locker.Utils.Blur;
import com.brinedor.locker.Utils.FileUtils;
import com.brinedor.locker.Utils.LogUtils;
import com.brinedor.locker.Utils.file.ObjectSerializer;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppLockThemeManager {

	private static final String TAG = "AppLockThemeManager";
	/**
	 * Cache key for the JSON string of the number-theme list. It is used both when reading in the
	 * constructor and when writing in saveThemeNumInfosToDataFile.
	 */
	private static final String kMyNumInfoFileName = "kMyNumInfoFileName";
	/**
	 * Cache key for the JSON string of the pattern-theme list, read in the constructor and written
	 * by saveThemePatternInfosToDataFile.
	 */
	private static final String kMyPatternInfoFileName = "kMyPatternInfoFileName";
	/**
	 * Shared across every instance. The save methods set it from their delayed runnables, and
	 * getBlurWallpaperBitmap reuses it until it is recycled, loading it from disk only when it is
	 * null or recycled.
	 */
	private static Bitmap blurBitmap;
	/**
	 * Created lazily by instance(); the constructor stays public, so other copies can still be
	 * built directly.
	 */
	private static AppLockThemeManager instance = null;
 
	/**
	 * Installed number themes in display order. It starts as the restored cache contents, gets the
	 * missing built-ins appended, and takes downloads at index 0.
	 */
	private ArrayList<AppLockNumThemeInfo> themeNumArray = null;
	private ArrayList<AppLockNumThemeInfo> allthemeNumArray = null;

	private ArrayList<AppLockPatternThemeInfo> themePatternArray = null;
	/**
	 * Snapshot list that getAllThemePatternArray refills from themePatternArray on every call; it
	 * stays empty until that method runs.
	 */
	private ArrayList<AppLockPatternThemeInfo> allthemePatternArray = null;

	/**
	 * This list is neither read from nor written to the cache in this class, so its contents come
	 * from preinstall on each construction.
	 */
	private ArrayList<AppLockCustomThemeInfo> themeCustomArray = null;
 	
	/**
	 * The lists must exist before preinstall runs, because the isExist checks iterate them. The
	 * unArchive calls may replace the number and pattern lists with parsed ones.
	 */
	public AppLockThemeManager() {

		themeNumArray = new ArrayList<AppLockNumThemeInfo>();
		themePatternArray = new ArrayList<AppLockPatternThemeInfo>();
		themeCustomArray = new ArrayList<AppLockCustomThemeInfo>();
		allthemeNumArray = new ArrayList<AppLockNumThemeInfo>();
		allthemePatternArray = new ArrayList<AppLockPatternThemeInfo>();

		// Gson returns null for empty JSON input, so a restored list can come back null. The two
		// checks below put an empty list back in that case.
		unArchiveThemeNumInfos();
		unArchiveThemePatternInfos();
		
		if (themeNumArray == null) {
			themeNumArray = new ArrayList<AppLockNumThemeInfo>();
		}
		
		if (themePatternArray == null) {
			themePatternArray = new ArrayList<AppLockPatternThemeInfo>();
		}
		// Defaults are added after restoring, so a saved theme with a built-in id keeps its saved
		// version and only missing ids are filled in.
		preinstall();
 	}

	/**
	 * Double-checked locking: the outer check avoids taking the class lock once the instance
	 * exists, and the inner check stops two threads that both saw null from each building a
	 * manager.
	 */
	public static AppLockThemeManager instance() {
		if (instance == null) {
			synchronized (AppLockThemeManager.class) {
				if (instance == null) {
					instance = new AppLockThemeManager();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Builds built-in number theme 2 from asset paths. Button index i maps to digit i+1 for
	 * indexes 0 to 8 and to digit 0 for index 9, so i = 0 gives num_1_bg.png and i = 9 gives
	 * num_0_bg.png. Every button shares one selected image.
	 */
	public AppLockNumThemeInfo getDefaultNumTheme2Info(){
		AppLockNumThemeInfo themeInfo =  new AppLockNumThemeInfo();
		themeInfo.themeId = 2;
		themeInfo.fromType = 1;
		themeInfo.iconUrl = "assets://theme_2/theme_2_icon.jpg";
		AppLockNumberViewInfo viewInfo = themeInfo.numberInfo;

		if (viewInfo != null) {
			List<AppLockNumberIndicatorInfo> indicatorInfos = viewInfo.indicatorInfos;
			if(indicatorInfos != null){
				// Uses get(i) for indexes 0 to 3, so the indicator list must already hold at least
				// four entries or an IndexOutOfBoundsException is thrown.
				for(int i=0;i< 4;i++){
					AppLockNumberIndicatorInfo indicatorInfo = indicatorInfos.get(i);
					indicatorInfo.defaultbgfilePath = "assets://theme_2/password_bg.png";
					indicatorInfo.selectedbgfilePath = "assets://theme_2/password_selected.png";
					indicatorInfo.isColorFilter = false;
				}
			}
			for (int i = 0; i < 10; i++) {
				// numberInfos is not null-checked and must hold at least ten entries, one per
				// digit.
				AppLockNumberButtonInfo buttonInfo = viewInfo.numberInfos.get(i);
				buttonInfo.themeid = 2;
				if (i < 9) {
					buttonInfo.defaultbgfilePath = "assets://theme_2/num_" + (i + 1) + "_bg.png";
					buttonInfo.selectedbgfilePath = "assets://theme_2/num_selected.png";
				} else if (i == 9) {
					 buttonInfo.defaultbgfilePath = "assets://theme_2/num_0_bg.png";
					  buttonInfo.selectedbgfilePath = "assets://theme_2/num_selected.png";
				}
				buttonInfo.isDrawText = false;
 			}

			
			viewInfo.cancelNormalfilePath = "assets://theme_2/del_normal.png";
			viewInfo.cancelPressfilePath = "assets://theme_2/del_press.png";
 		}
		
		return themeInfo;
	}
	
	
 
	/**
	 * Pattern theme 3 uses a wallpaper image as its background and draws connecting lines three
	 * units wide in a fixed color.
	 */
	public AppLockPatternThemeInfo getDefaultPatternThemeInfo(){
		AppLockPatternThemeInfo themeInfo = new AppLockPatternThemeInfo();
		themeInfo.themeId = 3;
		themeInfo.fromType = 1; 
		themeInfo.iconUrl = "assets://theme_3/theme_3_icon.jpg";
		themeInfo.bgImagePath = "assets://theme_3/wallpaper.jpg"; 
 		AppLockPatternViewInfo viewInfo = themeInfo.numberInfo;
		if(viewInfo!=null){
			
			viewInfo.defaultbgfilePath = "assets://theme_3/num_bg.png" ;
			viewInfo.selectedbgfilePath = "assets://theme_3/num_press.png";
			viewInfo.drawLineSize = 3;
			viewInfo.drawLineColor = Color.parseColor("#90e8eb");
			
		}
		return themeInfo;
	}
	
	/**
	 * Pattern theme 4 sets no background image; it uses a transparent background color plus a
	 * translucent black foreground mask, and draws lines five units wide.
	 */
	public AppLockPatternThemeInfo getDefaultPatternTheme4Info(){
		AppLockPatternThemeInfo themeInfo = new AppLockPatternThemeInfo(); 
		
		themeInfo.themeId = 4;
		themeInfo.fromType = 1;
		themeInfo.iconUrl = "assets://theme_4/theme_4_icon.jpg";
 		
		themeInfo.colorbg = Color.TRANSPARENT ;
		themeInfo.foreMaskColor = Color.argb(60, 0, 0, 0);;
		
		AppLockPatternViewInfo viewInfo = themeInfo.numberInfo;
		if(viewInfo!=null){
			
			viewInfo.defaultbgfilePath = "assets://theme_4/num_bg.png" ;
			viewInfo.selectedbgfilePath = "assets://theme_4/num_press.png";
			viewInfo.drawLineSize = 5;
			viewInfo.drawLineColor = Color.parseColor("#ccffffff");
			
		}
		return themeInfo; 
	}

	
	
	/**
	 * Each built-in is added only when its id is absent. With an empty cache, themeNumArray ends
	 * as ids [2, 1, 0] and themePatternArray as [3, 4], because of the order of these checks.
	 */
	private void preinstall(){
		
		
		AppLockNumThemeInfo defaultLocalTheme2 = getDefaultNumTheme2Info();
		if (isExistThemeNumInfoById(defaultLocalTheme2.themeId) == false) {
			themeNumArray.add(defaultLocalTheme2);
		}
		
		AppLockNumThemeInfo defaultLocalTheme1 = getDefaultNumTheme1Info();
		if (isExistThemeNumInfoById(defaultLocalTheme1.themeId) == false) {
			themeNumArray.add(defaultLocalTheme1);
		}
		
		AppLockNumThemeInfo defaultLocalTheme = getDefaultThemeNumberColorInfo();
		if(isExistThemeNumInfoById(defaultLocalTheme.themeId) == false){
		 	themeNumArray.add(defaultLocalTheme);
 		}
		AppLockPatternThemeInfo defaultPatternTheme = getDefaultPatternThemeInfo();
		if (isExistThemePatternInfoById(defaultPatternTheme.themeId) == false) {
 			themePatternArray.add(defaultPatternTheme);
		}
		AppLockPatternThemeInfo defaultPatternTheme4 = getDefaultPatternTheme4Info();
		if (isExistThemePatternInfoById(defaultPatternTheme4.themeId) == false) {
 			themePatternArray.add(defaultPatternTheme4);
		}
		
 		// Custom themes 8 to 11 are added last, with the same add-if-missing rule as the number
 		// and pattern defaults.
 		getDefaultListCustomeThemeInfo();
	}
	
	/**
	 * Number theme 0 differs from 1 and 2 in several ways: white cancel and tip text, a
	 * transparent background with a translucent mask, a per-digit selected image, a 150 scale
	 * duration and a scale value of 1.0 on every button.
	 */
	public AppLockNumThemeInfo getDefaultThemeNumberColorInfo(){
		
		AppLockNumThemeInfo themeInfo = new AppLockNumThemeInfo();
		themeInfo.themeId = 0;
		themeInfo.iconUrl = "assets://theme_0/theme_0_icon.jpg"; 
		themeInfo.fromType = 1;
		
		themeInfo.colorbg = Color.TRANSPARENT;
		themeInfo.foreMaskColor = Color.argb(40, 0, 0, 0);
		AppLockNumberViewInfo viewInfo = themeInfo.numberInfo;
		if (viewInfo != null) {
			viewInfo.cancelTextColor = Color.WHITE;
			viewInfo.tipTextColor = Color.WHITE;
			List<AppLockNumberIndicatorInfo> indicatorInfos = viewInfo.indicatorInfos;
			if(indicatorInfos != null){
				for(int i=0;i< 4;i++){
					AppLockNumberIndicatorInfo indicatorInfo = indicatorInfos.get(i);	
					indicatorInfo.defaultbgfilePath = "assets://theme_0/password_bg.png";
					indicatorInfo.selectedbgfilePath  = "assets://theme_0/password_selected.png";
 					indicatorInfo.isColorFilter = false;
				}
			}
			for (int i = 0; i < 10; i++) {
				AppLockNumberButtonInfo buttonInfo = viewInfo.numberInfos.get(i);
				if (i < 9) {
					buttonInfo.defaultbgfilePath = "assets://theme_0/num_" + (i + 1) + "_bg.png";
					buttonInfo.selectedbgfilePath = "assets://theme_0/num_" + (i + 1) + "_selected.png";
					buttonInfo.scaleDuration = 150;
				} else if (i == 9) {
					buttonInfo.defaultbgfilePath = "assets://theme_0/num_0_bg.png";
					buttonInfo.selectedbgfilePath = "assets://theme_0/num_0_selected.png";
					buttonInfo.scaleDuration = 150;
				}
				buttonInfo.isDrawText = false;
				buttonInfo.scaleValue = 1.0f;
 			}

		 
			// The cancel images for theme 0 sit at the asset root, not in the theme_0 folder that
			// every other path here uses.
			viewInfo.cancelNormalfilePath = "assets://del_normal.png";
			viewInfo.cancelPressfilePath = "assets://del_press.png";
 		}
 		return themeInfo;
	}
	
	/**
	 * Same layout as theme 2, but each digit has its own selected image, so i = 4 uses
	 * num_5_selected.png.
	 */
	private AppLockNumThemeInfo getDefaultNumTheme1Info(){
		AppLockNumThemeInfo themeInfo =  new AppLockNumThemeInfo();
		themeInfo.themeId = 1;
		themeInfo.fromType = 1;
		themeInfo.iconUrl = "assets://theme_1/theme_1_icon.jpg";
		AppLockNumberViewInfo viewInfo = themeInfo.numberInfo;
		if (viewInfo != null) {
 			List<AppLockNumberIndicatorInfo> indicatorInfos = viewInfo.indicatorInfos;
			if(indicatorInfos != null){
				for(int i=0;i< 4;i++){
					
					AppLockNumberIndicatorInfo indicatorInfo = indicatorInfos.get(i);
					indicatorInfo.defaultbgfilePath = "assets://theme_1/password_bg.png";
					indicatorInfo.selectedbgfilePath = "assets://theme_1/password_selected.png";
 					indicatorInfo.isColorFilter = false;
				}
			}
			for (int i = 0; i < 10; i++) {
				AppLockNumberButtonInfo buttonInfo = viewInfo.numberInfos.get(i);
				buttonInfo.themeid = 1;
				if (i < 9) {
					buttonInfo.defaultbgfilePath = "assets://theme_1/num_" + (i + 1) + "_bg.png";
					buttonInfo.selectedbgfilePath   = "assets://theme_1/num_" + (i + 1) + "_selected.png";
  				} else if (i == 9) {
					 buttonInfo.defaultbgfilePath = "assets://theme_1/num_0_bg.png";
					buttonInfo.selectedbgfilePath  = "assets://theme_1/num_0_selected.png";
  				}
				buttonInfo.isDrawText = false;
  			}
			viewInfo.cancelNormalfilePath   = "assets://theme_1/del_normal.png";
			viewInfo.cancelPressfilePath = "assets://theme_1/del_press.png";
 
		}
		
		return themeInfo;
	}

 
	
	/**
	 * Each entry holds only an id, an icon path and fromType; nothing else is set for custom
	 * themes here.
	 */
	private void getDefaultListCustomeThemeInfo(){

		if(isExistThemeCustomeInfoById(8) == false){
			AppLockCustomThemeInfo themeInfo = new AppLockCustomThemeInfo();
			themeInfo.themeId = 8;
			themeInfo.iconUrl="assets://theme_8/theme_icon.jpg";
			themeInfo.fromType = 1;
 			themeCustomArray.add(themeInfo);
		}
		if(isExistThemeCustomeInfoById(9) == false){
			AppLockCustomThemeInfo themeInfo = new AppLockCustomThemeInfo();
			themeInfo.themeId = 9;
			themeInfo.iconUrl="assets://theme_9/theme_icon.jpg";
			themeInfo.fromType = 1;
 			themeCustomArray.add(themeInfo);
		}
		
		if(isExistThemeCustomeInfoById(10) == false){
			AppLockCustomThemeInfo themeInfo = new AppLockCustomThemeInfo();
			themeInfo.themeId = 10;
			themeInfo.iconUrl="assets://theme_10/theme_icon.jpg";
			themeInfo.fromType = 1;
 			themeCustomArray.add(themeInfo);
		}
		
		if(isExistThemeCustomeInfoById(11) == false){
			AppLockCustomThemeInfo themeInfo = new AppLockCustomThemeInfo();
			themeInfo.themeId = 11;
			themeInfo.iconUrl="assets://theme_11/theme_icon.jpg";
			themeInfo.fromType = 1;
 			themeCustomArray.add(themeInfo);
		}
		
		
	}
	

	/**
	 * Returns the live list, not a copy, so a caller that changes it changes what the next save
	 * writes.
	 */
	public ArrayList<AppLockNumThemeInfo> getThemeNumArray() {
		return themeNumArray;
	}

 
	public ArrayList<AppLockNumThemeInfo> getAllthemeNumArray() {
		return allthemeNumArray;
	}

	public ArrayList<AppLockCustomThemeInfo> getThemeCustomArray() {
		return themeCustomArray;
 	}

	public ArrayList<AppLockPatternThemeInfo> getThemePatternArray() {
		return themePatternArray;
	}

 
	/**
	 * Clears and refills the same list object on each call. References handed out earlier
	 * therefore see the newest contents, and any edits made to them are lost.
	 */
	public ArrayList<AppLockPatternThemeInfo> getAllThemePatternArray() {
		if (allthemePatternArray.size() > 0) {
			allthemePatternArray.clear();
		}
		allthemePatternArray.addAll(themePatternArray);  
		return allthemePatternArray;
	}
	
	/**
	 * The cache is expected to hold a JSON string. On a syntax error the assignment never happens,
	 * so themeNumArray keeps the empty list the constructor made.
	 */
	private void unArchiveThemeNumInfos(){

		Object dataObject = AppLockThemeManager.this.deserializeInfoByCacheObject(kMyNumInfoFileName); 
		if (dataObject != null) { 
 			try {
				String dataInfos = (String) dataObject;
 				Gson gsonObj = new Gson();

				themeNumArray = gsonObj.fromJson(dataInfos, new TypeToken<List<AppLockNumThemeInfo>>() {}.getType());
				if(themeNumArray != null){
					LogUtils.v(TAG, "AppLockThemeManagerunArchiveMagThemeInfos size:" + themeNumArray.size());
				}
 			} catch (JsonSyntaxException je) {
				LogUtils.v(TAG, "AppLockThemeManagerunarchive error:" + je.toString());
 			}
			
  		}

	}
	
	/**
	 * Mirrors unArchiveThemeNumInfos for the pattern list. A JSON syntax error leaves the
	 * constructor's empty list in place.
	 */
	private void unArchiveThemePatternInfos() {

		Object dataObject = AppLockThemeManager.this.deserializeInfoByCacheObject(kMyPatternInfoFileName);
		if (dataObject != null) {

			try {
				String dataInfos = (String) dataObject;
				Gson gsonObj = new Gson();
				themePatternArray = gsonObj.fromJson(dataInfos, new TypeToken<List<AppLockPatternThemeInfo>>() {
				}.getType());
				if (themePatternArray != null) {
					LogUtils.v(TAG, "AppLockThemeManagerunArchiveMagThemeInfos size:" + themePatternArray.size());
				}
			} catch (JsonSyntaxException je) {
				LogUtils.v(TAG, "AppLockThemeManagerunarchive error:" + je.toString());
			}

		}

	}
	
	/**
	 * Returns null for a null or empty name, for a missing cache or for any exception during the
	 * read. Errors are logged rather than thrown, so construction still goes on.
	 */
	private Object deserializeInfoByCacheObject(String cacheFileName) {

		Object dataObj = null;
		if (cacheFileName == null || cacheFileName.length() == 0) {
			return dataObj;
		}

		try {
			if (ThemeFileUtils.getFileCache() != null) {
				dataObj = AppLockThemeFileUtils.getFileCache().get(cacheFileName, new ObjectSerializer());
			}
		} catch (Exception e) {
			LogUtils.v(TAG, "AppLockThemeManagerdeserializeAblumCacheObject error:" + e.toString());
		}
		if (dataObj == null) {
			LogUtils.v(TAG, "AppLockThemeManagerdeserializeAblumCacheObject is null");
		}

		return dataObj;

	}
	
	public String getThemeCacheDir() {
		return AppLockThemeFileUtils.getRootPath();
	}
	
 	/**
 	 * Replaces, in place and at the same index, the first entry whose id matches. If no entry
 	 * matches, nothing is inserted and the list is unchanged. Nothing is saved here.
 	 */
 	public void replacePatternThemeInfo(AppLockPatternThemeInfo info) {
		if (info == null) {
			return;
		}
		if (themePatternArray != null && themePatternArray.size() > 0) {

			for (int i = 0; i < themePatternArray.size(); i++) {
				AppLockPatternThemeInfo themeInfo = themePatternArray.get(i);
				if (themeInfo.themeId == info.themeId) {
					themePatternArray.set(i, info);
					break;
				}

			}
		}
	}
 	/**
 	 * Same in-place replacement as the pattern version, applied to themeNumArray. No save happens
 	 * here either.
 	 */
 	public void replaceNumThemeInfo(AppLockNumThemeInfo info) {
		if (info == null) {
			return;
		}
		if (themeNumArray != null && themeNumArray.size() > 0) {
			for (int i = 0; i < themeNumArray.size(); i++) {
				AppLockNumThemeInfo themeInfo = themeNumArray.get(i);
				if (themeInfo.themeId == info.themeId) {
					themeNumArray.set(i, info);
					break;
				}

			}
		}
	}
	
	/**
	 * New ids go to the front so the latest download is listed first; an existing id is replaced
	 * in place. The full list is then saved. Theme 100 has its tip text forced to black before it
	 * is stored.
	 */
	public void didThemeNumInfoDownloadFinished(AppLockNumThemeInfo info){

		if(info != null){
			
			if(info.themeId == 100){
				if(info.numberInfo!=null){
					info.numberInfo.tipTextColor = Color.BLACK;
				}
			}
			if(isExistThemeNumInfoById(info.themeId) == false){
				themeNumArray.add(0, info);
			}else{
 				replaceNumThemeInfo(info);
 			}
			saveThemeNumInfosToDataFile();
		}
	}
	
	/**
	 * Pattern counterpart of the number download handler: insert at index 0 or replace by id, then
	 * persist the whole list.
	 */
	public void didThemePatternInfoDownloadFinished(AppLockPatternThemeInfo info){
		
		if(info != null){
			if(isExistThemePatternInfoById(info.themeId) == false){
				themePatternArray.add(0, info);
			}else{
  				replacePatternThemeInfo(info);
  			}
			saveThemePatternInfosToDataFile();
		}
	}

	/**
	 * Serializes the entire list to one JSON string under kMyNumInfoFileName. Any exception is
	 * caught and dropped, so the stored copy can lag behind the list in memory.
	 */
	public void saveThemeNumInfosToDataFile(){
		
 		
 		if(themeNumArray != null){
 			
 			if(AppLockThemeFileUtils.getFileCache() != null){
				try{
 			Gson gsonObj = new Gson();
				String json = gsonObj.toJson(themeNumArray);
 				AppLockThemeFileUtils.getFileCache().put(kMyNumInfoFileName, json, new ObjectSerializer());
 				}catch(Exception e){
 					
				}
			}
 		}
 	}
	
	/**
	 * Same whole-list JSON write as the number version, keyed by kMyPatternInfoFileName; any
	 * exception is silently dropped.
	 */
	public void saveThemePatternInfosToDataFile(){
		
 		
 		if(themePatternArray != null){
 			
 			if(AppLockThemeFileUtils.getFileCache() != null){
 				try{
 			Gson gsonObj = new Gson();
				String json = gsonObj.toJson(themePatternArray);
 				AppLockThemeFileUtils.getFileCache().put(kMyPatternInfoFileName, json, new ObjectSerializer());
 				}catch(Exception e){
 					
				}
			}
 			
 			
 		}
 	}
	
	/**
	 * Linear scan that stops at the first matching id. preinstall relies on it to avoid adding
	 * duplicate built-ins.
	 */
	public boolean isExistThemeNumInfoById(int theme_id){
		boolean exists = false;
		for(int i=0;i< themeNumArray.size();i++){
			AppLockNumThemeInfo themeInfo = themeNumArray.get(i);
			if(themeInfo.themeId == theme_id){
 				exists = true;
 				break;
			}
			
		}
		return exists;
	}
	
	public boolean isExistThemePatternInfoById(int theme_id){
		boolean exists = false;
		for(int i=0;i< themePatternArray.size();i++){
			AppLockPatternThemeInfo themeInfo = themePatternArray.get(i);
			if(themeInfo.themeId == theme_id){
 				exists = true;
 				break;
			}
			
		}
		return exists;
	}
	
	public boolean isExistThemeCustomeInfoById(int theme_id){
		boolean exists = false;
		for(int i=0;i< themeCustomArray.size();i++){
			AppLockCustomThemeInfo themeInfo = themeCustomArray.get(i);
			if(themeInfo.themeId == theme_id){
 				exists = true;
 				break;
			}
			
		}
		return exists;
	} 
	
	
	/**
	 * Searches allthemeNumArray, not themeNumArray, so it finds only entries placed in that list.
	 */
	public AppLockNumThemeInfo getThemeAllNumInfoById(int theme_id){
		AppLockNumThemeInfo found = null;
		if(allthemeNumArray != null){
			for(int i=0;i< allthemeNumArray.size();i++){
				AppLockNumThemeInfo themeInfo = allthemeNumArray.get(i);
				if(themeInfo.themeId == theme_id){
					found = themeInfo;
					break;
				}
				
			}
		}
		return found;
	}
	
	/**
	 * themeInfo is reset after each miss, so null is returned when no theme has the id. The first match
	 * wins.
	 */
	public AppLockNumThemeInfo getThemeNumInfoById(int theme_id){
		AppLockNumThemeInfo themeInfo = null;
		
		for(int i=0;i< themeNumArray.size();i++){
			themeInfo = themeNumArray.get(i);
			if(themeInfo.themeId == theme_id){
				break;
			}
			themeInfo = null;
		}
		return themeInfo;
	}
	
	/**
	 * Same reset-on-miss scan as getThemeNumInfoById, applied to the custom list.
	 */
	public AppLockCustomThemeInfo  getThemeCustomInfoById(int theme_id){
		AppLockCustomThemeInfo themeInfo = null;
		
		for(int i=0;i< themeCustomArray.size();i++){
			themeInfo = themeCustomArray.get(i);
			if(themeInfo.themeId == theme_id){
				break;
			}
			themeInfo = null;
		}
		
 		return themeInfo;
	}
	
	public AppLockPatternThemeInfo getThemePatternInfoById(int theme_id){
		AppLockPatternThemeInfo themeInfo = null;
		
		for(int i=0;i< themePatternArray.size();i++){
			themeInfo = themePatternArray.get(i);
			if(themeInfo.themeId == theme_id){
				break;
			}
			themeInfo = null;
		}
		return themeInfo;
	}
	/**
	 * Finds only entries copied in by the most recent getAllThemePatternArray call; before the
	 * first such call it returns null for every id.
	 */
	public AppLockPatternThemeInfo getThemeAllPatternInfoById(int theme_id){
		AppLockPatternThemeInfo found = null;
		if(allthemePatternArray != null){
			for(int i=0;i< allthemePatternArray.size();i++){
				AppLockPatternThemeInfo themeInfo = allthemePatternArray.get(i);
				if(themeInfo.themeId == theme_id){
					found = themeInfo;
					break;
				}
				
			}
		}
		return found;
	}

	/**
	 * Prefers wallpaper.jpg in the cache directory, the file saveBlurWallpaper writes, and falls
	 * back to the theme 0 asset when that file is absent.
	 */
	public String getCurrentWallpaperFilePath()
	{
		String wallPaperFileName = "wallpaper.jpg";
		String absoutePath = "assets://theme_0/" + wallPaperFileName;
		String cacheFilePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
		File wallPaperFile = new File(cacheFilePath + "/" + wallPaperFileName);
		if (wallPaperFile.exists()) {
			absoutePath  =cacheFilePath + "/" + wallPaperFileName;
		}
 		return  absoutePath;
	}

	/**
	 * Loads wallpaper_blur.jpg only when no usable bitmap is held, then keeps the result in the
	 * static field for later calls. It returns null when the file does not exist.
	 */
	public static  Bitmap getBlurWallpaperBitmap()
	{
		Bitmap retBlurPaperBm = null;
		if (blurBitmap == null || blurBitmap.isRecycled()) {
			String wallPaperBlurFileName = "wallpaper_blur.jpg";
			String cacheFilePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
			File wallPaperBlurFile = new File(cacheFilePath + "/" + wallPaperBlurFileName);
			if (!wallPaperBlurFile.exists()) {
				return null;
			}
			String cachePath = cacheFilePath+"/"+wallPaperBlurFileName;
			blurBitmap = FileUtils.getBitmapByFilePath(cachePath);

			retBlurPaperBm = blurBitmap;
		}
		else
			retBlurPaperBm = blurBitmap;

		return retBlurPaperBm;
	}

 
	/**
	 * new Handler() binds to the calling thread's Looper, so the caller needs one. The work runs
	 * on that same thread after 1500 ms. An empty path makes the runnable do nothing, and any
	 * exception inside is swallowed.
	 */
	public static void saveNewBlurWallpaper(final String wallpaperPath, final int blur){
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(! TextUtils.isEmpty(wallpaperPath)){
					
					try {
					
						Bitmap wallpaperImage = null;
						if (wallpaperPath.startsWith("assets://")) {
							String assetName = wallpaperPath.replace("assets://", "");
							wallpaperImage = FileUtils.getBitmapByAssetPath(
																				PrivacyguardApplication.getContext(),
																				assetName);
						} else {
							wallpaperImage = FileUtils.getBitmapByFilePath(wallpaperPath);
						}
						if(wallpaperImage != null){
							// The image is scaled so its longest side is at most 180 pixels before
							// blurring, and the full-size source is recycled only once the scaled
							// copy exists.
							Bitmap scaledWallpaperImage = cropBitmap(wallpaperImage, 180);
							if (scaledWallpaperImage != null) {
								if (wallpaperImage!=null && !wallpaperImage.isRecycled()) {
									wallpaperImage.recycle();
								}
								
								blurBitmap = Blur.fastblur(PrivacyguardApplication.getContext(), scaledWallpaperImage, blur);
								
								
								// The broadcast goes out before the blurred image is written to
								// disk. A receiver at that moment can get it from blurBitmap but
								// not yet from wallpaper_blur.jpg.
								Intent intent = new Intent();
								intent.setAction(Constants.AppLockBlurWallpaperSccess);
								PrivacyguardApplication.getContext().sendBroadcast(intent);
								if (blurBitmap != null) {
									String wallPaperBlurFileName = "wallpaper_blur.jpg";
									String cacheFilePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
									File wallPaperBlurFile = new File(cacheFilePath + "/" + wallPaperBlurFileName);
									try {
										FileOutputStream out = new FileOutputStream(wallPaperBlurFile);

										// PNG is lossless, so the quality value of 100 has no
										// effect, even though the file name ends in .jpg.
										blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
										out.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
 					}
 					
				}
			}
		}, 1500);
	}
	
	/**
	 * Same load, scale and blur steps as saveNewBlurWallpaper, but it writes to wallpaper.jpg, the
	 * file getCurrentWallpaperFilePath prefers, and it sends no broadcast.
	 */
	public static void saveBlurWallpaper(final String wallpaperPath, final int blur){
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(! TextUtils.isEmpty(wallpaperPath)){
					
					try {
					
						Bitmap wallpaperImage = null;
						if (wallpaperPath.startsWith("assets://")) {
							String assetName = wallpaperPath.replace("assets://", "");
							wallpaperImage = FileUtils.getBitmapByAssetPath(
																				PrivacyguardApplication.getContext(),
																				assetName);
						} else {
							wallpaperImage = FileUtils.getBitmapByFilePath(wallpaperPath);
						}
						if(wallpaperImage != null){
 							Bitmap scaledWallpaperImage = cropBitmap(wallpaperImage,180);
							if (scaledWallpaperImage!=null) {
								if (wallpaperImage!=null && !wallpaperImage.isRecycled()) {
									wallpaperImage.recycle();
								}
 
 								blurBitmap = Blur.fastblur(PrivacyguardApplication.getContext(), scaledWallpaperImage, blur);
  								if(blurBitmap != null){
									String wallPaperBlurFileName = "wallpaper.jpg";
									String cacheFilePath = AppLockThemeFileUtils.getFileCache().getFileCacheAbsoutePath();
									File wallPaperBlurFile = new File(cacheFilePath + "/" + wallPaperBlurFileName);
									try {
										FileOutputStream out = new FileOutputStream(wallPaperBlurFile);
										
										blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
										out.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
					}
					
					
					
				}
			}
		}, 1500);
	}
	
	
	/**
	 * This scales rather than crops. The result keeps the aspect ratio with its longest side at
	 * most maxLength, and each side is then rounded down to an even number. For 1080x1920 and 180,
	 * ratio 0.5625 gives 180 high and (int)(180 * 0.5625) = 101 wide, trimmed to 100. Images
	 * already within maxLength keep their size apart from the even rounding.
	 */
	private static Bitmap cropBitmap(Bitmap bitmap, int maxLength){
		Bitmap rtnBitmap = null;
		if (bitmap == null){
			return null;
		}
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		
		LogUtils.v(TAG, "AppLockThemeManagerori cropWidth:"+width+"ori cropHeight:"+height);
		int cropWidth = 0;
		int cropHeight = 0;
		if (bitmap==null || Math.max(bitmap.getWidth(), bitmap.getHeight())<=maxLength) {
 			cropWidth = width;
			cropHeight = height;
		}else{
			
			float oriRatio = 1.0f*bitmap.getWidth()/bitmap.getHeight();
			 // Landscape case: the width is set to maxLength and the height follows from the
			 // ratio. For 1920x1080 and 180, the ratio is about 1.778, so the height is (int)(180
			 // / 1.778) = 101, which the even rounding below trims to 100.
			 if (oriRatio > 1)//landscape photo; 
			{ 
				if (width > maxLength)
					cropWidth = maxLength;
				else
					cropWidth = width;
				cropHeight = (int)(cropWidth/oriRatio);
				
			} else if(oriRatio == 1){
				
				if (width > maxLength)
					cropWidth = maxLength;
				else
					cropWidth = width;
				cropHeight = cropWidth;
 				
			}else{
				// Portrait case: the height is set to maxLength and the width is scaled from it,
				// as in the method's worked example.
				if (height > maxLength)
					cropHeight = maxLength;
				else 
					cropHeight = height;
				cropWidth = (int)(cropHeight * oriRatio);
			}
			
		}
		// keep both dimensions even
		if (cropWidth%2!=0 || cropHeight%2!=0) {
			if (cropWidth%2!=0) {
				cropWidth -= 1;
			}
			if (cropHeight%2!=0) {
				cropHeight -= 1; 
			}
		}
		
		// The filter flag asks for bilinear filtering, which smooths the downscaled result.
		rtnBitmap = Bitmap.createScaledBitmap(bitmap, cropWidth, cropHeight,true);

		LogUtils.v(TAG, "AppLockThemeManagercropWidth:"+cropWidth+"cropHeight:"+cropHeight);
 	
		return rtnBitmap;
	}
	
	/**
	 * Builds pattern theme 1000 on a white background. It is created fresh on each call and is not
	 * added to any list, so the id lookups never find it.
	 */
	public AppLockPatternThemeInfo getPatternThemeInfoForInit(){
		
		AppLockPatternThemeInfo patternInfo = new AppLockPatternThemeInfo();
		
		patternInfo.themeId = 1000;
		patternInfo.fromType = 1; 
		patternInfo.colorbg = Color.WHITE;
		AppLockPatternViewInfo patternViewInfo = patternInfo.numberInfo;
		if(patternViewInfo!=null){
			
			patternViewInfo.defaultbgfilePath = "assets://theme_1000/num_bg.png" ;
			patternViewInfo.selectedbgfilePath = "assets://theme_1000/num_press.png";
			patternViewInfo.drawLineSize = 5;
			patternViewInfo.drawLineColor = Color.parseColor("#bb367df1"); 
			
		}
		
		
		return patternInfo;
	}
	/**
	 * Builds number theme 1001 with its own asset folder. Like the pattern version, it is returned
	 * fresh each call and not stored in themeNumArray.
	 */
	public AppLockNumThemeInfo getNumThemeInfoForInit(){
		

		AppLockNumThemeInfo numberInfo = new AppLockNumThemeInfo();
		numberInfo.themeId = 1001;
		numberInfo.fromType = 1;

		AppLockNumberViewInfo viewInfo = numberInfo.numberInfo;

		if (viewInfo != null) {
			List<AppLockNumberIndicatorInfo> indicatorInfos = viewInfo.indicatorInfos;
			if(indicatorInfos != null){
				for(int i=0;i< 4;i++){
					AppLockNumberIndicatorInfo indicatorInfo = indicatorInfos.get(i);	
					indicatorInfo.defaultbgfilePath = "assets://theme_1001/password_bg.png";
					indicatorInfo.selectedbgfilePath  = "assets://theme_1001/password_selected.png";
 					indicatorInfo.isColorFilter = false;
				}
			}
			for (int i = 0; i < 10; i++) {
				AppLockNumberButtonInfo buttonInfo = viewInfo.numberInfos.get(i);
				// Each button's own themeid field is set to 2 here, although the theme being built
				// has id 1001.
				buttonInfo.themeid = 2;
				if (i < 9) {
					buttonInfo.defaultbgfilePath = "assets://theme_1001/num_" + (i + 1) + "_bg.png";
					buttonInfo.selectedbgfilePath = "assets://theme_1001/num_" + (i + 1) + "_selected.png";
				} else if (i == 9) {
					 buttonInfo.defaultbgfilePath = "assets://theme_1001/num_0_bg.png";
					  buttonInfo.selectedbgfilePath = "assets://theme_1001/num_0_selected.png";
				}
				buttonInfo.isDrawText = false;
			}
			
			
			viewInfo.cancelNormalfilePath = "assets://theme_1001/del_normal.png";
			viewInfo.cancelPressfilePath = "assets://theme_1001/del_press.png";
			
 		}
		
		return numberInfo;
	}
}
