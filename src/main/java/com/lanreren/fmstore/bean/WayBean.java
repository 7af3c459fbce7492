/*
 * Holds a pay_from code with pay_from_str alongside it, with no behaviour.
 */
package com.lanreren.fmstore.bean;

public class WayBean {
    public String pay_from;
    public String pay_from_str;
}
