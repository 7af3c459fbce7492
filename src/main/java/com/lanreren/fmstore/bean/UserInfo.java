/*
 * Serializable record of a user's profile and account settings. The int fields such as is_verify,
 * is_pay_pwd, is_shop, is_bd and is_center are zero until set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {


    public String id;
    public String user_code;
    public String user_nickname;
    public String user_email;
    public int is_verify;
    public String verify_id;
    public int is_pay_pwd;
    public String real_name;
    /**
     * birthday is a long, unlike the String identifiers around it; this class does not fix its
     * unit.
     */
    public long birthday;
    public int sex;
    public String signature;
    public String avatar;
    public String shop_id;
    public String bind_uids;
    /**
     * shop_id and shop_name sit beside is_shop, but nothing here keeps them consistent with it.
     */
    public int is_shop;
    public String ref_uid;
    public String mobile;
    public int weight;
    public String shop_name;
    public int beService;
    public int bankCount;
    public int is_bd;
    public int is_center;
}
