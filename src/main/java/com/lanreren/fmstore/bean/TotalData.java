/*
 * Holds totals for shop_count, pay_amount and commission, all as Strings.
 */
package com.lanreren.fmstore.bean;

public class TotalData {
    public String shop_count;
    public String pay_amount;
    public String commission;
}
