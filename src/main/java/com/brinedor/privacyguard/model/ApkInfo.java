package com.brinedor.privacyguard.model;

import android.graphics.drawable.Drawable;

/**
 * An .apk file found by the junk scan (ApkUtils.getApkInfo); isDamaged when it cannot be parsed.
 */
public class ApkInfo {
    public boolean isDamaged;
    public boolean isSelected;
    public Drawable icon;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String appName;
    public String apkPath;
    public long size;
}
