/*
 * Serializable holder of device fields plus a DeviceTag; serializing succeeds only if the tag,
 * when non-null, is itself serializable.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopDevice implements Serializable {

    public String id;
    public String shop_id;
    public String shop_name;
    /**
     * type and status are ints that read 0 when never set.
     */
    public int type;
    public String device_sn;
    public String device_name;

    public String bd_id;
    public String bd_name;

    public String shop_code;
    public String mno;
    public String status_desc; // 状态描述
    public int status; // 状态值
    public DeviceTag tag;

}
