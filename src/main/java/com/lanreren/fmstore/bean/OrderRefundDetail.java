/*
 * One refund: id, refunded amount and back_time, all strings.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class OrderRefundDetail implements Serializable {
    public String id;
    public String refund_amount;
    public String back_time;

}
