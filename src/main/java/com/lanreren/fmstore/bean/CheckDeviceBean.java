/*
 * Holds a single device tag string behind a private field with a getter and setter.
 */
package com.lanreren.fmstore.bean;

public class CheckDeviceBean {
    private  String device_tag;

    public String getDevice_tag() {
        return device_tag;
    }

    public void setDevice_tag(String device_tag) {
        this.device_tag = device_tag;
    }
}
