/*
 * Serializable wrapper that holds one TongjiOfJiaoyiData under order_data, with the same shape as
 * TongjiOfJiaoyiBean.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class TongjiOfJiaoyiDataBean implements Serializable {
    public TongjiOfJiaoyiData order_data;
}
