/*
 * Serializable record of ten string fields, setAmt and setFeeAmt among them, so any arithmetic on
 * them needs parsing first.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class BillQuery implements Serializable {
    public String setOno;
    public String mno;
    public String setSts;
    public String setFeeAmt;
    public String lbnknm;
    public String bnkNm;
    public String actTyp;
    public String actNm;
    public String actNo;
    public String setAmt;

}
