/*
 * Serializable holder of five public strings and a long create_time, all unchecked; create_time
 * reads 0 when never set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    public String id;
    public String user_id;
    public String user_nickname;
    public String avatar;

    public String content;
    public long create_time;

}
