/*
 * Stand-in for the Baidu Location SDK's native library "locSDK5" (liblocSDK5.so), which
 * LocationManager loads before it builds its LocationClient. The SDK's Java side is the stand-in
 * in stubs/java/com/baidu/location, which needs no native code, so this library is empty: it only
 * lets System.loadLibrary("locSDK5") succeed.
 */
