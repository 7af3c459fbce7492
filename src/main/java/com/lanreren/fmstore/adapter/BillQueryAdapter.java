/*
 * Maps settlement log entries onto a bill row with a type label, amounts, account details and a
 * status, mostly copied straight from SettlementLog fields.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.SettlementLog;

/**
 * 账单查询适配器
 */
public class BillQueryAdapter extends BaseQuickAdapter<SettlementLog, BaseViewHolder> {

    public BillQueryAdapter() {
        super(R.layout.item_bill_query);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementLog item) {
        // type 1 labels the row as an income settlement; every other value falls through to the
        // subsidy label.
        if(item.type==1){
            helper.setText(R.id.type_tv,"收入结算:");
        }else {
            helper.setText(R.id.type_tv,"补贴结算:");
        }

        helper.setText(R.id.setAmt_tv, item.amount);
        helper.setText(R.id.setFeeAmt_tv, item.set_fee_amt);
        // "00" and "01" are compared with equals called on the literal, so a null act_typ takes
        // the empty branch without throwing.
        if ("00".equals(item.act_typ)) {
            helper.setText(R.id.actTyp_tv, "对公结算");
        } else if ("01".equals(item.act_typ)) {
            helper.setText(R.id.actTyp_tv, "对私结算");
        } else {
            helper.setText(R.id.actTyp_tv,"");
        }
        helper.setText(R.id.actNm_tv, item.act_nm);
        helper.setText(R.id.shop_name_tv, item.shop_name);
        helper.setText(R.id.actNo_tv, item.act_no);
        helper.setText(R.id.bnkNm_tv, item.bank_name);

        // Only status 1 reads as settled; any other value shows as in progress.
        if (item.status == 1) {
            helper.setText(R.id.setSts_tv, "已结算");
        } else {
            helper.setText(R.id.setSts_tv, "结算中");
        }

        helper.setText(R.id.date_tv, item.creatdate);
    }
}
