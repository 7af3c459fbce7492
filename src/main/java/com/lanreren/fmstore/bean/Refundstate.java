/*
 * Holds one refund record with getters only and no setters or constructor; every field, amounts
 * and times included, is a String.
 */
package com.lanreren.fmstore.bean;

/**
 * State of one refund. status is a string code: "1" applied, "2" refunding, "3" done,
 * "4" refused.
 */
public class Refundstate {
    /**
     * Compare it as text, such as "3".equals(status) for a finished refund, since the code is a
     * String rather than a number.
     */
    private String status;
    /**
     * The amount comes as text, so parse it before any arithmetic.
     */
    private String refund_amount;
    private String back_time;
    private String order_sn;
    private String shop_name;
    private String back_sn;
    private String shop_id;
    private String order_id;

    public String getStatus() {
        return status;
    }

    public String getRefund_amount() {
        return refund_amount;
    }

    public String getBack_time() {
        return back_time;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getBack_sn() {
        return back_sn;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getOrder_id() {
        return order_id;
    }
}
