/*
 * Pairs the list of device types with the list of devices.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceList implements Serializable {


    public List<DeviceType> device_type_list;
    public List<DeviceInfo> device_list;
}
