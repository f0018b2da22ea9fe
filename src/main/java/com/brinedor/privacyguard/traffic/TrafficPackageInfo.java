/*
 * Lists launcher apps that hold the INTERNET permission, each with its label, an index letter for
 * grouping and a mobile traffic total kept in the "shadow_traffic" preferences. The constructor
 * caches the installed applications once, which getInfo then searches by process name.
 * getProcessUsedData reads each UID's TrafficStats byte counters and adds the gain over a stored
 * baseline (besend/berev) to either the mobile totals (send/rev) or the wifi totals
 * (wisend/wirev), then moves the baseline up to the current counters. A day change, judged against
 * the date stored in "mobile_data_setting", clears the mobile totals.
 */
package com.brinedor.privacyguard.traffic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.text.format.Time;

import com.brinedor.locker.Utils.MobileDataUtils;
import com.brinedor.locker.notification.reminder.AppInfo;
import com.brinedor.locker.notification.reminder.PinyinUtils;
import com.brinedor.locker.notification.reminder.PinyinUtils.CharType;
import com.brinedor.privacyguard.utils.TCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficPackageInfo {
	Context context;
	PackageManager pm;
	private List<ApplicationInfo> appList;
	
	public TrafficPackageInfo(Context context){
		this.context = context;
		pm = context.getApplicationContext().getPackageManager();
		// Snapshot taken once, so apps installed after construction are not found by getInfo.
		appList = pm.getInstalledApplications(0);
	}
	
	/**
	 * Linear scan returning the first app whose processName equals the argument; null input or no
	 * match gives null.
	 */
	public ApplicationInfo getInfo(String process){
		if(process!=null) {
			for(ApplicationInfo info:appList){
				if(process.equals(info.processName)){
					return info;
				}
			}
		}
		return null;
	}
	
	public List<AppInfo> getProcessUsedData() {
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		// UIDs already added, so several launcher activities of one package, or packages sharing a
		// UID, yield one entry.
		List<Integer> listUid = new ArrayList<Integer>();
		final PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> packageList = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo reInfo : packageList) {
			String pkgName = reInfo.activityInfo.packageName;
			if(PackageManager.PERMISSION_GRANTED==context.getPackageManager().checkPermission(Manifest.permission.INTERNET, pkgName)){
				String appName = (String) reInfo.loadLabel(pm);
				// The UID prefixes every preference key, e.g. uid 10050 reads "10050send" and
				// "10050besend".
				int uid = TCommonUtils.getApplicationUID(context, pkgName);
				if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(appName)) {
					AppInfo appInfo = new AppInfo();
					appInfo.setPackageName(pkgName);
					appInfo.setAppName(appName);
					// First non-blank label character, then mapped: digits become '#', Chinese
					// characters their pinyin initial, letters uppercase and anything else '?',
					// e.g. "maps" gives "M".
					char indexChar=' ';
					if(appName.toString().trim().length() > 0){
						indexChar = appName.toString().trim().charAt(0);
					}
					CharType charType = PinyinUtils.getCharType(indexChar);
					if(CharType.NUM == charType){ 
						indexChar = '#';
					}else if(CharType.CHINESE == charType){
						indexChar = PinyinUtils.HanZi2PinyinFirst(indexChar);
					}else if (CharType.ELSE == charType){
						indexChar = '?';
					}else if (CharType.ALPHABET == charType) {
						indexChar = Character.toUpperCase(indexChar);
					}
					appInfo.indexChar = String.valueOf(indexChar);//设置首字缩写
					
					
					
					SharedPreferences preferences = context.getSharedPreferences("shadow_traffic", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					//这次的初始流量
					long beSend = preferences.getLong(uid+"besend", 0);
					long beRev = preferences.getLong(uid+"berev", 0);
					//先加上上次的总流量
					long sendTotal = preferences.getLong(uid + "send", 0);
					long revTotal = preferences.getLong(uid + "rev", 0);
					//wifi的总流量
					long wiSendTotal = preferences.getLong(uid+"wisend", 0);
					long wiRevTotal = preferences.getLong(uid+"wirev", 0);
					
					// UNSUPPORTED means the device cannot count this UID; mobile totals are zeroed
					// and the app is still listed with 0 traffic.
					if(TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED){
						//该UID在该版本上无法统计
						editor.putLong(uid + "send", 0);
						editor.putLong(uid + "rev", 0);
						editor.commit();
					}else {
						SharedPreferences dataSetting = context.getSharedPreferences(
								"mobile_data_setting", Context.MODE_PRIVATE);
						//是否是第一使用app
						if(dataSetting.getBoolean("isfirst", true)){
							beSend = TrafficStats.getUidTxBytes(uid);
							beRev = TrafficStats.getUidRxBytes(uid);
							editor.putLong(uid + "besend", beSend);
							editor.putLong(uid + "berev", beRev);
							editor.putLong(uid + "send", 0);
							editor.putLong(uid + "rev", 0);
							editor.commit();
							continue;
						}
						// Year, 1-based month and day joined without separators; settingDay is
						// built the same way from the stored ints.
						String today = ""+getCurrentTime()[0]+getCurrentTime()[1]+getCurrentTime()[2];
						String settingDay = ""+dataSetting.getInt("year", 2012)+dataSetting.getInt("mouth", 2)+dataSetting.getInt("day", 28);
						
						// Only the mobile totals reset here; wisend and wirev carry over across
						// days.
						if(!today.equals(settingDay)){
							//当前日期与设置的日期不同时数据置为0
							editor.putLong(uid + "send", 0);
							editor.putLong(uid + "rev", 0);
							// The baseline moves too, so the old day's bytes stay out of the new day.
							editor.putLong(uid + "besend", TrafficStats.getUidTxBytes(uid));
							editor.putLong(uid + "berev", TrafficStats.getUidRxBytes(uid));
							editor.commit();
						}else {//与设置日期相同时的统计
							// Mobile data on and wifi off counts toward the mobile totals; every
							// other case lands in the wifi totals.
							if(MobileDataUtils.getMobileDataState(context, null) && !TCommonUtils.isWifiConn(context)){
								// Baseline 5000, counter 8000, sendTotal 2000 stores send 5000.
								// Only the transmit delta is checked; a negative one, such as a
								// counter restarting from zero, adds the whole current counters
								// instead.
								if ((TrafficStats.getUidTxBytes(uid) - beSend) >= 0) {
									editor.putLong(uid + "send", TrafficStats.getUidTxBytes(uid) - beSend + sendTotal);
									editor.putLong(uid + "rev", TrafficStats.getUidRxBytes(uid) - beRev + revTotal);
								} else {
									editor.putLong(uid + "send", TrafficStats.getUidTxBytes(uid) + sendTotal);
									editor.putLong(uid + "rev", TrafficStats.getUidRxBytes(uid) + revTotal);
								}
								// Moving the baseline after each pass makes the next call count
								// only bytes sent since this one.
								beSend = TrafficStats.getUidTxBytes(uid);
								beRev = TrafficStats.getUidRxBytes(uid);
								editor.putLong(uid + "besend", beSend);
								editor.putLong(uid + "berev", beRev);
								editor.commit();
							}else {//记录wifi的情况
								if ((TrafficStats.getUidTxBytes(uid) - beSend) >= 0) {
									editor.putLong(uid + "wisend", TrafficStats.getUidTxBytes(uid) - beSend + wiSendTotal);
									editor.putLong(uid + "wirev", TrafficStats.getUidRxBytes(uid) - beRev + wiRevTotal);
								} else {
									editor.putLong(uid + "wisend", TrafficStats.getUidTxBytes(uid) + wiSendTotal);
									editor.putLong(uid + "wirev", TrafficStats.getUidRxBytes(uid) + wiRevTotal);
								}
								beSend = TrafficStats.getUidTxBytes(uid);
								beRev = TrafficStats.getUidRxBytes(uid);
								editor.putLong(uid + "besend", beSend);
								editor.putLong(uid + "berev", beRev);
								editor.commit();
							}
						}
					}
					//总流量 = 接收 + 发送
					appInfo.setAppTraffic(preferences.getLong(uid + "rev", 0)+preferences.getLong(uid + "send", 0));
					// The traffic figure set above reads back the committed mobile totals, so wifi
					// bytes never appear in it.
					if(!listUid.contains(uid)){
						appInfos.add(appInfo);
						listUid.add(uid);
					}
				}
			}
		}
		return appInfos;
	}
	
	//获取当前日期
	private int[] getCurrentTime() {
		// Only the first three slots are filled; the remaining three stay 0.
		int[] time = { 0, 0, 0, 0, 0, 0 };
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		time[0] = t.year;
		// Time.month is 0-based, so January becomes 1.
		time[1] = t.month + 1;
		time[2] = t.monthDay;
		return time;
	}
}
