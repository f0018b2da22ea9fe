/*
 * Caches strings in a private SharedPreferences file named by the constructor's tag, with one
 * "pretime" timestamp shared by the whole file. setUrlCache stores a value and resets that
 * timestamp; getUrlCache returns the value only while under five minutes have passed since the
 * latest write of any key, otherwise null.
 */
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

import java.util.Date;

public class HomeWallRequestCache {

    private String homeWallString;
    /**
     * Lifetime in milliseconds; 300000 ms is five minutes.
     */
    private long cacheTime = 300000;
    private Context mContext;

    public HomeWallRequestCache(Context context, String tagHomeWallString) {
        mContext = context;
        homeWallString = tagHomeWallString;
    }

    private boolean isCacheOutTime() {
        long preTime = getUrlPreTime("pretime");
        Date d = new Date();
        long nowTime = d.getTime();
        // Written at 1000 ms and read at 300999 ms gives 299999, still fresh; at 301000 it is
        // stale. Before any write, preTime is 0, so the cache counts as stale.
        if ((nowTime - preTime) < cacheTime) {
            return false;
        } else {
            return true;
        }
    }

    private String getUrlValueString(String key) {
        String urlString = null;
        try {
            SharedPreferences shareP = mContext.getSharedPreferences(homeWallString, Context.MODE_PRIVATE);
            // Yields null when the key was never stored or the read throws.
            urlString = shareP.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return urlString;
    }

    private long getUrlPreTime(String key) {
        long time = 0;
        try {
            SharedPreferences shareP = mContext.getSharedPreferences(homeWallString, Context.MODE_PRIVATE);
            time = shareP.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return time;
    }

    public void setUrlCache(String key, String value) {
        try {
            Date d = new Date();
            long preTime = d.getTime();
            SharedPreferences shareP = mContext.getSharedPreferences(homeWallString, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shareP.edit();
            editor.putString(key, value);
            // Every write refreshes this single timestamp, which extends the lifetime of all keys
            // in the file.
            editor.putLong("pretime", preTime);
            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public String getUrlCache(String key) {
        if (isCacheOutTime()) {   //过期了
            return null;
        } else {
            return getUrlValueString(key);
        }
    }


}
