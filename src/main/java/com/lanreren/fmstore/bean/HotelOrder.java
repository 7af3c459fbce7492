/*
 * Serializable hotel order row. The amount, refund and settle values are strings, while hotel_type
 * and status are ints, each with a matching text field.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class HotelOrder implements Serializable {
    public String id;
    public String shop_id;
    public String time;
    public String pay_from;
    public String payment_type;
    public String amount;
    public String status_text;
    public String hotel_type_text;
    public String order_desc;
    public String refund_amount;
    public String settle_amount;
    public int hotel_type;
    public int status;
}
