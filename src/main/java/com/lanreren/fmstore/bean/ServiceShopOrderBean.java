/*
 * Serializable summary of string totals, an int order_count and a list of ServiceShopOrder;
 * order_count is its own field, not computed from the list size.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceShopOrderBean implements Serializable {

    public String total_fee;
    public int order_count;
    public String divided;
    public List<ServiceShopOrder> list;


}
