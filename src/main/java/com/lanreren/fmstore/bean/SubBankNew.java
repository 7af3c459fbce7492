/*
 * Holds the same two fields as SubBank but does not implement the picker interface.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class SubBankNew implements Serializable {
    public String lbnkNo;
    public String lbnkNm;
}
