package com.lanreren.fmstore.bean;

/**
 * Details of a redeemed code: the customer, the product and the staff member who verified it.
 * create_time is a timestamp for DateUtil.formateDate.
 */
public class ScanCodeDetailBean {
    private String avatar;
    private String user_nickname;
    private String mobile;
    private String product_name;
    private long create_time;
    private String product_sn;
    private String employee_nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProduct_name() {
        return product_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public String getEmployee_nickname() {
        return employee_nickname;
    }
}
