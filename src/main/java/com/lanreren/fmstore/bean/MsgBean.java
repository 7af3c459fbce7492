/*
 * Serializable message row: type, push id, data, title, content, order and shop ids, with int
 * is_delete and is_read flags and a long create time.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class MsgBean implements Serializable {


    public String type;
    public int is_delete;
    public long create_time;
    public String push_id;
    public String data;
    public String user_id;
    public String title;
    public String id;
    public int is_read;
    public String content;
    public String order_id;
    public String shop_id;
    public String shop_name;

}
