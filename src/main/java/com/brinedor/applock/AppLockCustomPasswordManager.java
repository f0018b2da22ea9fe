/*
 * Builds the fixed layouts for four number-lock styles, and checks whether the user's own digit
 * images exist on disk. A style id chooses one builder in each of two parallel families. The
 * TPhotoComposeInfo builders describe ten masked image cells on a 360 by 640 canvas. The
 * AppLockCusotmViewInfo builders describe the ten keypad buttons. In both families, index k means
 * the same key: indices 0 to 8 are digits 1 to 9, and index 9 is digit 0, which is also the order
 * isExistCustomSuccess checks files in. Every builder creates new objects on each call, and no
 * builder stores its result in the manager.
 */
package com.brinedor.applock;

import android.graphics.Color;

import com.brinedor.applock.model.AppLockCusotmViewInfo;
import com.brinedor.applock.model.AppLockCustomButtonInfo;
import com.brinedor.applock.model.AppLockCustomIndicatorInfo;
import com.brinedor.applock.model.AppLockCustomThemeInfo;
import com.brinedor.locker.Utils.TCommonUtils;
import com.obrora.enumtype.EResType;
import com.obrora.model.TPhotoComposeInfo;
import com.obrora.model.TPhotoMaskInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Reached through instance(), which lazily creates one shared object. None of the builders or the
 * file check reads a field of this class, so the methods can be called in any order and any number
 * of times.
 */
public class AppLockCustomPasswordManager {

	/**
	 * Shared object. It stays null until the first call to instance().
	 */
	private static AppLockCustomPasswordManager instance = null;

	/**
	 * The outer null check skips the lock once the object exists. The second check inside the lock
	 * stops two threads that both saw null from each building an object.
	 */
	public static AppLockCustomPasswordManager instance() {

		if (instance == null) {
			synchronized (AppLockCustomPasswordManager.class) {
				if (instance == null) {
					instance = new AppLockCustomPasswordManager();
				}
			}
		}

		return instance;
	}

	private ArrayList<AppLockCustomThemeInfo> modelArray = null;

	/**
	 * Only the list is created here. No builder needs any setup, so every method can be used right
	 * after construction.
	 */
	public AppLockCustomPasswordManager() {
		modelArray = new ArrayList<AppLockCustomThemeInfo>();
	}

	// 判断自定义数字锁的图标是否存在
	public boolean isExistCustomSuccess() {
		// Stays false unless the folder exists and the loop finds every file. The early return
		// inside the loop hands back this same false value.
		boolean result = false;
		// The folder is the file cache root plus the folder name for id -1. That is the same
		// themeid every button built by the view-info methods carries, so this checks the files
		// those buttons name.
		String folderPath = AppLockThemeFileUtils.getFileCache()
				.getFileCacheAbsoutePath()
				+ "/"
				+ AppLockCustomThemeInfo.getFolderName(-1);

		File folder = new File(folderPath);
		// A missing folder skips the loop entirely and the method returns false without looking at
		// any file.
		if (folder.exists()) {
			String fileName = "";
			String filePath = "";
			// 遍历0-9
			for (int i = 0; i < 10; i++) {
				// Loop index i maps to digit i + 1 for i from 0 to 8, and to digit 0 for i = 9.
				// For example, i = 0 checks num_1.png and i = 9 checks num_0.png, so files are
				// checked in the same order the keypad builders append buttons.
				fileName = "";
				if (i < 9) {
					fileName = "num_" + String.valueOf(i + 1) + ".png";
				} else if (i == 9) {
					fileName = "num_" + 0 + ".png";
				}

				// Joins the folder path and the file name with a slash, the same separator used
				// when building the folder path from the cache root.
				filePath = folderPath + "/" + fileName;
				File file = new File(filePath);
				// The first missing file ends the check with false and later files are not
				// examined, so a single absent digit is enough to fail.
				if (!file.exists()) {
					return result;
				}
			}
			// Reached only when the folder exists and all ten digit files were found.
			result = true;
		}

		return result;
	}

	/**
	 * 根据styleId选择加载哪配置文件
	 */
	public TPhotoComposeInfo getComposeInfoByStyleId(int styleId) {
		// Starts null but every branch below assigns a newly built object, so callers never
		// receive null.
		TPhotoComposeInfo composeInfo = null;

		// Ids 8, 9, 10 and 11 select the iphone, heart, circle and angle layouts in that order.
		if (styleId == 8) {
			composeInfo = getIphoneComposeInfo();
		} else if (styleId == 9) {
			composeInfo = getHeartComposeInfo();
		} else if (styleId == 10) {
			composeInfo = getCircleComposeInfo();
		} else if (styleId == 11) {
			composeInfo = getAngleComposeInfo();
		} else {
			// Any other id, such as 0, 7 or 12, falls back to the iphone grid rather than failing.
			composeInfo = getIphoneComposeInfo();
		}

		return composeInfo;
	}

	/**
	 * 根据styleId选择加载哪配置文件
	 */
	public AppLockCusotmViewInfo getThemeNumViewInfoByStyleId(int styleId) {
		// Starts null but every branch assigns a freshly built keypad, so the result is never
		// null.
		AppLockCusotmViewInfo viewInfo = null;

		// Uses the same id mapping as getComposeInfoByStyleId, so one style id yields a compose
		// info and a keypad of the same shape. Adding a style means extending both chains in step.
		if (styleId == 8) {
			viewInfo = getIphoneThemeNumberViewInfo();
		} else if (styleId == 9) {
			viewInfo = getHeartThemeNumberViewInfo();
		} else if (styleId == 10) {
			viewInfo = getCircleThemeNumberViewInfo();
		} else if (styleId == 11) {
			viewInfo = getAngleThemeNumberViewInfo();
		} else {
			// Unknown ids fall back to the iphone keypad, matching the compose fallback so the two
			// halves stay paired.
			viewInfo = getIphoneThemeNumberViewInfo();
		}

		return viewInfo;
	}

	// 默认Iphone(8)
	public TPhotoComposeInfo getIphoneComposeInfo() {
		// A new object is built on each call, so a caller may change the result without touching
		// later results.
		TPhotoComposeInfo photoComposeInfo = new TPhotoComposeInfo();
		// resId 100 to 103 tells the four compose infos apart: 100 iphone, 101 heart, 102 circle,
		// 103 angle.
		photoComposeInfo.resId = 100;
		// 0xFF000000 is opaque black in Android ARGB form. All four compose builders use this
		// canvas colour.
		photoComposeInfo.backgroundColor = 0xFF000000;
		// imageCount 10 matches the ten mask entries added below, one per digit key.
		photoComposeInfo.imageCount = 10;
		// All four styles share this 360 by 640 canvas, and the background frames below are placed
		// on it.
		photoComposeInfo.width = 360;
		photoComposeInfo.height = 640;

		// List order is key order: entries 1 to 9 are digits 1 to 9 and the tenth is digit 0, the
		// same indices the view-info builders use.
		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		// 第1个
		TPhotoMaskInfo maskInfo1 = new TPhotoMaskInfo();
		maskInfo1.resType = EResType.ASSET;
		maskInfo1.maskImagePath = "password/mask_01.png";
		maskInfo1.foregroundImagePath = "password/frame_01.png";
		// foregroundFrame and innerFrame are both the full 80 by 80 cell at the origin. Only
		// backgroundFrame differs between cells.
		maskInfo1.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// The cells form a three-column grid with x = 30, 140, 250 and y = 190, 300, 410, a step
		// of 110. With 80-wide cells this leaves 30 between cells and 30 on each side of the
		// canvas (250 + 80 + 30 = 360).
		maskInfo1.backgroundFrame = TCommonUtils
				.CGRectMake(30, 190, 80, 80);
		maskInfo1.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// Each cell's own background is transparent, while the canvas behind it is opaque black.
		maskInfo1.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo1);

		// 第2个
		TPhotoMaskInfo maskInfo2 = new TPhotoMaskInfo();
		maskInfo2.resType = EResType.ASSET;
		maskInfo2.maskImagePath = "password/mask_01.png";
		maskInfo2.foregroundImagePath = "password/frame_01.png";
		maskInfo2.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// Second column: 30 + 80 + 30 = 140.
		maskInfo2.backgroundFrame = TCommonUtils.CGRectMake(140, 190, 80,
				80);
		maskInfo2.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo2.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo2);

		// 第3个
		TPhotoMaskInfo maskInfo3 = new TPhotoMaskInfo();
		maskInfo3.resType = EResType.ASSET;
		maskInfo3.maskImagePath = "password/mask_01.png";
		maskInfo3.foregroundImagePath = "password/frame_01.png";
		maskInfo3.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo3.backgroundFrame = TCommonUtils.CGRectMake(250, 190, 80,
				80);
		maskInfo3.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo3.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo3);

		// 第4个
		TPhotoMaskInfo maskInfo4 = new TPhotoMaskInfo();
		maskInfo4.resType = EResType.ASSET;
		maskInfo4.maskImagePath = "password/mask_01.png";
		maskInfo4.foregroundImagePath = "password/frame_01.png";
		maskInfo4.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// The second row starts at y 300, one 110 step below the first.
		maskInfo4.backgroundFrame = TCommonUtils.CGRectMake(30, 300, 80,
				80);
		maskInfo4.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo4.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo4);

		// 第5个
		TPhotoMaskInfo maskInfo5 = new TPhotoMaskInfo();
		maskInfo5.resType = EResType.ASSET;
		maskInfo5.maskImagePath = "password/mask_01.png";
		maskInfo5.foregroundImagePath = "password/frame_01.png";
		maskInfo5.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo5.backgroundFrame = TCommonUtils.CGRectMake(140, 300, 80,
				80);
		maskInfo5.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo5.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo5);

		// 第6个
		TPhotoMaskInfo maskInfo6 = new TPhotoMaskInfo();
		maskInfo6.resType = EResType.ASSET;
		maskInfo6.maskImagePath = "password/mask_01.png";
		maskInfo6.foregroundImagePath = "password/frame_01.png";
		maskInfo6.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo6.backgroundFrame = TCommonUtils.CGRectMake(250, 300, 80,
				80);
		maskInfo6.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo6.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo6);

		// 第7个
		TPhotoMaskInfo maskInfo7 = new TPhotoMaskInfo();
		maskInfo7.resType = EResType.ASSET;
		maskInfo7.maskImagePath = "password/mask_01.png";
		maskInfo7.foregroundImagePath = "password/frame_01.png";
		maskInfo7.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// The third row starts at y 410 and holds digits 7 to 9.
		maskInfo7.backgroundFrame = TCommonUtils.CGRectMake(30, 410, 80,
				80);
		maskInfo7.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo7.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo7);

		// 第8个
		TPhotoMaskInfo maskInfo8 = new TPhotoMaskInfo();
		maskInfo8.resType = EResType.ASSET;
		maskInfo8.maskImagePath = "password/mask_01.png";
		maskInfo8.foregroundImagePath = "password/frame_01.png";
		maskInfo8.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo8.backgroundFrame = TCommonUtils.CGRectMake(140, 410, 80,
				80);
		maskInfo8.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo8.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo8);

		// 第9个
		TPhotoMaskInfo maskInfo9 = new TPhotoMaskInfo();
		maskInfo9.resType = EResType.ASSET;
		maskInfo9.maskImagePath = "password/mask_01.png";
		maskInfo9.foregroundImagePath = "password/frame_01.png";
		maskInfo9.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo9.backgroundFrame = TCommonUtils.CGRectMake(250, 410, 80,
				80);
		maskInfo9.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo9.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo9);

		// 第10个
		TPhotoMaskInfo maskInfo10 = new TPhotoMaskInfo();
		maskInfo10.resType = EResType.ASSET;
		maskInfo10.maskImagePath = "password/mask_01.png";
		maskInfo10.foregroundImagePath = "password/frame_01.png";
		maskInfo10.foregroundFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		// The tenth cell, digit 0, sits alone in a fourth row at y 520 (410 + 110), in the middle
		// column at x 140.
		maskInfo10.backgroundFrame = TCommonUtils.CGRectMake(140, 520, 80,
				80);
		maskInfo10.innerFrame = TCommonUtils.CGRectMake(0, 0, 80, 80);
		maskInfo10.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo10);

		// Attaches the list. Reordering the entries above would change which digit each cell
		// belongs to.
		photoComposeInfo.photoMaskInfoArray = maskInfoArray;

		return photoComposeInfo;
	}

	/**
	 * 爱心样式(9)，大小72*72
	 */
	public TPhotoComposeInfo getHeartComposeInfo() {
		TPhotoComposeInfo photoComposeInfo = new TPhotoComposeInfo();
		// resId 101 marks the heart layout.
		photoComposeInfo.resId = 101;
		photoComposeInfo.backgroundColor = 0xFF000000;
		photoComposeInfo.imageCount = 10;
		photoComposeInfo.width = 360;
		photoComposeInfo.height = 640;

		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();

		// Cell size 72, used as both width and height for every frame below, so each heart cell is
		// square.
		int heartWidth = 72;

		// 第1个
		TPhotoMaskInfo maskInfo1 = new TPhotoMaskInfo();
		maskInfo1.resType = EResType.ASSET;
		// Every heart cell uses the mask_05 and frame_05 image pair.
		maskInfo1.maskImagePath = "password/mask_05.png";
		maskInfo1.foregroundImagePath = "password/frame_05.png";
		maskInfo1.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		// Unlike the iphone grid, backgroundFrame is built with CGRectMakeByCenter from an (x, y)
		// pair. The same pairs appear in getHeartThemeNumberViewInfo with y smaller by 160, for
		// example 274 here against 114 there.
		maskInfo1.backgroundFrame = TCommonUtils.CGRectMakeByCenter(253, 274,
				heartWidth, heartWidth);
		maskInfo1.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo1.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo1);

		// 第2个
		TPhotoMaskInfo maskInfo2 = new TPhotoMaskInfo();
		maskInfo2.resType = EResType.ASSET;
		maskInfo2.maskImagePath = "password/mask_05.png";
		maskInfo2.foregroundImagePath = "password/frame_05.png";
		maskInfo2.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo2.backgroundFrame = TCommonUtils.CGRectMakeByCenter(306, 335,
				heartWidth, heartWidth);
		maskInfo2.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo2.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo2);

		// 第3个
		TPhotoMaskInfo maskInfo3 = new TPhotoMaskInfo();
		maskInfo3.resType = EResType.ASSET;
		maskInfo3.maskImagePath = "password/mask_05.png";
		maskInfo3.foregroundImagePath = "password/frame_05.png";
		maskInfo3.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo3.backgroundFrame = TCommonUtils.CGRectMakeByCenter(296, 411,
				heartWidth, heartWidth);
		maskInfo3.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo3.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo3);

		// 第4个
		TPhotoMaskInfo maskInfo4 = new TPhotoMaskInfo();
		maskInfo4.resType = EResType.ASSET;
		maskInfo4.maskImagePath = "password/mask_05.png";
		maskInfo4.foregroundImagePath = "password/frame_05.png";
		maskInfo4.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo4.backgroundFrame = TCommonUtils.CGRectMakeByCenter(245, 475,
				heartWidth, heartWidth);
		maskInfo4.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo4.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo4);

		// 第5个
		TPhotoMaskInfo maskInfo5 = new TPhotoMaskInfo();
		maskInfo5.resType = EResType.ASSET;
		maskInfo5.maskImagePath = "password/mask_05.png";
		maskInfo5.foregroundImagePath = "password/frame_05.png";
		maskInfo5.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		// Digit 5 at (180, 525) lies on x = 180, half the canvas width. Digits 1 to 4 come down
		// the right side from (253, 274), and digits 6 to 9 go back up the left side to (106,
		// 274).
		maskInfo5.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 525,
				heartWidth, heartWidth);
		maskInfo5.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo5.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo5);

		// 第6个
		TPhotoMaskInfo maskInfo6 = new TPhotoMaskInfo();
		maskInfo6.resType = EResType.ASSET;
		maskInfo6.maskImagePath = "password/mask_05.png";
		maskInfo6.foregroundImagePath = "password/frame_05.png";
		maskInfo6.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo6.backgroundFrame = TCommonUtils.CGRectMakeByCenter(116, 475,
				heartWidth, heartWidth);
		maskInfo6.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo6.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo6);

		// 第7个
		TPhotoMaskInfo maskInfo7 = new TPhotoMaskInfo();
		maskInfo7.resType = EResType.ASSET;
		maskInfo7.maskImagePath = "password/mask_05.png";
		maskInfo7.foregroundImagePath = "password/frame_05.png";
		maskInfo7.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo7.backgroundFrame = TCommonUtils.CGRectMakeByCenter(64, 411,
				heartWidth, heartWidth);
		maskInfo7.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo7.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo7);

		// 第8个
		TPhotoMaskInfo maskInfo8 = new TPhotoMaskInfo();
		maskInfo8.resType = EResType.ASSET;
		maskInfo8.maskImagePath = "password/mask_05.png";
		maskInfo8.foregroundImagePath = "password/frame_05.png";
		maskInfo8.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo8.backgroundFrame = TCommonUtils.CGRectMakeByCenter(55, 335,
				heartWidth, heartWidth);
		maskInfo8.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo8.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo8);

		// 第9个
		TPhotoMaskInfo maskInfo9 = new TPhotoMaskInfo();
		maskInfo9.resType = EResType.ASSET;
		maskInfo9.maskImagePath = "password/mask_05.png";
		maskInfo9.foregroundImagePath = "password/frame_05.png";
		maskInfo9.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo9.backgroundFrame = TCommonUtils.CGRectMakeByCenter(106, 274,
				heartWidth, heartWidth);
		maskInfo9.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo9.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo9);

		// 第10个
		TPhotoMaskInfo maskInfo10 = new TPhotoMaskInfo();
		maskInfo10.resType = EResType.ASSET;
		maskInfo10.maskImagePath = "password/mask_05.png";
		maskInfo10.foregroundImagePath = "password/frame_05.png";
		maskInfo10.foregroundFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		// Digit 0 at (180, 305) sits on the middle line, inside the loop formed by the other nine.
		maskInfo10.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 305,
				heartWidth, heartWidth);
		maskInfo10.innerFrame = TCommonUtils.CGRectMake(0, 0, heartWidth,
				heartWidth);
		maskInfo10.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo10);

		// Attaches the ten cells in digit order 1 to 9, then 0.
		photoComposeInfo.photoMaskInfoArray = maskInfoArray;

		return photoComposeInfo;
	}

	/**
	 * 圆圈样式(10)
	 */
	public TPhotoComposeInfo getCircleComposeInfo() {
		TPhotoComposeInfo photoComposeInfo = new TPhotoComposeInfo();
		// resId 102 marks the circle layout.
		photoComposeInfo.resId = 102;
		photoComposeInfo.backgroundColor = 0xFF000000;
		photoComposeInfo.imageCount = 10;
		photoComposeInfo.width = 360;
		photoComposeInfo.height = 640;

		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		// Cell size 75, slightly larger than the heart's 72, used for all three frames of every
		// cell.
		int circleWidth = 75;
		// 第1个
		TPhotoMaskInfo maskInfo1 = new TPhotoMaskInfo();
		maskInfo1.resType = EResType.ASSET;
		maskInfo1.maskImagePath = "password/mask_02.png";
		maskInfo1.foregroundImagePath = "password/frame_02.png";
		maskInfo1.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		// The pairs match getCircleThemeNumberViewInfo with y larger by 160: (182, 243) here and
		// (182, 83) there.
		maskInfo1.backgroundFrame = TCommonUtils.CGRectMakeByCenter(182, 243,
				circleWidth, circleWidth);
		maskInfo1.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo1.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo1);

		// 第2个
		TPhotoMaskInfo maskInfo2 = new TPhotoMaskInfo();
		maskInfo2.resType = EResType.ASSET;
		maskInfo2.maskImagePath = "password/mask_02.png";
		maskInfo2.foregroundImagePath = "password/frame_02.png";
		maskInfo2.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo2.backgroundFrame = TCommonUtils.CGRectMakeByCenter(259, 271,
				circleWidth, circleWidth);
		maskInfo2.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo2.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo2);

		// 第3个
		TPhotoMaskInfo maskInfo3 = new TPhotoMaskInfo();
		maskInfo3.resType = EResType.ASSET;
		maskInfo3.maskImagePath = "password/mask_02.png";
		maskInfo3.foregroundImagePath = "password/frame_02.png";
		maskInfo3.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo3.backgroundFrame = TCommonUtils.CGRectMakeByCenter(300, 345,
				circleWidth, circleWidth);
		maskInfo3.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo3.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo3);

		// 第4个
		TPhotoMaskInfo maskInfo4 = new TPhotoMaskInfo();
		maskInfo4.resType = EResType.ASSET;
		maskInfo4.maskImagePath = "password/mask_02.png";
		maskInfo4.foregroundImagePath = "password/frame_02.png";
		maskInfo4.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo4.backgroundFrame = TCommonUtils.CGRectMakeByCenter(286, 423,
				circleWidth, circleWidth);
		maskInfo4.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo4.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo4);

		// 第5个
		TPhotoMaskInfo maskInfo5 = new TPhotoMaskInfo();
		maskInfo5.resType = EResType.ASSET;
		maskInfo5.maskImagePath = "password/mask_02.png";
		maskInfo5.foregroundImagePath = "password/frame_02.png";
		maskInfo5.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		// Digits 5 and 6 share y 478 at x 223 and 141, which is the bottom of the ring. Digit 1 at
		// (182, 243) is its top, and the digits run clockwise.
		maskInfo5.backgroundFrame = TCommonUtils.CGRectMakeByCenter(223, 478,
				circleWidth, circleWidth);
		maskInfo5.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo5.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo5);

		// 第6个
		TPhotoMaskInfo maskInfo6 = new TPhotoMaskInfo();
		maskInfo6.resType = EResType.ASSET;
		maskInfo6.maskImagePath = "password/mask_02.png";
		maskInfo6.foregroundImagePath = "password/frame_02.png";
		maskInfo6.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo6.backgroundFrame = TCommonUtils.CGRectMakeByCenter(141, 478,
				circleWidth, circleWidth);
		maskInfo6.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo6.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo6);

		// 第7个
		TPhotoMaskInfo maskInfo7 = new TPhotoMaskInfo();
		maskInfo7.resType = EResType.ASSET;
		maskInfo7.maskImagePath = "password/mask_02.png";
		maskInfo7.foregroundImagePath = "password/frame_02.png";
		maskInfo7.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo7.backgroundFrame = TCommonUtils.CGRectMakeByCenter(78, 423,
				circleWidth, circleWidth);
		maskInfo7.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo7.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo7);

		// 第8个
		TPhotoMaskInfo maskInfo8 = new TPhotoMaskInfo();
		maskInfo8.resType = EResType.ASSET;
		maskInfo8.maskImagePath = "password/mask_02.png";
		maskInfo8.foregroundImagePath = "password/frame_02.png";
		maskInfo8.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo8.backgroundFrame = TCommonUtils.CGRectMakeByCenter(64, 345,
				circleWidth, circleWidth);
		maskInfo8.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo8.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo8);

		// 第9个
		TPhotoMaskInfo maskInfo9 = new TPhotoMaskInfo();
		maskInfo9.resType = EResType.ASSET;
		maskInfo9.maskImagePath = "password/mask_02.png";
		maskInfo9.foregroundImagePath = "password/frame_02.png";
		maskInfo9.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo9.backgroundFrame = TCommonUtils.CGRectMakeByCenter(105, 271,
				circleWidth, circleWidth);
		maskInfo9.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo9.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo9);

		// 第10个
		TPhotoMaskInfo maskInfo10 = new TPhotoMaskInfo();
		maskInfo10.resType = EResType.ASSET;
		maskInfo10.maskImagePath = "password/mask_02.png";
		maskInfo10.foregroundImagePath = "password/frame_02.png";
		maskInfo10.foregroundFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		// Digit 0 at (182, 359) lies inside the ring, on the same x as digit 1.
		maskInfo10.backgroundFrame = TCommonUtils.CGRectMakeByCenter(182, 359,
				circleWidth, circleWidth);
		maskInfo10.innerFrame = TCommonUtils.CGRectMake(0, 0, circleWidth,
				circleWidth);
		maskInfo10.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo10);

		// Attaches the ring cells, digit 1 first and digit 0 last.
		photoComposeInfo.photoMaskInfoArray = maskInfoArray;

		return photoComposeInfo;
	}

	/**
	 * 对角样式(11)
	 */
	public TPhotoComposeInfo getAngleComposeInfo() {
		TPhotoComposeInfo photoComposeInfo = new TPhotoComposeInfo();
		// resId 103 marks the angle layout.
		photoComposeInfo.resId = 103;
		photoComposeInfo.backgroundColor = 0xFF000000;
		photoComposeInfo.imageCount = 10;
		photoComposeInfo.width = 360;
		photoComposeInfo.height = 640;

		ArrayList<TPhotoMaskInfo> maskInfoArray = new ArrayList<TPhotoMaskInfo>();
		// Cell size 70. Within a row the x values are 80 apart, so 10 is left between neighbouring
		// 70-wide cells.
		int angleWidth = 70;
		// 第1个
		TPhotoMaskInfo maskInfo1 = new TPhotoMaskInfo();
		maskInfo1.resType = EResType.ASSET;
		maskInfo1.maskImagePath = "password/mask_06.png";
		maskInfo1.foregroundImagePath = "password/frame_06.png";
		maskInfo1.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		// Each row has one more cell than the row above. y 352 holds digits 1 and 2 at x 140 and
		// 220. y 421 holds 3 to 5 at x 100, 180 and 260. y 490 holds 6 to 9 at x 60, 140, 220 and
		// 300. Each row starts 40 further left, and rows are 69 apart.
		maskInfo1.backgroundFrame = TCommonUtils.CGRectMakeByCenter(140, 352,
				angleWidth, angleWidth);
		maskInfo1.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo1.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo1);

		// 第2个
		TPhotoMaskInfo maskInfo2 = new TPhotoMaskInfo();
		maskInfo2.resType = EResType.ASSET;
		maskInfo2.maskImagePath = "password/mask_06.png";
		maskInfo2.foregroundImagePath = "password/frame_06.png";
		maskInfo2.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo2.backgroundFrame = TCommonUtils.CGRectMakeByCenter(220, 352,
				angleWidth, angleWidth);
		maskInfo2.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo2.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo2);

		// 第3个
		TPhotoMaskInfo maskInfo3 = new TPhotoMaskInfo();
		maskInfo3.resType = EResType.ASSET;
		maskInfo3.maskImagePath = "password/mask_06.png";
		maskInfo3.foregroundImagePath = "password/frame_06.png";
		maskInfo3.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo3.backgroundFrame = TCommonUtils.CGRectMakeByCenter(100, 421,
				angleWidth, angleWidth);
		maskInfo3.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo3.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo3);

		// 第4个
		TPhotoMaskInfo maskInfo4 = new TPhotoMaskInfo();
		maskInfo4.resType = EResType.ASSET;
		maskInfo4.maskImagePath = "password/mask_06.png";
		maskInfo4.foregroundImagePath = "password/frame_06.png";
		maskInfo4.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo4.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 421,
				angleWidth, angleWidth);
		maskInfo4.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo4.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo4);

		// 第5个
		TPhotoMaskInfo maskInfo5 = new TPhotoMaskInfo();
		maskInfo5.resType = EResType.ASSET;
		maskInfo5.maskImagePath = "password/mask_06.png";
		maskInfo5.foregroundImagePath = "password/frame_06.png";
		maskInfo5.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo5.backgroundFrame = TCommonUtils.CGRectMakeByCenter(260, 421,
				angleWidth, angleWidth);
		maskInfo5.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo5.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo5);

		// 第6个
		TPhotoMaskInfo maskInfo6 = new TPhotoMaskInfo();
		maskInfo6.resType = EResType.ASSET;
		maskInfo6.maskImagePath = "password/mask_06.png";
		maskInfo6.foregroundImagePath = "password/frame_06.png";
		maskInfo6.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo6.backgroundFrame = TCommonUtils.CGRectMakeByCenter(60, 490,
				angleWidth, angleWidth);
		maskInfo6.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo6.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo6);

		// 第7个
		TPhotoMaskInfo maskInfo7 = new TPhotoMaskInfo();
		maskInfo7.resType = EResType.ASSET;
		maskInfo7.maskImagePath = "password/mask_06.png";
		maskInfo7.foregroundImagePath = "password/frame_06.png";
		maskInfo7.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo7.backgroundFrame = TCommonUtils.CGRectMakeByCenter(140, 490,
				angleWidth, angleWidth);
		maskInfo7.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo7.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo7);

		// 第8个
		TPhotoMaskInfo maskInfo8 = new TPhotoMaskInfo();
		maskInfo8.resType = EResType.ASSET;
		maskInfo8.maskImagePath = "password/mask_06.png";
		maskInfo8.foregroundImagePath = "password/frame_06.png";
		maskInfo8.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo8.backgroundFrame = TCommonUtils.CGRectMakeByCenter(220, 490,
				angleWidth, angleWidth);
		maskInfo8.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo8.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo8);

		// 第9个
		TPhotoMaskInfo maskInfo9 = new TPhotoMaskInfo();
		maskInfo9.maskImagePath = "password/mask_06.png";
		maskInfo9.foregroundImagePath = "password/frame_06.png";
		maskInfo9.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo9.backgroundFrame = TCommonUtils.CGRectMakeByCenter(300, 490,
				angleWidth, angleWidth);
		maskInfo9.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo9.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo9);

		// 第10个
		TPhotoMaskInfo maskInfo10 = new TPhotoMaskInfo();
		maskInfo10.resType = EResType.ASSET;
		maskInfo10.maskImagePath = "password/mask_06.png";
		maskInfo10.foregroundImagePath = "password/frame_06.png";
		maskInfo10.foregroundFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		// Digit 0 at (180, 283) sits alone above the first row, 69 above y 352 and on the middle x
		// 180.
		maskInfo10.backgroundFrame = TCommonUtils.CGRectMakeByCenter(180, 283,
				angleWidth, angleWidth);
		maskInfo10.innerFrame = TCommonUtils.CGRectMake(0, 0, angleWidth,
				angleWidth);
		maskInfo10.backgroundColor = Color.TRANSPARENT;
		maskInfoArray.add(maskInfo10);

		// Attaches the ten angle cells in the shared key order.
		photoComposeInfo.photoMaskInfoArray = maskInfoArray;

		return photoComposeInfo;
	}

	/**
	 * Default keypad for style 8 and for any unknown id. It builds ten buttons and four indicator
	 * entries, and unlike the heart, circle and angle builders it assigns no frame to any button.
	 */
	public AppLockCusotmViewInfo getIphoneThemeNumberViewInfo() {
		AppLockCusotmViewInfo customInfo = new AppLockCusotmViewInfo();
		// Cancel text and tip text are white in all four keypads.
		customInfo.cancelTextColor = Color.WHITE;
		customInfo.tipTextColor = Color.WHITE;
		AppLockCustomButtonInfo numberInfo;
		// 1~9的样式
		for (int i = 1; i <= 9; i++) {
			// The loop adds digits 1 to 9 as indices 0 to 8. Digit 0 is appended after the loop,
			// at index 9.
			numberInfo = new AppLockCustomButtonInfo();
			// themeid -1 matches the id whose folder isExistCustomSuccess checks, and the
			// num_N.png names are exactly the ten files it requires.
			numberInfo.themeid = -1;
			numberInfo.defaultbgfilePath = "num_" + i + ".png";
			// The same file serves as both the default and the selected background.
			numberInfo.selectedbgfilePath = "num_" + i + ".png";
			// isDrawText is true here, while the heart keypad sets it to false on every button.
			numberInfo.isDrawText = true;
			numberInfo.textColor = Color.WHITE;
			numberInfo.textSize = 50;
			customInfo.numberInfos.add(numberInfo);
		}

		// 0的样式
		numberInfo = new AppLockCustomButtonInfo();
		numberInfo.themeid = -1;
		// Digit 0 uses num_0.png, the file isExistCustomSuccess checks last.
		numberInfo.defaultbgfilePath = "num_0.png";
		numberInfo.selectedbgfilePath = "num_0.png";
		numberInfo.textColor = Color.WHITE;
		numberInfo.textSize = 50;
		numberInfo.isDrawText = true;
		customInfo.numberInfos.add(numberInfo);

		// 小圆球样式
		AppLockCustomIndicatorInfo iconInfo;
		// 小球
		iconInfo = new AppLockCustomIndicatorInfo();
		iconInfo.defaultbgfilePath = "assets://password/password_bg.png";
		iconInfo.selectedbgfilePath = "assets://password/password_selected.png";
		// Four indicator entries are added, each using the same two images. None of the other
		// three keypad builders adds any indicator.
		customInfo.indicatorInfos.add(iconInfo);

		// 小球
		iconInfo = new AppLockCustomIndicatorInfo();
		iconInfo.defaultbgfilePath = "assets://password/password_bg.png";
		iconInfo.selectedbgfilePath = "assets://password/password_selected.png";
		customInfo.indicatorInfos.add(iconInfo);

		// 小球
		iconInfo = new AppLockCustomIndicatorInfo();
		iconInfo.defaultbgfilePath = "assets://password/password_bg.png";
		iconInfo.selectedbgfilePath = "assets://password/password_selected.png";
		customInfo.indicatorInfos.add(iconInfo);

		// 小球
		iconInfo = new AppLockCustomIndicatorInfo();
		iconInfo.defaultbgfilePath = "assets://password/password_bg.png";
		iconInfo.selectedbgfilePath = "assets://password/password_selected.png";
		customInfo.indicatorInfos.add(iconInfo);

		return customInfo;
	}

	/**
	 * Heart keypad for style 9. Its buttons get explicit frames, and it adds no indicator entries.
	 */
	public AppLockCusotmViewInfo getHeartThemeNumberViewInfo() {
		AppLockCusotmViewInfo customInfo = new AppLockCusotmViewInfo();
		customInfo.cancelTextColor = Color.WHITE;
		customInfo.tipTextColor = Color.WHITE;

		AppLockCustomButtonInfo numberInfo;
		// 1~9的样式
		for (int i = 1; i <= 9; i++) {
			numberInfo = new AppLockCustomButtonInfo();
			numberInfo.themeid = -1;
			numberInfo.defaultbgfilePath = "num_" + i + ".png";
			numberInfo.selectedbgfilePath = "num_" + i + ".png";
			// isDrawText is false on all ten heart buttons, the only keypad where that is so.
			numberInfo.isDrawText = false;
			numberInfo.textColor = Color.WHITE;
			numberInfo.textSize = 50;
			customInfo.numberInfos.add(numberInfo);
		}

		// 0的样式
		numberInfo = new AppLockCustomButtonInfo();
		numberInfo.themeid = -1;
		numberInfo.defaultbgfilePath = "num_0.png";
		numberInfo.selectedbgfilePath = "num_0.png";
		numberInfo.textColor = Color.WHITE;
		numberInfo.textSize = 50;
		numberInfo.isDrawText = false;
		customInfo.numberInfos.add(numberInfo);

		// The frames reuse the heart compose pairs with y smaller by 160. For example, digit 1 is
		// at (253, 114) here and at (253, 274) in getHeartComposeInfo, so moving a key in one
		// layout needs the same move in the other.
		int heartWidth = 72;
		// get(0) is digit 1 and get(9) is digit 0. These indices depend on the append order above,
		// and fewer than ten buttons would make get throw.
		AppLockCustomButtonInfo tBtnInfo = customInfo.numberInfos.get(0);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(253, 114, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(1);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(306, 175, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(2);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(296, 251, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(3);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(245, 315, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(4);
		// Digit 5 at (180, 365) is the bottom of the heart, from 525 - 160.
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(180, 365, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(5);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(116, 315, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(6);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(64, 251, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(7);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(55, 175, heartWidth,
				heartWidth);

		tBtnInfo = customInfo.numberInfos.get(8);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(106, 114, heartWidth,
				heartWidth);

		// Digit 0 at (180, 145), from 305 - 160, sits inside the loop of the other digits.
		tBtnInfo = customInfo.numberInfos.get(9);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(180, 145, heartWidth,
				heartWidth);

		return customInfo;
	}

	/**
	 * Circle keypad for style 10. It has ten drawn-text buttons with explicit frames and no
	 * indicator entries.
	 */
	public AppLockCusotmViewInfo getCircleThemeNumberViewInfo() {
		AppLockCusotmViewInfo customInfo = new AppLockCusotmViewInfo();
		customInfo.cancelTextColor = Color.WHITE;
		customInfo.tipTextColor = Color.WHITE;
		AppLockCustomButtonInfo numberInfo;
		// 1~9的样式
		for (int i = 1; i <= 9; i++) {
			numberInfo = new AppLockCustomButtonInfo();
			numberInfo.themeid = -1;
			numberInfo.defaultbgfilePath = "num_" + i + ".png";
			numberInfo.selectedbgfilePath = "num_" + i + ".png";
			numberInfo.isDrawText = true;
			numberInfo.textColor = Color.WHITE;
			numberInfo.textSize = 50;
			customInfo.numberInfos.add(numberInfo);
		}

		// 0的样式
		numberInfo = new AppLockCustomButtonInfo();
		numberInfo.themeid = -1;
		numberInfo.defaultbgfilePath = "num_0.png";
		numberInfo.selectedbgfilePath = "num_0.png";
		numberInfo.textColor = Color.WHITE;
		numberInfo.textSize = 50;
		numberInfo.isDrawText = true;
		customInfo.numberInfos.add(numberInfo);

		// Circle frames use compose y minus 160, for example (300, 185) here against (300, 345) in
		// getCircleComposeInfo, with the same 75 size.
		int btnWidth = 75;
		// Indices 0 to 8 are digits 1 to 9 going clockwise from the top of the ring.
		AppLockCustomButtonInfo tBtnInfo = customInfo.numberInfos.get(0);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(182, 83, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(1);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(259, 111, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(2);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(300, 185, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(3);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(286, 263, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(4);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(223, 318, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(5);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(141, 318, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(6);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(78, 263, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(7);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(64, 185, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(8);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(105, 111, btnWidth,
				btnWidth);

		tBtnInfo = customInfo.numberInfos.get(9);
		// (182, 199) is digit 0, from (182, 359) minus 160.
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(182, 199, btnWidth,
				btnWidth);

		return customInfo;
	}

	/**
	 * Angle keypad for style 11. It has ten drawn-text buttons placed in rows of 2, 3 and 4 and no
	 * indicator entries.
	 */
	public AppLockCusotmViewInfo getAngleThemeNumberViewInfo() {
		AppLockCusotmViewInfo customInfo = new AppLockCusotmViewInfo();
		customInfo.cancelTextColor = Color.WHITE;
		customInfo.tipTextColor = Color.WHITE;
		AppLockCustomButtonInfo numberInfo;
		// 1~9的样式
		for (int i = 1; i <= 9; i++) {
			numberInfo = new AppLockCustomButtonInfo();
			numberInfo.themeid = -1;
			numberInfo.defaultbgfilePath = "num_" + i + ".png";
			numberInfo.selectedbgfilePath = "num_" + i + ".png";
			numberInfo.isDrawText = true;
			numberInfo.textColor = Color.WHITE;
			numberInfo.textSize = 50;
			numberInfo.isDrawText = true;
			customInfo.numberInfos.add(numberInfo);
		}

		// 0的样式
		numberInfo = new AppLockCustomButtonInfo();
		numberInfo.themeid = -1;
		numberInfo.defaultbgfilePath = "num_0.png";
		numberInfo.selectedbgfilePath = "num_0.png";
		numberInfo.textColor = Color.WHITE;
		numberInfo.textSize = 50;
		numberInfo.isDrawText = true;
		customInfo.numberInfos.add(numberInfo);

		// Angle frames use each row's compose y minus 160: 352 becomes 192, 421 becomes 261, and
		// 490 becomes 330. The x values are unchanged.
		int angleWidth = 70;
		AppLockCustomButtonInfo tBtnInfo = customInfo.numberInfos.get(0);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(140, 192, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(1);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(220, 192, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(2);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(100, 261, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(3);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(180, 261, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(4);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(260, 261, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(5);
		// Digit 6 at x 60 starts the widest row, 40 left of where the row above starts.
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(60, 330, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(6);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(140, 330, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(7);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(220, 330, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(8);
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(300, 330, angleWidth,
				angleWidth);

		tBtnInfo = customInfo.numberInfos.get(9);
		// Digit 0 at (180, 123) sits 69 above the first row at y 192, the same gap as in the
		// compose layout.
		tBtnInfo.frame = TCommonUtils.CGRectMakeByCenter(180, 123, angleWidth,
				angleWidth);

		return customInfo;
	}

}
