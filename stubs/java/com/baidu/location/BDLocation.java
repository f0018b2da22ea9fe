// Stand-in for com.baidu.location.BDLocation (Baidu Location SDK, not served by any package
// registry). A plain latitude/longitude pair; a host builds one and hands it to
// LocationClient.setStandInLocation(...) for the LocationClient stand-in to report.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
