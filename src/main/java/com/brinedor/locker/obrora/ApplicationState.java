package com.brinedor.locker.obrora;

import com.brinedor.privacyguard.PrivacyguardApplication;

/**
 * Tells when the app goes to the background: the screens call these from onStart and onStop, so
 * the count is the number of started screens. When it drops to 0 no screen is seen any more and
 * the app must be unlocked again (PrivacyguardApplication.isActive false).
 */
public class ApplicationState {

    private static int startedCount = 0;

    public static void checkAppStateAfterOnStart() {
        startedCount++;
    }

    public static void checkAppStateAfterOnStop() {
        // Moving between screens never reaches 0: the next screen starts before the last one stops.
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0) {
            PrivacyguardApplication.isActive = false;
        }
    }
}
