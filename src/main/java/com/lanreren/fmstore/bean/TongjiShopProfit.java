/*
 * Profit row for one shop. type and log_type are ints whose values are not interpreted anywhere in
 * this class.
 */
package com.lanreren.fmstore.bean;

public class TongjiShopProfit {
    public String shop_id;
    public String name;
    public String desc;
    public String pay_amount;//交易额
    public String total_amount;//分润金额
    public String create_time;
    public int type;
    public int log_type;
}
