package com.brinedor.locker.Utils;

import android.content.Context;
import android.telecom.TelecomManager;

/** Call control through the platform's TelecomManager. */
public class PhoneUtils {

    /** Hangs up the current call; without the call permission nothing happens. */
    public static void endCall(Context context) {
        try {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Answers the ringing call; throws when the call permission is missing. */
    public static void answerRingCall(Context context) throws Exception {
        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
    }
}
