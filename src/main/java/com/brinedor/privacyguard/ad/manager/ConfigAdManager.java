/*
 * Supplies the remote config whose cache times and counts the ad managers read, parsing its JSON
 * into a PrivacyConfigInfo. requestConfigInfo runs from the constructor, so the first call to
 * instance() loads the stored JSON and may start an AsyncHttpClient download. A 200 response with
 * a body replaces configInfo, is stored with the current time, and is passed to the listener with
 * the raw JSON. A listener can only be set after construction, so it misses the stored-config
 * callback of that first run and sees only later calls and the asynchronous download result.
 */
package com.brinedor.privacyguard.ad.manager;

import android.text.TextUtils;

import cn.trinea.android.common.util.JSONUtils;

import com.brinedor.applock.model.PrivacyConfigInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.json.JsonUtil;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.privacyguard.utils.TCommonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that holds the remote ad config. A config stored in SharedPreferences within the
 * last 30 minutes is used as it is; an older one is used until the CDN's answer replaces it.
 */
public class ConfigAdManager {
    private static ConfigAdManager instance = null;

    /**
     * Read once, when the instance is created. "CN" selects the alternate host in getConfigAdUrl.
     */
    String countryCode= TCommUtil.getCountryCode();

    /**
     * success true can still come with a null config when the response lacks status 1 or a data
     * object. data is null for a config read from storage.
     */
    public interface ConfigAdManagerLinstener{
        void onRequestConfig(boolean success,PrivacyConfigInfo configInfo,JSONObject data);
    }
    private ConfigAdManagerLinstener managerLinstener;

    public void setManageLinstener(ConfigAdManagerLinstener adLinstener) {
        managerLinstener = adLinstener;
    }

    private PrivacyConfigInfo configInfo;
    public static ConfigAdManager instance(){
        if (instance == null){
            synchronized (ConfigAdManager.class){
                if (instance == null){
                    instance = new ConfigAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction starts a config load, including any made directly instead of through
     * instance().
     */
    public ConfigAdManager(){
        requestConfigInfo();
    }

    public PrivacyConfigInfo getConfigInfo() {
        return configInfo;
    }


    public void requestConfigInfo(){
        // Passes a null context. The 30-minute window is measured from the last successful
        // download.
        boolean withinCacheTime = TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetLastTimeConfigJson, 30,null);
        // When the download is recent and a config is already in memory, the call returns without
        // notifying the listener.
        if (withinCacheTime&&configInfo!=null){
            return;
        }

        // The empty default means nothing is stored, which skips parsing and forces a download.
        String configJson = SharedPreferencesUitl.getUserDefaultString(Constants.ConfigJson, "");
        JSONObject configObj =null;
        try{
            if (!TextUtils.isEmpty(configJson)){
                configObj = new JSONObject(configJson);
            }
        }catch (Throwable t){

        }
        // A stored config that parses is used at once, and is downloaded again unless it was
        // stored within the last 30 minutes.
        boolean needRequestOnline=true;
        if (configObj!=null){
            PrivacyConfigInfo storedConfigInfo = initJsonToConfigInfo(configObj);
            configInfo=storedConfigInfo;
            // Stored JSON that parses but yields no config leaves configInfo null and leaves
            // needRequestOnline true.
            if (configInfo != null){
                if (managerLinstener != null){
                    managerLinstener.onRequestConfig(true,storedConfigInfo,null);
                }
                needRequestOnline=!withinCacheTime;
            }
        }
        if (needRequestOnline){
            AsyncHttpClient client = new AsyncHttpClient();
            // Connect timeout of 20 seconds.
            client.setConnectTimeout(20 * 1000);
            client.get(getConfigAdUrl(), null, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // Any other status reaching onSuccess, or a null body, is ignored without a
                    // listener callback.
                    if(statusCode == 200){
                        if (response != null){
                            PrivacyConfigInfo appLockConfigInfo = initJsonToConfigInfo(response);
                            // A response without status 1 sets configInfo to null, and
                            // ChargeAdManager then uses its 3-minute default.
                            configInfo = appLockConfigInfo;
                            try{
                                SharedPreferencesUitl.setUserDefaultString(Constants.ConfigJson,
                                                                           response.toString());
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetLastTimeConfigJson, Calendar.getInstance().getTimeInMillis());
                            }catch (Throwable t){

                            }
                            if (managerLinstener != null){
                                managerLinstener.onRequestConfig(true,appLockConfigInfo,response);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // On failure the config already in memory, such as one read from storage, is
                    // kept.
                    if (managerLinstener != null){
                        managerLinstener.onRequestConfig(false,null,null);
                    }
                }
            });
        }
    }

    /**
     * The host depends on the country code and gets a "cdn." prefix before being formatted into a
     * fixed http path.
     */
    public String getConfigAdUrl(){
        String hostName="dl.sample-host.example";

        if (countryCode.equalsIgnoreCase("CN")){
            hostName="dl.sample-host-cn.example";
        }
        hostName="cdn."+hostName;
        String urlParms="http://%s/androidtools/privacy_config.json";
        return String.format(urlParms,hostName);
    }

    public PrivacyConfigInfo initJsonToConfigInfo(JSONObject response){
        // Returns null unless "status" is 1 and "data" is an object. An exception after the object
        // is created, such as a countrys entry that is not an object, returns it with none of the
        // setters applied.
        PrivacyConfigInfo configInfo=null;
        try{
            int statuCode=JsonUtil.getJSONInteger(response, "status");
            if (statuCode==1){
                JSONObject dataObject = JsonUtil.getJSONObject(response, "data");
                if (dataObject!=null){
                    configInfo = new PrivacyConfigInfo();
                    ArrayList<String>countrys=new ArrayList<String>();
                    String latestVersion = JSONUtils.getString(dataObject, "latest_version", "");
                    JSONArray arrayCountrys = JSONUtils.getJSONArray(dataObject, "countrys", new JSONArray());
                    // Each entry adds its "country" string, or "" when that key is missing, so the
                    // list is as long as the array.
                    for (int i=0;i<arrayCountrys.length();i++){
                        JSONObject countryObject =(JSONObject)arrayCountrys.get(i);
                        String country = JSONUtils.getString(countryObject, "country", "");
                        countrys.add(country);
                    }
                    // Missing keys take the defaults shown. For example, data without the key read
                    // for aFBCgCacheTime gives 3, and the gift and theme numbers default to -1.
                    int aFBApplockCacheTime = JSONUtils.getInt(dataObject,"a_fb_applock_cache_time",10);
                    int aBDApplockCacheTime = JSONUtils.getInt(dataObject,"a_bd_applock_cache_time",10);
                    int showFBNum=JSONUtils.getInt(dataObject,"show_fb_num",5);
                    int aHomeCacheTime=JSONUtils.getInt(dataObject,"a_home_cache_time",30);
                    int aThemeListCache=JSONUtils.getInt(dataObject,"a_theme_list_cache_time",10);
                    int aFBJunkCacheTime = JSONUtils.getInt(dataObject,"a_fb_junk_cache_time",10);
                    int aBDJunkCacheTime=JSONUtils.getInt(dataObject,"a_bd_junk_cache_time",10);
                    int aFBProcessCacheTime = JSONUtils.getInt(dataObject,"a_fb_process_cache_time",10);
                    int aBDProcessCacheTime=JSONUtils.getInt(dataObject,"a_bd_process_cache_time",10);
                    int aFBBatteryCacheTime = JSONUtils.getInt(dataObject,"a_fb_battery_cache_time",10);
                    int aBDBatteryCacheTime=JSONUtils.getInt(dataObject,"a_bd_battery_cache_time",10);
                    int giftNumber=JSONUtils.getInt(dataObject,"gift_number",-1);
                    int themeNumber=JSONUtils.getInt(dataObject,"theme_number",-1);
                    int aFBCgCacheTime=JSONUtils.getInt(dataObject,"a_fbcg_cacge_time",3);
                    int aBDCgCacheTime=JSONUtils.getInt(dataObject,"a_bdcg_cacge_time",3);

                    configInfo.setaFBCgCacheTime(aFBCgCacheTime);
                    configInfo.setaBDCgCacheTime(aBDCgCacheTime);
                    configInfo.setaGiftNumber(giftNumber);
                    configInfo.setaThemeNumber(themeNumber);
                    configInfo.setaBDBatteryCacheTime(aBDBatteryCacheTime);
                    configInfo.setaFBBatteryCacheTime(aFBBatteryCacheTime);
                    configInfo.setaBDProcessCacheTime(aBDProcessCacheTime);
                    configInfo.setaFBProcessCacheTime(aFBProcessCacheTime);
                    configInfo.setaBDJunkCacheTime(aBDJunkCacheTime);
                    configInfo.setaFBJunkCacheTime(aFBJunkCacheTime);
                    configInfo.setaHomeCacheTime(aHomeCacheTime);
                    configInfo.setShowFBNum(showFBNum);
                    configInfo.set3GAdCountry(countrys);
                    configInfo.setLatestVersion(latestVersion);
                    configInfo.setaFBApplockCacheTime(aFBApplockCacheTime);
                    configInfo.setaBDApplockCacheTime(aBDApplockCacheTime);
                }

            }

        }catch (Exception t){


        }
        return configInfo;
    }
}
