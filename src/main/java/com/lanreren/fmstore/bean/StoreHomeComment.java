/*
 * Holds the comment pair of StoreHomeBean: today and diff, both Strings.
 */
package com.lanreren.fmstore.bean;

public class StoreHomeComment {

    public String today;
    public String diff;
}
