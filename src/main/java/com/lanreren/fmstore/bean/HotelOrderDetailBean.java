/*
 * Serializable full hotel order with payment info, status codes and their text, end time, remarks,
 * operating users, and the rooms as Floor groups. Unlike HotelOrder, it holds amounts as doubles.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class HotelOrderDetailBean implements Serializable {
    public String id;
    public String shop_id;
    public String paytime;
    public String pay_from;
    public String pay_type_text;
    public String payment_type;
    public double amount;
    public String status_text;
    public String hotel_type_text;
    public String order_desc;
    public double refund_amount;
    public double settle_amount;
    public int hotel_type;
    public int status;
    public String endtime;
    public OperateUserBean operate_user;
    public List<String> order_remark;
    /**
     * An array serializes when its element type does, and Floor implements Serializable.
     */
    public Floor[] room_no;


    /**
     * Static nested classes, so each one serializes without an outer reference. maker and settle
     * each carry only an id and a nickname.
     */
    public static class OperateUserBean implements Serializable{
        public MakerBean maker;
        public SettleBean settle;

        public static class MakerBean implements Serializable {
            public String id;
            public String user_nickname;
        }

        public static class SettleBean implements Serializable {
            public String id;
            public String user_nickname;
        }
    }
}
