/*
 * Four string figures: today, yesterday, week and month.
 */
package com.lanreren.fmstore.bean;

public class OrderData {

    public String today;
    public String yesterday;
    public String week;
    public String month;


}
