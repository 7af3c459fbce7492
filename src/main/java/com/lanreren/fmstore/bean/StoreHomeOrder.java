/*
 * Holds the order pair of StoreHomeBean: today and diff, both Strings.
 */
package com.lanreren.fmstore.bean;

public class StoreHomeOrder {

    public String today;
    public String diff;
}
