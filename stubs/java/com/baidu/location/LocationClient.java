// Stand-in for com.baidu.location.LocationClient (Baidu Location SDK, not served by any package
// registry). No device or network location service is asked. A host provides the location with
// the stand-in's static LocationClient.setStandInLocation(new BDLocation(lat, lng)) (null clears
// it). requestLocation() on a started client then posts, through a Handler on the calling
// thread's Looper (the main Looper if it has none), one onReceiveLocation call to every registered
// listener: with the provided location, or with null ("no location") when none has been provided.
// A client stopped before the post runs reports nothing. There are no periodic updates.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static volatile BDLocation standInLocation;

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        // Nothing to set up: the stand-in has no service to bind.
    }

    /** Host hook of the stand-in: the location later requests report; null means none. */
    public static void setStandInLocation(BDLocation location) {
        standInLocation = location;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        final BDLocation location = standInLocation;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
