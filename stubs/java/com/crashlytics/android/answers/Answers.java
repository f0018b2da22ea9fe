// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers analytics, not served by
// any package registry). Events are not sent anywhere, only written to android.util.Log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventName) {
        Log.d(TAG, eventName);
    }

    public void logEvent(String eventName, EventAttributes attributes) {
        Log.d(TAG, eventName + " " + attributes);
    }
}
