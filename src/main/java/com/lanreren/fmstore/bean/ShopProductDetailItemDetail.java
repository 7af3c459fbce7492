/*
 * Serializable entry of seven strings; num and price stay text, so callers parse them before any
 * arithmetic.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopProductDetailItemDetail implements Serializable {

    public String name;
    public String num;
    public String product_id;
    public String package_id;
    public String price;
    public String type_id;
    public String id;
}
