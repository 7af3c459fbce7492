/*
 * Holds a status value, a second status string and an isSelect flag, which is false by default.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class StateBean implements Serializable {
    public String statusStr;
    public String status;
    public boolean isSelect;
}
