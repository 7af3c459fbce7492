/*
 * Plain holder of six String fields for one shop entry; unlike most records here, it is not
 * Serializable.
 */
package com.lanreren.fmstore.bean;

public class ShopWarn {

    public String date;
    public String mno;
    public String percent;
    public String shop_name;
    public String logo;
    public String shop_id;
}
