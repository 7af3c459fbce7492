/*
 * Serializable record of a shop application: applicant nickname, id, mobile, avatar, shop count
 * and status.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ApplyShopInfo implements Serializable {
    public String user_nickname;
    public String id;
    public String mobile;
    public String avatar;
    public int shop_count;
    public int status;
}
