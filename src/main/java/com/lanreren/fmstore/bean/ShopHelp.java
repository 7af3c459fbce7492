/*
 * Serializable holder of six strings and an int status; add_time stays text and status defaults to
 * 0.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopHelp implements Serializable {

    public String verify_id;
    public int status;
    public String add_time;
    public String user_id;
    public String user_nickname;
    public String avatar;
    public String mobile;
}
