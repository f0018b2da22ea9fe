/*
 * Event payload carrying an int type and a receiver name; the code constants are per-instance
 * final fields, not static.
 */
package com.brinedor.applock.model;

public class MessageEventBus {
    public final int onAdLoaded = 0;
    public final int onError = 1;
    public final int onAdClicked = 2;
    public final int localAd = 3;
    public final int serverAd = 4;
    public final int onTouchAd = 5;

    public int type;
    public String receiveName;
}
