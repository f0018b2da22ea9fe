// Stand-in for com.facebook.ads.NativeAd (Facebook Audience Network, not served by any package
// registry). No ad network is contacted and no ad content exists.
//
// loadAd() always answers asynchronously through a Handler post: on the Looper of the thread that
// called loadAd() (the project's ad managers call it on a worker thread after Looper.prepare()
// and then run Looper.loop() to receive the callbacks there), or on the main Looper when that
// thread has none. The listener set at delivery time is the one called, with this NativeAd as
// the Ad (the callers compare it with their field).
//
// Choice of answer: a stand-in ad service has no ad, so by default loadAd() reports
// onError(this, AdError.NO_FILL) and isAdLoaded() stays false; the callers' error branches then
// run (they only log) and nothing is shown. So that the callers' onAdLoaded branches (EventBus
// message, timestamp, cache reuse on the next request) can run too, a host or test may call
// setStandInFill(true): later loads then report onAdLoaded(this) and isAdLoaded() becomes true.
// onAdClicked is never called, since no view is ever registered for clicks.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private static volatile boolean standInFill = false;

    private volatile AdListener adListener;
    private volatile boolean adLoaded;

    public NativeAd(Context context, String placementId) {
        // Nothing to set up: the stand-in neither contacts a network nor uses the placement id.
    }

    /** Host hook of the stand-in: true makes later loads succeed, false (default) gives no fill. */
    public static void setStandInFill(boolean fill) {
        standInFill = fill;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final boolean fill = standInFill;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                adLoaded = fill;
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}
