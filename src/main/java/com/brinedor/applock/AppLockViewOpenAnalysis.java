/*
 * Counts lock screen openings per calendar day in shared preferences and reports the previous
 * day's total when the date changes. One instance is shared by all callers. Each call reloads its
 * fields from preferences, so the stored values, not the fields, carry the count from one call to
 * the next.
 */
package com.brinedor.applock;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.BrinedorAnalysis;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppLockViewOpenAnalysis {

    private static AppLockViewOpenAnalysis instance = null;

    private int dayOpenCount = 0;
    private String date = "";

    public static AppLockViewOpenAnalysis instance() {
        if (instance == null) {
            synchronized (AppLockViewOpenAnalysis.class) {
                if (instance == null) {
                    instance = new AppLockViewOpenAnalysis();
                }
            }
        }
        return instance;
    }


    /**
     * When the stored date differs from today, the stored date and its count are reported, and the
     * count restarts at 1 for today's opening. On the same day, a stored count of 4 becomes 5. Any
     * exception is swallowed and nothing is recorded.
     */
    public void Flurry_RecordUserDayCount() {
        try {
            date = SharedPreferencesUitl.getUserDefaultString(Constants.RecordDate, "");
            dayOpenCount = SharedPreferencesUitl.getUserDefaultInteger(Constants.DayOpenCount, 0);
            String currentDate = getDate();
            if (!currentDate.equals(date)) {
                BrinedorAnalysis.showApplockViewTimesPerDay(date, dayOpenCount); //前一天
                //今天
                SharedPreferencesUitl.setUserDefaultString(Constants.RecordDate, currentDate);
                SharedPreferencesUitl.setUserDefaultInteger(Constants.DayOpenCount, 1);
            } else {
                dayOpenCount++;
                SharedPreferencesUitl.setUserDefaultInteger(Constants.DayOpenCount, dayOpenCount);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Formats the current time as yyyy-MM-dd in the default time zone. Returns an empty string if
     * formatting throws.
     */
    private String getDate() {
        String recordTimeString = "";
        try {
            SimpleDateFormat dateFormator = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            long curTimeMils = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(curTimeMils);          // long类型的日期转换为 Calendar类
            recordTimeString = dateFormator.format(calendar.getTime()); //输出格式化的日期
        } catch (Exception e) {
        }
        return recordTimeString;
    }


}
