package com.lanreren.fmstore.bean;

/**
 * A staff member of the shop; user_id "0" stands for all staff.
 */
public class GetEmployeeBean {
    private String user_id;
    private String nick_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
