// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any package registry).
// It starts no kit and sends nothing: with() only logs through android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Log.d(TAG, "stand-in initialised with " + (kits == null ? 0 : kits.length) + " kit(s)");
        }
        return singleton;
    }
}
