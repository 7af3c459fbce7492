/*
 * Serializable holder of an address, lat and lng doubles and id-name pairs for three region
 * levels; ids and names are never synced.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopAddrInfo implements Serializable {
    public String address;
    public double lat;
    public double lng;
    public String area_id;
    public String area_name;
    public String city_id;
    public String city_name;
    public String province_id;
    public String province_name;
}
