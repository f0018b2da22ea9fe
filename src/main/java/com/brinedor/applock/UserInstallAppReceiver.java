/*
 * When an app is installed, this may open UserInstallAppActivity for it. When an app is removed,
 * it prunes the stored list of apps chosen for locking. The removal path rewrites
 * Constants.selectedToLocked and then broadcasts "SelectAppForLockDone" so listeners can reload
 * that list.
 */
package com.brinedor.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.applock.activity.UserInstallAppActivity;
import com.brinedor.locker.Utils.TCommonUtils;
import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.util.ArrayList;

public class UserInstallAppReceiver extends BroadcastReceiver {
	private ArrayList<String> arrApps = new ArrayList<String>();
	private Context ctx;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		String action =  intent.getAction();
		String packageName = "";
		try {
			String dataString = intent.getDataString();
			// Package broadcasts carry data of the form "package:<name>", so skipping 8 characters
			// leaves the package name. If the data is missing, the exception is only logged and
			// the name stays empty.
			packageName = dataString.substring(8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("UserInstallAppReceiver", ""+action);
		if( action.equals(Intent.ACTION_PACKAGE_ADDED) ) 
		{
			boolean isAppLockInitSet = SharedPreferencesUitl.getUserDefaultBool(Constants.APPLOCK_INIT_SET, false);
			boolean isLockerOpen = SharedPreferencesUitl.getUserDefaultBool(Constants.LOCKER_OPEN_KEY, true);
			// This flag is read by a literal key. The setup screen toggles it through
			// Constants.OPEN_INSTALLED_NOTIFY, so the prompt depends on both naming the same key.
			boolean isOpenInstalledNotify = SharedPreferencesUitl.getUserDefaultBool("OPEN_INSTALLED_NOTIFY", false);
			// The prompt needs setup finished, locking on and the installed-app notice enabled;
			// the notice defaults to off. An update of an installed app gets none.
			if( isAppLockInitSet
				&&	isLockerOpen && isOpenInstalledNotify && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) )
			{
				Intent userApp = new Intent(ctx, UserInstallAppActivity.class);
				userApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				userApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				userApp.putExtra("pkg", packageName);
				ctx.startActivity(userApp);
			}
		} 
		else if ( action.equals(Intent.ACTION_PACKAGE_REMOVED) )
		{
			// The list is stored as ";"-separated package names. Empty pieces from leading or
			// trailing separators are skipped, and only names still installed are kept. For
			// example, ";a;b;" becomes ";a;" after b is removed.
			String sSelected = SharedPreferencesUitl.getUserDefaultString(Constants.selectedToLocked,"");
			String[] sArrPackage = sSelected.split(";");
			for (int i = 0; i < sArrPackage.length; i++) {
				if( !sArrPackage[i].equals("") )
				{
					if( TCommonUtils.isInstalled(ctx, sArrPackage[i]) )
					{
						arrApps.add(sArrPackage[i]);
					}
				}
			}
			sSelected = ";";
			for (int i = 0; i < arrApps.size(); i++) {
				if( TCommonUtils.isInstalled(ctx, arrApps.get(i)))
				{
					sSelected += arrApps.get(i) + ";";
				}
			}
			SharedPreferencesUitl.setUserDefaultString(Constants.selectedToLocked, sSelected);
			Intent doneBroad = new Intent("SelectAppForLockDone");
			ctx.sendBroadcast(doneBroad);
		}
	}

}
