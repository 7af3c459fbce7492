/*
 * Holds two amount strings, an int num and a list of TongjiShop rows.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class TongjiOfJiaoyi {
    public String payamount;
    public String payOrders;
    public int num;
    public List<TongjiShop> list;
}
