/*
 * Serializable record of one balance entry, with the value as a string, user and group ids,
 * withdrawal type and account, the linked order and product, and int status, type and log_type
 * codes. Both timestamps are longs.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class Balance implements Serializable {
    public String id;
    public String value;
    public String user_id;
    public String group_id;
    public String mobile;
    public String user_nickname;
    public String withdrawal_type;
    public String withdrawal_account;
    public String desc;
    public String order_id;
    public String product_name;
    public String order_type;
    public long create_time;
    public long update_time;
    public int status;
    public int type;
    public int log_type;
}
