/*
 * Per-shop row holding pay_amount and order_count as Strings, along with a name and a shop_id.
 */
package com.lanreren.fmstore.bean;

public class TongjiShop {
    public String pay_amount;
    public String order_count;
    public String name;
    public String shop_id;
}
