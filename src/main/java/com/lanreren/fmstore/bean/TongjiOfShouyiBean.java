/*
 * Serializable wrapper that holds one TongjiOfShouyi under the commission_data field.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class TongjiOfShouyiBean implements Serializable {
    public TongjiOfShouyi commission_data;
}
