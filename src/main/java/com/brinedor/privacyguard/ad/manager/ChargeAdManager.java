/*
 * Preloads two native ads for a charge screen, one DuNativeAd and one Facebook NativeAd, and
 * announces each ready ad on EventBus with receiveName "ChargeViewAd_BDU" or "ChargeViewAd_FB".
 * requestChargeAd is the entry point; only on Wi-Fi does it run requestBD and requestFB. Each of
 * those either re-posts the ad it already holds or starts a fresh load on a worker thread that
 * runs its own Looper. A held ad is reused only while it is loaded, has not been clicked, and
 * getBooBetweenMinuteTwoTime returns true for the stored last-load time key and a minute count
 * taken from ConfigAdManager's config. Subscribers then read the ads through getDuNativeAd and
 * getNativeAd.
 */
package com.brinedor.privacyguard.ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.applock.model.PrivacyConfigInfo;
import com.brinedor.locker.Utils.FabricManage;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.privacyguard.utils.TCommonUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChargeAdManager {
    /**
     * Event names for the Flurry and Fabric logs: ChargeFB_AD for main FB loads and reuses,
     * ChargeAssetFB_AD for background spare FB loads, and ChargeBD_AD for DU loads and reuses.
     */
    private final String ChargeFB_AD="ChargeFB_AD";
    private final String ChargeAssetFB_AD="ChargeAssetFB_AD";
    private final String ChargeBD_AD="ChargeBD_AD";

    //百度广告
    private DuNativeAd duNativeAd;
    /**
     * Set to true when the DU ad is clicked and cleared by the next successful fresh load; while
     * it is true, requestBD never reuses the held ad.
     */
    private boolean isBaiduNeedRelpad=false;

    /**
     * nativeAd is the FB ad handed out by getNativeAd. assetNativeAd is a spare loaded in the
     * background, which requestFB moves into nativeAd on its next run once hasAssetFbAd is true.
     */
    private NativeAd nativeAd;
    private NativeAd assetNativeAd;
    /**
     * Same rule as isBaiduNeedRelpad, for nativeAd: a click forces requestFB to load a new ad
     * instead of reusing the held one.
     */
    private boolean isFBNeedRelpad=false;

    /**
     * Lazily created shared manager. The second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    private static ChargeAdManager instance=null;
    /**
     * The caller's Context is held only weakly, so this static field does not keep it from being
     * garbage collected. Here it is read only for the Wi-Fi check.
     */
    private static WeakReference<Context> mContext=null;
    public static ChargeAdManager instance(){
        if (instance==null){
            synchronized (ChargeAdManager.class){
                if (instance==null){
                    instance=new ChargeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Written on the main thread when a spare FB ad finishes loading, and consumed (reset to
     * false) by requestFB when it promotes the spare.
     */
    private boolean hasAssetFbAd=false;

    //请求广告
    public void requestChargeAd(Context context){
        // A null context makes the call do nothing. Otherwise the previous weak reference is
        // cleared and replaced. Both requests receive the application context, so the ad objects
        // and worker threads created below never hold the caller's own Context.
        if (context!=null){
            if (context!=null){
                if (mContext!=null){
                    mContext.clear();
                    mContext=null;
                }
                mContext=new WeakReference<Context>(context);
            }
            // Without Wi-Fi no request is made, and the ads already held stay as they are.
            if (mContext!=null&&mContext.get()!=null&& TCommonUtils.isWifiConn(mContext.get())){
                requestBD(context.getApplicationContext());
                requestFB(context.getApplicationContext());
            }
        }

    }

    private void requestBD(Context context) {
        // When DU SDK initialisation has not succeeded, no DU ad is requested or reused at all.
        if (!PrivacyguardApplication.initBaiDuAdSuccess)
            return;
        PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
        // 3 minutes is used until ConfigAdManager has a config; its parser falls back to the same
        // 3 when the key is missing.
        int time=3;
        if (configInfo==null){
            time=3;
        }else{
            time = configInfo.getaBDCgCacheTime();
        }

        // Example: with time 3, an ad loaded two minutes ago that is loaded and unclicked is
        // re-posted. If that ad was clicked, or the check fails, a new ad is loaded.
        boolean withinCacheTime = TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetChargeBDADLastTime, time,context);
        if (withinCacheTime&&duNativeAd!=null&&duNativeAd.isAdLoaded()&&!isBaiduNeedRelpad){
            reloadBDAdFromAdManager();
        }else {
            requestNewBDAD(context);
        }
        // The cache time in use is logged. Throwable is swallowed so an analytics failure cannot
        // break the request.
        try {
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("value", String.valueOf(time));
            FlurryAgent.logEvent("ChargeBDTime",map);
            FabricManage.logEventWithMap("ChargeBDTime",map);
        } catch (Throwable e) {

        }
    }

    private void requestNewBDAD(final Context context) {
        // The field is replaced before loading starts, so getDuNativeAd returns this still-loading
        // object at once and the previous ad is dropped.
        final DuNativeAd duAd = duNativeAd = new DuNativeAd(context,Integer.valueOf("11003"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Looper.prepare gives the worker thread a message queue. Looper.loop keeps it
                    // running to dispatch callbacks until the ad has answered and quit it.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    try{
                        HashMap<String,String> map = new HashMap<String,String>();
                        map.put("Value","Event_Request");
                        FlurryAgent.logEvent(ChargeBD_AD,map);
                        FabricManage.logEventWithMap(ChargeBD_AD,map);
                    }catch (Throwable t){

                    }
                    duAd.setMobulaAdListener(new DuAdListener() {
                        @Override
                        public void onError(DuNativeAd duNativeAd, AdError errorStatus) {
                            // The Looper is quit first on both outcomes, so Looper.loop returns
                            // and the worker thread ends after this callback.
                            looper.quit();
                            try{
                                HashMap<String,String> map = new HashMap<String,String>();
                                map.put("Value","Event_Failed");
                                FlurryAgent.logEvent(ChargeBD_AD,map);
                                FabricManage.logEventWithMap(ChargeBD_AD,map);
                            }catch (Throwable t){

                            }
                        }

                        @Override
                        public void onAdLoaded(DuNativeAd duNativeAd) {
                            // The event is posted from this callback, not through the main Looper
                            // as the FB path does. The stored load time written here is what
                            // requestBD's cache check reads next time.
                            looper.quit();
                            try{
                                MessageEventBus event = new MessageEventBus();
                                event.receiveName = "ChargeViewAd_BDU";
                                event.type = 0;
                                EventBus.getDefault().post(event);
                                isBaiduNeedRelpad=false;
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetChargeBDADLastTime, Calendar.getInstance().getTimeInMillis());
                                HashMap<String,String> map = new HashMap<String,String>();
                                map.put("Value","Event_Loaded");
                                FlurryAgent.logEvent(ChargeBD_AD,map);
                                FabricManage.logEventWithMap(ChargeBD_AD,map);
                            }catch (Throwable t){

                            }
                        }

                        @Override
                        public void onClick(DuNativeAd duNativeAd) {
                            isBaiduNeedRelpad=true;
                        }
                    });
                    // load is started before Looper.loop, which blocks this thread until a
                    // callback quits the Looper.
                    duAd.load();
                    Looper.loop();
                } catch (Exception e) {
                    // Exceptions from setup or the loop are only printed, and no failure event is
                    // logged for them.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Reuses the held DU ad. Its listener is replaced by one that only records clicks, then the
     * same event as a fresh load is posted so subscribers treat both alike. The stored load time
     * is not updated, so the cache window still counts from the original load.
     */
    private void reloadBDAdFromAdManager() {

        duNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, AdError errorStatus) {

            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {

            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {
                isBaiduNeedRelpad=true;
            }
        });
        MessageEventBus event = new MessageEventBus();
        event.receiveName = "ChargeViewAd_BDU";
        event.type = 0;
        EventBus.getDefault().post(event);
        try{
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("Value","Event_Cache");
            FlurryAgent.logEvent(ChargeBD_AD,map);
            FabricManage.logEventWithMap(ChargeBD_AD,map);
        }catch (Exception t){

        }
    }

    /**
     * Unlike requestBD, this runs whether or not any SDK initialisation flag is set.
     */
    private void requestFB(final Context context) {
        PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
        int time=3;
        if (configInfo==null){
            time=3;
        }else{
            time = configInfo.getaFBCgCacheTime();
        }
        // A spare loaded since the last call becomes the main ad here, before the cache checks run
        // on it.
        if (hasAssetFbAd){
            nativeAd=assetNativeAd;
            hasAssetFbAd=false;
        }
        // The spare's load also wrote GetChargeFBADLastTime, so after a promotion this window
        // counts from the spare's load time.
        boolean withinCacheTime = TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetChargeFBADLastTime, time,context);
        if (withinCacheTime&&nativeAd!=null&&nativeAd.isAdLoaded()&&!isFBNeedRelpad){
            reloadAdFromAdManager();
        }else if(TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetChargeFBADLastTime, 180,context)&&nativeAd!=null&&nativeAd.isAdLoaded()&&!isFBNeedRelpad){
            reloadAdFromAdManager();
            requestAssetFbAd(context);
        }else{
            requestNewFbAD(context);
        }
        try {
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("value", String.valueOf(time));
            FlurryAgent.logEvent("ChargeFBTime",map);
            FabricManage.logEventWithMap("ChargeFBTime",map);
        } catch (Throwable e) {

        }
    }

    /**
     * Loads a spare FB ad without posting any event or touching nativeAd. Success only marks
     * hasAssetFbAd and stamps the load time.
     */
    private void requestAssetFbAd(final Context context) {
        final NativeAd fbAd = assetNativeAd = new NativeAd(context,"YOUR_FB_PLACEMENT_ID");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    HashMap<String,String> requestMap = new HashMap<String,String>();
                    requestMap.put("value","Event_Request");
                    FlurryAgent.logEvent(ChargeAssetFB_AD, requestMap);
                    FabricManage.logEventWithMap(ChargeAssetFB_AD,requestMap);
                    fbAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(final Ad ad, final com.facebook.ads.AdError adError) {
                            looper.quit();
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HashMap<String,String> map = new HashMap<String,String>();
                                        map.put("value","Event_Failed");
                                        FlurryAgent.logEvent(ChargeAssetFB_AD, map);
                                        FabricManage.logEventWithMap(ChargeAssetFB_AD,map);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(final Ad ad) {
                            looper.quit();
                            // A callback for an ad that a later call has already replaced in
                            // assetNativeAd is ignored.
                            if (ad != assetNativeAd) {
                                return;
                            }
                            // The flag and time are written on the main thread, through a Handler
                            // on the context's main Looper.
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        hasAssetFbAd=true;
                                        SharedPreferencesUitl.setUserDefaultLong(Constants.GetChargeFBADLastTime, Calendar
                                                .getInstance().getTimeInMillis());
                                        HashMap<String,String> map = new HashMap<String,String>();
                                        map.put("value","Event_Loaded");
                                        FlurryAgent.logEvent(ChargeAssetFB_AD,map);
                                        FabricManage.logEventWithMap(ChargeAssetFB_AD,map);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }

                        @Override
                        public void onAdClicked(Ad ad) {


                        }

                    });
                    fbAd.loadAd();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * Like requestNewBDAD, except that the load-success and click handling runs on the main
     * thread.
     */
    private void requestNewFbAD(final Context context) {
        final NativeAd fbAd = nativeAd = new NativeAd(context,"YOUR_FB_PLACEMENT_ID");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    HashMap<String,String> requestMap = new HashMap<String,String>();
                    requestMap.put("value","Event_Request");
                    FlurryAgent.logEvent(ChargeFB_AD, requestMap);
                    FabricManage.logEventWithMap(ChargeFB_AD,requestMap);
                    fbAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(final Ad ad, final com.facebook.ads.AdError adError) {
                            looper.quit();
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HashMap<String,String> map = new HashMap<String,String>();
                                        map.put("value","Event_Failed");
                                        FlurryAgent.logEvent(ChargeFB_AD, map);
                                        FabricManage.logEventWithMap(ChargeFB_AD,map);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdLoaded(final Ad ad) {
                            looper.quit();
                            // Stale-callback guard: only the ad still held in nativeAd may post
                            // the ready event.
                            if (ad != nativeAd) {
                                return;
                            }
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Clearing the click flag and stamping the time let the
                                        // next requestFB reuse this ad within the cache window.
                                        isFBNeedRelpad=false;
                                        SharedPreferencesUitl.setUserDefaultLong(Constants.GetChargeFBADLastTime, Calendar.getInstance().getTimeInMillis());
                                        MessageEventBus event = new MessageEventBus();
                                        event.receiveName = "ChargeViewAd_FB";
                                        event.type = 0;
                                        EventBus.getDefault().post(event);
                                        HashMap<String,String> map = new HashMap<String,String>();
                                        map.put("value","Event_Loaded");
                                        FlurryAgent.logEvent(ChargeFB_AD, map);
                                        FabricManage.logEventWithMap(ChargeFB_AD,map);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // The flag is set through the main Looper, which keeps running after
                            // onAdLoaded has quit this worker's Looper.
                            Handler handler = new Handler(context.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        isFBNeedRelpad=true;
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        }

                    });
                    fbAd.loadAd();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * Reuses the held FB ad: it installs a listener that only records clicks and re-posts the
     * ready event. The last-load time is left unchanged.
     */
    private void reloadAdFromAdManager() {
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                isFBNeedRelpad=true;
            }
        });
        MessageEventBus event = new MessageEventBus();
        event.receiveName = "ChargeViewAd_FB";
        event.type = 0;
        EventBus.getDefault().post(event);
        try{
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("Value","Event_Cache");
            FlurryAgent.logEvent(ChargeFB_AD,map);
            FabricManage.logEventWithMap(ChargeFB_AD,map);
        }catch (Exception t){

        }
    }


    /**
     * Returns null before any DU request, and may return an ad that is still loading or whose load
     * failed.
     */
    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    /**
     * Returns null before any FB request. After a promotion it returns the former spare.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
