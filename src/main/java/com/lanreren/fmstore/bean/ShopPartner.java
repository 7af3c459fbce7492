/*
 * Serializable holder of partner fields; all ratios, current and old, stay strings, and is_select
 * defaults to false.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopPartner implements Serializable {

    public String user_id;
    public String name;
    public String mobile;
    public String dividend_ratio;
    public boolean is_select;
    public String id;
    public String face_dividend_ratio;
    /**
     * The old_ ratio fields are separate values; nothing here fills them from the current ratios.
     */
    public String old_dividend_ratio;
    public String old_face_dividend_ratio;
    public String avatar;
}
