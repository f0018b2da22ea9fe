/*
 * Loads native ads for the process-manager screen from two ad networks and picks a home-ad source,
 * then announces each result by posting a MessageEventBus event. requestAd runs three paths in
 * order: the Facebook path, the DU path and the home path. Each network path reuses the held ad
 * when three things hold: its stored last-load time passes a minutes check, the ad reports itself
 * loaded, and no click has flagged it for replacement. Otherwise it creates a new ad object and
 * loads it on a fresh thread that runs its own Looper until a callback quits it. Click callbacks
 * set the replacement flags, and the getters expose whichever ad object is current.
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
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A process-wide singleton, so both ad objects and the click flags persist between screen visits
 * and are shared by every caller of instance().
 */
public class ProcessManagerAdManager {

    /**
     * Created lazily by instance() and never cleared.
     */
    private static ProcessManagerAdManager instance = null;
    /**
     * Replaced by requestNewBDAd on every fresh DU request, so getDuNativeAd returns the newest
     * object even while it is still loading.
     */
    private DuNativeAd duNativeAd;
    /**
     * Replaced by requestNewFBAd on every fresh request, and null until the first Facebook request
     * runs.
     */
    private NativeAd nativeAd;

    private final String ProcessAd_FB = "ProcessAd_FB";
    private final String ProcessAd_BD = "ProcessAd_BD";
    private final String Ad_TYPE = "Process_Ad_TYPE";
    /**
     * Fallback cache windows, used only when ConfigAdManager returns no config.
     */
    private final int FB_CACHE_TIME = 10;
    private final int BD_CACHE_TIME = 10;
    private final int HOME_CACHE_TIME = 30;
    /**
     * Set by a click on the Facebook ad and cleared when a fresh Facebook ad loads; while it is
     * true, the held ad is never reused.
     */
    private boolean isNeedRelpadAd = false;
    /**
     * The DU counterpart of isNeedRelpadAd, set in onClick and cleared in the DU onAdLoaded.
     */
    private boolean isBaiduNeedRelpad = false;
    /**
     * Records whether the latest requestFBAd reused the held ad (true) or started a new load
     * (false).
     */
    private boolean fbHasCache = false;
    private boolean duHasCache = false;

    /**
     * Double-checked locking, so only the first callers contend for the class lock.
     */
    public static ProcessManagerAdManager instance() {

        if (instance == null) {
            synchronized (ProcessManagerAdManager.class) {
                if (instance == null) {
                    instance = new ProcessManagerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context or no network connection makes this a no-op: no ad is requested and no event
     * is posted.
     */
    public void requestAd(Context context) {
        if (null == context)
            return;
        final boolean isNetConnect = TCommUtil.checkNetWorkConnection(context);
        if (isNetConnect) {
            try {
                // Fabric is initialised on every online request, and a failure here is only
                // logged, so the ad requests below still run.
                Fabric.with(context, new Crashlytics());
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            requestFBAd(context);
            requestADForBaiDu(context);
            showHomeAd(context);
        }

    }

    /**
     * The window comes from getaFBProcessCacheTime when config exists, else FB_CACHE_TIME (10).
     */
    public void requestFBAd(final Context context) {
        PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
        int timeInterval = FB_CACHE_TIME;
        if (null != configInfo) {
            timeInterval = configInfo.getaFBProcessCacheTime();
        }

        // All three conditions must hold to reuse the ad. For example, a loaded nativeAd whose
        // user clicked it still goes to the else branch, because isNeedRelpadAd is true.
        if ((TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetCleanFBAdForLastTime, timeInterval, context)
                && nativeAd != null && nativeAd.isAdLoaded()) && !isNeedRelpadAd) {
            try {
                HashMap<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("value", "Event_Cache");
                FlurryAgent.logEvent(ProcessAd_FB, eventParams);
                FabricManage.logEventWithMap(ProcessAd_FB, eventParams);
            } catch (Exception e) {
            }
            // The listener is swapped and the event posted before fbHasCache is set, so a receiver
            // reading the flag during the post still sees the previous value.
            reloadAdFromAdManager(context);
            fbHasCache = true;
        } else {
            fbHasCache = false;
            requestNewFBAd(context);
        }

    }

    private void requestNewFBAd(final Context context) {
        // The field and the local point at the same new ad. If a later request replaces nativeAd
        // before this one loads, onAdLoaded sees ad != nativeAd and only logs the mismatch.
        final NativeAd fbAd = nativeAd = new NativeAd(context, "YOUR_FB_PLACEMENT_ID");

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The thread gets its own Looper so the ad SDK can deliver callbacks to it.
                    // loop() then blocks and keeps the thread alive until the ad answers.
                    Looper.prepare();
                    // Captured so each callback can quit this thread's loop, which lets loop()
                    // return and the thread end.
                    final Looper looper = Looper.myLooper();
                    HashMap<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("value", "Event_Request");
                    FlurryAgent.logEvent(ProcessAd_FB, eventParams);
                    FabricManage.logEventWithMap(ProcessAd_FB, eventParams);

                    // The listener is attached before loadAd, so no callback can arrive without a
                    // handler.
                    fbAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            // Ad error callback
                            looper.quit();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The loop is quit first, so the thread ends whether or not the code
                            // below throws.
                            looper.quit();
                            Log.i("aaa", "fb AD load");

                            // A stale ad from a replaced request never triggers a UI event or
                            // moves the cache timestamp.
                            if (ad != nativeAd) {
                                FlurryAgent.logEvent("ProcessManagerAdViewNativeAdDif_广告对象不一致");
                                FabricManage.logEvent("ProcessManagerAdViewNativeAdDif_广告对象不一致");
                            } else {
                                MessageEventBus eventBus = new MessageEventBus();
                                eventBus.receiveName = "ProcessViewAd_FB";
                                eventBus.type = 0;
                                EventBus.getDefault().post(eventBus);
                                isNeedRelpadAd = false;
                                // The timestamp is stored only for the current ad's successful
                                // load; it starts the window that requestFBAd checks for reuse.
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetCleanFBAdForLastTime, Calendar.getInstance().getTimeInMillis());
                            }
                        }

                        // Setting isNeedRelpadAd means the next requestFBAd loads a fresh ad
                        // instead of showing the clicked one again.
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            isNeedRelpadAd = true;

                            FlurryAgent.logEvent("ProcessManagerAdViewClick_手机加速界面点击广告");

                            FabricManage.logEvent("ProcessManagerAdViewClick_手机加速界面点击广告");
                        }

                    });

                    // Call loadAd to make an ad request
                    fbAd.loadAd();
                    // Blocks this worker thread until onError or onAdLoaded calls quit.
                    Looper.loop();
                } catch (Exception e) {
                    // An exception here ends the thread without posting any event, and nativeAd
                    // keeps the unloaded object.
                    e.printStackTrace();
                }
            }
        })
                .start();
    }

    /**
     * Replaces the load listener from requestNewFBAd, so a reused ad only reacts to clicks.
     */
    private void reloadAdFromAdManager(Context context) {
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                isNeedRelpadAd = true;

                try {
                    FlurryAgent.logEvent("ProcessManagerAdViewClick_手机加速界面点击广告");

                    FabricManage.logEvent("ProcessManagerAdViewClick_手机加速界面点击广告");

                } catch (Exception e) {
                }
            }

        });

        // Posts the same receiveName and type as a fresh load, so receivers cannot tell a reused
        // ad from a new one.
        MessageEventBus eventBus = new MessageEventBus();
        eventBus.receiveName = "ProcessViewAd_FB";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);
    }


    /**
     * The DU counterpart of reloadAdFromAdManager: only the click handler does anything, and the
     * same event as a fresh DU load is posted.
     */
    private void reloadBaiduAdFromAdManager(Context context) {

        duNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onAdLoaded(DuNativeAd ad) {

            }

            @Override
            public void onError(DuNativeAd ad, com.duapps.ad.AdError error) {
            }

            @Override
            public void onClick(DuNativeAd ad) {
                // Forces the next requestADForBaiDu to build a new ad.
                isBaiduNeedRelpad = true;
            }

        });

        MessageEventBus eventBus = new MessageEventBus();
        eventBus.receiveName = "ProcessViewAd_BD";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);
    }

    /**
     * Null before the first Facebook request, and possibly not yet loaded right after a fresh
     * request.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    public boolean isNeedRelpadAd() {
        return isNeedRelpadAd;
    }

    /**
     * Lets callers force or cancel a fresh Facebook load on the next requestFBAd.
     */
    public void setIsNeedRelpadAd(boolean isNeedRelpadAd) {
        this.isNeedRelpadAd = isNeedRelpadAd;
    }

    /**
     * Posts type 4 when FotoAdStrategy holds wall info and the home time check passes. Otherwise
     * it posts type 3 and, on Wi-Fi only, reloads the strategy and stamps the time.
     */
    public void showHomeAd(Context context) {
        PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
        int timeInterval = HOME_CACHE_TIME ;
        if (null != configInfo) {
            timeInterval = configInfo.getaHomeCacheTime();
        }

        // This time check receives a null context, unlike the network paths, which pass the
        // caller's context.
        if (!TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())
                && TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetHomeAdForLastTime, timeInterval, null)) {
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 4;
            eventBus.receiveName = "ProcessViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("Value", "HomeServer");
                FlurryAgent.logEvent(Ad_TYPE, eventParams);
                FabricManage.logEventWithMap(Ad_TYPE, eventParams);
            } catch (Throwable e) {
            }
        } else {
            // Off Wi-Fi the strategy is not reloaded and GetHomeAdForLastTime keeps its old value,
            // yet the local event is still posted.
            if (TCommonUtils.isWifiConn(context)) {
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                SharedPreferencesUitl.setUserDefaultLong(Constants.GetHomeAdForLastTime, Calendar.getInstance().getTimeInMillis());
            }

            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 3;
            eventBus.receiveName = "ProcessViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("Value", "Local");
                FlurryAgent.logEvent(Ad_TYPE, eventParams);
                FabricManage.logEventWithMap(Ad_TYPE, eventParams);
            } catch (Throwable e) {
            }
        }
        // Logs the interval that was actually used, whether it came from config or from
        // HOME_CACHE_TIME (30).
        try {
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("Value", String.valueOf(timeInterval));
            FlurryAgent.logEvent("HomeCahceTime", eventParams);
            FabricManage.logEventWithMap("HomeCahceTime", eventParams);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing when the DU SDK did not initialise; duHasCache and duNativeAd then keep their
     * previous values.
     */
    private void requestADForBaiDu(Context context) {

        if (PrivacyguardApplication.initBaiDuAdSuccess) {

            PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
            int timeInterval = BD_CACHE_TIME;
            if (null != configInfo) {
                timeInterval = configInfo.getaBDProcessCacheTime();
            }

            // The same three-part reuse test as the Facebook path, using the DU timestamp key and
            // the isBaiduNeedRelpad flag.
            if ((TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetProcessBDAdForLastTime, timeInterval, context)
                    && duNativeAd != null && duNativeAd.isAdLoaded()) && !isBaiduNeedRelpad) {
                duHasCache = true;
                try {
                    HashMap<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("value", "Event_Cache");
                    FlurryAgent.logEvent(ProcessAd_BD, eventParams);
                    FabricManage.logEventWithMap(ProcessAd_BD, eventParams);
                } catch (Exception e) {
                }
                reloadBaiduAdFromAdManager(context);
            } else {
                duHasCache = false;
                requestNewBDAd(context);
            }
        }

    }

    private void requestNewBDAd(final Context context) {
        // A new object is built on every fresh request, so a load still in flight on an older
        // object can finish, but getDuNativeAd no longer returns it.
        final DuNativeAd duAd = duNativeAd = new DuNativeAd(context, Integer.valueOf("11001"));
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Same threading scheme as requestNewFBAd: a private Looper keeps the thread
                    // alive until a DU callback quits it.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    try {
                        HashMap<String, String> eventParams = new HashMap<>();
                        eventParams.put("Value", "Event_Request");
                        FlurryAgent.logEvent(ProcessAd_BD, eventParams);
                        FabricManage.logEventWithMap(ProcessAd_BD, eventParams);
                    } catch (Throwable ignored) {
                    }
                    duAd.setMobulaAdListener(new DuAdListener() {
                        @Override
                        public void onAdLoaded(DuNativeAd ad) {
                            // Unlike the Facebook path, this does not check that ad is still the
                            // current duNativeAd before posting.
                            looper.quit();
                            try {
                                Log.i("aaa", "baidu AD load");
                                MessageEventBus eventBus = new MessageEventBus();
                                eventBus.receiveName = "ProcessViewAd_BD";
                                eventBus.type = 0;
                                EventBus.getDefault().post(eventBus);
                                isBaiduNeedRelpad = false;
                                // Starts the DU reuse window that requestADForBaiDu checks.
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetProcessBDAdForLastTime, Calendar.getInstance().getTimeInMillis());
                            } catch (Throwable ignored) {
                            }
                        }

                        @Override
                        public void onError(DuNativeAd ad, com.duapps.ad.AdError error) {
                            // On failure no UI event is posted and the timestamp is unchanged; the
                            // next request finds isAdLoaded false and loads again.
                            looper.quit();
                            try {
                                HashMap<String, String> eventParams = new HashMap<>();
                                eventParams.put("Value", "Event_Failed");
                                FlurryAgent.logEvent(ProcessAd_BD, eventParams);
                                FabricManage.logEventWithMap(ProcessAd_BD, eventParams);
                            } catch (Throwable ignored) {

                            }
                        }

                        @Override
                        public void onClick(DuNativeAd ad) {

                            isBaiduNeedRelpad = true;

                        }

                    });
                    // load() runs after the listener is set, and loop() blocks until onAdLoaded or
                    // onError quits it.
                    duAd.load();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
