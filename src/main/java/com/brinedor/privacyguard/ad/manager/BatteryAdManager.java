/*
 * Fetches and caches the native ads for the battery screen: a Facebook NativeAd, a DuNativeAd and
 * a home ad strategy. requestAd is the entry point; it stops when there is no context or network,
 * and otherwise runs the Facebook, Du and home paths in that order. Each native path either reuses
 * the ad it holds or builds a new one and loads it on its own Looper thread. Results reach the UI
 * only through MessageEventBus posts on the default EventBus, told apart by receiveName and type.
 * The ad fields and click flags of the singleton are shared between the caller's thread and these
 * loader threads.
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

public class BatteryAdManager {

    /**
     * Created on first call to instance() and shared by every caller afterwards.
     */
    private static BatteryAdManager instance = null;

    /**
     * Replaced on each fresh Facebook request; the load callback compares against it so only the
     * newest request posts a message.
     */
    private NativeAd nativeAd;
    private DuNativeAd duNativeAd;
    private final String BatteryAd_FB = "BatteryAd_FB";
    private final String BatteryAd_BD = "BatteryAd_BD";
    private final String Ad_TYPE = "BatteryAd_TYPE";

    /**
     * Fallback windows, used only when ConfigAdManager returns no config; otherwise the config's
     * own values apply.
     */
    private final int FB_CACHE_TIME = 10;
    private final int BD_CACHE_TIME = 10;
    private final int HOME_CACHE_TIME = 30;

    /**
     * Set by a click on the Facebook ad in either listener and cleared by a fresh load; while true
     * the held ad is never reused, so the next request loads a new one.
     */
    private boolean isNeedRelpadAd = false;
    /**
     * Same rule as isNeedRelpadAd, for the Du ad.
     */
    private boolean isBaiduNeedRelpad = false;

    /**
     * Records which branch the last request took: true when the held ad was reused, false when a
     * new load was started.
     */
    private boolean fbHasCache = false;
    private boolean duHasCache = false;

    public BatteryAdManager() {

    }


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static BatteryAdManager instance() {
        if (instance == null) {
            synchronized (BatteryAdManager.class) {
                if (instance == null) {
                    instance = new BatteryAdManager();
                }
            }
        }

        return instance;
    }


    public void requestAd(Context context) {

        if (context == null) {
            return;
        }
        boolean isNetConnect = TCommUtil.checkNetWorkConnection(context);
        if (!isNetConnect) {
            return;
        }

        try {
            // Crash reporting is set up before any ad call; a failure here is logged, not thrown,
            // so the ad requests below still run.
            Fabric.with(context, new Crashlytics());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // The three paths run one after another on the calling thread; the two native loads then
        // finish on their own background threads.
        requestFBAd(context);
        requestADForBaiDu(context);
        showHomeAd(context);
    }

    public void requestFBAd(Context context) {
        int time = FB_CACHE_TIME;
        PrivacyConfigInfo privacyConfigInfo = ConfigAdManager.instance().getConfigInfo();
        if (privacyConfigInfo == null) {

        } else {
            // A config value replaces the default window, e.g. a config of 5 gives 5 instead of
            // FB_CACHE_TIME's 10.
            time = privacyConfigInfo.getaFBBatteryCacheTime();
        }


        // Reuse needs all four: the time check on the stored load timestamp passes, an ad object
        // exists, it reports loaded, and it has not been clicked. Failing any one, such as after a
        // click, starts a new request.
        if (TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetCleanFBAdForLastTime, time, context) && nativeAd != null && nativeAd.isAdLoaded() && isNeedRelpadAd == false) {
            try {
                HashMap<String, String> event = new HashMap<>();
                event.put("value", "Event_Cache");
                FlurryAgent.logEvent(BatteryAd_FB, event);
                FabricManage.logEventWithMap(BatteryAd_FB, event);
            } catch (Exception e) {
            }
            // Reuse does not reload the ad; it only reattaches listeners and reposts the ready
            // message.
            reloadAdFromAdManager(context);
            fbHasCache = true;
        } else {
            fbHasCache = false;

            requestNewFBAd(context);

        }
    }

    private void requestNewFBAd(final Context context) {
        // The chained assignment sets the field and a final local at once; the thread and listener
        // use the local, so a later request replacing the field does not change which ad this
        // thread loads.
        final NativeAd fbAd = nativeAd = new NativeAd(context, "YOUR_FB_PLACEMENT_ID");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {
                    // Gives the worker thread a message loop; Looper.loop below blocks the thread
                    // until a listener calls quit.
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();

                    HashMap<String, String> event = new HashMap<>();
                    event.put("value", "Event_Request");
                    FlurryAgent.logEvent(BatteryAd_FB, event);
                    FabricManage.logEventWithMap(BatteryAd_FB, event);

                    fbAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Quitting lets the thread end; on error nothing is posted and the
                            // timestamp is left unchanged, so the next request loads again.
                            looper.quit();

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            looper.quit();
                            Log.i("aaa", "fb AD load");
                            // A newer request has replaced the field since this load began, so
                            // this result is logged and dropped rather than posted.
                            if (ad != nativeAd) {

                                FlurryAgent.logEvent("BatteryAdViewNativeAdDif_广告对象不一致");
                                FabricManage.logEvent("BatteryAdViewNativeAdDif_广告对象不一致");
                                return;
                            }

                            MessageEventBus msg = new MessageEventBus();
                            msg.receiveName = "BatteryViewAd_FB";
                            msg.type = 0;
                            EventBus.getDefault().post(msg);
                            isNeedRelpadAd = false;

                            // The timestamp is saved only on a successful load, and it is the same
                            // key the reuse check in requestFBAd reads.
                            SharedPreferencesUitl.setUserDefaultLong(Constants.GetCleanFBAdForLastTime, Calendar.getInstance().getTimeInMillis());


                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            try {
                                // A clicked ad counts as spent, which blocks its reuse on the next
                                // request.
                                isNeedRelpadAd = true;
                                FlurryAgent.logEvent("BatteryAdViewClick_省电界面点击广告");
                                FabricManage.logEvent("BatteryAdViewClick_省电界面点击广告");
                            } catch (Exception e) {
                            }
                        }
                    });


                    fbAd.loadAd();

                    Looper.loop();
                } catch (Exception e) {

                    // Any exception ends the thread after printing its trace; no message is
                    // posted.
                    e.printStackTrace();

                }
            }
        });

        thread.start();
    }

    /**
     * Swaps in a listener that only tracks clicks, dropping the one that held the loader thread's
     * Looper, then posts the same message as a fresh load so the UI treats both alike.
     */
    private void reloadAdFromAdManager(Context context) {
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

                isNeedRelpadAd = true;
                try {
                    FlurryAgent.logEvent("BatteryAdViewClick_省电界面点击广告");
                    FabricManage.logEvent("BatteryAdViewClick_省电界面点击广告");
                } catch (Exception e) {
                }

            }
        });
        MessageEventBus msg = new MessageEventBus();
        msg.receiveName = "BatteryViewAd_FB";
        msg.type = 0;
        EventBus.getDefault().post(msg);
    }

    /**
     * Du counterpart of reloadAdFromAdManager: keeps click tracking only and reposts the Du ready
     * message.
     */
    private void reloadBaiduAdFromAdManager(Context context) {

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

        MessageEventBus msg = new MessageEventBus();
        msg.receiveName = "BatteryViewAd_BD";
        msg.type = 0;
        EventBus.getDefault().post(msg);
    }

    public NativeAd getNativeAd() {

        return nativeAd;
    }

    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    public boolean isNeedRelpadAd() {
        return isNeedRelpadAd;
    }

    public void setIsNeedRelpadAd(boolean isNeedRelpadAd) {
        this.isNeedRelpadAd = isNeedRelpadAd;
    }

    public void showHomeAd(Context context) {

        int time = 10;
        PrivacyConfigInfo privacyConfigInfo = ConfigAdManager.instance().getConfigInfo();
        if (privacyConfigInfo == null) {

            // Without config the home window falls back to HOME_CACHE_TIME.
            time = HOME_CACHE_TIME;
        } else {
            time = privacyConfigInfo.getaHomeCacheTime();

        }

        String adStrategyInfo = FotoAdStrategy.getMadWallInfo();
        // Takes the local branch (type 3) when there is no strategy info or the time check on the
        // home timestamp fails; otherwise posts type 4 for the server-side home ad.
        if (TextUtils.isEmpty(adStrategyInfo) || !TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetHomeAdForLastTime, time, null)) {


            // The strategy reload and the timestamp update happen only on Wi-Fi, so off Wi-Fi the
            // stamp stays old and later calls keep taking this branch.
            if (TCommonUtils.isWifiConn(context)) {
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);

                SharedPreferencesUitl.setUserDefaultLong(Constants.GetHomeAdForLastTime, Calendar.getInstance().getTimeInMillis());
            }
            // The local message is posted whether or not the reload ran.
            MessageEventBus msg = new MessageEventBus();
            msg.type = 3;
            msg.receiveName = "BatteryViewAd_Home";
            EventBus.getDefault().post(msg);

            try {
                HashMap<String, String> event = new HashMap<>();
                event.put("Value", "Local");
                FlurryAgent.logEvent(Ad_TYPE, event);
                FabricManage.logEventWithMap(Ad_TYPE, event);
            } catch (Throwable e) {
            }
        } else {

            MessageEventBus msg = new MessageEventBus();
            msg.type = 4;
            msg.receiveName = "BatteryViewAd_Home";
            EventBus.getDefault().post(msg);

            try {
                HashMap<String, String> event = new HashMap<>();
                event.put("Value", "HomeServer");
                FlurryAgent.logEvent(Ad_TYPE, event);
                FabricManage.logEventWithMap(Ad_TYPE, event);
            } catch (Throwable e) {
            }
        }

        // Logs the window actually used, whether it came from config or the fallback.
        try {
            HashMap<String, String> event = new HashMap<>();
            event.put("Value", String.valueOf(time));
            FlurryAgent.logEvent("HomeCahceTime", event);
            FabricManage.logEventWithMap("HomeCahceTime", event);
        } catch (Throwable e) {
        }

    }

    private void requestADForBaiDu(final Context context) {
        // If the Du SDK did not initialise, this path does nothing at all and posts no message.
        if (PrivacyguardApplication.initBaiDuAdSuccess == true) {
            int time = BD_CACHE_TIME;
            PrivacyConfigInfo privacyConfigInfo = ConfigAdManager.instance().getConfigInfo();
            if (privacyConfigInfo == null) {

            } else {
                time = privacyConfigInfo.getaBDBatteryCacheTime();
            }

            // Same four reuse conditions as the Facebook path, checked against the Du timestamp
            // and click flag.
            if (TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetBatteryBDAdForLastTime, time, context) && duNativeAd != null && duNativeAd.isAdLoaded() && isBaiduNeedRelpad == false) {

                duHasCache = true;
                try {
                    HashMap<String, String> event = new HashMap<>();
                    event.put("value", "Event_Cache");
                    FlurryAgent.logEvent(BatteryAd_BD, event);
                    FabricManage.logEventWithMap(BatteryAd_BD, event);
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
        // As in requestNewFBAd, the field and the final local are set together; the thread works
        // only on the local.
        final DuNativeAd duAd = duNativeAd = new DuNativeAd(context, Integer.valueOf("0"));

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();

                    try {
                        HashMap<String, String> event = new HashMap<>();
                        event.put("Value", "Event_Request");
                        FlurryAgent.logEvent(BatteryAd_BD, event);
                        FabricManage.logEventWithMap(BatteryAd_BD, event);
                    } catch (Throwable throwable) {
                    }

                    duAd.setMobulaAdListener(new DuAdListener() {
                        @Override
                        public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                            // On failure the loop ends and only a failure event is logged; the
                            // timestamp stays unchanged.
                            looper.quit();
                            try {
                                HashMap<String, String> event = new HashMap<>();
                                event.put("Value", "Event_Failed");
                                FlurryAgent.logEvent(BatteryAd_BD, event);
                                FabricManage.logEventWithMap(BatteryAd_BD, event);
                            } catch (Throwable throwable) {
                            }
                        }

                        @Override
                        public void onAdLoaded(DuNativeAd duNativeAd) {
                            looper.quit();
                            try {

                                Log.i("aaa", "baidu AD load");
                                MessageEventBus msg = new MessageEventBus();
                                msg.receiveName = "BatteryViewAd_BD";
                                msg.type = 0;
                                EventBus.getDefault().post(msg);
                                // A fresh load clears the click flag and stamps the time, which
                                // makes this ad eligible for reuse on later requests.
                                isBaiduNeedRelpad = false;
                                SharedPreferencesUitl.setUserDefaultLong(Constants.GetBatteryBDAdForLastTime, Calendar.getInstance().getTimeInMillis());
                            } catch (Throwable throwable) {
                            }

                        }

                        @Override
                        public void onClick(DuNativeAd duNativeAd) {
                            isBaiduNeedRelpad = true;
                        }
                    });
                    duAd.load();
                    // Blocks here until onError or onAdLoaded quits the loop; an ad that never
                    // calls back leaves this thread waiting.
                    Looper.loop();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        thread.start();
    }
}
