/*
 * Tracks mobile and Wi-Fi byte counts from TrafficStats in two SharedPreferences files:
 * "total_traffic" holds the last counter readings and the running day totals, and
 * "mobile_data_setting" holds the stored dates, the monthly totals and the settlement day. Each
 * getAll call adds the growth of the system counters since the previous reading to the day totals,
 * then compares today's date with the stored one. On a new day the day total is folded into the
 * monthly base, or the month restarts when today is the settlement day, and the day totals go back
 * to zero. getRemainDay counts the days left until the next settlement day.
 */
package com.brinedor.privacyguard.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.text.format.Time;
import android.util.Log;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class TrafficMonitor {

	private Context context;

	/**
	 * Each array holds send, receive and their sum in that order; the same array is returned on
	 * every call, so a caller's reference is overwritten by later calls.
	 */
	private long[] gprs = new long[] { 0, 0, 0 };
	private long[] wifi = new long[] { 0, 0, 0 };

	SharedPreferences preferences;
	SharedPreferences dataSetting;

	public TrafficMonitor(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("total_traffic", Context.MODE_PRIVATE);
		dataSetting = context.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);
	}

	/**
	 * First-run setup: the current counters become the baselines, so later readings count only
	 * traffic after this point, and today is recorded as the stored date.
	 */
	private void initSetGprs() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("be_send", TrafficStats.getMobileTxBytes());
		editor.putLong("be_rev", TrafficStats.getMobileRxBytes());
		editor.commit();
		SharedPreferences.Editor dataSettingEditor = dataSetting.edit();
		dataSettingEditor.putBoolean("isfirst", false);
		dataSettingEditor.putInt("year", getCurrentTime()[0]);
		dataSettingEditor.putInt("mouth", getCurrentTime()[1]);
		dataSettingEditor.putInt("day", getCurrentTime()[2]);
		dataSettingEditor.commit();
	}

	public long[] getAllGprs() {
		boolean isfirst = dataSetting.getBoolean("isfirst", true);
		// On the first call nothing is counted and gprs is returned unchanged, which is all zeros
		// on a fresh object.
		if (isfirst) {
			this.initSetGprs();
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			long be_send = preferences.getLong("be_send", 0);
			long be_rev = preferences.getLong("be_rev", 0);
			long gprs_send = preferences.getLong("gprs_send", 0);
			long gprs_rev = preferences.getLong("gprs_rev", 0);

			// counters smaller than the stored baseline mean they were reset (e.g. after reboot)
			if (TrafficStats.getMobileTxBytes() >= be_send) {
				// Example: baseline 1000, counter now 1500 and stored total 200 give 700. When the
				// counter is below the baseline, the whole counter is added instead, so a counter
				// of 300 with a total of 200 gives 500. The Tx comparison alone picks the branch
				// for both Tx and Rx.
				editor.putLong("gprs_send", TrafficStats.getMobileTxBytes() - be_send + gprs_send);
				editor.putLong("gprs_rev", TrafficStats.getMobileRxBytes() - be_rev + gprs_rev);
			} else {
				editor.putLong("gprs_send", TrafficStats.getMobileTxBytes() + gprs_send);
				editor.putLong("gprs_rev", TrafficStats.getMobileRxBytes() + gprs_rev);
			}

			// The current readings become the new baseline, so the next call adds only traffic
			// that came after this one.
			be_send = TrafficStats.getMobileTxBytes();
			be_rev = TrafficStats.getMobileRxBytes();
			editor.putLong("be_send", be_send);
			editor.putLong("be_rev", be_rev);
			editor.commit();

			gprs[0] = preferences.getLong("gprs_send", 0);
			gprs[1] = preferences.getLong("gprs_rev", 0);
			gprs[2] = gprs[0] + gprs[1];

			// Reads the same mobile_data_setting file as the field it shadows.
			SharedPreferences dataSetting = context.getSharedPreferences("mobile_data_setting", Context.MODE_PRIVATE);

			// Dates are compared as the unpadded concatenation of year, month and day, with 2012,
			// 2 and 28 used when nothing is stored.
			String now = "" + getCurrentTime()[0] + (getCurrentTime()[1]) + getCurrentTime()[2];
			String yet = "" + dataSetting.getInt("year", 2012) + dataSetting.getInt("mouth", 2) + dataSetting.getInt("day", 28);

			SharedPreferences.Editor dataSettingEditor = dataSetting.edit();
			if (!now.equals(yet)) {
				// On the settlement day the monthly figures restart at zero and the day's traffic
				// is not carried over. On any other new day the day's total is added to
				// mouth_gprs_base; for example, a base of 5000 and a day total of 800 give 5800.
				if (getCurrentTime()[2] == getOverDay(getCurrentTime()[0], getCurrentTime()[1])) {
					dataSettingEditor.putLong("mouth_gprs_base", 0);
					dataSettingEditor.putLong("mouth_gprs_all", 0);
					SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

				} else {
					dataSettingEditor.putLong("mouth_gprs_base", gprs[2] + dataSetting.getLong("mouth_gprs_base", 0));
				}
				dataSettingEditor.putInt("year", getCurrentTime()[0]);
				dataSettingEditor.putInt("mouth", getCurrentTime()[1]);
				dataSettingEditor.putInt("day", getCurrentTime()[2]);
				dataSettingEditor.commit();
				// Day totals restart, so the next call counts the new day from the baseline just
				// stored.
				editor.putLong("gprs_send", 0);
				editor.putLong("gprs_rev", 0);
				editor.commit();
				SharedPreferencesUitl.setUserDefaultBool(Constants.IsShowDialogRemind, true);

				// Only the sum is cleared; gprs[0] and gprs[1] still carry the totals read above
				// for this call.
				gprs[2] = 0;
			} else {
				try {
					// On the same day the monthly figure is the base from earlier days plus
					// today's total, rewritten on each call; for example, 5000 + 800 gives 5800.
					dataSettingEditor.putLong("mouth_gprs_all", dataSetting.getLong("mouth_gprs_base", 0) + gprs[2]);
					dataSettingEditor.commit();
				} catch (Exception e) {

				}

			}

		}

		return gprs;
	}

	public long[] getAllWifi() {

		// Wi-Fi bytes are derived as total minus mobile counters. There is no first-run step, so
		// with stored baselines of 0 the first call counts the whole current counter.
		SharedPreferences preferences = context.getSharedPreferences("total_traffic", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		long be_send = preferences.getLong("bewi_send", 0);
		long be_rev = preferences.getLong("bewi_rev", 0);
		long wifi_send = preferences.getLong("wifi_send", 0);
		long wifi_rev = preferences.getLong("wifi_rev", 0);

		if ((TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) >= be_send) {
			editor.putLong("wifi_send", TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes() - be_send + wifi_send);
			editor.putLong("wifi_rev", TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes() - be_rev + wifi_rev);
		} else {
			editor.putLong("wifi_send", (TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes()) + wifi_send);
			editor.putLong("wifi_rev", (TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes()) + wifi_rev);
		}

		be_send = TrafficStats.getTotalTxBytes() - TrafficStats.getMobileTxBytes();
		be_rev = TrafficStats.getTotalRxBytes() - TrafficStats.getMobileRxBytes();

		editor.putLong("bewi_send", be_send);
		editor.putLong("bewi_rev", be_rev);
		editor.commit();

		wifi[0] = preferences.getLong("wifi_send", 0);
		wifi[1] = preferences.getLong("wifi_rev", 0);
		wifi[2] = wifi[0] + wifi[1];
		String now = "" + getCurrentTime()[0] + (getCurrentTime()[1]) + getCurrentTime()[2];
		String yet = "" + dataSetting.getInt("wifi_year", 2012) + dataSetting.getInt("wifi_mouth", 2) + dataSetting.getInt("wifi_day", 28);

		SharedPreferences.Editor dataSettingEditor = dataSetting.edit();

		// Wi-Fi keeps its own date keys: getAllGprs moves year, mouth and day on, and this method
		// must still see the new day when it is called after it.
		if (!now.equals(yet)) {
			if (getCurrentTime()[2] == getOverDay(getCurrentTime()[0], getCurrentTime()[1])) {
				dataSettingEditor.putLong("mouth_wifi_base", 0);
				dataSettingEditor.putLong("mouth_wifi_all", 0);
				SharedPreferencesUitl.setUserDefaultBool(Constants.IsReminded, true);

			} else {
				dataSettingEditor.putLong("mouth_wifi_base", wifi[2] + dataSetting.getLong("mouth_wifi_base", 0));
				// The float "today" entry is zeroed only on this branch, and getAllGprs has no
				// counterpart to it.
				dataSettingEditor.putFloat("today", 0);
			}
			dataSettingEditor.putInt("wifi_year", getCurrentTime()[0]);
			dataSettingEditor.putInt("wifi_mouth", getCurrentTime()[1]);
			dataSettingEditor.putInt("wifi_day", getCurrentTime()[2]);
			dataSettingEditor.commit();

			editor.putLong("wifi_send", 0);
			editor.putLong("wifi_rev", 0);
			editor.commit();

			SharedPreferencesUitl.setUserDefaultBool(Constants.IsShowDialogRemind, true);
			Log.e("TrafficMonitor", String.valueOf(SharedPreferencesUitl.getUserDefaultBool(Constants.IsShowDialogRemind, true)));

			wifi[2] = 0;
		} else {
			dataSettingEditor.putLong("mouth_wifi_all", dataSetting.getLong("mouth_wifi_base", 0) + wifi[2]);
			dataSettingEditor.commit();
		}
		
		return wifi;
	}

	/**
	 * Before the settlement day the result is the plain difference. On or after it, the result is
	 * the rest of this month plus the next month's settlement day, with December wrapping to
	 * January of the next year. Example: settlement day 15 and 20 June give 30 - 20 + 15 = 25;
	 * settlement day 1 and 1 March give 31 - 1 + 1 = 31.
	 */
	public int getRemainDay() {
		int[] currentTime = getCurrentTime();
		int overDay = getOverDay(currentTime[0], currentTime[1]);
		int restDays = 0;


		if (currentTime[2] < overDay) {
			restDays = overDay - currentTime[2];
		} else {
			int dayOfMonth = getDayOfMonthYear(currentTime[0], currentTime[1]);
			if (currentTime[1] < 12) {
				restDays = dayOfMonth - currentTime[2] + getOverDay(currentTime[0], currentTime[1] + 1);
			} else {
				restDays = dayOfMonth - currentTime[2] + getOverDay(currentTime[0] + 1, 1);
			}
		}

		return restDays;
	}

	private int[] getCurrentTime() {
		int[] currentTime = new int[] { 0, 0, 0 };
		Time time = new Time();
		time.setToNow();
		currentTime[0] = time.year;
		// Time.month counts from 0, hence the +1; monthDay counts from 1, so both match the month
		// and day numbers used by getDayOfMonthYear and getOverDay.
		currentTime[1] = time.month + 1;
		currentTime[2] = time.monthDay;
		return currentTime;
	}

	// billing settlement day, falling back to the 1st if the given month is too short
	private int getOverDay(int year, int month) {
		// Example: a settlement day of 31 gives 1 in April, which has 30 days, and stays 31 in
		// May.
		int overday = dataSetting.getInt("settlement", 1);
		int dayOfMonth = getDayOfMonthYear(year, month);
		if (overday > dayOfMonth) {
			overday = 1;
		}
		return overday;
	}

	private int getDayOfMonthYear(int year, int mouth) {
		// A month outside 1 to 12 keeps this default of 31.
		int dayOfMonth = 31;
		switch (mouth) {
		case 1:
			dayOfMonth = 31;
			break;
		case 3:
			dayOfMonth = 31;
			break;
		case 5:
			dayOfMonth = 31;
			break;
		case 7:
			dayOfMonth = 31;
			break;
		case 8:
			dayOfMonth = 31;
			break;
		case 10:
			dayOfMonth = 31;
			break;
		case 12:
			dayOfMonth = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			dayOfMonth = 30;
			break;
		case 2:
			if (isSpecialYear(year))
				dayOfMonth = 29;
			else
				dayOfMonth = 28;
			break;
		}

		return dayOfMonth;
	}

	private boolean isSpecialYear(int year) {
		// Gregorian leap-year rule: 2024 and 2000 qualify, 1900 does not.
		if (((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0))) {
			return true;
		} else {
			return false;
		}
	}

}
