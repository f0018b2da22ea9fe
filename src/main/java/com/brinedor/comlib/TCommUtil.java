package com.brinedor.comlib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinedor.applock.views.AppLockNumberIndicator;

import java.util.Locale;

/**
 * Common display, locale, network and package helpers.
 */
public class TCommUtil {

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel. Same formula as
     * AppLockNumberIndicator.dip2px, which does the work.
     */
    public static int dip2px(Context context, float dpValue) {
        return AppLockNumberIndicator.dip2px(context, dpValue);
    }

    /**
     * Scale-independent pixels to pixels, rounded to the nearest pixel, so text sizes follow the
     * user's font scale. 16sp at scaledDensity 3 gives 48px.
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** Width of the display in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the default locale's language is Chinese, simplified or traditional. */
    public static boolean WTIsChinese() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /**
     * True for Chinese written with simplified characters: script Hans, or no script and a region
     * other than Taiwan, Hong Kong and Macau (zh_CN, zh_SG, plain zh).
     */
    public static boolean WTIsSimpleChinese() {
        return WTIsChinese() && !WTIsTraditionalChinese();
    }

    /**
     * True for Chinese written with traditional characters: script Hant, or no script and the
     * region Taiwan, Hong Kong or Macau.
     */
    public static boolean WTIsTraditionalChinese() {
        if (!WTIsChinese()) {
            return false;
        }
        Locale locale = Locale.getDefault();
        String script = locale.getScript();
        if ("Hant".equalsIgnoreCase(script)) {
            return true;
        }
        if ("Hans".equalsIgnoreCase(script)) {
            return false;
        }
        String country = locale.getCountry();
        return "TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)
                || "MO".equalsIgnoreCase(country);
    }

    /**
     * The region of the default locale as an upper-case ISO code such as "CN" or "US". Never
     * null: a locale without a region gives "".
     */
    public static String getCountryCode() {
        String country = Locale.getDefault().getCountry();
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    /** True when some network (Wi-Fi or mobile) is connected. */
    public static boolean checkNetWorkConnection(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The app's versionName, for example "1.2", or "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
