/*
 * Holds commission figures: a monthly amount, num, two further strings, TongjiShopProfit rows and
 * a TongjiOfShouyiBili breakdown.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class TongjiOfShouyi {
    public String monthCommission;
    public int num;
    public String huodong;
    public String jiju;
    public List<TongjiShopProfit> list;
    public TongjiOfShouyiBili bili;
}
