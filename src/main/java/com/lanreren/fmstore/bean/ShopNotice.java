/*
 * Serializable title and desc pair plus an isSelect flag that defaults to false.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class ShopNotice implements Serializable {

    public String title;
    public String desc;
    public boolean isSelect;

}
