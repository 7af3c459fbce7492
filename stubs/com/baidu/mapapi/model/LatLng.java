// Stand-in for the Baidu map utils (com.baidu.mapapi), LatLng and great-circle DistanceUtil; written from the app's calls, not the library source.
package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu's LatLng: a latitude/longitude pair in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
