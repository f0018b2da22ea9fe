/*
 * Answers two questions about Android's usage-access setting: whether the device has a settings
 * screen for it, and whether this app can currently read usage statistics. Both swallow errors and
 * return a boolean; the first requires API 21, the second API 22.
 */
package com.brinedor.locker.Utils;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class JudgeUsageAccessUntils {

    /**
     * 判断是否支持 用户信息接入 模块
     *
     * @param context
     * @return boolean
     */
    @SuppressLint("NewApi")
    public static boolean hasModule(Context context) {
        // Stays false below API 21, when no activity handles the usage-access settings intent, or
        // when the lookup throws.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() > 0) {
                    ret = true;
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * @method Title: usageStatsEnable
     * @method Desription: 判断用户是否已开启用户接入权限
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean usageStatsEnable(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ){
            try{
                long ts = System.currentTimeMillis();

                UsageStatsManager usageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);

                // Asks for stats from time 0 to now; without usage access the system answers with
                // an empty list, which is read as not enabled.
                List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);

                return queryUsageStats!=null && !queryUsageStats.isEmpty();
            }catch(Exception e){
                e.printStackTrace();
                return false;
            }
        }

        // Below API 22 no query is made and access is reported as enabled.
        return true;
    }

}
