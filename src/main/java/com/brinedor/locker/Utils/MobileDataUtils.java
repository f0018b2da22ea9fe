/*
 * Switches mobile data on or off and reads its state by calling ConnectivityManager methods found
 * by name through reflection. ToggleMobileData invokes the setter; if anything in that path
 * throws, it checks a stored reminder flag that defaults to true, clears it, and launches
 * TrafficOverShowActivity, so the screen appears at most once while the flag stays false.
 * getMobileDataState looks up the getter the same way and reports false on any failure.
 */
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
	
	public static void ToggleMobileData( Context context, boolean enabled){
		
	    try {
	    	ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        // getMethod only finds public methods, including inherited ones; a missing method
	        // throws NoSuchMethodException, which lands in the catch below.
	        Method method = connectivityManager.getClass().getMethod("setMobileDataEnabled", new Class[] { Boolean.TYPE });
	        method.invoke(connectivityManager, new Object[] {enabled});

	    } catch (Exception e) {
	    	Log.e("MobileDataUtils", ""+e);
	    	// The flag is cleared before the activity starts, so later failures only log instead
	    	// of reopening the screen.
	    	if(SharedPreferencesUitl.getUserDefaultBool(Constants.IsShowDialogRemind, true)){
	    		SharedPreferencesUitl.setUserDefaultBool(Constants.IsShowDialogRemind, false);
	    		createDialog(context);
	    		
	    	}
	    	e.printStackTrace();
	    }
	}
	
	private static void createDialog(Context context){
		Intent intent = new Intent(context, TrafficOverShowActivity.class);
        // NEW_TASK lets a non-activity Context start the activity; CLEAR_TASK finishes whatever
        // was already in that task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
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
			     // Runtime classes are used, so a boxed Boolean argument searches for a Boolean
			     // parameter, not primitive boolean.
			     argClasses[i] = arg[i].getClass();
			    }
			   }
			   Method method = cmClass.getMethod("getMobileDataEnabled",
			     argClasses);

			   return (Boolean) method.invoke(cm, arg);
			  } catch (Exception e) {
			   System.out.println("得到移动数据状态出错");
			   return false;
			  }
			 }
	

}
