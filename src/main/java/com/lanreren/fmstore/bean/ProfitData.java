/*
 * The same four string figures as OrderData: today, yesterday, week and month.
 */
package com.lanreren.fmstore.bean;

public class ProfitData {

    public String today;
    public String yesterday;
    public String week;
    public String month;


}
