/*
 * Reacts to broadcasts from the app's notification. An int "type" extra, when present, is the id
 * of the notification to dismiss. "notification_clicked" opens SplashActivity in a new task and
 * logs an analytics event. "notification_cancelled" counts dismissals in a stored preference and
 * stops AppLockNoticeService on every third one.
 */
package com.brinedor.applock;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.activity.SplashActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

public class NotificationReceiver extends BroadcastReceiver {

	public static final String TYPE = "type";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int type = intent.getIntExtra(TYPE, -1);
		if (type != -1) {
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
			nm.cancel(type);
		}
		
		if( action.equals("notification_clicked")  )
		{
			Intent toPrivacyGuardApplication = new Intent(context, SplashActivity.class);
			toPrivacyGuardApplication.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(toPrivacyGuardApplication);
			FlurryAgent.logEvent("notificationClicked_用户点击通知栏消息");
		}
		
		if( action.equals("notification_cancelled")  )
		{
			int count = SharedPreferencesUitl.getUserDefaultInteger(Constants.CancelNoticeCount, 0);
			// The stored count runs 0, 1, 2 over the first dismissals. The third dismissal finds
			// 2, stops the notice service and resets the count to 0, so the cycle starts over.
			if( count == 2 )
			{
				AppLockNoticeService.stopService(context);
				count = 0;
			}
			else
			{
				count++;
			}
			SharedPreferencesUitl.setUserDefaultInteger(Constants.CancelNoticeCount, count);
			
			FlurryAgent.logEvent("notificationCancel_用户删除通知栏消息");
		}
		
	}

}
