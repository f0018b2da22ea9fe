package com.brinedor.privacyguard.model;

import android.graphics.drawable.Drawable;

/**
 * The system cache of one installed app, as the junk scan (CacheCleanUtils) found it.
 */
public class CacheListItem {
    public String packageName;
    public String applicationName;
    public Drawable applicationIcon;
    public long cacheSize;

    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }
}
