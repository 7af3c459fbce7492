/*
 * Serializable login result: user id and login, session id, token, group and profile fields,
 * shop_id and shop_ids strings, and int flags and codes such as is_hotel, is_verify, is_center,
 * is_bd and user_type.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable {


    public String id;
    public String user_login;

    public String sessid;
    public int is_hotel;
    public String user_group;
    public String user_nickname;
    public String mobile;
    public String avatar;
    public String shop_id;
    public String shop_ids;
    public int is_verify;
    public String servicer_name;
    public int is_center;
    public int weight;
    public int is_bd;
    public int user_type;
    public int sex;
    public int beService;

    public String ref_suid;

    public String ref_uid;
    public String from_platform;
    public String app_version;
    public String token;

}
