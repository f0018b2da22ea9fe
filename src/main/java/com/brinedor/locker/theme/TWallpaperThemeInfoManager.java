/*
 * Builds ThemeInfo descriptions for the built-in wallpaper themes. getThemeInfoById maps ids 0 to
 * 8 to one factory each. Each factory returns a fresh ThemeInfo of wallpaper type, loaded from
 * assets, with the default number-view settings and an icon path under its own asset folder.
 * createAllTypeThemeinfo builds a separate sample that lists one of each decoration kind, with
 * placement and text settings for each. No state is kept between calls, so every call returns a
 * new ThemeInfo that the caller may change.
 */
package com.brinedor.locker.theme;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.brinedor.locker.theme.views.model.TAnalogClockInfo;
import com.brinedor.locker.theme.views.model.TBatteryInfo;
import com.brinedor.locker.theme.views.model.TFlipClockInfo;
import com.brinedor.locker.theme.views.model.TLocationInfo;
import com.brinedor.locker.theme.views.model.TTextClockInfo;
import com.brinedor.locker.theme.views.model.TWeatherInfo;
import com.brinedor.locker.theme.views.model.ThemeInfo;
import com.brinedor.locker.theme.views.model.ThemeNumberViewInfo;

import java.util.ArrayList;

public class TWallpaperThemeInfoManager {
	
	
	
	/**
	 * Ids outside 0 to 8, including negatives, fall back to theme 1: an id of 9 returns the same
	 * result as an id of 1.
	 */
	public static ThemeInfo getThemeInfoById(int themeid){
		
		if (themeid == 0 ) {
			return createThemeinfo0();
		}else if(themeid == 1 ) {
			
			return createThemeinfo1();
			
		}else if(themeid == 2 ) {
			
			return createThemeinfo2();
		}else if(themeid == 3 ) {
			
			return createThemeinfo3();
		}else if(themeid == 4 ) {
			
			return createThemeinfo4();
		}else if(themeid == 5 ) {
			
			return createThemeinfo5();
		}else if(themeid == 6 ) {
			
			return createThemeinfo6();
		}else if(themeid == 7 ) {
			
			return createThemeinfo7();
		}else if(themeid == 8 ) {
			
			return createThemeinfo8();
		}
		
		return createThemeinfo1();
	}
	
	public static ThemeInfo createThemeinfo0(){
		ThemeInfo info = new ThemeInfo();

		
		info.themeId 	  = 0;    //主题id
		info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
		info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
		info.fromType = ThemeManager.THEME_FROM_ASEERT;   //from asset
		info.iconUrl   = "assets://theme_0/theme_0_icon.jpg";

		return info;
	}

    /**
     * Also serves as the fallback for unknown ids in getThemeInfoById.
     */
    public static ThemeInfo createThemeinfo1(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 1;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType = ThemeManager.THEME_FROM_ASEERT;   //from asset
        info.iconUrl   = "assets://theme_1/theme_1_icon.jpg";






        return info;
    }

    /**
     * Themes 0 to 8 differ only in themeId and icon path; type, source and number-view settings
     * are set the same way in each.
     */
    public static ThemeInfo createThemeinfo2(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 2;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType = ThemeManager.THEME_FROM_ASEERT;   //from asset
        info.iconUrl   = "assets://theme_2/theme_2_icon.jpg";

        return info;
    }

    public static ThemeInfo createThemeinfo3(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 3;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;   //from asset
        info.iconUrl      = "assets://theme_3/theme_3_icon.jpg";;

        return info;
    }

    public static ThemeInfo createThemeinfo4(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 4;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;  //from asset
        info.iconUrl      = "assets://theme_4/theme_4_icon.jpg";







        return info;
    }

    public static ThemeInfo createThemeinfo5(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 5;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;   //from asset
        info.iconUrl      = "assets://theme_5/theme_5_icon.jpg";




        return info;
    }

    public static ThemeInfo createThemeinfo6(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 6;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;  //from asset
        info.iconUrl      = "assets://theme_6/theme_6_icon.jpg";



        return info;
    }

    public static ThemeInfo createThemeinfo7(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 7;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;   //from asset
        info.iconUrl      = "assets://theme_7/theme_7_icon.jpg";


        return info;
    }

    public static ThemeInfo createThemeinfo8(){
        ThemeInfo info = new ThemeInfo();


        info.themeId 	  = 8;    //主题id
        info.themeType    = ThemeManager.THEME_TYPE_WALLPAPPER;    //主题类型
        info.numberInfo   = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
        info.fromType 	  = ThemeManager.THEME_FROM_ASEERT;  //from asset
        info.iconUrl      = "assets://theme_8/theme_8_icon.jpg";

        return info;
    }
	
	
	
	/**
	 * Sample theme carrying every decoration kind. The list ends with 12 entries in this order: 1
	 * battery, 5 weather, 1 analog clock, 1 flip clock, 2 text clocks and 2 location views. It
	 * does not set themeId, themeType or iconUrl.
	 */
	public static ThemeInfo createAllTypeThemeinfo(){
		ThemeInfo info = new ThemeInfo();

	info.numberInfo = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();
	info.fromType   = ThemeManager.THEME_FROM_ASEERT;
	// A new list per call; it keeps insertion order, which is the order in which the entries are
	// added below.
	info.decorateInfos = new ArrayList<>();
	
	//battery
	TBatteryInfo batteryinfo = new TBatteryInfo();
	batteryinfo.rightmargin = 10;
	batteryinfo.topmargin = 20;
	// WRAP_CONTENT width and height let the view size itself to its content instead of a fixed
	// box.
	batteryinfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	batteryinfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	batteryinfo.anchor = 2;
	batteryinfo.textSize = 14;
	batteryinfo.textColor = Color.WHITE;
	batteryinfo.leftImage = true;
	info.decorateInfos.add(batteryinfo);
	

	//WEATHER
	TWeatherInfo weatherInfo = new TWeatherInfo();
	// The weather entries differ only by weatherType 1 to 5 and position. Type 1 is a fixed 80 by
	// 80 box. Types 2 to 5 wrap 18-size white text in a row at top margin 80, with left margins
	// 120, 180, 320 and 420.
	weatherInfo.weatherType = 1;
	weatherInfo.width = 80;
	weatherInfo.height = 80;
	weatherInfo.leftmargin = 120;
	weatherInfo.topmargin = 20;
	info.decorateInfos.add(weatherInfo);
	
	 // Assigning a new object keeps the entry already added unchanged; setting fields without new
	 // would alter that entry in place.
	 weatherInfo = new TWeatherInfo();
	weatherInfo.textSize = 18;
	weatherInfo.textColor = Color.WHITE;
	weatherInfo.weatherType = 2;
	weatherInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.leftmargin = 120;
	weatherInfo.topmargin = 80;
	info.decorateInfos.add(weatherInfo);
	
	 weatherInfo = new TWeatherInfo();
	weatherInfo.textSize = 18;
	weatherInfo.textColor = Color.WHITE;
	weatherInfo.weatherType = 3;
	weatherInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.leftmargin = 180;
	weatherInfo.topmargin = 80;
	info.decorateInfos.add(weatherInfo);
	
	 weatherInfo = new TWeatherInfo();
	weatherInfo.textSize = 18;
	weatherInfo.textColor = Color.WHITE;
	weatherInfo.weatherType = 4;
	weatherInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.leftmargin = 320;
	weatherInfo.topmargin = 80;
	info.decorateInfos.add(weatherInfo);
	
	 weatherInfo = new TWeatherInfo();
	weatherInfo.textSize = 18;
	weatherInfo.textColor = Color.WHITE;
	weatherInfo.weatherType = 5;
	weatherInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	weatherInfo.leftmargin = 420;
	weatherInfo.topmargin = 80;
	info.decorateInfos.add(weatherInfo);
	
	
	//analog clock
	TAnalogClockInfo analogclockInfo = new TAnalogClockInfo();
	analogclockInfo.dialPath = "assets://clock/clock1_dial.png";
	analogclockInfo.hand_hourPath = "assets://clock/clock1_hour.png";
	analogclockInfo.hand_minutePath = "assets://clock/clock1_minute.png";
	// The clock is a fixed 240 by 240 square at top margin 200, with iscenterH set instead of a
	// side margin.
	analogclockInfo.width = 240;
	analogclockInfo.height = 240;
	analogclockInfo.topmargin = 200;
	analogclockInfo.iscenterH = true;
	info.decorateInfos.add(analogclockInfo);
	
	//flip clock
	TFlipClockInfo flipInfo = new TFlipClockInfo();
	flipInfo.textSize      = 86;
	flipInfo.textColor = Color.WHITE;
	flipInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	flipInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	// The flip clock and both text clocks use Gravity.RIGHT as anchor with right margin 10,
	// stacked by top margin: 208, then 310, then 370.
	flipInfo.anchor = Gravity.RIGHT;
	flipInfo.rightmargin =  10;
	flipInfo.topmargin =  208;
	info.decorateInfos.add(flipInfo);
	
	TTextClockInfo clockInfo = new TTextClockInfo();
	clockInfo.textSize = 28;
	clockInfo.textColor = Color.WHITE;
	clockInfo.width = 200;
	clockInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	clockInfo.rightmargin =  10;
	clockInfo.topmargin =  370;
	// Read as Java date patterns, EEEE is the full weekday name and, below, MMMM dd is the full
	// month name with a two-digit day.
	clockInfo.formart = "EEEE";
	clockInfo.isFormatUS = true;
	clockInfo.anchor = Gravity.RIGHT;
	clockInfo.gravity = Gravity.RIGHT;
	info.decorateInfos.add(clockInfo);
	
	
	 // Unlike the 200-wide, right-aligned weekday clock above, this one has no fixed width and no
	 // text gravity.
	 clockInfo = new TTextClockInfo();
	clockInfo.textSize = 28;
	clockInfo.textColor = Color.WHITE;
	clockInfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	clockInfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	clockInfo.rightmargin =  10;
	clockInfo.topmargin =  310;
	clockInfo.anchor = Gravity.RIGHT;
	clockInfo.formart = "MMMM dd";
	clockInfo.isFormatUS = true;
	info.decorateInfos.add(clockInfo);
	
	
	//location
	TLocationInfo locationinfo = new TLocationInfo();
	// The two location entries share text settings and top margin 120. They differ by locationType
	// 2 or 3 and left margin 180 or 280, and only the second sets iscenterH.
	locationinfo.textSize  = 36;
	locationinfo.textColor = Color.WHITE;
	locationinfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	locationinfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	locationinfo.leftmargin = 180;
	locationinfo.topmargin = 120;
	locationinfo.locationType = 2;
	info.decorateInfos.add(locationinfo);
	
	 locationinfo = new TLocationInfo();
	locationinfo.textSize  = 36;
	locationinfo.textColor = Color.WHITE;
	locationinfo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	locationinfo.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	locationinfo.iscenterH = true;
	locationinfo.leftmargin = 280;
	locationinfo.topmargin = 120;
	locationinfo.locationType = 3;
	info.decorateInfos.add(locationinfo);
	
		return info;
	}
}
