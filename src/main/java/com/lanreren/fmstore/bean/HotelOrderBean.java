/*
 * Order list page: order count, total amount as a double, and HotelOrder rows.
 */
package com.lanreren.fmstore.bean;

import java.util.List;

public class HotelOrderBean {
   public int order_count;
   public double total_amount;
   public List<HotelOrder> order_list;
}
