package com.brinedor.privacyguard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.brinedor.locker.Utils.MobileDataUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.traffic.TrafficMonitor;

/**
 * The data monitor: while it runs it brings TrafficMonitor's mobile and Wi-Fi totals up to date
 * once a minute, stores today's mobile use ("today", MB, as TrafficSetDataDialog reads it) and,
 * when the month's mobile use passes the plan ("plan", MB), switches mobile data off.
 */
public class TrafficService extends Service {

	static final long UPDATE_INTERVAL = 60 * 1000;

	private TrafficMonitor trafficMonitor;
	private final Handler handler = new Handler();
	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			updateTraffic();
			handler.postDelayed(this, UPDATE_INTERVAL);
		}
	};

	public static void startService(Context context) {
		context.startService(new Intent(context, TrafficService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		trafficMonitor = new TrafficMonitor(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start restarts the minute rather than adding another update loop.
		handler.removeCallbacks(update);
		update.run();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(update);
		super.onDestroy();
	}

	private void updateTraffic() {
		long[] gprs = trafficMonitor.getAllGprs();
		trafficMonitor.getAllWifi();
		SharedPreferences setting = getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
		setting.edit().putFloat("today", gprs[2] / 1024f / 1024f).commit();
		// The month's use is the base of the earlier days plus today's sum (mouth_gprs_all).
		long monthUsed = setting.getLong("mouth_gprs_base", 0) + gprs[2];
		long plan = setting.getInt("plan", Constants.InitDataPlan) * 1024L * 1024L;
		if (monthUsed > plan) {
			MobileDataUtils.ToggleMobileData(this, false);
		}
	}
}
