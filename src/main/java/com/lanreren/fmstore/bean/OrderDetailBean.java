/*
 * Serializable order detail. It holds ids and serial numbers, and keeps every amount, discount,
 * fee, ratio and balance as a string. It also has payer and payee details, create and payment
 * times as longs but update_time as a string, line items and refund records.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {



    public int id;
    public String order_sn;
    public String total_amount;
    public String pay_amount;
    public String status;
    public long create_time;
    public String update_time;
    public String user_nickname;
    public String avatar;
    public int order_type;
    public String service_amount;
    public String ratio;
    public int discount_type;
    public String discount;
    public String bonus_price;
    public String actual_amount;
    public String preferential_price;
    public String balance;
    public String refundable_amount;
    public String coupon_deduction;
    public String payment_type;
    public String serial_num;
    public int bonus_shop;
    public String pay_from;
    public String mobile;
    public String payee_nickname;
    public String payee_mobile;
    public long payment_time;

    public int refundStatus;

    /**
     * Line items as OrderDetail entries, while refund_detail lists each refund as its own record.
     */
    public List<OrderDetail> detail;

    public List<OrderRefundDetail> refund_detail;
}
