/*
 * Serializable order line: product id, name, int quantity and price as text.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class OrderDetail implements Serializable {

    public String product_id;
    public String product_name;
    public int product_num;
    public String product_price;

}
