/*
 * Serializable record for a pattern-lock theme: ids, URL strings, background settings and an
 * embedded AppLockPatternViewInfo, which each new instance gets from createDefaultPatternViewInfo.
 * getFolderName maps a theme id to its folder name, so 7 becomes theme_7.
 */
package com.brinedor.applock.model;

import java.io.Serializable;

public class AppLockPatternThemeInfo implements Serializable{
    private static final long serialVersionUID = -7897881724550975450L;

    public int fromType;
    public int colorbg;
    public int blur;

    public int cateId;
    public int themeId;
    public String iconUrl;
    public String zipUrl;
    public String bgImagePath;
    public String version;
    public int foreMaskColor = 0;

    public AppLockPatternViewInfo numberInfo = AppLockPatternViewInfo.createDefaultPatternViewInfo();

    public static String getFolderName(int themeId)
    {
        return "theme_"+String.valueOf(themeId);
    }
}
