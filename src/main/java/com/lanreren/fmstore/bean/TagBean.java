/*
 * Holds a tag with a name and an id; is_select is an int here, not a boolean as in ShopTag.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    public String name;
    public String id;
    public int is_select;
}
