/*
 * Holds one app release record: name, version name and code, download URL, description, type and
 * an int isForce flag.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;


public class AppVersion implements Serializable {
    public int id;
    public String name;
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public String desc;
    public int type;
    public int isForce;
}
