// Stand-in for com.crashlytics.android.answers.EventAttributes (Fabric Answers, not served by any
// package registry). A plain ordered map of event attributes for the Answers stand-in.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventAttributes {

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public EventAttributes() {
    }

    public EventAttributes put(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
