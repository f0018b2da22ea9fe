/*
 * Describes a custom theme: ids, icon and zip URLs, a version, and background settings (image
 * path, color, foreground mask, blur, compose info). getFolderName gives the folder naming used to
 * locate a theme's files.
 */
package com.brinedor.applock.model;

import com.obrora.model.TPhotoComposeInfo;

import java.io.Serializable;

public class AppLockCustomThemeInfo implements Serializable{

	private static final long serialVersionUID = -7897881724550975450L;
	
	public int themeId;
	public int cateId;
	public String iconUrl;
	public String zipUrl;
	public String version;
	
	public int fromType;
	
	public String bgImagePath;
	public int colorbg;
	public int foreMaskColor;
	public int blur;
	public TPhotoComposeInfo composeInfo;
	
	public static String getFolderName(int themeId){
		// For example, themeId 12 gives "theme_12". This is the same format that
		// AppLockNumThemeInfo uses.
		return "theme_"+String.valueOf(themeId);
	}
	
	public AppLockCustomThemeInfo() {
		super();
		foreMaskColor = 0;
	}
}
