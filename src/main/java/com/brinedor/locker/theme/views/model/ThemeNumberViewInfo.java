/*
 * Holds the serializable theme data for a numeric lock pad: per-key entries, indicator entries and
 * colors for tip text, cancel text and selection backgrounds. createDefaultThemeNumberViewInfo
 * builds a filled default instance, and initNumberBtnsFrames writes key frames into the same
 * ThemeNumberInfo objects the public list holds.
 */
package com.brinedor.locker.theme.views.model;

import android.graphics.Color;

import com.brinedor.locker.Utils.LockNumberThemeUtils;
import com.brinedor.locker.Utils.TCommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeNumberViewInfo implements Serializable {
	/**
	 * Fixing the serial version lets previously serialized instances stay readable after
	 * compatible class changes; changing it makes Java serialization reject old data.
	 */
	private static final long serialVersionUID = 1107595498574813961L;

	public List<ThemeNumberInfo>    numberInfos;
	public List<ThemeIndicatorInfo> indicatorInfos;

	public int tipTextColor;
	public int cancelTextColor;
	public int[] selectBgColor;

	/**
	 * Both lists start empty; 4 and 10 only presize them. selectBgColor is fetched again from
	 * LockNumberThemeUtils on every construction, including each default build.
	 */
	public ThemeNumberViewInfo(){
		this.indicatorInfos = new ArrayList<>(4);
		this.numberInfos = new ArrayList<>(10);
        selectBgColor = LockNumberThemeUtils.getRandomThemeColors();
	}

	/**
	 * The keys built here get no frame; pass numberInfos to initNumberBtnsFrames to position them.
	 */
	public static ThemeNumberViewInfo createDefaultThemeNumberViewInfo(){
		ThemeNumberViewInfo info = new ThemeNumberViewInfo();
		info.cancelTextColor = Color.WHITE;
		info.tipTextColor = Color.WHITE;

		ThemeIndicatorInfo info1 = new ThemeIndicatorInfo();
		info1.isColorFilter = true;
		info.indicatorInfos.add(info1);

		ThemeIndicatorInfo info2 = new ThemeIndicatorInfo();
		info2.isColorFilter = true;
		info.indicatorInfos.add(info2);

		ThemeIndicatorInfo info3 = new ThemeIndicatorInfo();
		info3.isColorFilter = true;
		info.indicatorInfos.add(info3);

		ThemeIndicatorInfo info4 = new ThemeIndicatorInfo();
		info4.isColorFilter = true;
		info.indicatorInfos.add(info4);

		for (int i = 0; i < 10; i++) {
			ThemeNumberInfo numberInfo = new ThemeNumberInfo();
			numberInfo.textColor = Color.WHITE;
			numberInfo.textSize = 60;
			numberInfo.isDrawText = true;
			info.numberInfos.add(numberInfo);
		}

		return  info;
	}




	/**
	 * Does nothing for a null list and fills an empty one with ten default keys. A frame is
	 * written only where it is null or empty, so frames already set survive; a shorter list gets
	 * frames only for the entries it has, and entries past index 9 are left alone.
	 */
	public static void initNumberBtnsFrames(List<ThemeNumberInfo> btnInfos){

		if(btnInfos != null){
			if(btnInfos.size() == 0){
				for (int i = 0; i < 10; i++) {
					ThemeNumberInfo numberInfo = new ThemeNumberInfo();
					numberInfo.textColor = Color.WHITE;
					numberInfo.textSize = 60;
					numberInfo.isDrawText = true;
					btnInfos.add(numberInfo);
				}
			}

			// All keys share 74 by 74; the coordinate arguments step by 110 per column and row
			// (70, 180, 290), so index 5 gets (290, 180), second row, third column.
			int w = 74;
			int h = 74;

			if(btnInfos.size() > 0){
				ThemeNumberInfo numberInfo1 = btnInfos.get(0);
				if(numberInfo1.frame == null || numberInfo1.frame.isEmpty()){
					numberInfo1.frame = TCommonUtils.CGRectMakeByCenter(70, 70, w, h);
				}
			}

			if(btnInfos.size() > 1){
				ThemeNumberInfo numberInfo2 = btnInfos.get(1);
				if(numberInfo2.frame == null || numberInfo2.frame.isEmpty()){
					numberInfo2.frame = TCommonUtils.CGRectMakeByCenter(180, 70, w, h);
				}
			}

			if(btnInfos.size() > 2){
				ThemeNumberInfo numberInfo3 = btnInfos.get(2);
				if(numberInfo3.frame == null || numberInfo3.frame.isEmpty()){
					numberInfo3.frame = TCommonUtils.CGRectMakeByCenter(290, 70, w, h);
				}
			}

			if(btnInfos.size() > 3){
				ThemeNumberInfo numberInfo4 = btnInfos.get(3);
				if(numberInfo4.frame == null || numberInfo4.frame.isEmpty()){
					numberInfo4.frame = TCommonUtils.CGRectMakeByCenter(70, 180, w, h);
				}
			}

			if(btnInfos.size() > 4){
				ThemeNumberInfo numberInfo5 = btnInfos.get(4);
				if(numberInfo5.frame == null || numberInfo5.frame.isEmpty()){
					numberInfo5.frame = TCommonUtils.CGRectMake(140, 140, 80, 80);
					numberInfo5.frame = TCommonUtils.CGRectMakeByCenter(180, 180, w, h);
				}
			}

			if(btnInfos.size() > 5){
				ThemeNumberInfo numberInfo6 = btnInfos.get(5);
				if(numberInfo6.frame == null || numberInfo6.frame.isEmpty()){
					numberInfo6.frame = TCommonUtils.CGRectMakeByCenter(290, 180, w, h);
				}
			}

			if(btnInfos.size() > 6){
				ThemeNumberInfo numberInfo7 = btnInfos.get(6);
				if(numberInfo7.frame == null || numberInfo7.frame.isEmpty()){
					numberInfo7.frame = TCommonUtils.CGRectMakeByCenter(70, 290, w, h);
				}
			}

			if(btnInfos.size() > 7){
				ThemeNumberInfo numberInfo8 = btnInfos.get(7);
				if(numberInfo8.frame == null || numberInfo8.frame.isEmpty()){
					numberInfo8.frame = TCommonUtils.CGRectMakeByCenter(180, 290, w, h);
				}
			}

			if(btnInfos.size() > 8){
				ThemeNumberInfo numberInfo9 = btnInfos.get(8);
				if(numberInfo9.frame == null || numberInfo9.frame.isEmpty()){
					numberInfo9.frame = TCommonUtils.CGRectMakeByCenter(290, 290, w, h);
				}
			}

			if(btnInfos.size() > 9){
				// Index 9 takes the middle column value 180 and a fourth row value 400, one 110
				// step below the grid.
				ThemeNumberInfo numberInfo0 = btnInfos.get(9);
				if(numberInfo0.frame == null || numberInfo0.frame.isEmpty()){
					numberInfo0.frame = TCommonUtils.CGRectMakeByCenter(180, 400, w, h);
				}
			}
			
		}
	}



}
