/*
 * Loads native ads for the lock view and the home screen, caches them, and announces each ad that
 * is ready to show by posting a MessageEventBus on the default EventBus. requestAd is the entry
 * point: it checks network, screen height and country, then runs the Facebook path, the DuNativeAd
 * path and the home-ad path in that order. Each ad path either reuses an ad already loaded or
 * starts a fresh load on a background thread. The choice depends on a time check against a
 * timestamp stored in SharedPreferences and on a flag that a click sets to force a fresh ad. All
 * state lives on one shared singleton, so the cached ads and flags persist between calls.
 */
package com.brinedor.privacyguard.ad.manager;

import android.content.Context;
import android.os.Handler;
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
import com.brinedor.applock.AppLockService;
import com.brinedor.applock.model.MessageEventBus;
import com.brinedor.applock.model.PrivacyConfigInfo;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.locker.Utils.FabricManage;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;
import com.brinedor.privacyguard.utils.TCommonUtils;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ApplockAdManager {
	/**
	 * Stored by setAdListener, but nothing in this class calls it back.
	 */
	private AdManagerListener adLinstener;
	private static ApplockAdManager instance = null;
	public interface AdManagerListener{
		void onShowAdType(int type);
		void onAdLoaded(NativeAd nativeAd);
		void onAdClicked();
		void onError();
	} 
	public void setAdListener(AdManagerListener adListen) {
		adLinstener = adListen;
	}
	
	/**
	 * Event names used for the analytics logs of each ad path and of the home-ad source.
	 */
	private final String LockViewAd_FB = "LockViewAd_FB";
	private final String LockViewAd_BD = "LockViewAd_BD";
	private final String AssistAD_Fb = "AssistAD_Fb";
	private final String Ad_TYPE = "LockView_Ad_TYPE";
	/**
	 * Fallback cache windows passed to the time check when ConfigAdManager has no config.
	 */
	private final int FB_CACHE_TIME = 10;
	private final int BD_CACHE_TIME = 10;
	private final int HOME_CACHE_TIME = 30;
	
	private NativeAd nativeAd;
	/**
	 * Second Facebook ad fetched in the background while the main ad is still being reused.
	 * requestFBAd copies it into nativeAd only after hasNewAssAd has become true.
	 */
	private NativeAd assistNativeAd;
	private boolean hasNewAssAd = false;
	
	private DuNativeAd duNativeAd;
	/**
	 * Set to true by a click on the current ad, so the next request skips the cache and loads a
	 * new ad. Set back to false when a new ad loads.
	 */
	private boolean isNeedRelpadAd = false, isBaiduNeedRelpad = false;
	private boolean fbHasCache = false, duHasCache = false;
	private long longStartRqueFb = 0;
	
	/**
	 * Lazily creates the shared instance with double-checked locking, so every caller shares the
	 * same cached ads and flags.
	 */
	public static ApplockAdManager instance() {
		if (instance == null) { 
			synchronized (ApplockAdManager.class) {
				if (instance == null)
					instance = new ApplockAdManager();
			}
		}
		return instance;
	}

	 
	public ApplockAdManager() {
		
	}
	
	
	
	/**
	 * Returns without doing anything when there is no context or no network connection. It logs
	 * the user's Wi-Fi, app-install and screen state, then requests ads only when the screen
	 * height is at least 800. On Wi-Fi the request always goes ahead. On mobile data it goes ahead
	 * only if the default locale's country matches, ignoring case, an entry in the configured 3G
	 * country list. For example, with the list ["US","in"], a locale country of "IN" matches at
	 * index 1, so the loop stops there and ads are requested.
	 */
	public void requestAd(Context context) {
		if (context == null) {
			return;
		}
		boolean isNetConnect = TCommUtil.checkNetWorkConnection(context);
		if (isNetConnect == false) {
			return;
		}
		try {
			Fabric.with(context, new Crashlytics());
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
		boolean isWIFI = TCommonUtils.isWifiConn(context);
		boolean isInstallFacebook = TCommonUtils.isInstalled(context,
				"com.facebook.katana");
		int screenHeight = TCommonUtils.getScreenHeight(context);
		int screenWidth = TCommonUtils.getScreenWidth(context);
		try {
			HashMap<String, String> eventParams = new HashMap<String, String>();
			eventParams.put("isWIFI", isWIFI ? "true" : "false");
			eventParams.put("isInstallFacebook", isInstallFacebook ? "true"
					: "false");
			eventParams.put("screenHeight", String.valueOf(screenHeight));
			eventParams.put("screenWidth", String.valueOf(screenWidth));
			FlurryAgent.logEvent("AppLockViewUser_AD_RequestInfo_广告请求用户状态",
					eventParams);
			FabricManage
					.logEventWithMap("AppLockViewUser_AD_RequestInfo_广告请求用户状态",
							eventParams);
		} catch (Exception e) {

		}
		
		if(screenHeight >= 800) {
			boolean needRequestAD = isWIFI;
			if(isWIFI == false && TCommUtil.checkNetWorkConnection(context)) {
				// On mobile data, only request in the configured countries
				PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
				if(configInfo != null && configInfo.get3GAdCountry() != null && configInfo.get3GAdCountry().size() > 0) {
					String country = Locale.getDefault().getCountry();
					for (int i = 0; i < configInfo.get3GAdCountry().size(); i++) {
						if(country.equalsIgnoreCase(configInfo.get3GAdCountry().get(i))) {
							needRequestAD = true;
							try {
								HashMap<String, String> eventParams = new HashMap<String, String>();
								eventParams.put("country", country);
								FabricManage.logEventWithMap("3GRequestAd_3G请求广告", eventParams);
							} catch (Exception e) {

							}
							break;
						}
					}
					
				}
			}
			// Order matters: the Facebook ad is requested first, then DuNativeAd, then the home
			// ad.
			if(needRequestAD) {
				requestFBAd(context);
				requestADForBaiDu(context);
				showHomeAd(context);
			}

		}
		
		
		
	}
	 
	/**
	 * Picks where the home ad comes from and announces it. Server-driven wall info must be
	 * non-empty and the time check on GetHomeAdForLastTime must pass; then a type 4 message is
	 * posted. Otherwise a type 3 message is posted. Both messages carry the receiveName
	 * "LockViewAd_Home".
	 */
	public void showHomeAd(final Context context) {
		int homeCachetime =HOME_CACHE_TIME;
        PrivacyConfigInfo configInfo = ConfigAdManager.instance().getConfigInfo();
        if(configInfo == null) {
        	homeCachetime = HOME_CACHE_TIME;
        } else {
        	homeCachetime = configInfo.getaHomeCacheTime();
        }
		boolean isOpenWallAd = TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())?false:true;
		boolean needLoadFromServer = isOpenWallAd && TCommonUtils.getBooBetweenMinuteTwoTime(Constants.GetHomeAdForLastTime, homeCachetime, null);
		if(isOpenWallAd&&needLoadFromServer){
        	MessageEventBus message = new MessageEventBus() ;
        	message.type = 4;
        	message.receiveName = "LockViewAd_Home";
        	EventBus.getDefault().post(message) ;
        	try {
        		HashMap<String, String> eventParams = new HashMap<String, String>();
        		eventParams.put("Value", "HomeServer");
        		FabricManage.logEventWithMap(Ad_TYPE, eventParams);
        	}catch (Throwable e) {
        	}
        }else{
			// Only on Wi-Fi does the local branch reload the strategy and restamp
			// GetHomeAdForLastTime, which in turn affects the next server-branch time check.
			if (TCommonUtils.isWifiConn(context)) {
				FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
				SharedPreferencesUitl.setUserDefaultLong(Constants.GetHomeAdForLastTime, Calendar
						.getInstance().getTimeInMillis());
			}
			MessageEventBus message = new MessageEventBus() ;
        	message.type = 3;
        	message.receiveName = "LockViewAd_Home";
        	EventBus.getDefault().post(message) ;
        	try {
        		HashMap<String, String> eventParams = new HashMap<String, String>();
        		eventParams.put("Value", "Local");
        		FabricManage.logEventWithMap(Ad_TYPE, eventParams);
        	} catch (Throwable e) {
        	}
		}
	}
	 

	/**
	 * Decides between reusing the cached Facebook ad and loading a new one. A background ad loaded
	 * earlier by initAssistAd is first promoted to be the main ad.
	 */
	public void requestFBAd(final Context context) {

		if (hasNewAssAd) {
			nativeAd = assistNativeAd;
			hasNewAssAd = false;
		}

		int fbCachetime = FB_CACHE_TIME;
		PrivacyConfigInfo configInfo = ConfigAdManager.instance()
				.getConfigInfo();

		if (configInfo == null) {
			fbCachetime = FB_CACHE_TIME;
		} else {
			fbCachetime = configInfo.getaFBApplockCacheTime();
		}

		// First tier: the time check against the configured window passes, an ad is loaded and no
		// click has occurred. The cached ad is then reposted and nothing new is fetched.
		if (TCommonUtils
				.getBooBetweenMinuteTwoTime(
						Constants.GetApplockFBAdForLastTime,
						fbCachetime, context)
				&& nativeAd != null && nativeAd.isAdLoaded()
				&& isNeedRelpadAd == false) {
			// 读取缓存的广告，发送显示消息
			try {
				FabricManage.logEvent("AppLockViewADLoadFromCache_获取缓存广告");
				HashMap<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("value", "Event_Cache");
				FlurryAgent.logEvent(LockViewAd_FB, eventParams);
				FabricManage.logEventWithMap(LockViewAd_FB, eventParams);
			} catch (Exception e) {
			}
			reloadAdFromAdManager(context);
			fbHasCache = true;
		}else 
			if (TCommonUtils
				.getBooBetweenMinuteTwoTime(
						Constants.GetApplockFBAdForLastTime,
						180, context)
				&& nativeAd != null && nativeAd.isAdLoaded()
				&& isNeedRelpadAd == false){
			// 读取缓存的广告，发送显示消息
			try {
				FlurryAgent.logEvent("AppLockViewADLoadFromCache_获取缓存广告");
				FabricManage.logEvent("AppLockViewADLoadFromCache_获取缓存广告");
				HashMap<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("value", "Event_Cache");
				FlurryAgent.logEvent(LockViewAd_FB, eventParams);
				FabricManage.logEventWithMap(LockViewAd_FB, eventParams);
			} catch (Exception e) {
			}
			reloadAdFromAdManager(context);
			fbHasCache = true;
			initAssistAd(context);
		}else{
			// 重新获取广告
			fbHasCache = false;
			requestNewFBAd(context);
		}
	}
	
	/**
	 * Loads a spare ad without showing it. The SDK's callbacks run on this thread's own Looper,
	 * which loops until a callback calls quit. On success, the flags and timestamp are updated on
	 * the main thread, so the next requestFBAd swaps this ad in.
	 */
	private void initAssistAd(final Context context){
		final String placementId = "YOUR_FB_PLACEMENT_ID";
		final NativeAd fbAd = assistNativeAd = new NativeAd(context,placementId);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					final Looper looper = Looper.myLooper();
					HashMap<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("value", "Event_Request");
					FlurryAgent.logEvent(AssistAD_Fb,eventParams);
					FabricManage.logEventWithMap(AssistAD_Fb,eventParams);
					
					fbAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded(com.facebook.ads.Ad ad) {
							looper.quit();

							// Drops the result when initAssistAd has been called again since this
							// load began and assistNativeAd now points at a newer ad.
							if (ad != assistNativeAd) {
								FlurryAgent
										.logEvent("AssistNativeAdDif_广告对象不一致");
								FabricManage
										.logEvent("AssistNativeAdDif_广告对象不一致");
								return;
							}else{
								
								Handler handler = new Handler(context.getMainLooper());
								handler.post(new Runnable() {
									@Override
									public void run() {
										
										try {
											// Restamping the load time here restarts the cache
											// window, so the promoted ad counts as fresh.
											isNeedRelpadAd = false;
											hasNewAssAd = true;
											SharedPreferencesUitl
													.setUserDefaultLong(
															Constants.GetApplockFBAdForLastTime,
															Calendar.getInstance()
																	.getTimeInMillis());
											
											HashMap<String, String> eventParams = new HashMap<String, String>();
											eventParams.put("value", "Event_Loaded");
											FlurryAgent.logEvent(AssistAD_Fb,eventParams);
											FabricManage.logEventWithMap(AssistAD_Fb,eventParams);
										} catch (Exception e) {
										}
									}
								});
							}
							
						}

						@Override
						public void onError(Ad ad,
								AdError error) {
							looper.quit();
							Handler handler = new Handler(context.getMainLooper());
							handler.post(new Runnable() {
								@Override
								public void run() {
									try {
										HashMap<String, String> eventParams = new HashMap<String, String>();
										eventParams.put("value", "Event_Failed");
										
										FlurryAgent.logEvent(AssistAD_Fb,
												eventParams);
										FabricManage.logEventWithMap(AssistAD_Fb,
												eventParams);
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
	 * Assigns nativeAd before the load finishes, so getNativeAd can return an ad that is not yet
	 * loaded. The load runs on a dedicated Looper thread; its success posts the same
	 * "LockViewAd_FB" type 0 message that a cached ad uses.
	 */
	private void requestNewFBAd(final Context context) {

		final String placementId = "YOUR_FB_PLACEMENT_ID";

		final NativeAd fbAd = nativeAd = new NativeAd(context, placementId);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					final Looper looper = Looper.myLooper();
					HashMap<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("value", "Event_Request");
					FlurryAgent.logEvent(LockViewAd_FB,eventParams);
					FabricManage.logEventWithMap(LockViewAd_FB,eventParams);
					
					fbAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded(com.facebook.ads.Ad ad) {
							looper.quit();

							// Ignores a load that a later requestNewFBAd call has replaced.
							if (ad != nativeAd) {
								FlurryAgent
										.logEvent("AppLockViewNativeAdDif_广告对象不一致");
								FabricManage
										.logEvent("AppLockViewNativeAdDif_广告对象不一致");
								return;
							}

							MessageEventBus message = new MessageEventBus() ;
							message.receiveName = "LockViewAd_FB";
							message.type = 0;
							EventBus.getDefault().post(message) ;
							isNeedRelpadAd = false;
							SharedPreferencesUitl
									.setUserDefaultLong(
											Constants.GetApplockFBAdForLastTime,
											Calendar.getInstance()
													.getTimeInMillis());
						}

						@Override
						public void onError(Ad ad,
								AdError error) {
							// A failure only ends the thread's loop: no message is posted and the
							// timestamp is not updated, so the next request tries again.
							looper.quit();
						}

						@Override
						public void onAdClicked(Ad ad) {
							isNeedRelpadAd = true;
							try {
								FabricManage.logEvent("AppLockViewClick_悬浮窗点击广告");
							} catch (Exception e) {

							}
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
	 * Replaces the listener on the cached ad so that a click still marks it for reload, then
	 * announces it as ready. Callers call this only after checking that nativeAd is non-null and
	 * loaded.
	 */
	private void reloadAdFromAdManager(final Context context) {

		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				
			}

			@Override
			public void onError(Ad ad,
					AdError error) {

			}

			@Override
			public void onAdClicked(Ad ad) {
				isNeedRelpadAd = true;
				try {
					FlurryAgent.logEvent("AppLockViewClick_悬浮窗点击广告");
					FabricManage.logEvent("AppLockViewClick_悬浮窗点击广告");
				} catch (Exception e) {

				}
			}
		});
		MessageEventBus message = new MessageEventBus() ;
		message.receiveName = "LockViewAd_FB";
		message.type = 0;
		EventBus.getDefault().post(message) ;
	}

	/**
	 * Runs only after AppLockService reports that the DuNativeAd SDK started. It uses two tiers,
	 * cached or fresh, without the prefetch tier that the Facebook path has. The fallback window
	 * comes from FB_CACHE_TIME, which has the same value as BD_CACHE_TIME.
	 */
	private void requestADForBaiDu(final Context context) {

		if (AppLockService.initBaiDuAdSuccess) {
			int bdCacheTime = BD_CACHE_TIME;
			PrivacyConfigInfo configInfo = ConfigAdManager.instance()
					.getConfigInfo();
			if (configInfo == null) {
				bdCacheTime = FB_CACHE_TIME;
			} else {
				bdCacheTime = configInfo.getaBDApplockCacheTime();
			}

			if (TCommonUtils.getBooBetweenMinuteTwoTime(
					Constants.GetApplockBDAdForLastTime, bdCacheTime, context)
					&& duNativeAd != null && duNativeAd.isAdLoaded()
					&& isBaiduNeedRelpad == false) {
				// 显示缓存广告
				// 1.刷新缓存广告
				// 2.显示缓存广告
				duHasCache = true;

				try {
					HashMap<String, String> eventParams = new HashMap<String, String>();
					eventParams.put("value", "Event_Cache");
					FlurryAgent.logEvent(LockViewAd_BD, eventParams);
					FabricManage.logEventWithMap(LockViewAd_BD, eventParams);
				} catch (Exception e) {

				}

				reloadBaiduAdFromAdManager(context);

			}else{
				// 重新获取广告
				duHasCache = false;
				requestNewBDAd(context);
			}
		}

	}

	/**
	 * The same Looper-thread pattern as requestNewFBAd. On load it posts "LockViewAd_BD" type 0,
	 * clears the click flag and stamps GetApplockBDAdForLastTime; on error it only logs.
	 */
	private void requestNewBDAd(final Context context) {

		final DuNativeAd duAd = duNativeAd = new DuNativeAd(context,
				Integer.valueOf("00000"));

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					final Looper looper = Looper.myLooper();

					try {
						HashMap<String, String> eventParams = new HashMap<String, String>();
						eventParams.put("Value", "Event_Request");
						FlurryAgent.logEvent(LockViewAd_BD, eventParams);
						FabricManage.logEventWithMap(LockViewAd_BD, eventParams);
					} catch (Throwable e) {

					}

					duAd.setMobulaAdListener(new DuAdListener() {

						@Override
						public void onError(DuNativeAd ad, com.duapps.ad.AdError error) {
							looper.quit();
							try {

								HashMap<String, String> eventParams = new HashMap<String, String>();
								eventParams.put("Value", "Event_Failed");
								FlurryAgent.logEvent(LockViewAd_BD, eventParams);
								FabricManage.logEventWithMap(LockViewAd_BD,
										eventParams);
							} catch (Throwable e) {
							}
						}

						@Override
						public void onAdLoaded(DuNativeAd ad) {
							looper.quit();
							try {
								Log.i("aaa", "baidu AD load");

								MessageEventBus message = new MessageEventBus();
								message.receiveName = "LockViewAd_BD";
								message.type = 0;
								EventBus.getDefault().post(message);
								isBaiduNeedRelpad = false;

								SharedPreferencesUitl.setUserDefaultLong(
										Constants.GetApplockBDAdForLastTime,
										Calendar.getInstance()
												.getTimeInMillis());

							} catch (Throwable e) {
							}
						}

						@Override
						public void onClick(DuNativeAd ad) {
							isBaiduNeedRelpad = true;
						}
					});
					
					duAd.load();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}

	/**
	 * Reposts the cached DuNativeAd and rebinds its click handler, so a click forces a fresh load
	 * on the next request.
	 */
	private void reloadBaiduAdFromAdManager(final Context context) {
		duNativeAd.setMobulaAdListener(new DuAdListener() {

			@Override
			public void onError(DuNativeAd ad, com.duapps.ad.AdError error) {
			}

			@Override
			public void onAdLoaded(DuNativeAd ad) {

			}

			@Override
			public void onClick(DuNativeAd ad) {
				isBaiduNeedRelpad = true;
			}
		});
		MessageEventBus message = new MessageEventBus();
		message.receiveName = "LockViewAd_BD";
		message.type = 0;
		EventBus.getDefault().post(message);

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

	/**
	 * Lets callers force the next requestFBAd to skip the cached ad by setting this to true.
	 */
	public void setIsNeedRelpadAd(boolean isNeedRelpadAd) {
		this.isNeedRelpadAd = isNeedRelpadAd;
	}

}
