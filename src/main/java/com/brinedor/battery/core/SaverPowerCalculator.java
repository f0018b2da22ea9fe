package com.brinedor.battery.core;

import android.content.Context;
import android.os.BatteryManager;

/**
 * Estimates the battery time: how long until the battery is full while charging, or empty
 * otherwise, from the level, charge and current that BatteryManager reports.
 */
public class SaverPowerCalculator {
    private static SaverPowerCalculator instance;
    private final Context mContext;

    private SaverPowerCalculator(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SaverPowerCalculator getInstance(Context context) {
        if (instance == null) {
            instance = new SaverPowerCalculator(context);
        }
        return instance;
    }

    /**
     * Minutes until full while charging, until empty otherwise: the charge still to gain or to
     * spend (µAh, the charge counter scaled by the level) over the current (µA). -1 when the
     * battery reports no level, charge or current. Example: 50% with 1500000 µAh charging at
     * 1000000 µA gives 90.
     */
    public int getRemainingMinutes() {
        BatteryManager manager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        if (manager == null) {
            return -1;
        }
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        long charge = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        long current = Math.abs((long) manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
        // Integer.MIN_VALUE (or 0 on some devices) means the property is not supported.
        if (level <= 0 || level > 100 || charge <= 0 || current <= 0 || current >= Integer.MAX_VALUE) {
            return -1;
        }
        long left = manager.isCharging() ? charge * 100 / level - charge : charge;
        return (int) (left * 60 / current);
    }
}
