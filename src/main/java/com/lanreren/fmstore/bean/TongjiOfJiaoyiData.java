/*
 * Holds monthly figures as Strings, plus a list of EverydayBean rows.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class TongjiOfJiaoyiData {


    public String monthOrderCount;
    public String monthamount;
    public String monthShopCount;
    public List<EverydayBean> everyday;

    /**
     * One row of the everyday list; every value, statistics_time included, is a String.
     */
    public static class EverydayBean {

        public String pay_amount;
        public String order_count;
        public String statistics_time;
        public String num;
    }
}
