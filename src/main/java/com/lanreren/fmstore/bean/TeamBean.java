/*
 * Serializable team member record in which id is an int and create_time is a long.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class TeamBean implements Serializable {

    public int id;
    public String user_nickname;
    public String shop_name;
    public String avatar;
    public String mobile;
    public long create_time;
}
