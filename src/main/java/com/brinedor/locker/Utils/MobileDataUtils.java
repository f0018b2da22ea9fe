package com.brinedor.locker.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.brinedor.locker.common.Constants;
import com.brinedor.privacyguard.activity.TrafficOverShowActivity;
import com.brinedor.privacyguard.utils.SharedPreferencesUitl;

import java.lang.reflect.Method;

public class MobileDataUtils {
	
	/**
	 * Switches mobile data by calling the hidden setMobileDataEnabled method through reflection.
	 * Any failure is logged and never rethrown to the caller.
	 */
	public static void ToggleMobileData( Context paramContext, boolean mData){
		
	    try {
	    	ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        Method localMethod = localConnectivityManager.getClass().getMethod("setMobileDataEnabled", new Class[] { Boolean.TYPE });
	        localMethod.invoke(localConnectivityManager, new Object[] {mData});

	    } catch (Exception localException) {
	    	Log.e("MobileDataUtils", ""+localException);
	    	// The reminder screen opens at most once, because the flag is cleared before launching
	    	// it. Later failures only log.
	    	if(SharedPreferencesUitl.getUserDefaultBool(Constants.IsShowDialogRemind, true)){
	    		SharedPreferencesUitl.setUserDefaultBool(Constants.IsShowDialogRemind, false);
	    		createDialog(paramContext);
	    		
	    	}
	    	localException.printStackTrace();
	    }
	}
	
	private static void createDialog(Context mContext){
		Intent intent = new Intent(mContext, TrafficOverShowActivity.class);
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
	}
	
	
	  /**
	   * Reads getMobileDataEnabled through reflection. A null arg looks up the no-argument form;
	   * otherwise the classes of its elements are the parameter types. Any failure yields false.
	   */
	  public static boolean getMobileDataState(Context context, Object[] arg) {
			  try {
			   ConnectivityManager cm = (ConnectivityManager) context
			     .getSystemService(Context.CONNECTIVITY_SERVICE);
			   Class cmClass = cm.getClass();
			   Class[] argClasses = null;
			   if (arg != null) {
			    argClasses = new Class[arg.length];
			    for (int i = 0; i < arg.length; i++) {
			     argClasses[i] = arg[i].getClass();
			    }
			   }
			   Method method = cmClass.getMethod("getMobileDataEnabled",
			     argClasses);

				 Boolean isOpen = (Boolean) method.invoke(cm, arg);
			   return isOpen;
			  } catch (Exception e) {
			   System.out.println("得到移动数据状态出错");
			   return false;
			  }
			 }
	

}
