/*
 * Holds three int shop counts, each zero until assigned, with no behaviour.
 */
package com.lanreren.fmstore.bean;

public class ShopTongjiData {
    public int inactive_shop;
    public int loss_shop;
    public int monthshop;
}
