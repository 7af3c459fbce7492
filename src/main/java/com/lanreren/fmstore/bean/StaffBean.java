/*
 * Serializable staff record. shop_id is an int here, while id and the other identifiers are
 * Strings; is_broadcast is also an int.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class StaffBean implements Serializable {

    public int shop_id;
    public String id;
    public String user_nickname;
    public String name;
    public String mobile;
    public String avatar;
    public String shop_name;
    public int is_broadcast;
    public String code_url;

}
