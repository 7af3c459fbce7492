/*
 * Holds the person pair of StoreHomeBean: today and diff, both Strings.
 */
package com.lanreren.fmstore.bean;

public class StoreHomePerson {

    public String today;
    public String diff;
}
