/*
 * Serializable holder of nine strings and two ints, type and status, each int defaulting to 0 when
 * never set.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;

public class SettlementLog implements Serializable {

    public String act_no;           // 卡号
    public String mno;              // 清算资金账号
    public String amount;           // 提现金额
    public int type;                // 提现状态
    public String creatdate;        // 申请日期
    public String bank_name;        // 银行卡名
    public String set_fee_amt;      // 提现费用
    public String shop_name;
    /**
     * Kept separate from type above; the class never derives one from the other.
     */
    public int status;
    public String act_typ;
    public String act_nm;
}
