/*
 * Holds a today value and a diff value, both as Strings.
 */
package com.lanreren.fmstore.bean;

public class StoreHomeAmount {

    public String today;
    public String diff;
}
