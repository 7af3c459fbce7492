/*
 * Serializable holder of nine public strings; amounts, status and times are all text, so callers
 * parse them before comparing or summing.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ServiceShopOrder implements Serializable {

    public String id;
    public String order_sn;
    public String shop_id;
    public String pay_amount;
    public String status;
    public String value;            // 佣金
    public String end_time;         // 截止时间
    public String payment_type;     // 支付方式
    public String pay_from;         // 支付人的手机号

}
