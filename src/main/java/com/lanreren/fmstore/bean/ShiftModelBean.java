/*
 * Nests two int fields inside res, so callers null-check res before reading status or succ_model.
 */
package com.lanreren.fmstore.bean;

public class ShiftModelBean {

    public ResBean res;

    public static class ResBean {
        public int status;
        public int succ_model;
    }

}
