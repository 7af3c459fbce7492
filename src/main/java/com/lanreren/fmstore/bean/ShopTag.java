/*
 * Holds a tag's name and description, plus an isSelect flag that is false until set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopTag implements Serializable {
    public String name;
    public String desc;
    public boolean isSelect;
}
