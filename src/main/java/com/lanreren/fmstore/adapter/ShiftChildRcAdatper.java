/*
 * Binds one shift record per row: its time span, then one of three statistic panels picked by the
 * record's type. Type 0 shows the overall panel with receipt and refund counts and amounts; types
 * 1 and 2 show the per-channel panel filled with payment or refund figures for the alipay, wechat
 * and union fields. Amounts go through UIHelper.formatPrice and get the 元 suffix, counts get the 笔
 * suffix.
 */
package com.lanreren.fmstore.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShiftTongjiInfoBean;
import com.lanreren.fmstore.util.UIHelper;

import java.util.List;

public class ShiftChildRcAdatper extends BaseQuickAdapter<ShiftTongjiInfoBean.UserListBean.ListBean, BaseViewHolder> {

    public ShiftChildRcAdatper(List<ShiftTongjiInfoBean.UserListBean.ListBean> data) {
        super(R.layout.adapter_shift_item_child_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiftTongjiInfoBean.UserListBean.ListBean item) {
        String endTime = item.getWork_end_time();
        // An end time starting with "0000" after trimming is shown as 未交班 (not yet handed over),
        // e.g. "0000-00-00 00:00:00" yields "start 至 未交班"; an empty end time skips the check and
        // is appended unchanged.
        if(!TextUtils.isEmpty(endTime) && endTime.trim().startsWith("0000")){
            endTime = "未交班";
        }
        helper.setText(R.id.tv_item_shift_statistic_child_date, item.getWork_start_time()+" 至 "+endTime);
        // Any type other than 0, 1 or 2 sets neither panel nor text, so a recycled row keeps
        // whatever its previous binding showed.
        switch (item.getType()) {
            case 0:
                // setGone(id, true) shows a view and setGone(id, false) removes it, so here the
                // overall panel is shown and the channel panel hidden.
                helper.setGone(R.id.view_item_shift_statistic_child_other_content, false)
                        .setGone(R.id.view_item_shift_statistic_child_all_content, true)
                        .setText(R.id.tv_item_shift_statistic_child_receipt_count, item.getShoukuan().getOrder_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_receipt_amount, UIHelper.formatPrice(item.getShoukuan().getOrder_amount()) + "元")
                        .setText(R.id.tv_item_shift_statistic_child_refund_count, item.getTuikuan().getOrder_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_refund_amount, UIHelper.formatPrice(item.getTuikuan().getOrder_amount()) + "元");
                break;
            case 1:
                // Type 1 fills the channel views with payment counts and amounts.
                helper.setGone(R.id.view_item_shift_statistic_child_other_content, true)
                        .setGone(R.id.view_item_shift_statistic_child_all_content, false)
                        .setText(R.id.tv_item_shift_statistic_child_alipay_count, item.getAlipay_pay_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_alipay_amount, UIHelper.formatPrice(item.getAlipay_pay_amount()) + "元")
                        .setText(R.id.tv_item_shift_statistic_child_wepay_count, item.getWechat_pay_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_wepay_amount, UIHelper.formatPrice(item.getWechat_pay_amount()) + "元")
                        .setText(R.id.tv_item_shift_statistic_child_cloud_count, item.getUnion_pay_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_cloud_amount, UIHelper.formatPrice(item.getUnion_pay_amount()) + "元");
                break;
            case 2:
                // Type 2 reuses the same channel views with refund figures, so only the data
                // source differs from type 1.
                helper.setGone(R.id.view_item_shift_statistic_child_other_content, true)
                        .setGone(R.id.view_item_shift_statistic_child_all_content, false)
                        .setText(R.id.tv_item_shift_statistic_child_alipay_count, item.getAlipay_refund_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_alipay_amount, UIHelper.formatPrice(item.getAlipay_refund_amount()) + "元")
                        .setText(R.id.tv_item_shift_statistic_child_wepay_count, item.getWechat_refund_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_wepay_amount, UIHelper.formatPrice(item.getWechat_refund_amount()) + "元")
                        .setText(R.id.tv_item_shift_statistic_child_cloud_count, item.getUnion_refund_count() + "笔")
                        .setText(R.id.tv_item_shift_statistic_child_cloud_amount, UIHelper.formatPrice(item.getUnion_refund_amount()) + "元");
                break;
        }
    }

}
