/*
 * Two int counters held side by side: systemCount and paymentCount.
 */
package com.lanreren.fmstore.bean;

public class MsgCount {



    public int systemCount;
    public int paymentCount;
}
