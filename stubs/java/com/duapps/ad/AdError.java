// Stand-in for com.duapps.ad.AdError (DU Ad Platform SDK, not served by any package registry).
// The error that the DuNativeAd stand-in reports: NO_FILL, since it serves no ads.
package com.duapps.ad;

public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
