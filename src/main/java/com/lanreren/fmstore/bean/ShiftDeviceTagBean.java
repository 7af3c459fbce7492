/*
 * Serializable wrapper around one list of DeviceTag, which stays null until set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class ShiftDeviceTagBean implements Serializable {

    public List<DeviceTag> tags;

}
