/*
 * Holds the look of a numeric lock screen: four indicator entries, ten number-button entries, the
 * cancel and tip text colors, and a background color array. The constructor creates both lists and
 * fills selectBgColor from LockNumberThemeUtils. createDefaultThemeNumberViewInfo then appends
 * four color-filtered indicators and ten white, size-60 text buttons. initNumberBtnsFrames later
 * places the buttons of a list on a fixed 360-wide layout. It gives a frame to each button at
 * indexes 0 to 9 that lacks a non-empty one, passing a center x, a center y, a width and a height
 * to TCommonUtils.CGRectMakeByCenter.
 */
package com.brinedor.applock.model;

import android.graphics.Color;

import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.Utils.TCommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppLockCusotmViewInfo implements Serializable{

	private static final long serialVersionUID = 1107595498574813961L;
	/**
	 * Starts empty with initial capacity 4; the default factory adds four entries, each keeping
	 * its constructor default color.
	 */
	public List<AppLockCustomIndicatorInfo> indicatorInfos;
	/**
	 * Index order maps to layout position in initNumberBtnsFrames: 0 to 2 form the top row, 3 to 5
	 * the second row, 6 to 8 the third row, and 9 sits centered at the bottom.
	 */
	public List<AppLockCustomButtonInfo> numberInfos;
	
	public int cancelTextColor;
	public int tipTextColor;
	/**
	 * Set by the constructor, but Java deserialization does not run this class's constructor, so a
	 * restored instance keeps the serialized array and does not get a new one.
	 */
	public int[] selectBgColor;
	
	/**
	 * Relies on the constructor having created both lists. The buttons get no frame and no
	 * textValue, so their frames stay null until initNumberBtnsFrames fills them.
	 */
	public static AppLockCusotmViewInfo createDefaultThemeNumberViewInfo(){
		AppLockCusotmViewInfo numberViewInfo = new AppLockCusotmViewInfo();
		numberViewInfo.cancelTextColor = Color.WHITE;
		numberViewInfo.tipTextColor = Color.WHITE;
	
		AppLockCustomIndicatorInfo indicator0 = new AppLockCustomIndicatorInfo();
		indicator0.isColorFilter = true;
		numberViewInfo.indicatorInfos.add(indicator0);
	
		AppLockCustomIndicatorInfo indicator1 = new AppLockCustomIndicatorInfo();
		indicator1.isColorFilter = true;
		numberViewInfo.indicatorInfos.add(indicator1);
	
		AppLockCustomIndicatorInfo indicator2 = new AppLockCustomIndicatorInfo();
		indicator2.isColorFilter = true;
		numberViewInfo.indicatorInfos.add(indicator2);
	
		AppLockCustomIndicatorInfo indicator3 = new AppLockCustomIndicatorInfo();
		indicator3.isColorFilter = true;
		numberViewInfo.indicatorInfos.add(indicator3);
	
		AppLockCustomButtonInfo numbers0 = new AppLockCustomButtonInfo();
		numbers0.textColor = Color.WHITE;
		numbers0.textSize = 60;
		numbers0.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers0);
	
		AppLockCustomButtonInfo numbers1 = new AppLockCustomButtonInfo();
		numbers1.textColor = Color.WHITE;
		numbers1.textSize = 60;
		numbers1.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers1);
	
		AppLockCustomButtonInfo numbers2 = new AppLockCustomButtonInfo();
		numbers2.textColor = Color.WHITE;
		numbers2.textSize = 60;
		numbers2.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers2);
	
		AppLockCustomButtonInfo numbers3 = new AppLockCustomButtonInfo();
		numbers3.textColor = Color.WHITE;
		numbers3.textSize = 60;
		numbers3.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers3);
	
		AppLockCustomButtonInfo numbers4 = new AppLockCustomButtonInfo();
		numbers4.textColor = Color.WHITE;
		numbers4.textSize = 60;
		numbers4.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers4);
	
		AppLockCustomButtonInfo numbers5 = new AppLockCustomButtonInfo();
		numbers5.textColor = Color.WHITE;
		numbers5.textSize = 60;
		numbers5.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers5);
	
		AppLockCustomButtonInfo numbers6 = new AppLockCustomButtonInfo();
		numbers6.textColor = Color.WHITE;
		numbers6.textSize = 60;
		numbers6.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers6);
	
		AppLockCustomButtonInfo numbers7 = new AppLockCustomButtonInfo();
		numbers7.textColor = Color.WHITE;
		numbers7.textSize = 60;
		numbers7.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers7);
	
		AppLockCustomButtonInfo numbers8 = new AppLockCustomButtonInfo();
		numbers8.textColor = Color.WHITE;
		numbers8.textSize = 60;
		numbers8.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers8);
	
		AppLockCustomButtonInfo numbers9 = new AppLockCustomButtonInfo();
		numbers9.textColor = Color.WHITE;
		numbers9.textSize = 60;
		numbers9.isDrawText = true;
		numberViewInfo.numberInfos.add(numbers9);
	
		return numberViewInfo;
	}
	
	/**
	 * The capacities 4 and 10 match the default counts but only size the backing arrays; they do
	 * not limit how many entries can be added.
	 */
	public AppLockCusotmViewInfo() {
		indicatorInfos = new ArrayList<AppLockCustomIndicatorInfo>(4);
	
		numberInfos = new ArrayList<AppLockCustomButtonInfo>(10);
		
		selectBgColor = LockNumberThemeUtils.getRandomThemeColors();
	}
	
	// Lays out the ten number buttons in a 3x3 grid plus a centered bottom button,
	// only for buttons that have no frame yet.
	public static void initNumberBtnsFrames(List<AppLockCustomButtonInfo> numberBtnsInfos){
		// A fixed reference size, not the device screen: the height is 360 / 9 * 10 = 400.
		int screenWidth = 360;
		int screenHeight = (int) (screenWidth/9f*10f);
	
		int numBtnWidth = 70;
		int numBtnHeight = numBtnWidth;
	
		int leftSpace = 15;
		int topSpace = 20;
		
		// With the values above: leftCenterX = 15 + 35 = 50, centerX = 180, and rightCenterX = 360
		// - 35 - 15 = 310.
		int leftCenterX = leftSpace + numBtnWidth / 2;
		int centerX = screenWidth / 2;
		int rightCenterX = screenWidth - numBtnWidth / 2 - leftSpace;
	
		int topCenterY = topSpace + numBtnHeight / 2;
		// leftSpace is reused here as the bottom margin, giving topCenterY = 20 + 35 = 55 and
		// bottomCenterY = 400 - 35 - 15 = 350.
		int bottomCenterY = screenHeight - numBtnHeight / 2 - leftSpace;
		
		// Integer division: (400 - 180 - 140) / 3 = 80 / 3 = 26.
		int midSpace = (screenHeight - 180 - numBtnHeight * 2)/3;
		
		int row1CenterY = topCenterY;
		// Each row moves down by one button height plus midSpace, 70 + 26 = 96, so row2CenterY =
		// 151 and row3CenterY = 247.
		int row2CenterY =  row1CenterY + numBtnHeight/2 + midSpace + numBtnHeight/2;
		int row3CenterY = row2CenterY + numBtnHeight/2 + midSpace + numBtnHeight/2;
	
		// A null list is left untouched and nothing is created.
		if (numberBtnsInfos != null) {
			// Only a completely empty list is padded, with the same ten defaults the factory
			// makes; a list that already has, for example, three entries stays at three.
			if(numberBtnsInfos.size() == 0){
				for (int i=0 ; i<10 ; i++) {
					AppLockCustomButtonInfo numbers = new AppLockCustomButtonInfo();
					numbers.textColor = Color.WHITE;
					numbers.textSize = 60;
					numbers.isDrawText = true;
					numberBtnsInfos.add(numbers);
				}
			}
	
			// Each block checks the size, so a short list only gets frames for the entries it has,
			// and entries past index 9 are never touched.
			if (numberBtnsInfos.size() > 0) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(0);
				// A frame already set with a positive width and height is kept; RectF.isEmpty is
				// true when left >= right or top >= bottom, so a zero-size frame is replaced like
				// a null one.
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(leftCenterX, row1CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 1) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(1);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(centerX, row1CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 2) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(2);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(rightCenterX, row1CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 3) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(3);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(leftCenterX, row2CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 4) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(4);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(centerX, row2CenterY, numBtnWidth, numBtnHeight);
				}
			}
			if (numberBtnsInfos.size() > 5) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(5);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(rightCenterX, row2CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 6) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(6);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(leftCenterX, row3CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 7) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(7);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(centerX, row3CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 8) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(8);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(rightCenterX, row3CenterY, numBtnWidth, numBtnHeight);
				}
			}
	
			if (numberBtnsInfos.size() > 9) {
				AppLockCustomButtonInfo numberbtnInfo = numberBtnsInfos.get(9);
				if (numberbtnInfo.frame == null || numberbtnInfo.frame.isEmpty()) {
					// Index 9 is the only button on the bottom row, centered at (180, 350).
					numberbtnInfo.frame = TCommonUtils.CGRectMakeByCenter(centerX, bottomCenterY, numBtnWidth, numBtnHeight);
				}
			}
		}
	}
	
	
}
