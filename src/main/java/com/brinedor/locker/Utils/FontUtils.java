/*
 * Hands out Typeface objects for font files, caching those loaded from the app's assets in one
 * static map so every caller asking for the same asset path shares one instance. All asset lookups
 * go through getFontTypefaceFromAssert; the date, time and normal getters only pick a fixed path,
 * with the date getter choosing a Chinese or Latin font by TCommUtil.WTIsChinese(). Fonts read
 * from a file path are not cached, and a missing or unreadable file falls back to the cached
 * normal font.
 */
package com.brinedor.locker.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.brinedor.comlib.TCommUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 保证以最有效的方式使用字体文件，避免每个view中都新建一个typeface而占用过多内存
 */
public class FontUtils {


    private final static Map<String, Typeface> fontMap = new HashMap<String, Typeface>();

    private static Typeface getFontTypefaceFromAssert(Context context, String fontName) {

        // The check and insert run under the map's lock so two threads cannot both create the same
        // typeface; if createFromAsset throws, nothing is stored and the exception reaches the
        // caller.
        synchronized (fontMap) {
            if (!fontMap.containsKey(fontName)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                fontMap.put(fontName, typeface);
            }
            return fontMap.get(fontName);
        }

    }


    public static Typeface getFontTypefaceByName(Context context, String fontName) {
        return getFontTypefaceFromAssert(context, fontName);
    }

    public static Typeface getHelveticalDate(Context context) {
        boolean isCN = TCommUtil.WTIsChinese();
        if (isCN)
            return getFontTypefaceFromAssert(context, "fonts/Helvetica_LT_23_Ultra_Light_chinese.ttf");
        else
            return getFontTypefaceFromAssert(context, "fonts/HelveticaNeue-Light.otf");
    }

    public static Typeface getHelveticalTime(Context context) {
        return getFontTypefaceFromAssert(context, "fonts/HelveticaNeue-UltraLight.otf");
    }

    public static Typeface getHelveticalNormal(Context context) {
        return getFontTypefaceFromAssert(context, "fonts/HelveticaNeue-Light.otf");
    }

    public static Typeface getFontTypefaceByFilePath(Context context, String filePath) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                typeface = Typeface.createFromFile(filePath);
            } catch (Exception e) {}
        }
        // 如果读不到字体，就用默认的
        if (typeface == null) {
            typeface = getHelveticalNormal(context);
        }
        return typeface;
    }
}
