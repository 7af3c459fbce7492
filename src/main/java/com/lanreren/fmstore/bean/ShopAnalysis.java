/*
 * Groups four sub-objects, commission_data typed as ProfitData, each null until assigned.
 */
package com.lanreren.fmstore.bean;

public class ShopAnalysis {

    public ShopData shop_data;
    public OrderData order_data;
    public ProfitData commission_data;
    public TotalData total_data;

}
