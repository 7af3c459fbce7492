/*
 * Serializable holder of ten public strings and a long time, none checked or linked, so shop_id
 * and shop_name can disagree.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ScanCodeBean implements Serializable {

    public String id;
    public String mobile;
    public String user_nickname;
    public String avatar;
    public String product_id;
    public String product_name;
    public String shop_id;
    public String shop_name;
    /**
     * Defaults to 0 when the value was never set.
     */
    public long time;
    public String product_sn;
    public String shopUserName; // 商家登录账户
}
