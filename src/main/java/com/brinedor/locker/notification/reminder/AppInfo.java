package com.brinedor.locker.notification.reminder;

/**
 * One app row: package, label, whether it is selected (for locking), the first letter of its
 * label for the alphabetical index, and the traffic it used. Plain fields only, so lists of it
 * can be stored as Gson JSON (AppTrafficManager); the icon is looked up from the package name
 * when a row is drawn.
 */
public class AppInfo {

    /** Index letter of the row: the upper-case first letter of the label, or "?". */
    public String indexChar;

    private String packageName;
    private String appName;
    private boolean selectState;
    /** Bytes sent and received by the app in the current period. */
    private long appTraffic;

    public AppInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public void setAppTraffic(long appTraffic) {
        this.appTraffic = appTraffic;
    }
}
