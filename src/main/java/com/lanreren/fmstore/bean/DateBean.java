/*
 * One date cell: index and day text plus an isSelect flag.
 */
package com.lanreren.fmstore.bean;

public class DateBean {

    public String index;
    public String day;
    public boolean isSelect;
}
