/*
 * Serializable first step of a join form: province, city and district names with their ids,
 * address, phone, category, contact details, and the isFood and flag booleans.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class JoinInfoStep1 implements Serializable {
    public String province;
    public String province_id;
    public String city;
    public String city_id;
    public String district;
    public String district_id;
    public String address;
    public String tel;
    public String cate_id;
    public String cate_name;
    public String concat_name;
    public String concat_mobile;
    public String concat_email;
    public String concat_idnum;
    public boolean isFood;
    public boolean flag;
}
