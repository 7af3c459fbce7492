/*
 * Holds only a TongjiOfShouyiBiliTotal under total, which is null until assigned.
 */
package com.lanreren.fmstore.bean;

public class TongjiOfShouyiBili {
    public TongjiOfShouyiBiliTotal total;
}
