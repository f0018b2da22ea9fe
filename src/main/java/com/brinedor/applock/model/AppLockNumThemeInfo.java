/*
 * Describes a numeric-keypad theme: ids, URLs, a version, background settings and an
 * AppLockNumberViewInfo. Each new instance gets a default view through
 * createDefaultThemeNumberViewInfo, and getFolderName derives the theme's folder name.
 */
package com.brinedor.applock.model;

import java.io.Serializable;

public class AppLockNumThemeInfo implements Serializable{

	private static final long serialVersionUID = -7897881724550975450L;
	
	public int themeId;
	public int cateId;
	public String iconUrl;
	public String zipUrl;
	public String version;
	
	public AppLockNumberViewInfo numberInfo;
	public int fromType;
	
	public String bgImagePath;
	public int colorbg;
	public int foreMaskColor;
	public int blur;
	
	public static String getFolderName(int themeId){
		return "theme_"+String.valueOf(themeId);
	}
	
	public AppLockNumThemeInfo() {
		super();
	
		// This runs on construction only; Java deserialization skips this constructor, so a
		// restored instance keeps the numberInfo from the stream.
		numberInfo = AppLockNumberViewInfo.createDefaultThemeNumberViewInfo();
		
		foreMaskColor = 0;
	
	}
}
