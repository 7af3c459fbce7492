/*
 * Serializable holder of seven strings plus int status and flag fields; each int defaults to 0
 * when never set, and the pass times stay text.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopManage implements Serializable {

    public String id;
    public String logo;
    public String mno;
    public String region; //level
    public String cate_name;
    public String merchant_alias;
    public String create_time;

    public int is_bluesea; // 是否蓝海商圈
    public String pass_time_bluesea; // 通过蓝海商圈的时间
    public int is_oasis;  // 是否绿洲
    public String pass_time_oasis;
    /**
     * greenstatus and blueseastatus are separate from is_oasis and is_bluesea; nothing here ties
     * each pair together.
     */
    public int greenstatus;

    public int blueseastatus;
}
