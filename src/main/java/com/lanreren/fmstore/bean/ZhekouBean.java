/*
 * Serializable record in which discount_value is a float, while max_amount, discount_type and
 * new_user are Strings.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ZhekouBean implements Serializable {
    public String id;
    public String shop_id;
    public String max_amount;
    public float discount_value;
    public String discount_type;
    public String new_user;

}
