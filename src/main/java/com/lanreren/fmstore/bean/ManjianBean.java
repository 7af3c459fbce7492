/*
 * Serializable discount entry with type, value and cap as strings, shop fields, new_user, and a
 * list of ConfigBean entries.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class ManjianBean implements Serializable {



    public String discount_type;
    public String discount_value;
    public String max_amount;
    public String id;
    public String shop_name;
    public String shop_id;
    public String new_user;

    public List<ConfigBean> config;


}
