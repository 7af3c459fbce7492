/*
 * Serializable employee row: ids, name, mobile, avatar, shop, is_owner as text and is_broadcast as
 * an int.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class EmloyeeBean implements Serializable {


    public String id;
    public String name;
    public String mobile;
    public String avatar;
    public String shop_name;
    public String is_owner;
    public String employee_id;
    public String shop_id;

    public int is_broadcast;
}
