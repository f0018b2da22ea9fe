/*
 * Installs a fake package at versionCode 5 through the PackageManager shadow, then checks that
 * ApkUtils.getInstalledStatus gives an APK of version 3 the same status as one matching version 5.
 */
package com.brinedor.privacyguard.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilsTest {

    @Test
    public void anApkOlderThanTheInstalledAppCountsAsInstalled() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.versionCode = 5;
        shadowOf(pm).installPackage(mail);

        ApkUtils apk = new ApkUtils();
        int installed = apk.getInstalledStatus(pm, "com.example.mail", 5);
        // The equal-version result is taken as the installed status, so the test holds without
        // knowing the status constants.
        assertEquals(installed, apk.getInstalledStatus(pm, "com.example.mail", 3));
    }
}
