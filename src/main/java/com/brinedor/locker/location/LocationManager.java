/*
 * Wraps a Baidu location client in a lazily created process-wide instance. Construction loads the
 * native library, configures the client and asks for a fix at once; each callback writes latitude
 * and longitude as strings, plus a flag, into the anti_theft_position_info shared preferences when
 * a location arrives, then stops the client, so requestCurrentLocation must restart it for a later
 * fix. A separate static cache, opened against the application context when the class loads,
 * supplies the last stored location through getLastLocation.
 */
package com.brinedor.locker.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.flurry.android.FlurryAgent;
import com.brinedor.locker.common.ACache;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.PrivacyguardApplication;

import org.json.JSONObject;

public class LocationManager {
	public interface LocationManagerDelegate {
		void requestSuccess(CLLocation location);
		void requestCurrentConditionWithLocationFailed();
	}


	public static final String TAG = "LocationManager";

	public CLLocation curLocation;


	private static ACache mCache;

	static {
		mCache = ACache.get(PrivacyguardApplication.getContext());
	}

	private static volatile LocationManager instance = null;

	/**
	 * Double-checked locking: the volatile field makes a fully built instance visible to other
	 * threads, and the inner check stops two threads that both saw null from each building one.
	 */
	public static LocationManager instance() {
		if (instance == null) {
			synchronized (LocationManager.class) {
				if (instance == null) {
					instance = new LocationManager(PrivacyguardApplication.getContext());
				}
			}
		}
		return instance;
	}

	/**
	 * After this the next instance() call builds a fresh manager and client.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.curLocation = null;
			instance = null;
		}
	}


	public LocationClient baiduLocationClient;

	/**
	 * Exceptions are swallowed, so baiduLocationClient may stay null; the request methods check
	 * for that.
	 */
	public LocationManager(Context context) {

		try {
			System.loadLibrary("locSDK5");
			initBaiduLocationClient(context);
		} catch (Exception e) {
		}
	}

	public static CLLocation getLastLocation() {
		JSONObject jsonNode = mCache.getAsJSONObject(Constants.ACACHE_REQUEST_LOCATION_SUCCESS_TAG);
		CLLocation cl = null;
		if (jsonNode != null) {
			cl = CLLocation.initWithJsonObject(jsonNode);
		}
		return cl;
	}

	public void requestCurrentLocation() {
		try {
			if (baiduLocationClient != null) {
				baiduLocationClient.start();
				baiduLocationClient.requestLocation();
				Log.v(TAG, "LocationManager requestLocation");
			}
		} catch (Exception e) {
		}
	}

	public void stopGetCurrentLocation() {
		try {
			if (baiduLocationClient != null) {
				baiduLocationClient.stop();
			}
		} catch (Exception e) {
		}
	}

	public void initBaiduLocationClient(final Context context) {
		try {
			baiduLocationClient = new LocationClient(context);
			LocationClientOption option = baiduLocationClient.getLocOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			// In the Baidu SDK this asks for repeated fixes every 3000 ms, but the listener stops
			// the client after the first callback.
			option.setScanSpan(3000);
			option.setIsNeedAddress(true);
			baiduLocationClient.setLocOption(option);

			baiduLocationClient.registerLocationListener(new BDLocationListener() {

				public void onReceiveLocation(BDLocation location) {
					if (location != null) {
						SharedPreferences sharedPreferences = context.getSharedPreferences("anti_theft_position_info", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("isgetlocation", true);
						editor.putString("latitude", String.valueOf(location.getLatitude()));
						editor.putString("longitude", String.valueOf(location.getLongitude()));
						editor.commit();

					} else {
						FlurryAgent.logEvent("request_user_location_fail_请求用户位置失败");
					}

					stopGetCurrentLocation();
				}
			});
		} catch (Exception e) {
		}

		if (baiduLocationClient != null) {
			baiduLocationClient.start();
			baiduLocationClient.requestLocation();
			Log.v(TAG, "LocationManager requestLocation");
		}
	}

}
