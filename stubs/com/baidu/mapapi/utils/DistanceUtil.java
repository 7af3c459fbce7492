// Stand-in for the Baidu map utils (com.baidu.mapapi), LatLng and great-circle DistanceUtil; written from the app's calls, not the library source.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's DistanceUtil: the great-circle (haversine) distance between two points,
 * in metres, on a sphere of the Earth's mean radius. Returns -1 when a point is missing.
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS_M = 6371008.8;

    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        double lat1 = Math.toRadians(p1.latitude);
        double lat2 = Math.toRadians(p2.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
