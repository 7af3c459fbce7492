/*
 * Variant of ShopVerify that adds mobile, holds create_time as a long and holds status_msg as an
 * untyped Object.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopVerifyV1 implements Serializable {
    public String logo;
    public String shop_name;
    public String verify_id;
    public String mobile;
    public String status;
    public Object status_msg;
    public long create_time;
}
