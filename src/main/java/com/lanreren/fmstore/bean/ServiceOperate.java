/*
 * Holds eight public strings, amounts and ratio included, so any arithmetic needs the caller to
 * parse them first.
 */
package com.lanreren.fmstore.bean;

public class ServiceOperate {

    public String shop_id;
    public String shop_name;
    public String order_count;
    public String pay_amount;
    public String comission;
    public String ratio;
    public String logo;
    public String mno;

}
