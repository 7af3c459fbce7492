/*
 * Serializable identity-verification detail for one user, with status as an int and create_time
 * and verify_time as longs.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class VerifyDetail implements Serializable {

    public String user_id;
    public String user_nickname;
    public String avatar;
    public String real_name;
    public String idcard_num;
    public int status;
    public String mobile;
    public String msg;
    public long create_time;
    public long verify_time;
    /**
     * The two hand_idcard fields are plain Strings, held exactly as assigned.
     */
    public String hand_idcard_front;
    public String hand_idcard_behind;
}
