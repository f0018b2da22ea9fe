package com.brinedor.privacyguard.model;

/**
 * An installed app as ApkUtils.findAllApks lists it.
 */
public class SoftInfo {
    public String packageName;
    public String appName;
    public String apkPath;
    public long size;
    public boolean isInSd;
    public boolean isSystemApp;
}
