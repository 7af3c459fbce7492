/*
 * Serializable tag with a numeric id, a string tag_id and a name.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class DeviceTag implements Serializable {

    public int id;
    public String tag_id;
    public String name;
}
