// Stand-in for com.tencent.mm.sdk.platformtools.Log (logging class of the old WeChat SDK, not
// served by any package registry). Each call is handed on to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log {

    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
