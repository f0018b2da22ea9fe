// Stand-in for com.duapps.ad.DuNativeAd (DU Ad Platform SDK, not served by any package registry).
// No ad network is contacted and no ad content exists.
//
// load() always answers asynchronously through a Handler post: on the Looper of the thread that
// called load() (the project's ad managers call it on a worker thread after Looper.prepare() and
// then run Looper.loop() to receive the callbacks there), or on the main Looper when that thread
// has none. The listener set at delivery time is the one called, with this DuNativeAd.
//
// Choice of answer: a stand-in ad service has no ad, so by default load() reports
// onError(this, AdError.NO_FILL) and isAdLoaded() stays false; the callers' error branches then
// run (they log "Event_Failed") and nothing is shown. So that the callers' onAdLoaded branches
// (EventBus message, timestamp, cache reuse on the next request) can run too, a host or test may
// call setStandInFill(true): later loads then report onAdLoaded(this) and isAdLoaded() becomes
// true. onClick is never called, since no view is ever registered for clicks.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DuNativeAd {

    private static volatile boolean standInFill = false;

    private volatile DuAdListener listener;
    private volatile boolean adLoaded;

    public DuNativeAd(Context context, int pid) {
        // Nothing to set up: the stand-in neither contacts a network nor uses the placement id.
    }

    /** Host hook of the stand-in: true makes later loads succeed, false (default) gives no fill. */
    public static void setStandInFill(boolean fill) {
        standInFill = fill;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = standInFill;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                adLoaded = fill;
                DuAdListener current = listener;
                if (current == null) {
                    return;
                }
                if (fill) {
                    current.onAdLoaded(DuNativeAd.this);
                } else {
                    current.onError(DuNativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }
}
