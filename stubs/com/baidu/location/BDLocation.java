// Stand-in for the Baidu Location SDK (com.baidu.location), backed by Android LocationManager; written from the app's calls, not the library source.
package com.baidu.location;

/**
 * Stand-in for Baidu's BDLocation: one location fix (WGS84 latitude/longitude from Android's
 * LocationManager) and, when geocoded, its address parts. Address parts that are unknown are
 * empty strings.
 */
public class BDLocation {
    double latitude;
    double longitude;
    String addrStr = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String adCode = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAdCode() {
        return adCode;
    }
}
