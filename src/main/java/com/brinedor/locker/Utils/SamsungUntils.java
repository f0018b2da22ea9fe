/*
 * Detects Samsung devices from the manufacturer system property and decides whether the device
 * counts as a Galaxy S6. isSamsungS6 builds a "model:brand" string from Build.MODEL and
 * Build.BRAND and passes it to isSpecialMode, then falls back to comparing the Bluetooth adapter
 * name with "Galaxy S6", ignoring case.
 */
package com.brinedor.locker.Utils;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

public class SamsungUntils {
	private static final String TAG = "SamsungUntils";
	/**
	 * Entries use the same "MODEL:BRAND" form that isSamsungS6 builds, for example
	 * "SM-G920F:samsung"; the comparison ignores case.
	 */
	private static final String[] PhoneModePkgS = new String[]{
		"SM-G9250:samsung", 
		"SM-G9200:samsung", 
		"SM-G9208:samsung", 
		"SM-G9209:samsung", 
		"SM-G920A:samsung", 
		"SM-G920F:samsung", 
		"SM-G920FQ:samsung", 
		"SM-G920I:samsung", 
		"SM-G920K:samsung", 
		"SM-G920L:samsung", 
		"SM-G920P:samsung", 
		"SM-G920R4:samsung", 
		"SM-G920S:samsung", 
		"SM-G920T:samsung", 
		"SM-G920V:samsung", 
		"SM-G925A:samsung", 
		"SM-G925F:samsung",  
		"SM-G925FQ:samsung", 
		"SM-G925I:samsung", 
		"SM-G925K:samsung", 
		"SM-G925L:samsung", 
		"SM-G925P:samsung", 
		"SM-G925R4:samsung", 
		"SM-G925S:samsung", 
		"SM-G925T:samsung", 
		"SM-G925V:samsung", 
		"SM-G925W8:samsung", 
		"SC-04G:samsung", 
		"SM-G920W8:samsung",
		"SAMSUNG-SM-G925A:samsung",
		"SAMSUNG-SM-G920A:samsung",
		"SM-G925V:Verizon",
		"SM-G920V:Verizon",
		"SM-G9250F:samsung",
		"SM-G925X:samsung",
		"SM-G920FD:samsung",
		"SM-G920T1:samsung",
		"SM-G920X:samsung",
		"SAMSUNG-SM-G920AZ:samsung",
		"SC-05G:samsung",
		};
	
	public static boolean isSumsung(){
		
		// The constant sits on the left because getSystemProperty returns null when the read
		// fails; the result is then false rather than a NullPointerException.
		return  "samsung".equals(XiaoMiUtils.getSystemProperty("ro.product.manufacturer"));
		
	}
	
	public static boolean isSamsungS6(){
		boolean isOK = isSpecialMode(android.os.Build.MODEL + ":" + android.os.Build.BRAND);
		return isOK || isSamSungS6Ex();
	}
	
	// A match in the model list is not reported; only isSamSungS6Ex decides
	private static boolean isSpecialMode( String oriInfo ){
		for(String info : PhoneModePkgS){
			if(info.equalsIgnoreCase(oriInfo)){
			}
		}
		return false;
	}
	
	public static String getDeviceName() {  
	     BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();  
	    // A device with no Bluetooth adapter yields an empty string, which isSamSungS6Ex treats as
	    // no match.
	    return adapter == null ? "" : adapter.getName();  
	}
	
	private static boolean isSamSungS6Ex(){
		// Any exception from the Bluetooth lookup is logged and the device is reported as not an
		// S6.
		try{
			String deviceName = SamsungUntils.getDeviceName();
			if(!TextUtils.isEmpty(deviceName) && deviceName.equalsIgnoreCase("Galaxy S6") ){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
