/*
 * Keeps a list of four selectable number-lock styles and builds, on request, the layout data each
 * style needs. That data is a TPhotoComposeInfo placing ten masked photo frames in a 360 by 640
 * area, and a ThemeNumberViewInfo describing the ten keypad slots. The list is filled once per
 * instance by preinstall, with isExistById keeping any style id from appearing twice.
 * getCurrentNumberViewInfo reads the saved password mode and returns either a theme's own number
 * info, one of the style builders' results, or the default. isExistCustomSuccess checks that the
 * ten digit images named by those builders exist in the custom folder. The compose and number-view
 * builders create new objects on each call, so the style list is the only state kept between
 * calls.
 */
package com.brinedor.locker.custom;

import android.graphics.Color;

import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.views.model.ThemeIndicatorInfo;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberViewInfo;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.obrora.enumtype.EResType;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the style list as its only state; none of the layout builders read or change that list.
 */
public class PasswordStyleManager {
	
	/**
	 * Style ids are plain ints. getCurrentNumberViewInfo treats 1 as "use the theme's own numbers"
	 * and only routes values strictly above 2 to the style builders, so any new custom id must be
	 * above 2. It must also be added to both id chains further down, or it silently gets the
	 * iPhone layout.
	 */
	public static final int CUSTOM_STYLE_NONE = 0;
	public static final int CUSTOM_STYLE_THEME = 1;
	/**
	 * This id is never added to the style list, and getCurrentNumberViewInfo sends it to the
	 * default branch because only values above it are routed to style builders.
	 */
	public static final int CUSTOM_STYLE_PATTERN = 2;
	/**
	 * Ids 3 to 6 are the only ones preinstall adds and the only ones with their own compose and
	 * number-view builders.
	 */
	public static final int CUSTOM_STYLE_IPHONE = 3;
	public static final int CUSTOM_STYLE_HEART = 4;
	public static final int CUSTOM_STYLE_CIRCLE = 5;
	public static final int CUSTOM_STYLE_ANGLE = 6;
	
	/**
	 * Shared instance, created lazily and assigned only inside instance().
	 */
	private static PasswordStyleManager instance = null;
	
	/**
	 * Style entries in the order preinstall adds them (3, 4, 5, 6); getStyleModels hands out this
	 * same list object, not a copy.
	 */
	private ArrayList<PasswordStyleModel> modelArray = null;
	
	/**
	 * Checks the field once without locking for the usual case, then again inside the class lock,
	 * so two threads racing on the first call end up with a single created instance.
	 */
	public static PasswordStyleManager instance(){
		if(instance == null){
			synchronized(PasswordStyleManager.class) {
				// Second check: another thread may have created the instance while this one waited
				// for the lock.
				if(instance == null)
				{
					instance = new PasswordStyleManager();
				}
			}
		}
		// Every call after the first returns the same object.
		return instance;
	}
	
	/**
	 * The constructor is public, so a caller using new gets a separate manager with its own list
	 * of four styles. The list must exist before preinstall runs, because preinstall skips all
	 * work when it is null.
	 */
	public PasswordStyleManager(){
		modelArray = new ArrayList<PasswordStyleModel>();
		// Runs last so isExistById sees an empty, non-null list and adds all four styles.
		preinstall();
	}
	
	private void preinstall(){
		// True whenever preinstall is reached from the constructor, since the list is assigned
		// just before.
		if(modelArray != null) { 
			// Each existence check makes preinstall repeatable: calling it on a filled list adds
			// nothing, and an entry already present keeps its icon.
			if(isExistById(CUSTOM_STYLE_IPHONE) == false){
				PasswordStyleModel iphoneStyleModel = new PasswordStyleModel();
				iphoneStyleModel.styleId = CUSTOM_STYLE_IPHONE;
				iphoneStyleModel.icon = "assets://password/password_style_1.jpg";
				modelArray.add(iphoneStyleModel);
			}
			
			// Same pattern for the heart style; entries are appended, so list order follows the
			// order of these blocks.
			if(isExistById(CUSTOM_STYLE_HEART) == false){
				PasswordStyleModel heartStyleModel = new PasswordStyleModel();
				heartStyleModel.styleId = CUSTOM_STYLE_HEART;
				heartStyleModel.icon = "assets://password/password_style_2.jpg";
				modelArray.add(heartStyleModel);
			}
			
			if(isExistById(CUSTOM_STYLE_CIRCLE) == false){
				PasswordStyleModel circleStyleModel = new PasswordStyleModel();
				circleStyleModel.styleId = CUSTOM_STYLE_CIRCLE;
				circleStyleModel.icon = "assets://password/password_style_3.jpg";
				modelArray.add(circleStyleModel);
			}
			
			if(isExistById(CUSTOM_STYLE_ANGLE) == false){
				PasswordStyleModel angleStyleModel = new PasswordStyleModel();
				angleStyleModel.styleId = CUSTOM_STYLE_ANGLE;
				angleStyleModel.icon = "assets://password/password_style_4.jpg";
				modelArray.add(angleStyleModel);
			}
		}
	}
	
	/**
	 * Returns the live list, so changes a caller makes to it are visible to every later caller of
	 * this instance.
	 */
	public ArrayList<PasswordStyleModel> getStyleModels(){
		return modelArray;
	}
	
	/**
	 * Linear scan by styleId. It returns false for a null or empty list and stops at the first
	 * matching entry.
	 */
	private boolean isExistById(int styleId){
		if(modelArray != null && modelArray.size() > 0){
			for(int i = 0; i < modelArray.size(); i++){
				PasswordStyleModel styleModel = modelArray.get(i);
				// Only styleId is compared; icon and other fields play no part in deciding
				// existence.
				if(styleModel.styleId == styleId) return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true only when the custom folder exists and each of the ten digit images in it
	 * exists. It returns false as soon as one file is missing. Only existence is tested, so an
	 * empty or unreadable file still counts as present.
	 */
	public boolean isExistCustomSuccess(){
		boolean result = false;
		// The folder name comes from ThemeInfo.getFolderName(-1), called with the same -1 that
		// every number slot built below stores as themeid.
		String customFolder = ThemeFileUtils.getFileCache().getFileCacheAbsoutePath() + "/" + ThemeInfo.getFolderName(-1);
		File folder = new File(customFolder);
		// A missing folder skips the file checks and returns the initial false.
		if(folder.exists()){
			//文件夹存在，还需检测每个数字图片是否都存在。
			for(int i = 0; i < 10; i++){
				// Maps the loop index to a digit file: i = 0 gives num_1.png, i = 8 gives
				// num_9.png, and i = 9 gives num_0.png. This is the same order as numberInfos in
				// the number-view builders, where digit 0 is appended last at index 9.
				String fileName = "";
				if(i < 9){
					fileName = "num_" + String.valueOf(i+1) + ".png";
				}else if(i == 9){
					fileName = "num_0.png";
				}
				
				String filePath = customFolder + "/" + fileName;
				File file = new File(filePath);
				// The empty branch means a present file simply lets the loop go on to the next
				// digit.
				if(file.exists()){
					
				}else{
					// result is still false here, so the first missing digit image ends the check.
					return result;
				}
			}
			
			// Reached only after all ten files were found.
			result = true;
		}
		return result;
	}
	
	/**
	 * A null themeInfo always yields the default info, even when a custom style is saved.
	 * Otherwise the saved mode decides: 1 returns the theme's own numberInfo, and 3 to 6 get their
	 * style builder. A larger value also reaches getThemeNumViewInfoByStyleId and falls back to
	 * the iPhone builder there. 0, 2 or a negative value end at the default.
	 */
	public ThemeNumberViewInfo getCurrentNumberViewInfo(ThemeInfo themeInfo){
		
		if(themeInfo != null){
			// Read on every call with CUSTOM_STYLE_NONE as fallback, so a device with no saved
			// mode gets the default info.
			int currentPasswordMode = SharedPreferencesUitl.getUserDefaultInteger(Constants.CurrentPasswordMode, CUSTOM_STYLE_NONE);
			if(currentPasswordMode == CUSTOM_STYLE_THEME){
				// Returns the theme's own object rather than a new one, so changes made by the
				// caller reach the theme.
				return themeInfo.numberInfo;
			}else if(currentPasswordMode > CUSTOM_STYLE_PATTERN){
				// Example: a saved mode of 5 returns getCircleThemeNumberViewInfo(), and a saved
				// mode of 9 returns the iPhone info through the fallback.
				return getThemeNumViewInfoByStyleId(currentPasswordMode);
			}
		}
		
		// Also reached for modes 0 and 2 and for any negative mode.
		return ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
	}
	
	/**
	 * Chooses a photo layout by style id. Any id other than 4, 5 or 6 gets the iPhone layout,
	 * including 0, 1 and 2, and each call builds new objects.
	 */
	public TPhotoComposeInfo getComposeInfoByStyleId(int styleId){
		if(styleId == CUSTOM_STYLE_IPHONE){
			return getIphoneComposeInfo();
		}else if(styleId == CUSTOM_STYLE_HEART){
			return getHeartComposeInfo();
		}else if(styleId == CUSTOM_STYLE_CIRCLE){
			return getCircleComposeInfo();
		}else if(styleId == CUSTOM_STYLE_ANGLE){
			return getAngleComposeInfo();
		}
		
		// Fallback for every unlisted id, so this method never returns null.
		return getIphoneComposeInfo();
	}
	
	/**
	 * Uses the same id mapping and the same iPhone fallback as getComposeInfoByStyleId. Keeping
	 * the two chains in step keeps a style's photo masks and keypad slots from different layouts
	 * apart.
	 */
	public ThemeNumberViewInfo getThemeNumViewInfoByStyleId(int styleId){
		if(styleId == CUSTOM_STYLE_IPHONE){
			return getIphoneThemeNumberViewInfo();
		}else if(styleId == CUSTOM_STYLE_HEART){
			return getHeartThemeNumberViewInfo();
		}else if(styleId == CUSTOM_STYLE_CIRCLE){
			return getCircleThemeNumberViewInfo();
		}else if(styleId == CUSTOM_STYLE_ANGLE){
			return getAngleThemeNumberViewInfo();
		}
		
		return getIphoneThemeNumberViewInfo();
	}
	
	/**
	 * iPhone-style photo layout: ten 80 by 80 masks placed with CGRectMake. Columns at x 30, 140
	 * and 250 and rows at y 190, 300 and 410 step by 110, which with the size of 80 leaves 30
	 * between neighbours in a 3 by 3 grid. The tenth entry sits alone at (140, 520), in the middle
	 * column one step below the grid.
	 */
	public TPhotoComposeInfo getIphoneComposeInfo(){
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		// Each style sets its own resId here: 100, 101, 102 and 103 in the four compose builders.
		composeInfo.resId = 100;
		composeInfo.backgroundColor = Color.BLACK;
		// imageCount equals the ten mask entries added below; adding or removing a mask means
		// changing both.
		composeInfo.imageCount = 10;
		// All four compose builders use the same 360 by 640 size, and every mask position below
		// falls inside it.
		composeInfo.width = 360;
		composeInfo.height = 640;
		// Entries are added row by row from left to right, followed by the tenth; the list is
		// attached to composeInfo only at the end.
		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		
		{
			// Each mask in this style uses the same mask and frame images. foregroundFrame and
			// innerFrame stay at the origin at full mask size, and only backgroundFrame moves from
			// entry to entry.
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			// First row, left cell: x 30, y 190; the next two entries move right by 110 each.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(30, 190, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(140, 190, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(250, 190, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			// Second row starts 110 lower, at y 300, with the same three x values.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(30, 300, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(140, 300, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(250, 300, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			// Third row at y 410, again x 30, 140 and 250.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(30, 410, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(140, 410, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(250, 410, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_01.png";
			maskInfo.foregroundImagePath = "password/frame_01.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			// Tenth entry, at x 140 under the middle column.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMake(140, 520, 80, 80);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		
		// Attached after all ten entries are in place, so the list is never seen partly filled
		// through composeInfo.
		composeInfo.photoMaskInfoArray = maskInfoArray;
		
		return composeInfo;
	}
	
	/**
	 * Heart-style photo layout: ten masks of size 72 placed with CGRectMakeByCenter. Each entry's
	 * first two values equal the matching slot in getHeartThemeNumberViewInfo with y raised by
	 * 160. For example, the first entry is (253, 274) here and (253, 114) there. Editing one
	 * layout without the other breaks that fixed 160 offset.
	 */
	public TPhotoComposeInfo getHeartComposeInfo(){
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 101;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		
		// One size for both width and height of every mask in this style; the heart number-view
		// builder repeats the same 72 in its own local variable.
		int mask_05_size = 72;
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			// The first nine entries form symmetric pairs about x near 180, such as 253 and 106 or
			// 306 and 55. They run down the right side to (180, 525) and back up the left side to
			// (106, 274).
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(253, 274, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(306, 335, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(296, 411, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(245, 475, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);;
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			// Lowest point of the shape, at x 180 on the axis of symmetry.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 525, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(116, 475, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(64, 411, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(55, 335, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(106, 274, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_05.png";
			maskInfo.foregroundImagePath = "password/frame_05.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			// The tenth entry lies inside the shape at (180, 305), below the two top entries at y
			// 274.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 305, mask_05_size, mask_05_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_05_size, mask_05_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		
		// Attaches the ten heart masks after they are all built.
		composeInfo.photoMaskInfoArray = maskInfoArray;
		
		return composeInfo;
	}
	
	/**
	 * Circle-style photo layout: ten masks of size 75. Nine lie on a ring and the tenth lies
	 * inside it at (182, 359). Each y is 160 more than in getCircleThemeNumberViewInfo, for
	 * example 243 here against 83 there.
	 */
	public TPhotoComposeInfo getCircleComposeInfo(){
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 102;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		
		// Shared mask size for this style; it matches the 75 used by the circle number-view
		// builder.
		int mask_02_size = 75;
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			// The ring starts at the top, (182, 243), and runs right and down, then back up the
			// left side to end at (105, 271).
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(182, 243, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(259, 271, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(300, 345, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(286, 423, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);;
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			// The two lowest ring entries, at x 223 and 141, share y 478 and sit on either side of
			// x 182.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(223, 478, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(141, 478, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(78, 423, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(64, 345, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(105, 271, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_02.png";
			maskInfo.foregroundImagePath = "password/frame_02.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			// The tenth entry is inside the ring at x 182, the same x as the top entry.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(182, 359, mask_02_size, mask_02_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_02_size, mask_02_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		
		// Attaches the ten circle masks after they are all built.
		composeInfo.photoMaskInfoArray = maskInfoArray;
		
		return composeInfo;
	}
	
	/**
	 * Angle-style photo layout: ten masks of size 70 in rows forming a triangle. Row y 283 holds
	 * one entry (x 180), y 352 holds two (140, 220), y 421 holds three (100, 180, 260), and y 490
	 * holds four (60, 140, 220, 300). Entries in a row are 80 apart and the rows are 69 apart.
	 * Number-view y values are 160 less, for example 123 against 283.
	 */
	public TPhotoComposeInfo getAngleComposeInfo(){
		TPhotoComposeInfo composeInfo = new TPhotoComposeInfo();
		composeInfo.resId = 103;
		composeInfo.backgroundColor = Color.BLACK;
		composeInfo.imageCount = 10;
		composeInfo.width = 360;
		composeInfo.height = 640;
		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		
		// Shared mask size for this style; it matches the 70 used by the angle number-view
		// builder.
		int mask_06_size = 70;
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			// Entries start from the row of two rather than the apex; that row comes first, then
			// the row of three, then the row of four.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(140, 352, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(220, 352, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(100, 421, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 421, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);;
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(260, 421, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			// The row of four starts at x 60, 40 further left than the row of three, so each row
			// stays centred around x 180.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(60, 490, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(140, 490, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(220, 490, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(300, 490, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		{
			TPhotoMaskInfo maskInfo = new TPhotoMaskInfo();
			maskInfo.resType = EResType.ASSET;
			maskInfo.maskImagePath = "password/mask_06.png";
			maskInfo.foregroundImagePath = "password/frame_06.png";
			maskInfo.foregroundFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			// The apex comes last in the list although it is highest on screen, which keeps it at
			// index 9 like digit 0 in the number view.
			maskInfo.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 283, mask_06_size, mask_06_size);
			maskInfo.innerFrame = TCommonUtils.CGRectMake(0, 0, mask_06_size, mask_06_size);
			maskInfo.backgroundColor = Color.TRANSPARENT;
			maskInfoArray.add(maskInfo);
		}
		
		// Attaches the ten angle masks after they are all built.
		composeInfo.photoMaskInfoArray = maskInfoArray;
		
		return composeInfo;
	}
	
	public ThemeNumberViewInfo getIphoneThemeNumberViewInfo() {
		ThemeNumberViewInfo iphoneThemeNumberViewInfo = new ThemeNumberViewInfo();
		iphoneThemeNumberViewInfo.cancelTextColor = Color.WHITE;
		iphoneThemeNumberViewInfo.tipTextColor = Color.WHITE;
		
		// Fills indexes 0 to 8 with digits 1 to 9. Digit 0 is appended after the loop so it lands
		// at index 9, the same order isExistCustomSuccess checks the files in.
		for(int i = 1; i <= 9; i++) {
			ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
			themeNumberInfo.themeid = -1;
			themeNumberInfo.defaultbgfilePath = "num_" + i +".png";
			themeNumberInfo.selectedbgfilePath = "num_" + i +".png";
			themeNumberInfo.isDrawText = true;
			themeNumberInfo.textColor = Color.WHITE;
			themeNumberInfo.textSize = 50;
			iphoneThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		}
		// Slot for digit 0, built outside the loop with the same settings as the other nine.
		ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
		themeNumberInfo.themeid = -1;
		themeNumberInfo.defaultbgfilePath = "num_0.png";
		themeNumberInfo.selectedbgfilePath = "num_0.png";
		themeNumberInfo.textColor =  Color.WHITE;
		themeNumberInfo.textSize =  50; 
		themeNumberInfo.isDrawText = true;
		iphoneThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		
		// Each indicator is a separate object, so changing one entry does not affect the other
		// three.
		ThemeIndicatorInfo themeIndicatorInfo = new ThemeIndicatorInfo();
		themeIndicatorInfo.defaultbgfilePath = "assets://password/password_bg.png";
		themeIndicatorInfo.selectedbgfilePath = "assets://password/password_selected.png";
		iphoneThemeNumberViewInfo.indicatorInfos.add(themeIndicatorInfo);
		
		ThemeIndicatorInfo themeIndicatorInfo2 = new ThemeIndicatorInfo();
		themeIndicatorInfo2.defaultbgfilePath = "assets://password/password_bg.png";
		themeIndicatorInfo2.selectedbgfilePath = "assets://password/password_selected.png";
		iphoneThemeNumberViewInfo.indicatorInfos.add(themeIndicatorInfo2);
		
		ThemeIndicatorInfo themeIndicatorInfo3 = new ThemeIndicatorInfo();
		themeIndicatorInfo3.defaultbgfilePath = "assets://password/password_bg.png";
		themeIndicatorInfo3.selectedbgfilePath = "assets://password/password_selected.png";
		iphoneThemeNumberViewInfo.indicatorInfos.add(themeIndicatorInfo3);
		
		ThemeIndicatorInfo themeIndicatorInfo4 = new ThemeIndicatorInfo();
		themeIndicatorInfo4.defaultbgfilePath = "assets://password/password_bg.png";
		themeIndicatorInfo4.selectedbgfilePath = "assets://password/password_selected.png";
		iphoneThemeNumberViewInfo.indicatorInfos.add(themeIndicatorInfo4);
		
		// Returns a new object each call, so callers may change it without affecting later
		// results.
		return iphoneThemeNumberViewInfo;
	}
	
	/**
	 * Heart keypad info: the same ten slots as the iPhone builder but with isDrawText false for
	 * all of them, and with a frame for each slot. No indicator entries are added.
	 */
	public ThemeNumberViewInfo getHeartThemeNumberViewInfo() {
		ThemeNumberViewInfo heartThemeNumberViewInfo = new ThemeNumberViewInfo();
		heartThemeNumberViewInfo.cancelTextColor = Color.WHITE;
		heartThemeNumberViewInfo.tipTextColor = Color.WHITE;
		
		for(int i = 1; i <= 9; i++) {
			ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
			themeNumberInfo.themeid = -1;
			themeNumberInfo.defaultbgfilePath = "num_" + i +".png";
			themeNumberInfo.selectedbgfilePath = "num_" + i +".png";
			themeNumberInfo.isDrawText = false;
			themeNumberInfo.textColor = Color.WHITE;
			themeNumberInfo.textSize = 50;
			heartThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		}
		ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
		themeNumberInfo.themeid = -1;
		themeNumberInfo.defaultbgfilePath = "num_0.png";
		themeNumberInfo.selectedbgfilePath = "num_0.png";
		themeNumberInfo.textColor =  Color.WHITE;
		themeNumberInfo.textSize =  50; 
		themeNumberInfo.isDrawText = false;
		heartThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		
		// The size matches the 72 in getHeartComposeInfo. Both offsets are 0, so each frame uses
		// the literal numbers below; changing an offset moves all ten frames by that amount.
		int mask_05_size = 72;
		float mask_0_offPointX = 0;
		float mask_0_offPointY = 0;
		
		// Frames are set by index after the list is filled. Index 0 (digit 1) gets (253, 114), and
		// index 9 (digit 0) gets (180, 145). Each y is the matching compose y minus 160; for
		// example, 274 - 160 = 114 and 305 - 160 = 145.
		ThemeNumberInfo themeNumberInfo1 = heartThemeNumberViewInfo.numberInfos.get(0);
		themeNumberInfo1.frame = TCommonUtils.CGRectMakeByCenter(253 + mask_0_offPointX, 114 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo2 = heartThemeNumberViewInfo.numberInfos.get(1);
		themeNumberInfo2.frame = TCommonUtils.CGRectMakeByCenter(306 + mask_0_offPointX, 175 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo3 = heartThemeNumberViewInfo.numberInfos.get(2);
		themeNumberInfo3.frame = TCommonUtils.CGRectMakeByCenter(296 + mask_0_offPointX, 251 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo4 = heartThemeNumberViewInfo.numberInfos.get(3);
		themeNumberInfo4.frame = TCommonUtils.CGRectMakeByCenter(245 + mask_0_offPointX, 315 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo5 = heartThemeNumberViewInfo.numberInfos.get(4);
		themeNumberInfo5.frame = TCommonUtils.CGRectMakeByCenter(180 + mask_0_offPointX, 365 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo6 = heartThemeNumberViewInfo.numberInfos.get(5);
		themeNumberInfo6.frame = TCommonUtils.CGRectMakeByCenter(116 + mask_0_offPointX, 315 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo7 = heartThemeNumberViewInfo.numberInfos.get(6);
		themeNumberInfo7.frame = TCommonUtils.CGRectMakeByCenter(64 + mask_0_offPointX, 251 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo8 = heartThemeNumberViewInfo.numberInfos.get(7);
		themeNumberInfo8.frame = TCommonUtils.CGRectMakeByCenter(55 + mask_0_offPointX, 175 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo9 = heartThemeNumberViewInfo.numberInfos.get(8);
		themeNumberInfo9.frame = TCommonUtils.CGRectMakeByCenter(106 + mask_0_offPointX, 114 + mask_0_offPointY, mask_05_size, mask_05_size);
		ThemeNumberInfo themeNumberInfo10 = heartThemeNumberViewInfo.numberInfos.get(9);
		themeNumberInfo10.frame = TCommonUtils.CGRectMakeByCenter(180 + mask_0_offPointX, 145 + mask_0_offPointY, mask_05_size, mask_05_size);
		
		// The frames were set on the objects already in numberInfos, so the returned info carries
		// them without re-adding.
		return heartThemeNumberViewInfo;
	}
	
	/**
	 * Circle keypad info: ten slots with isDrawText true and frames of size 75; no indicator
	 * entries are added.
	 */
	public ThemeNumberViewInfo getCircleThemeNumberViewInfo() {
		ThemeNumberViewInfo circleThemeNumberViewInfo = new ThemeNumberViewInfo();
		circleThemeNumberViewInfo.cancelTextColor = Color.WHITE;
		circleThemeNumberViewInfo.tipTextColor = Color.WHITE;
		
		for(int i = 1; i <= 9; i++) {
			ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
			themeNumberInfo.themeid = -1;
			themeNumberInfo.defaultbgfilePath = "num_" + i +".png";
			themeNumberInfo.selectedbgfilePath = "num_" + i +".png";
			themeNumberInfo.isDrawText = true;
			themeNumberInfo.textColor = Color.WHITE;
			themeNumberInfo.textSize = 50;
			circleThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		}
		ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
		themeNumberInfo.themeid = -1;
		themeNumberInfo.defaultbgfilePath = "num_0.png";
		themeNumberInfo.selectedbgfilePath = "num_0.png";
		themeNumberInfo.textColor =  Color.WHITE;
		themeNumberInfo.textSize =  50; 
		themeNumberInfo.isDrawText = true;
		circleThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		
		// Same zero offsets as the heart builder; the size matches getCircleComposeInfo.
		int mask_02_size = 75;
		float mask_0_offPointX = 0;
		float mask_0_offPointY = 0;
		
		// Indexes 0 to 8 (digits 1 to 9) go round the ring from the top at (182, 83), and index 9
		// (digit 0) sits inside at (182, 199). These match the compose layout less 160 in y, for
		// example 359 - 160 = 199.
		ThemeNumberInfo themeNumberInfo1 = circleThemeNumberViewInfo.numberInfos.get(0);
		themeNumberInfo1.frame = TCommonUtils.CGRectMakeByCenter(182 + mask_0_offPointX, 83 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo2 = circleThemeNumberViewInfo.numberInfos.get(1);
		themeNumberInfo2.frame = TCommonUtils.CGRectMakeByCenter(259 + mask_0_offPointX, 111 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo3 = circleThemeNumberViewInfo.numberInfos.get(2);
		themeNumberInfo3.frame = TCommonUtils.CGRectMakeByCenter(300 + mask_0_offPointX, 185 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo4 = circleThemeNumberViewInfo.numberInfos.get(3);
		themeNumberInfo4.frame = TCommonUtils.CGRectMakeByCenter(286 + mask_0_offPointX, 263 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo5 = circleThemeNumberViewInfo.numberInfos.get(4);
		themeNumberInfo5.frame = TCommonUtils.CGRectMakeByCenter(223 + mask_0_offPointX, 318 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo6 = circleThemeNumberViewInfo.numberInfos.get(5);
		themeNumberInfo6.frame = TCommonUtils.CGRectMakeByCenter(141 + mask_0_offPointX, 318 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo7 = circleThemeNumberViewInfo.numberInfos.get(6);
		themeNumberInfo7.frame = TCommonUtils.CGRectMakeByCenter(78 + mask_0_offPointX, 263 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo8 = circleThemeNumberViewInfo.numberInfos.get(7);
		themeNumberInfo8.frame = TCommonUtils.CGRectMakeByCenter(64 + mask_0_offPointX, 185 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo9 = circleThemeNumberViewInfo.numberInfos.get(8);
		themeNumberInfo9.frame = TCommonUtils.CGRectMakeByCenter(105 + mask_0_offPointX, 111 + mask_0_offPointY, mask_02_size, mask_02_size);
		ThemeNumberInfo themeNumberInfo10 = circleThemeNumberViewInfo.numberInfos.get(9);
		themeNumberInfo10.frame = TCommonUtils.CGRectMakeByCenter(182 + mask_0_offPointX, 199 + mask_0_offPointY, mask_02_size, mask_02_size);
		
		// Returns the newly built circle info with all ten frames set.
		return circleThemeNumberViewInfo;
	}
	
	/**
	 * Angle keypad info: ten slots with isDrawText true and frames of size 70; no indicator
	 * entries are added.
	 */
	public ThemeNumberViewInfo getAngleThemeNumberViewInfo() {
		ThemeNumberViewInfo angleThemeNumberViewInfo = new ThemeNumberViewInfo();
		angleThemeNumberViewInfo.cancelTextColor = Color.WHITE;
		angleThemeNumberViewInfo.tipTextColor = Color.WHITE;
		
		for(int i = 1; i <= 9; i++) {
			ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
			themeNumberInfo.themeid = -1;
			themeNumberInfo.defaultbgfilePath = "num_" + i +".png";
			themeNumberInfo.selectedbgfilePath = "num_" + i +".png";
			themeNumberInfo.isDrawText = true;
			themeNumberInfo.textColor = Color.WHITE;
			themeNumberInfo.textSize = 50;
			themeNumberInfo.isDrawText = true;
			angleThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		}
		ThemeNumberInfo themeNumberInfo = new ThemeNumberInfo();
		themeNumberInfo.themeid = -1;
		themeNumberInfo.defaultbgfilePath = "num_0.png";
		themeNumberInfo.selectedbgfilePath = "num_0.png";
		themeNumberInfo.textColor =  Color.WHITE;
		themeNumberInfo.textSize =  50; 
		themeNumberInfo.isDrawText = true;
		angleThemeNumberViewInfo.numberInfos.add(themeNumberInfo);
		
		// Same zero offsets as the other builders; the size matches getAngleComposeInfo.
		int mask_06_size = 70;
		float mask_0_offPointX = 0;
		float mask_0_offPointY = 0;
		
		// Digits 1 and 2 fill the row of two at y 192, digits 3 to 5 the row of three at y 261,
		// and digits 6 to 9 the row of four at y 330. Digit 0 at index 9 is the apex at (180,
		// 123), which matches 283 - 160 from getAngleComposeInfo.
		ThemeNumberInfo themeNumberInfo1 = angleThemeNumberViewInfo.numberInfos.get(0);
		themeNumberInfo1.frame = TCommonUtils.CGRectMakeByCenter(140 + mask_0_offPointX, 192 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo2 = angleThemeNumberViewInfo.numberInfos.get(1);
		themeNumberInfo2.frame = TCommonUtils.CGRectMakeByCenter(220 + mask_0_offPointX, 192 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo3 = angleThemeNumberViewInfo.numberInfos.get(2);
		themeNumberInfo3.frame = TCommonUtils.CGRectMakeByCenter(100 + mask_0_offPointX, 261 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo4 = angleThemeNumberViewInfo.numberInfos.get(3);
		themeNumberInfo4.frame = TCommonUtils.CGRectMakeByCenter(180 + mask_0_offPointX, 261 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo5 = angleThemeNumberViewInfo.numberInfos.get(4);
		themeNumberInfo5.frame = TCommonUtils.CGRectMakeByCenter(260 + mask_0_offPointX, 261 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo6 = angleThemeNumberViewInfo.numberInfos.get(5);
		themeNumberInfo6.frame = TCommonUtils.CGRectMakeByCenter(60 + mask_0_offPointX, 330 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo7 = angleThemeNumberViewInfo.numberInfos.get(6);
		themeNumberInfo7.frame = TCommonUtils.CGRectMakeByCenter(140 + mask_0_offPointX, 330 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo8 = angleThemeNumberViewInfo.numberInfos.get(7);
		themeNumberInfo8.frame = TCommonUtils.CGRectMakeByCenter(220 + mask_0_offPointX, 330 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo9 = angleThemeNumberViewInfo.numberInfos.get(8);
		themeNumberInfo9.frame = TCommonUtils.CGRectMakeByCenter(300 + mask_0_offPointX, 330 + mask_0_offPointY, mask_06_size, mask_06_size);
		ThemeNumberInfo themeNumberInfo10 = angleThemeNumberViewInfo.numberInfos.get(9);
		themeNumberInfo10.frame = TCommonUtils.CGRectMakeByCenter(180 + mask_0_offPointX, 123 + mask_0_offPointY, mask_06_size, mask_06_size);
		
		// Returns the newly built angle info with all ten frames set.
		return angleThemeNumberViewInfo;
	}

}
