/*
 * Fires a PendingIntent and reports the outcome: false for a null intent or when send throws
 * CanceledException, true otherwise.
 */
package com.brinedor.locker.Utils;

import android.app.PendingIntent;

public class PendingIntentUtils {

	 public static boolean sendPendingIntent(PendingIntent intent) {
	        boolean isSuccess = false;
	        if (null != intent) {
	            try {
	                intent.send();
	                isSuccess = true;
	            } catch (PendingIntent.CanceledException e) {
	                isSuccess = false;
	            }
	        }
	        
	        return isSuccess;
	    }
	
}
