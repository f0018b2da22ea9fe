/*
 * Sends analytics events to Crashlytics Answers, swallowing any Throwable so a logging failure
 * never reaches the caller.
 */
package com.brinedor.locker.Utils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.EventAttributes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FabricManage {


    public static void logEvent(String eventName) {
        try {
            Answers.getInstance().logEvent(eventName);
        } catch (Throwable t) {

        }
    }

    public static void logEventWithMap(String eventName, HashMap<String, String> paramsDic) {
        try {
            // A null or empty map means nothing is logged at all, not even the bare event name.
            if (paramsDic != null && paramsDic.size() != 0) {
                EventAttributes eventAttribute = new EventAttributes();
                Iterator iterator = paramsDic.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iterator.next();
                    String key = (String) pairs.getKey();
                    // A null value throws here, and the catch below drops the whole event.
                    String value = pairs.getValue().toString();
                    eventAttribute.put(key, value);
                }

                Answers.getInstance().logEvent(eventName, eventAttribute);
            }
        } catch (Throwable t) {

        }

    }
}
