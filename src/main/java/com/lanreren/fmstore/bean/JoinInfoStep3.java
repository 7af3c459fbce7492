/*
 * Serializable third step of the join form. It holds owner identity and id images with settle type
 * and rates, then the settle and company bank accounts, then bank images and the settlement
 * account holder's details. Images again come as img_x plus img_x_url pairs, and every date is a
 * long.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class JoinInfoStep3 implements Serializable {
    public String merchant_name;
    public String owner_name;
    public String owner_id_no;
    public String img_owner_id_a;
    public String img_owner_id_a_url;
    public String img_owner_id_b;
    public String img_owner_id_b_url;
    public String img_hold_id;
    public String img_hold_id_url;
    public String img_unowner_promiss;
    public String img_unowner_promiss_url;
    public String settle_type;
    public String settle_rate;
    public int owner_id_permit_isvalid;
    public String settle_rate_placeholder;
    public String settle_be_rate_placeholder;

    /**
     * Two parallel account groups follow, settle_bank_* and company_bank_*, and each carries its
     * own province, city and district name plus id.
     */
    public String settle_bank_name;
    public String settle_bank_account_name;
    public String settle_bank_account;
    public int settle_account_type;
    public String settle_bank;
    public String settle_bank_code;
    public String company_account_name;
    public String company_account_no;
    public String company_bank_no;
    public String company_bank;
    public String settle_bank_id;
    public String settle_bank_province;
    public String settle_bank_province_id;
    public String settle_bank_city;
    public String settle_bank_city_id;
    public String settle_bank_district;
    public String settle_bank_district_id;
    public String company_bank_id;
    public String company_bank_province;
    public String company_bank_province_id;
    public String company_bank_city;
    public String company_bank_city_id;
    public String company_bank_district;
    public String company_bank_district_id;

    /**
     * Image pairs and permit dates for the settlement account and its holder. All four date fields
     * in this block are longs.
     */
    public String img_settle_bank_a;
    public String img_settle_bank_a_url;
    public String img_settle_bank_b;
    public String img_settle_bank_b_url;
    public String img_bank_license;
    public String img_bank_license_url;
    public String company_bank_name;
    public int settle_account_permit_isvalid;
    public long settle_account_permit_date;
    public long owner_id_permit_start_date;
    public String settle_account_name;
    public String settle_account_id;
    public String img_settle_account_id_a;
    public String img_settle_account_id_a_url;
    public String img_settle_account_id_b;
    public String img_settle_account_id_b_url;
    public long settle_account_permit_start_date;
    public long owner_id_permit_date;
    public String settle_be_rate;
    public boolean flag;
}
