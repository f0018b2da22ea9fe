/*
 * Serializable description of one lock-screen theme: names, download URLs, ids, colours, file
 * paths, blur strength and a list of decoration elements. initWithDict builds it from JSON through
 * TParseThemeInfoUtils. getComposeInfo reads the compose layout from the theme's folder on disk,
 * and the has* checks scan decorateInfos for one element type each.
 */
package com.brinedor.locker.theme.views.model;

import com.brinedor.locker.obrora.TParseMagUtils;
import com.brinedor.locker.theme.TParseThemeInfoUtils;
import com.brinedor.locker.theme.ThemeFileUtils;
import com.brinedor.locker.theme.ThemeManager;
import com.obrora.model.TPhotoComposeInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ThemeInfo implements Serializable {

	private static final long serialVersionUID = -5682688624760933912L;

	public String displayName;

	public String displayNameEN;

	public String iconUrl;

	public String appStoreUrl;// 应用商店地址

	public String version;

	public String zipUrl;// 主题下载地址
	public String magZipUrl;// magZip下载地址
	public int themeType;

	public int themeId;// ID

	public int magid;// MAGID

	public int cateId;// 分类
	public String passwordUrl;

	public int tLockViewType;// 锁屏类型

	public int cancelTextColor;// Cancel or delete 等文字的颜色

	public String cameraFilePath;
	public String userbgFilePath;// 背景文件
	public String toolFilePath;// 工具
	public String settingFilePath;// 配置文件

	public int tipTextColor;// 滑动提示信息文字
	/**
	 * 0 is fully transparent, so the default applies no foreground tint.
	 */
	public int foreMaskColor = 0x0;
	public int fromType; // 0为默认主题， 1为IM主题
	public int blur;  // 模糊化
	/**
	 * May be null; each has* check then reports false.
	 */
	public List<TBaseInfo> decorateInfos;// 装饰元素

	/**
	 * Every instance starts with the default number view settings, so it is non-null unless a
	 * caller replaces it.
	 */
	public ThemeNumberViewInfo numberInfo = ThemeNumberViewInfo.createDefaultThemeNumberViewInfo();

	public ThemeInfo() {
		super();
	}


	/**
	 * Only fromType 0 is parsed, from <root>/theme_<themeId>/obrora_style_<magid>. For example,
	 * themeId 12 and magid 3 give <root>/theme_12/obrora_style_3. Every other fromType returns
	 * null.
	 */
	public TPhotoComposeInfo getComposeInfo(){
		TPhotoComposeInfo retInfo = null;
		if (fromType == ThemeManager.THEME_FROM_ONLINE) {
			String fileDir = ThemeFileUtils.getRootPath() + "/" + getFolderName(themeId);
			String foldPath = fileDir + "/" + String.format("obrora_style_%s", String.valueOf(magid));
			retInfo = TParseMagUtils.parseinfoWithPath(foldPath, magid);
		}else if (fromType == ThemeManager.THEME_FROM_ASEERT) {
		}
		return retInfo;
	}

	/**
	 * A null dict yields a blank default-constructed ThemeInfo; otherwise the parser's result
	 * replaces that blank one and is returned as is.
	 */
	public static ThemeInfo initWithDict(JSONObject dict) {
		ThemeInfo themeInfo = new ThemeInfo();
		if (dict != null) {
			themeInfo = TParseThemeInfoUtils.parseThemeInfoFromJsonObject(dict);
		}
		return themeInfo;

	}

	/**
	 * For example, 12 gives "theme_12", the same naming the indicator and number models use for
	 * theme folders.
	 */
	public static String getFolderName(int _themeid) {
		return "theme_" + String.valueOf(_themeid);
	}

	/**
	 * Stops at the first match; instanceof also counts subclasses of TWeatherInfo.
	 */
	public boolean hasWeatherInfo() {
		boolean isHave = false;
		if (decorateInfos != null) {
			for (int i = 0; i < decorateInfos.size(); i++) {
				TBaseInfo basicInfo = decorateInfos.get(i);
				if (basicInfo instanceof TWeatherInfo) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}
	
	/**
	 * Same scan as hasWeatherInfo, looking for TLocationInfo.
	 */
	public boolean hasLocationInfo(){
		boolean isHave = false;
		if (decorateInfos != null) {
			for (int i = 0; i < decorateInfos.size(); i++) {
				TBaseInfo basicInfo = decorateInfos.get(i);
				if (basicInfo instanceof TLocationInfo) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	/**
	 * Same scan, looking for TSlideTextInfo.
	 */
	public boolean hasSlideInfo(){
		boolean isHave = false;
		if (decorateInfos != null) {
			for (int i = 0; i < decorateInfos.size(); i++) {
				TBaseInfo basicInfo = decorateInfos.get(i);
				if (basicInfo instanceof TSlideTextInfo) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

}
