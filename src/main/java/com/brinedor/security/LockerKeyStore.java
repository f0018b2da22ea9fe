/*
 * Looks up API values by name through a native method from the loaded security library.
 */
package com.brinedor.security;

public class LockerKeyStore {

    static {
        System.loadLibrary("security");
    }

    public static String getApiKey(String keyName){
        return getApiValueByKey(keyName);
    }
    public native static String getApiValueByKey(String keyName);
}
