package com.brinedor.privacyguard;

import com.brinedor.locker.Utils.FabricManage;

import java.util.HashMap;

/**
 * Analytics events of the app. Every event is handed on to FabricManage (Fabric Answers); the
 * arguments become the event's attributes, as strings. Analytics failures never reach the caller.
 */
public class BrinedorAnalysis {

    /**
     * App-lock setup finished (all permissions granted). countSelected is the number of apps the
     * user picked to lock.
     */
    public static void finishInitAuthority(int countSelected) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("countSelected", String.valueOf(countSelected));
        FabricManage.logEventWithMap("FinishInitAuthority_完成初始化授权", params);
    }

    /**
     * How many times the lock screen was shown on one day. date is "yyyy-MM-dd" (empty on the
     * very first report), count the number of openings that day.
     */
    public static void showApplockViewTimesPerDay(String date, int count) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("date", date == null ? "" : date);
        params.put("count", String.valueOf(count));
        FabricManage.logEventWithMap("ApplockViewTimesPerDay_每天锁屏界面显示次数", params);
    }

    /** The user tapped "add" on the call-blocking (harassment intercept) blacklist. */
    public static void logHarassInterAddClicked() {
        FabricManage.logEvent("HarassInterAddClicked_骚扰拦截点击添加");
    }

    /** The user removed a number from the call-blocking blacklist. */
    public static void logHarassInterDeleteFromBlack() {
        FabricManage.logEvent("HarassInterDeleteFromBlack_骚扰拦截从黑名单删除");
    }

    /** The call-blocking service started. */
    public static void callInterceptServiceOn() {
        FabricManage.logEvent("CallInterceptServiceOn_拦截服务开启");
    }

    /** The call-blocking service stopped. */
    public static void callInterceptServiceOff() {
        FabricManage.logEvent("CallInterceptServiceOff_拦截服务关闭");
    }

    /**
     * Time a scan took. scanType names the scan (for example "文件清理", junk-file cleaning) and
     * costMillis is the duration in milliseconds.
     */
    public static void scanTimeCost(String scanType, long costMillis) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", scanType == null ? "" : scanType);
        params.put("value", String.valueOf(costMillis));
        FabricManage.logEventWithMap("ScanTimeCost_扫描耗时", params);
    }
}
