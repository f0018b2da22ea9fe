// Stand-in for cn.trinea.android.common.util.JSONUtils (Trinea android-common, not served by any
// package registry). Typed getters on an org.json JSONObject that never throw: each returns the
// given default when the object is null, the key is missing or JSON null, or the value has a type
// that cannot be read as the requested one. Numbers and booleans may also be given as strings
// ("12", "1.5", "true"), and getString accepts numbers and booleans, as org.json itself does.
package cn.trinea.android.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        Object value = value(jsonObject, key);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return defaultValue;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        Number number = number(value(jsonObject, key));
        return number == null ? defaultValue : number.intValue();
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        Number number = number(value(jsonObject, key));
        return number == null ? defaultValue : number.longValue();
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        Number number = number(value(jsonObject, key));
        return number == null ? defaultValue : number.doubleValue();
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        Object value = value(jsonObject, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        Object value = value(jsonObject, key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        Object value = value(jsonObject, key);
        return value instanceof JSONArray ? (JSONArray) value : defaultValue;
    }

    /** The raw value, or null when there is no object, no key, no value or JSON null. */
    private static Object value(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return null;
        }
        Object value = jsonObject.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    /** A finite number from a Number or a numeric String, else null. */
    private static Number number(Object value) {
        if (value instanceof Number) {
            double asDouble = ((Number) value).doubleValue();
            return Double.isNaN(asDouble) || Double.isInfinite(asDouble) ? null : (Number) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException e) {
                // not an integer; try a decimal below
            }
            try {
                double parsed = Double.parseDouble(text);
                return Double.isNaN(parsed) || Double.isInfinite(parsed) ? null : Double.valueOf(parsed);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
