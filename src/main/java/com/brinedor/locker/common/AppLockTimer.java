/*
 * Runs a countdown of at most 60 seconds after a password entry. saveEnterPasswordDate stores now
 * plus one minute as "yyyy-MM-dd HH:mm:ss" text in preferences, getEnterPasswordSeconds turns that
 * text into the seconds left, and openTimer sends that count to a Handler once per second.
 */
package com.brinedor.locker.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AppLockTimer {
	public static void openTimer(Timer timer, final Handler handler) {
		TimerTask tt = new TimerTask() {
			// Read once when the task is built, so a deadline saved later leaves a running
			// countdown unchanged.
			int time = getEnterPasswordSeconds();

			public void run() {
				Message msg = new Message();
				// From a start of 25 it sends 25, 24, and so on. The task never stops itself, so
				// values go below zero until the Timer is cancelled.
				msg.what = time--;
				handler.sendMessage(msg);
			}
		};
		timer.schedule(tt, 0, 1000);
	}

	// 保存输入密码的时间
	@SuppressLint("SimpleDateFormat")
	public static void saveEnterPasswordDate() {
		Date inputDate = new Date();
		int tempMin = inputDate.getMinutes();
		inputDate.setMinutes(tempMin + 1);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String inputPasswordDate = "";
		inputPasswordDate = simpleDateFormat.format(inputDate);
		SharedPreferencesUitl.setUserDefaultString(Constants.ENTER_PASSWORD_DATE, inputPasswordDate);
	}

	// 获取两个时间的秒差
	@SuppressLint("SimpleDateFormat")
	private static int getEnterPasswordSeconds() {
		int remainingSeconds = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String inputPasswordDate = SharedPreferencesUitl.getUserDefaultString(Constants.ENTER_PASSWORD_DATE, "");
		if (!inputPasswordDate.equals("")) {
			try {
				Date enterPasswordDate = df.parse(inputPasswordDate);
				Date nowDate = new Date();
				long remainingMillis = enterPasswordDate.getTime() - nowDate.getTime();
				if (remainingMillis >= 0) {
					long seconds = remainingMillis / 1000;
					// Truncates to whole seconds: 25,900 ms left gives 25. A missing, past or
					// unparsable date leaves 0.
					remainingSeconds = seconds >= 60 ? 60 : (int) seconds;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return remainingSeconds;
	}
}
