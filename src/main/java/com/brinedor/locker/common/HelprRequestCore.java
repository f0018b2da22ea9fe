/*
 * Looks up a string for a given key through native code in the "helpr" library, which the static
 * initializer loads once when the class loads.
 */
package com.brinedor.locker.common;

public class HelprRequestCore {

	
    public HelprRequestCore() {
    	
             }


    public static String getApiKey(String param) {
       
    	return getApiValueByKey(param);
    	
    }
    
    public static native String getApiValueByKey(String param);
    

    static {
        System.loadLibrary("helpr");
    }
}
