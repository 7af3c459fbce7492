/*
 * Serializable wrapper that holds a list of DeviceTag entries.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceTagListBean implements Serializable {

    public List<DeviceTag> list;
}
