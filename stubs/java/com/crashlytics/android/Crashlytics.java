// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served by any
// package registry). Nothing is reported anywhere: exceptions are only written to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
