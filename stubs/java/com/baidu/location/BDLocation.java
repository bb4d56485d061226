// Stand-in for the Baidu Location SDK (not served by any registry): a location report; the stand-in's has no fix (latitude and longitude Double.MIN_VALUE).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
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
