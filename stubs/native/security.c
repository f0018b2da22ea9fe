/*
 * Stand-in for the app's missing native library "security" (libsecurity.so), which LockerKeyStore
 * loads. The real library holds the keys; this one holds none: it returns the value of the
 * environment variable named by the key asked for (e.g. PASSWORD_KEY), or null when it is unset.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_brinedor_security_LockerKeyStore_getApiValueByKey(JNIEnv *env, jclass cls, jstring name) {
    const char *key = (*env)->GetStringUTFChars(env, name, NULL);
    const char *value = getenv(key);
    (*env)->ReleaseStringUTFChars(env, name, key);
    return value ? (*env)->NewStringUTF(env, value) : NULL;
}
