/*
 * Serializable pair of an int id and a String name; id defaults to 0.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class RoleBean implements Serializable {

    public int id;
    public String name;
}
