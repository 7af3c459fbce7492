/*
 * One balance log row: shop name, value as text, creation time and status.
 */
package com.lanreren.fmstore.bean;

public class BalanceLog {
    public String shop_name;
    public String value;
    public long create_time;
    public int status;
}
