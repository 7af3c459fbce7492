/*
 * Serializable last step of the join form: device flag, QR code, start and end times, tag, average
 * amount, device types, devices and a boxed board list.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class JoinInfoStep4 implements Serializable {
    public boolean have_device;
    public String qr_code;
    public String start_time;
    public String end_time;
    public String info_tag;
    public String avg_amount;
    public List<DeviceType> device_type_list;
    public List<DeviceInfo> device_list;
    public List<Integer> board_list;
    public boolean flag;
}
