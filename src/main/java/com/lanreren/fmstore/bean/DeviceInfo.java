/*
 * Serializable device record with name, device_sn, shop code, QR code, int type and status, and a
 * status description.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {


    public int id;
    public String name;
    public String device_sn;
    public String shop_code;
    public String qr_code;
    public int type;
    public int status;
    public String status_desc;
}
