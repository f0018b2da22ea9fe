package com.brinedor.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe getters for org.json objects. A null object, a missing key or a value of the wrong
 * type gives 0 or null instead of an exception.
 */
public class JsonUtil {

    /** The value as an int (numbers and numeric strings are converted), or 0. */
    public static int getJSONInteger(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0;
        }
        return object.optInt(key, 0);
    }

    /** The value as a float (numbers and numeric strings are converted), or 0. */
    public static float getJSONFloat(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0.0f;
        }
        double value = object.optDouble(key, 0.0);
        if (Double.isNaN(value)) {
            return 0.0f;
        }
        return (float) value;
    }

    /** The value when it is a JSON object, otherwise null. */
    public static JSONObject getJSONObject(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    /** The value when it is a JSON array, otherwise null. */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    /** The item at index when it is a JSON object, otherwise null (also for an index out of range). */
    public static JSONObject getJsonArrayItem(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        return array.optJSONObject(index);
    }
}
