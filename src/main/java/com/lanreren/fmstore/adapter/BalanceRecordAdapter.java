/*
 * Renders balance log entries into a layout with three title/value pairs and an amount. log_type
 * chooses the labels and which fields fill the values. Types 1, 3, 4 and 6 show a date and a name,
 * while 2 and 5 show a date and a status text. Each of these branches formats create_time through
 * DateUtil, and the amount is set last for every entry.
 */
package com.lanreren.fmstore.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.Balance;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;

public class BalanceRecordAdapter extends BaseQuickAdapter<Balance, BaseViewHolder> {

    public BalanceRecordAdapter() {
        super(R.layout.adapter_balance_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Balance item) {
        // Cleared up front because only type 1 writes this view; without the reset, a recycled row
        // could keep the suffix of an earlier subsidy entry.
        helper.setText(R.id.title1_desc_tv, "");

        if (item.log_type == 1) {
            helper.setText(R.id.title1_tv, "补贴");
            // The suffix comes from keywords in desc, checked in order, so a desc containing both
            // 蓝海 and 设备号 gets （蓝海）.
            if (!StringUtil.isEmpty(item.desc)) {
                if (item.desc.contains("蓝海")) {
                    helper.setText(R.id.title1_desc_tv, "（蓝海）");
                } else if (item.desc.contains("绿洲")) {
                    helper.setText(R.id.title1_desc_tv, "（绿洲）");
                } else if (item.desc.contains("设备号")) {
                    helper.setText(R.id.title1_desc_tv, "（机具）");
                } else {
                    helper.setText(R.id.title1_desc_tv, "");
                }
            } else {
                helper.setText(R.id.title1_desc_tv, "");
            }
            helper.setText(R.id.title2_tv, "消费时间");
            helper.setText(R.id.title3_tv, "名称");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            // When both parts are present the value reads "nickname(mobile)", e.g. "A" and "123"
            // give "A(123)"; otherwise only the nickname is shown, which may itself be empty.
            if (!TextUtils.isEmpty(item.user_nickname) && !TextUtils.isEmpty(item.mobile)) {
                helper.setText(R.id.value3_tv, item.user_nickname + "(" + item.mobile + ")");
            } else {
                helper.setText(R.id.value3_tv, item.user_nickname);
            }
            helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
        } else if (item.log_type == 2) {//提现记录
            helper.setText(R.id.title1_tv, "提现");
            helper.setText(R.id.title2_tv, "申请时间");
            helper.setText(R.id.title3_tv, "状态");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            // Status 2 is drawn in red, while 0 and 1 use the same gray as the other types.
            if (item.status == 0) {
                helper.setText(R.id.value3_tv, "提现中");
                helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
            } else if (item.status == 1) {
                helper.setText(R.id.value3_tv, "提现成功");
                helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
            } else if (item.status == 2) {
                helper.setText(R.id.value3_tv, "提现失败");
                helper.setTextColor(R.id.value3_tv, 0xFFF72A2A);
            }
        } else if (item.log_type == 3) {//余额消费抵扣
            helper.setText(R.id.title1_tv, "余额消费抵扣");
            helper.setText(R.id.title2_tv, "消费时间");
            helper.setText(R.id.title3_tv, "名称");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            helper.setText(R.id.value3_tv, item.product_name);
            helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
        } else if (item.log_type == 4) {//余额消费退回
            helper.setText(R.id.title1_tv, "余额消费退回");
            helper.setText(R.id.title2_tv, "消费时间");
            helper.setText(R.id.title3_tv, "名称");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            helper.setText(R.id.value3_tv, item.product_name);
            helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
        } else if (item.log_type == 5) {//返还提现余额
            helper.setText(R.id.title1_tv, "返还提现余额");
            helper.setText(R.id.title2_tv, "返还时间");
            helper.setText(R.id.title3_tv, "状态");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            helper.setText(R.id.value3_tv, "已返还");
            helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
        } else if (item.log_type == 6) {
            // Type 6 takes its heading from desc rather than from a fixed label.
            helper.setText(R.id.title1_tv, item.desc);
            helper.setText(R.id.title2_tv, "开店时间");
            helper.setText(R.id.title3_tv, "名称");
            helper.setText(R.id.value2_tv, DateUtil.formateDate(item.create_time));
            helper.setText(R.id.value3_tv, item.product_name);
            helper.setTextColor(R.id.value3_tv, 0xFF7B7B7B);
        }
        // Runs for every entry, including log types outside 1–6, which get no label changes.
        helper.setText(R.id.money_tv, item.value);
    }
}
