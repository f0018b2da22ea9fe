/*
 * Keeps one shared instance that loads native ads for the junk-clean screen from the Facebook and
 * DU ad SDKs and picks a home ad source. Each ready ad is announced on the default EventBus as a
 * MessageEventBus whose receiveName and type tell subscribers what to read. requestAd runs the
 * Facebook request, the DU request and the home choice in that order, and only when a network is
 * connected. Each network request either reuses the ad still held in its field or builds a new ad
 * and loads it on a worker thread. Load callbacks save the load time and clear a reload flag,
 * click callbacks set it, and subscribers fetch the ad through getNativeAd or getDuNativeAd.
 */
package com.brinedor.privacyguard.ad.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.brinedor.adbuttonlib.model.FotoAdStrategy;
import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.applock.model.PrivacyConfigInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.FabricManage;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.privacyguard.utils.TCommonUtils;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The flags and ad fields are written from callbacks on the worker threads started below and read
 * by callers on other threads.
 */
public class JunkCleanAdManager {
    static private JunkCleanAdManager instance = null;
    private final  String JunkAd_FB = "JunkAd_FB";
    private final  String JunkAd_BD = "JunkAd_BD";
    private final  String Ad_TYPE = "Junk_Ad_TYPE";
    /**
     * Fallback cache windows, used only when ConfigAdManager returns no config; each one is passed
     * as the window argument of TCommonUtils.getBooBetweenMinuteTwoTime.
     */
    private final int FB_CACHE_TIME = 10;
    private final int BD_CACHE_TIME = 10;
    private final int HOME_CACHE_TIME = 30;
    /**
     * Replaced at the start of every fresh Facebook request, before the load completes, so it can
     * point at an ad that is still loading.
     */
    private NativeAd nativeAd ;
    private DuNativeAd duNativeAd;
    /**
     * Set by a click on the Facebook ad and cleared by a successful load; while true, requestFBAd
     * skips the cached ad and loads a new one.
     */
    private boolean isNeedRelpadAd = false;
    /**
     * Same role as isNeedRelpadAd, but for the DU ad, and it has no public setter.
     */
    private boolean isBaiduNeedRelpad = false;
    /**
     * These two record only which path, cached or fresh, the latest request of each network took.
     */
    private boolean fbHasCache = false;
    private boolean duHasCache = false;
    /**
     * The outer check avoids locking once the instance exists, and the inner check stops two
     * racing first callers from each creating one.
     */
    public static JunkCleanAdManager instance(){
        if(instance == null){
            synchronized (JunkCleanAdManager.class){
                if(instance == null ){
                    instance = new JunkCleanAdManager();
                }
            }
        }
        return  instance;
    }

    /**
     * A null context or no network connection makes this a no-op. The two network requests return
     * quickly because fresh loads run on their own threads.
     */
    public void requestAd(Context  context){
         if(context != null){
             boolean isNetConnect = TCommUtil.checkNetWorkConnection(context);
             if(isNetConnect){
                 try{
                     // A failure while starting Fabric is caught and reported, so the ad requests
                     // below still go ahead.
                     Fabric.with(context, new Crashlytics());
                 }
                 catch (Exception e){
                     Crashlytics.logException(e);
                 }

                 requestFBAd(context);

                 requestADForBaiDu(context);
                 showHomeAd(context);

             }

         }

    }
/*
  facebook请求广告
 */
    public void requestFBAd(Context  context){
        PrivacyConfigInfo configInfo  =  ConfigAdManager.instance().getConfigInfo();
        int    cacheTime  = configInfo == null ?FB_CACHE_TIME:configInfo.getaFBJunkCacheTime();
        // All four conditions must hold to reuse the ad. For example, an ad loaded five minutes
        // ago inside a ten-unit window but then clicked has isNeedRelpadAd true, so a fresh ad is
        // requested instead.
        if( TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetCleanFBAdForLastTime, cacheTime,  context) && nativeAd !=null && nativeAd.isAdLoaded() && !isNeedRelpadAd){
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("value",  "Event_Cache");
                FlurryAgent.logEvent(JunkAd_FB,hashMap);
                FabricManage.logEventWithMap(JunkAd_FB,hashMap);
            } catch (Exception e) {

            }
            // The cached ad is already loaded, so it gets a click listener and its event is posted
            // straight away.
            reloadAdFromAdManager(context);
            fbHasCache = true;
        }
        else{
            fbHasCache = false;
            requestNewFBAd(context);
        }
    }

    private void requestNewFBAd(final Context  context){
       // The chained assignment makes the field and the final local point to the same new ad. The
       // thread works on the local, while the field may later be replaced by another request.
       final NativeAd fbAd = nativeAd =  new NativeAd(context, "YOUR_FB_PLACEMENT_ID");

        // A new thread is started for every fresh request, and each one lives until its own ad
        // answers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives this worker thread its own Looper before the ad is built up and loaded
                    // on it. loop() then blocks, so this thread stays alive until the ad answers.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("value", "Event_Request");
                    FlurryAgent.logEvent(JunkAd_FB, hashMap);
                    FabricManage.logEventWithMap(JunkAd_FB, hashMap);
                    fbAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            // Quitting the looper lets loop() return so the thread ends. No time
                            // is saved, so the next request loads a fresh ad again.
                            looper.quit();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The looper quits before the stale check so the thread still ends
                            // when the early return is taken.
                            looper.quit();

                            Log.i("aaa","fb AD load");
                            // If a second request replaced nativeAd before this ad loaded, this
                            // load is only logged. It posts no event and saves no time, so
                            // subscribers never receive an ad that getNativeAd no longer returns.
                            if (ad != nativeAd) {
                                FlurryAgent.logEvent("JunkCleanAdViewNativeAdDif_广告对象不一致");
                                FabricManage.logEvent("JunkCleanAdViewNativeAdDif_广告对象不一致");
                                return;
                            }
                            MessageEventBus  eventBus = new MessageEventBus();
                            eventBus.receiveName = "JunkViewAd_FB";
                            eventBus.type = 0;
                            // Type 0 with receiveName "JunkViewAd_FB" tells subscribers to read
                            // getNativeAd.
                            EventBus.getDefault().post(eventBus);
                            isNeedRelpadAd = false;
                            // Saving the load time here starts the cache window that requestFBAd
                            // checks later.
                            SharedPreferencesUitl.setUserDefaultLong(Constants.GetCleanFBAdForLastTime, Calendar.getInstance().getTimeInMillis());

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click marks the ad as used, so the next requestFBAd loads a new
                            // one.
                            isNeedRelpadAd = true;
                            FlurryAgent.logEvent("JunkCleanAdViewClick_文件清理界面点击广告");
                            FabricManage.logEvent("JunkCleanAdViewClick_文件清理界面点击广告");
                        }
                    });
                    // The ad must be loaded before loop() is called, because loop() blocks this
                    // thread until a listener quits it.
                    fbAd.loadAd();
                    Looper.loop();
                }
                catch (Exception e){
                   // Any exception only prints its stack trace and ends the thread, leaving the
                   // flags and timestamp unchanged.
                   e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * 缓存的可能性，先检查facebook能否使用
     */
    private void  reloadAdFromAdManager(Context context){
        // The listener is replaced so clicks on the reused ad still set the reload flag. The load
        // and error handlers are empty because the ad has already loaded.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                isNeedRelpadAd = true;
                try {
                    FlurryAgent.logEvent("JunkCleanAdViewClick_文件清理界面点击广告");
                    FabricManage.logEvent("JunkCleanAdViewClick_文件清理界面点击广告");
                }
                catch (Exception e){

                }
            }
        });
        MessageEventBus  eventBus = new MessageEventBus();
        eventBus.receiveName = "JunkViewAd_FB";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);

    }

    /**
     * 缓存的可能性，先检查百度能否使用
     */
    private void  reloadBaiduAdFromAdManager(Context context){

        // Same reuse steps as the Facebook path: clicks set isBaiduNeedRelpad, and the event is
        // posted at once.
        duNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {

            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {

            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {
                isBaiduNeedRelpad = true;
            }
        });
        MessageEventBus  eventBus = new MessageEventBus();
        eventBus.receiveName = "JunkViewAd_BD";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);

    }

    /**
     * 返回需要展示的facebook 广告
     */
    public NativeAd getNativeAd(){
        // Returns null before the first fresh Facebook request. Afterwards it may return an ad
        // that is still loading, so subscribers should read it after the "JunkViewAd_FB" event.
        return nativeAd;
    }

    /**
     * 返回需要展示的百度广告
     */
    public DuNativeAd getDuNativeAd(){
        // Returns null until a DU request has started, which needs
        // PrivacyguardApplication.initBaiDuAdSuccess to be true.
        return  duNativeAd;
    }


    /**
     * 是否需要重新申请广告
     */
    public boolean isNeedRelpadAd(){
        return isNeedRelpadAd;
    }

    /**
     * 设置是否需要重新申请广告
     */
    public void setIsNeedRelpadAd(boolean isNeedRelpadAd){
        // Lets callers force or cancel a fresh Facebook load on the next requestFBAd.
        this.isNeedRelpadAd = isNeedRelpadAd;
    }

    /**
     * 显示服务器或者mad
     */
    public void showHomeAd(Context context){
        PrivacyConfigInfo configInfo  =  ConfigAdManager.instance().getConfigInfo();
        int    cacheTime  = configInfo  == null?HOME_CACHE_TIME:configInfo.getaHomeCacheTime();

        // The server branch posts type 4 only when FotoAdStrategy.getMadWallInfo() is non-empty
        // and the stored home time passes the window check. This check passes null rather than the
        // context.
        if(   !TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())  && TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetHomeAdForLastTime, cacheTime,  null) ){
            MessageEventBus  eventBus = new MessageEventBus();
            eventBus.type = 4;
            eventBus.receiveName = "JunkViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Value", "HomeServer");
                FlurryAgent.logEvent(Ad_TYPE, hashMap);
                FabricManage.logEventWithMap(Ad_TYPE, hashMap);
            }catch(Throwable e){

            }
        }
        else{
            // Only on Wi-Fi is the strategy reloaded and the home time saved, right after the call
            // returns. On mobile data the time stays unchanged, and the type 3 event is posted in
            // both cases.
            if(TCommonUtils.isWifiConn(context)){
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                SharedPreferencesUitl.setUserDefaultLong(Constants.GetHomeAdForLastTime, Calendar.getInstance().getTimeInMillis());
            }
            MessageEventBus  eventBus = new MessageEventBus();
            eventBus.type = 3;
            eventBus.receiveName = "JunkViewAd_Home";
            EventBus.getDefault().post(eventBus);

            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Value", "Local");
                FlurryAgent.logEvent(Ad_TYPE, hashMap);
                FabricManage.logEventWithMap(Ad_TYPE, hashMap);
            }catch(Throwable e){

            }
        }

        // Logs the window used on both branches, whether it came from the config or from
        // HOME_CACHE_TIME.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Value", String.valueOf(cacheTime));
            FlurryAgent.logEvent("HomeCahceTime", hashMap);
            FabricManage.logEventWithMap("HomeCahceTime", hashMap);
        }catch(Throwable e){

        }


    }
    /**
     * 请求百度广告
     */
    private void requestADForBaiDu(Context  context){
        /* 检查百度广告是否SDK是否初始化成功，只有成功了才可以申请广告*/
        if(PrivacyguardApplication.initBaiDuAdSuccess){
            PrivacyConfigInfo configInfo  =  ConfigAdManager.instance().getConfigInfo();
            // Same fallback rule as the Facebook path, with BD_CACHE_TIME used when there is no
            // config.
            int    cacheTime  = configInfo == null?BD_CACHE_TIME:configInfo.getaBDJunkCacheTime();
            /* 检查缓存是否在间隔之内，如果在，则使用缓存广告*/
            if(TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetJunkBDAdForLastTime, cacheTime,  context) && duNativeAd != null && duNativeAd.isAdLoaded() && !isBaiduNeedRelpad){
                duHasCache = true;
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("value",  "Event_Cache");
                    FlurryAgent.logEvent(JunkAd_BD,hashMap);
                    FabricManage.logEventWithMap(JunkAd_BD,hashMap);
                } catch (Exception e) {

                }

                reloadBaiduAdFromAdManager(context);
            }
            else{
                duHasCache = false;
                requestNewBDAd(context);
            }

        }
    }
/* 适用与缓存超时的情况及无缓存的处理*/
    private void requestNewBDAd(final Context context){
       // Integer.valueOf parses the string into the int id the DuNativeAd constructor takes. The
       // chained assignment again shares the new ad between the field and the thread.
       final DuNativeAd duAd = duNativeAd =  new DuNativeAd(context, Integer.valueOf("11002").intValue());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same pattern as the Facebook request: prepare before the SDK calls, and
                    // loop() keeps the thread alive after load(), until the ad answers.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Value",  "Event_Request");
                        FlurryAgent.logEvent(JunkAd_BD,hashMap);
                        FabricManage.logEventWithMap(JunkAd_BD,hashMap);
                    } catch (Throwable e) {

                    }

                    duAd.setMobulaAdListener(new DuAdListener() {
                        @Override
                        public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                            // On failure the looper quits and the failure is logged, but no time
                            // is saved, so the next request loads again.
                            looper.quit();

                            try {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("Value",  "Event_Failed");
                                FlurryAgent.logEvent(JunkAd_BD,hashMap);
                                FabricManage.logEventWithMap(JunkAd_BD,hashMap);
                            } catch (Throwable e) {

                            }

                        }

                        @Override
                        public void onAdLoaded(DuNativeAd duNativeAd) {
                            // The thread is released first; the event post and the time save
                            // follow inside a catch-all, so errors there are swallowed.
                            looper.quit();
                            try {
                                Log.i("aaa", "baidu AD load");
                                MessageEventBus eventBus = new MessageEventBus();
                                eventBus.receiveName = "JunkViewAd_BD";
                                eventBus.type = 0;
                                EventBus.getDefault().post(eventBus);
                                // Clearing the flag and saving the time here is what lets
                                // requestADForBaiDu reuse this ad until the window passes.
                                isBaiduNeedRelpad = false;
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetJunkBDAdForLastTime, Calendar.getInstance().getTimeInMillis());
                            }
                            catch (Throwable e){

                            }


                        }

                        @Override
                        public void onClick(DuNativeAd duNativeAd) {
                            // A click forces the next requestADForBaiDu to skip the cache.
                            isBaiduNeedRelpad = true;
                        }
                    });

                    // Same ordering rule as the Facebook thread: load() must be called before
                    // loop() blocks.
                    duAd.load();
                    Looper.loop();
                }
                catch (Exception e){
                    // Exceptions are printed and the thread ends, and duNativeAd still points at
                    // the ad that failed to load.
                    e.printStackTrace();
                }

            }
        }).start();

    }
}
