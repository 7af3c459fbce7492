/*
 * Serializable shop verification record in which every field, create_time included, is held as a
 * String.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopVerify implements Serializable {
    public String shop_name;
    public String logo;
    public String status;
    public String status_msg;
    public String verify_id;
    public String create_time;
}
