/*
 * Serializable notification close to MsgBean, but order_id and shop_id are ints here. It adds
 * create_date text beside the long create_time, and an int category.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class MsgNotify implements Serializable {
    public String id;
    public String push_id;
    public int order_id;
    public int shop_id;
    public String type;
    public String title;
    public String content;
    public String data;
    public String create_date;
    public long create_time;
    public int is_delete;
    public int is_read;
    public int category;
    public String user_id;
    public String shop_name ;

}
