// Stand-in for com.baidu.location.BDLocationListener (Baidu Location SDK, not served by any
// package registry). Called by the LocationClient stand-in with the host-provided location, or
// with null when the host has provided none.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
