/*
 * Serializable drawing settings for the pattern lock view: selected and default background file
 * paths, text colours, line colour and width, and the theme id that locates the images.
 * getBitmapByFileName turns that id into a folder name through
 * AppLockPatternThemeInfo.getFolderName and hands the loading to AppLockThemeFileUtils.
 */
package com.brinedor.applock.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.brinedor.applock.AppLockThemeFileUtils;

import java.io.Serializable;

public class AppLockPatternViewInfo implements Serializable
{
    private static final long serialVersionUID = -578712106160347001L;
    public String selectedbgfilePath;
    public String defaultbgfilePath;

    public int cancelTextColor;

    public int tipTextColor;
    
    public int themeId;

    public int drawLineColor;
    public int drawLineSize;

    public static AppLockPatternViewInfo createDefaultPatternViewInfo()
    {
        AppLockPatternViewInfo themeInfo = new AppLockPatternViewInfo();

        themeInfo.cancelTextColor = Color.WHITE;
        themeInfo.tipTextColor = Color.WHITE;

        // Six hex digits, so parseColor yields an opaque colour with alpha 0xFF.
        themeInfo.drawLineColor = Color.parseColor("#90e8eb");

        themeInfo.drawLineSize = 3;

        return themeInfo;
    }
    
    /**
     * Returns null for a null or empty name without touching storage; otherwise, with themeId 3,
     * it looks in the folder theme_3.
     */
    public Bitmap getBitmapByFileName(Context context,String fileName)
    {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(fileName))
        {
            String folderName = AppLockPatternThemeInfo.getFolderName(themeId);
            bitmap = AppLockThemeFileUtils.getBitmapByThemeFolderAndFilePath(context, folderName, fileName);
        }
        
        return bitmap;
    }
}
