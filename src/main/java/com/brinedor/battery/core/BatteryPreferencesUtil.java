/*
 * Static helpers over SharedPreferences, plus the keys, broadcast actions and intent extra shared
 * by the battery code. Three stores are used: "battery" for app state such as first charge,
 * cleanup and check times, modes, shortcut, clean count and rating; "battery_setting" for the
 * on/off settings that isSettingEnable reads and BatteryCoreService caches; and "sysconfigTEMP"
 * for the generic typed helpers at the end. "battery" is opened with MODE_PRIVATE by some methods
 * and MODE_MULTI_PROCESS by others, the latter making the framework recheck the file on disk for
 * changes from other processes. Every setter uses apply, which updates memory at once and writes
 * to disk asynchronously.
 */
package com.brinedor.battery.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class BatteryPreferencesUtil {
    private static final String PREFERENCE_FILE = "battery";
    public static final String PREFERENCE_SETTING_FILE = "battery_setting";
    public static final String PREFERENCE_SHOW_NOTIFY = "showNotify";
    public static final String PREFERENCE_LOW_POWER_NOTIFY = "lowPowerNotify";
    public static final String PREFERENCE_HIGH_TEMP_NOTIFY = "highTempNotify";
    /**
     * Besides its stored value, isSettingEnable also requires the charge-lock flag for this key.
     */
    public static final String PREFERENCE_LOCKSCREEN_NOTIFY = "showLockScreen";
    public static final String PREFERENCE_FULL_CHARG_NOTIFY = "fullChargNotify";
    /**
     * The only setting that isSettingEnable treats as false when it was never stored.
     */
    public static final String PREFERENCE_TEMP_UNIT = "tempUnit";
    public static final String PREFERENCE_CLEAN_COUNT = "cleanCount";
    public static final String PREFERENCE_CHECK_TIME = "checkTime";
    /**
     * A one-way flag that starts true: read by isFirstCharge and cleared by setHasCharged.
     */
    public static final String PREFERENCE_SAVE_SWITCH_CHARGE = "saveSwitchCharge";
    public static final String PREFERENCE_CLEAN_SAVE_MIN = "savedMin";
    public static final String PREFERENCE_CLEAN_TIME = "cleanTime";
    public static final int NOTIFY_POWER = 20;
    public static final int NOTIFY_TEMP = 42;

    public static final String PREFERENCE_CURRENT_MODE = "currentMode";
    public static final String PREFERENCE_CUSTOM_MODE_ID = "customModeId";
    public static final String PREFERENCE_SHORTCUT = "shortcut";
    public static final String PREFERENCE_HAVE_RATED = "haveRated";

    /**
     * PowerBroadcastReceiver reads each action's new value from the boolean extra named by the
     * matching PREFERENCE_* key.
     */
    public static final String ACTION_SHOW_NOTIFICATION = "com.brinedor.battery.show.notifycation";
    public static final String ACTION_LOWPOWER_PROMPT = "com.brinedor.battery.lowpower.prompt";
    public static final String ACTION_HIGHTEMP_PROMPT = "com.brinedor.battery.hightemp.prompt";
    public static final String ACTION_FULLCHARG_PROMPT = "com.brinedor.battery.fullcharg.prompt";
    public static final String ACTION_TEMP_UNIT = "com.brinedor.battery.temp.unit";
    public static final String ACTION_LOCKSCREEN = "com.brinedor.battery.lockscreen";
    /**
     * Boolean extra on the start intent for BatteryCoreService; true means power was just
     * connected and, with the lock screen enabled, opens it.
     */
    public static final String POWER_STATE = "power_state";

    public static final String TAG = "SharedPreferencesUitl";

    /**
     * Backs getSysSharedPreferences and every getUserDefault and setUserDefault method in this
     * class; isSettingEnable reads its charge-lock flag through SharedPreferencesUitl, not through
     * these.
     */
    public static final String SYS_CONFIG_PREFS_NAME = "sysconfigTEMP";

    /**
     * is first charge ?
     * @param context
     * @return
     */
    public static boolean isFirstCharge(Context context) {
        // Defaults to true, so every call reports a first charge until setHasCharged stores false.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PREFERENCE_SAVE_SWITCH_CHARGE, true);
    }

    /**
     * set has charged
     * @param context
     */
    public static void setHasCharged(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREFERENCE_SAVE_SWITCH_CHARGE, false);
        editor.apply();
    }

    /**
     * get setting is enable
     * @param context
     * @param key
     * @return
     */
    public static boolean isSettingEnable(Context context, String key) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_SETTING_FILE, Context.MODE_MULTI_PROCESS);
        // Checked first because its missing value means false; with an empty file this returns
        // false for PREFERENCE_TEMP_UNIT but true for PREFERENCE_SHOW_NOTIFY, and an unknown or
        // misspelled key also reads as true.
        if (PREFERENCE_TEMP_UNIT.equals(key)) {
            return mPreferences.getBoolean(key, false);
        }
        // Every other setting key is true when it was never stored.
        boolean enabled = mPreferences.getBoolean(key, true);

        //锁屏只有在设置开启并且需要本应用充电锁时才运行
        if (key.equalsIgnoreCase(PREFERENCE_LOCKSCREEN_NOTIFY)) {
            // The flag is written by ChargeLockHelpr.checkChargeLock and defaults to false, so the
            // lock screen reads as disabled until that check has stored true, whatever the user
            // setting holds.
            return enabled && SharedPreferencesUitl.getUserDefaultBool(Constants.ChargeLockHelperNeedChargeLock, false);
        } else {
            return enabled;
        }
    }

    /**
     * set Setting Enable
     * @param context
     * @param key
     * @param value
     */
    public static void setSettingEnable(Context context, String key, boolean value) {
        // Writes only the stored value; a running BatteryCoreService keeps its cached copy until
        // it receives the matching ACTION_* broadcast.
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_SETTING_FILE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 获得key为"savedMin"的值
     *
     * @return "savedMin"的值
     */
    public static int getSavedTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt(PREFERENCE_CLEAN_SAVE_MIN, 0);
    }

    /**
     * 保存指定的int形数据
     *
     * @param min int型数据
     */
    public static void setSavedTime(Context context, int min) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(PREFERENCE_CLEAN_SAVE_MIN, min);
        editor.apply();
    }

    /**
     * 接近清理的时间
     *
     * @param context
     * @return
     */
    public static boolean isCloseToCleanTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
        // With no stored time the default is 24 hours ago, giving 86,400,000 ms and false; a
        // cleanup stored 120,000 ms ago gives 120,000 < 180,000 and true, one stored 200,000 ms
        // ago gives false.
        long cleanTime = sharedPreferences.getLong(PREFERENCE_CLEAN_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        long now = System.currentTimeMillis();
        // A stored time in the future, as after the clock moves back, gives a negative difference
        // and also returns true.
        return now - cleanTime < 3 * 60 * 1000;
    }

    /**
     * 设置最后清理的时间
     *
     * @param context
     */
    public static void setLastCleanTime(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = mPreferences.edit();
        // Stores wall-clock milliseconds, which isCloseToCleanTime compares against
        // System.currentTimeMillis.
        editor.putLong(PREFERENCE_CLEAN_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 设置当前开启的模式
     *
     * @param context
     * @param modeId
     */
    public static void setCurrentMode(Context context, int modeId) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(PREFERENCE_CURRENT_MODE, modeId);
        editor.apply();
    }

    /**
     * 获取当前模式
     *
     * @param context
     * @return
     */
    public static int getCurrentMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Mode 1 is returned until setCurrentMode stores another id.
        return sharedPreferences.getInt(PREFERENCE_CURRENT_MODE, 1);
    }

    /**
     * 设置CustomModeId
     * @param context
     * @param id
     */
    public static void setCustomModeId(Context context, long id) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(PREFERENCE_CUSTOM_MODE_ID, id);
        editor.apply();
    }

    /**
     * 获取CustomModeId
     * @param context
     * @return
     */
    public static long getCustomModeId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // 0 until setCustomModeId has stored an id.
        return sharedPreferences.getLong(PREFERENCE_CUSTOM_MODE_ID, 0);
    }

    /**
     * 判断shortCut是否创建
     * @param context
     * @return
     */
    public static boolean isShortcutCreated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // False until setShortcutCreated stores true; no method in this class sets it back to
        // false.
        return sharedPreferences.getBoolean(PREFERENCE_SHORTCUT, false);
    }

    /**
     * 设置shortCut
     * @param context
     */
    public static void setShortcutCreated(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREFERENCE_SHORTCUT, true);
        editor.apply();
    }

    /**
     * 获取清理电池的数目
     * @param context
     * @return
     */
    public static int getCleanCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // 0 when no count is stored; setCleanCount overwrites rather than adds, so callers pass
        // the new total.
        return sharedPreferences.getInt(PREFERENCE_CLEAN_COUNT, 0);
    }

    /**
     * 设置清理电池的数目
     * @param context
     * @param count
     */
    public static void setCleanCount(Context context, int count) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(PREFERENCE_CLEAN_COUNT, count);
        editor.apply();
    }

    /**
     * 返回是否评分过
     * @param context
     * @return
     */
    public static boolean isRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Like the shortcut flag, it starts false and setHasRated only ever stores true.
        return sharedPreferences.getBoolean(PREFERENCE_HAVE_RATED, false);
    }

    /**
     * 设置评分
     * @param context
     */
    public static void setHasRated(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PREFERENCE_HAVE_RATED, true);
        editor.apply();
    }

    /**
     * 判断是否接近最近一次检查电池的时间
     * @param context
     * @return
     */
    public static boolean isCloseToCheck(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Same 3-minute window and 24-hour default as isCloseToCleanTime, but on the check time
        // that setLastCheckTime writes.
        long checkTime = sharedPreferences.getLong(PREFERENCE_CHECK_TIME, System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        long now = System.currentTimeMillis();
        return now - checkTime < 3 * 60 * 1000;
    }

    /**
     * 设置最后检查电池的时间
     * @param context
     */
    public static void setLastCheckTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREFERENCE_CHECK_TIME, System.currentTimeMillis());
        editor.apply();
    }


    /**
     * 取得公共配置文件对象
     * @param mContext 上下文
     * @return
     */
    public static SharedPreferences getSysSharedPreferences(Context mContext){
        // Always the private sysconfigTEMP file, so all the getUserDefault and setUserDefault
        // helpers below share one store.
        return mContext.getSharedPreferences(SYS_CONFIG_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取得公共配置文件的String，默认为defaultValue
     * @param key key
     * @param mContext 上下文
     * @return
     */
    public static String getUserDefaultString(String key,String defaultValue,Context mContext){
        SharedPreferences sharepreferences = getSysSharedPreferences(mContext);
        // defaultValue is used only when the key is absent. A key stored with another type makes
        // getString throw ClassCastException.
        return sharepreferences.getString(key, defaultValue);
    }

    /**
     * 保存String到公共配置文件
     * @param strForKey
     * @param string
     * @param mContext 上下文对象
     */
    public static void setUserDefaultString(String strForKey,String string,Context mContext){
        SharedPreferences sharePreferences = getSysSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putString(strForKey, string);
        // Storing a null string removes the key, after which getUserDefaultString returns its
        // defaultValue.
        editor.apply();
    }

    /**
     * 取得公共配置文件的boolen值，默认为defaultValue
     * @param key
     * @param defaultValue
     * @param mContext 上下文对象
     * @return
     */
    public static boolean getUserDefaultBool(String key,boolean defaultValue,Context mContext){
        SharedPreferences sharepreferences = getSysSharedPreferences(mContext);
        // Same missing-key and wrong-type rules as getUserDefaultString.
        return sharepreferences.getBoolean(key, defaultValue);
    }

    /**
     * 公共配置文件保存 key，值为bValue
     * @param strForKey key
     * @param bValue boolen值
     * @param mContext 上下文
     */
    public static void setUserDefaultBool(String strForKey,boolean bValue,Context mContext){
        SharedPreferences sharePreferences = getSysSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putBoolean(strForKey, bValue);
        editor.apply();
    }

    /**
     * 取得公共配置文件的Integer值，默认为defaultValue
     * @param key
     * @param defaultValue  默认为的Integer值
     * @param mContext 上下文对象
     * @return
     */
    public static int getUserDefaultInteger(String key,int defaultValue,Context mContext){
        SharedPreferences sharepreferences = getSysSharedPreferences(mContext);
        // A value saved with setUserDefaultLong cannot be read here: getInt on a stored long
        // throws ClassCastException.
        return sharepreferences.getInt(key, defaultValue);
    }
    /**
     * 公共配置文件保存 key，值为value
     * @param strForKey key
     * @param value  Integer值
     * @param mContext 上下文
     */
    public static void setUserDefaultInteger(String strForKey,int value,Context mContext){
        SharedPreferences sharePreferences = getSysSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putInt(strForKey, value);
        // Replaces any value of another type stored under the same key.
        editor.apply();
    }
    /**
     * 取得公共配置文件的long值，默认为defaultValue
     * @param key
     * @param defaultValue  默认为long值
     * @param mContext 上下文对象
     * @return
     */
    public static long getUserDefaultLong(String key,long defaultValue,Context mContext){
        SharedPreferences sharepreferences = getSysSharedPreferences(mContext);
        // An int stored under the key throws ClassCastException rather than widening to long.
        return sharepreferences.getLong(key, defaultValue);
    }

    /**
     * 公共配置文件保存 key，值为value
     * @param strForKey key
     * @param value  Long值
     * @param mContext 上下文
     */
    public static void setUserDefaultLong(String strForKey,long value,Context mContext){
        SharedPreferences sharePreferences = getSysSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putLong(strForKey, value);
        editor.apply();
    }

}
