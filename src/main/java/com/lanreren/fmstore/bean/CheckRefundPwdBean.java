/*
 * Serializable reply that holds a message and an int is_refund_pwd flag.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class CheckRefundPwdBean implements Serializable {



    public String msg;
    public int is_refund_pwd;
}
