/*
 * Serializable order record in which create_time is a long but update_time is a String. device_tag
 * holds a DeviceTag, so Java serialization of an order with a non-null device_tag also needs
 * DeviceTag to be serializable.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class StoreOrder implements Serializable {
    public String id;
    public long create_time;
    public String update_time;
    public String product_name;
    public String shop_name;
    public String shop_id;
    public String pay_from;
    public String pay_amount;
    public String order_type;
    public String status;
    public String payment_type;
    public int product_num;
    public String refund_order_id;
    public String refund_status;
    public DeviceTag device_tag;
}
