/*
 * Pairs a ShopTongjiData with a TotalData; each stays null until assigned.
 */
package com.lanreren.fmstore.bean;

public class ShopTongjiBean {
    public ShopTongjiData shop_data;
    public TotalData total_data;
}
