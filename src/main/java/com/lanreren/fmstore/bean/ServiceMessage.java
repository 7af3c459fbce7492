/*
 * Holds three int fields and one string; each int reads 0 when never set.
 */
package com.lanreren.fmstore.bean;

public class ServiceMessage {

    public int servicer_incom;
    public String servicer_name;
    public int shop_verify;
    public int warn_shop;

}
