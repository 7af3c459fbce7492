/*
 * Serializable holder of basic listing fields; score is an int defaulting to 0 while distance
 * stays a string.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopInfoBean implements Serializable {

    public String id;
    public String name;
    public String logo;
    public int score;
    public String tel;
    public String address;
    public String distance;

}
