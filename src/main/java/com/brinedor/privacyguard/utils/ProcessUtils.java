/*
 * Reads the running-process list from ActivityManager through the application context to report a
 * process name or pid. The two static methods take the first entry of getRunningAppProcesses and
 * return null or -1 when that list is null. getAppName instead scans the whole list for a matching
 * pid.
 */
package com.brinedor.privacyguard.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.brinedor.privacyguard.PrivacyguardApplication;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils
{
    public static String getTopPackage() {
        ActivityManager activityManager = (ActivityManager) PrivacyguardApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningTaskInfos = activityManager.getRunningAppProcesses();
        if(runningTaskInfos != null) {
            return runningTaskInfos.get(0).processName;
        }
        return null;
    }

    public static int getTopPid() {
        ActivityManager activityManager = (ActivityManager)PrivacyguardApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningTaskInfos = activityManager.getRunningAppProcesses();
        if(runningTaskInfos != null) {
            return runningTaskInfos.get(0).pid;
        }
        return -1;
    }

	public String getAppName(int pid) {
		String processName = "";
		ActivityManager am = (ActivityManager) PrivacyguardApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List processes = am.getRunningAppProcesses();
		Iterator iterator = processes.iterator();
		// Every entry is checked, so if several entries share the pid the last one wins; an
		// unknown pid yields an empty string.
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (iterator
					.next());
			try {
				if (info.pid == pid) {
					processName = info.processName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return processName;
	}
}
