/*
 * Serializable record of one bank card, with holder and account fields, bank and branch codes, an
 * icon, and the province and city given as ids, codes and names. is_default is the only int field,
 * and every other field is a string.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class BankCard implements Serializable {
    public String id;
    public String bank_start;
    public String bnk_cd;
    public String lbnk_no;
    public String user_id;
    public String bank_type;
    public String area_id;
    public int is_default;
    public String bank_user;
    public String bank_sn;
    public String icon;
    public String province_id;
    public String city_id;
    public String bank_name;
    public String bnk_id;
    public String province_code;
    public String province_name;
    public String city_code;
    public String city_name;

}
