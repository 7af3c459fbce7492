/*
 * Holds four period values as strings: yesterday, today, week and month.
 */
package com.lanreren.fmstore.bean;

public class ShopData {
    public String yesterday;
    public String today;
    public String week;
    public String month;
}
