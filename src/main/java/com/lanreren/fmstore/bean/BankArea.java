/*
 * Serializable area entry with id, area code and area name, all strings.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class BankArea implements Serializable {
    public String id;
    public String area_code;
    public String area_name;
}
