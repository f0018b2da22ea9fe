package com.brinedor.privacyguard.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the process whitelist: icon, label, package and whether the package is in
 * the whitelist (ProcessWhiteDao).
 */
public class AppInfo {
    private Drawable appIcon;
    private String appName;
    private String packName;
    private boolean added;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
