/*
 * Serializable wrapper that holds one TongjiOfJiaoyi under the order_data field.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class TongjiOfJiaoyiBean implements Serializable {
    public TongjiOfJiaoyi order_data;
}
