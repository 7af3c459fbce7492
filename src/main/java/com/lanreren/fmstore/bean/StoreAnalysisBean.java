/*
 * Serializable set of store figures held entirely as Strings, so they must be parsed before any
 * arithmetic.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class StoreAnalysisBean implements Serializable {
    public String pay_amount;
    public String person;
    public String comment;
    public String order;
    public String receipt_amount;
    public String refund_amount;
    public String comment_good;
    public String comment_bad;
    /**
     * Each diff_ field shares its suffix with one of the fields above, and is likewise a String.
     */
    public String diff_pay_amount;
    public String diff_receipt_amount;
    public String diff_person;
    public String diff_comment;
    public String diff_order;
}
