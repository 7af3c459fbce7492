/*
 * Holds a list of StoreOrder items, an int count and a pay_amount string. count is stored
 * separately and is not derived from the list.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class StoreOrderBean {
    public List<StoreOrder> list;
    public int count;
    public String pay_amount;
}
