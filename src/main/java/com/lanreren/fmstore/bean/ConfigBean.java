/*
 * Serializable configuration row: mid, shop name and id, new_user and three single-letter fields,
 * all strings.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {



    public String mid;
    public String shop_name;
    public String shop_id;
    public String new_user;
    public String f;
    public String m;
    public String i;
}
