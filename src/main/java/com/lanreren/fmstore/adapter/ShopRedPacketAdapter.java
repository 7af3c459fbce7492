/*
 * Renders ShopRedPacket items as red-packet cards. A packet whose sold_num equals total_num is
 * drawn in a gray finished style with over_iv shown; otherwise it gets the red border background
 * and colored text. Money values go through CommonUtil.money, and a total_num of -1 is printed as
 * unlimited. setShowName controls whether the owning-shop row appears.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopRedPacket;
import com.lanreren.fmstore.util.CommonUtil;

public class ShopRedPacketAdapter extends BaseQuickAdapter<ShopRedPacket, BaseViewHolder> {
    /**
     * Defaults to true, so shop_name_rl is visible unless setShowName(false) is called; the setter
     * does not notify the adapter, so only rows bound afterwards pick up the change.
     */
    private boolean isShowName=true;

    public ShopRedPacketAdapter(Context mContext) {
        super(R.layout.adapter_shop_redpacket_item);
        this.mContext = mContext;
    }
    public void setShowName(boolean isShowName)
    {
        this.isShowName=isShowName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRedPacket redPacket) {
        if(isShowName) {
            helper.setGone(R.id.shop_name_rl, true);
        } else{
            helper.setGone(R.id.shop_name_rl, false);
        }
        // Both branches set the background, the line image, every text color and over_iv, so a
        // recycled card never keeps the other state's style; e.g. sold_num 10 with total_num 10
        // gives the gray card.
        if(redPacket.sold_num == redPacket.total_num)
        {
            helper.setBackgroundColor(R.id.redpkt_rl, 0xFFF2F2F2);
            helper.setImageResource(R.id.line_iv, R.mipmap.gray_line);
            helper.setTextColor(R.id.money_tv, 0xFF989898);
            helper.setTextColor(R.id.desc_tv, 0xFF989898);
            helper.setTextColor(R.id.name_tv, 0xFF989898);
            helper.setTextColor(R.id.total_num_tv, 0xFF989898);
            helper.setTextColor(R.id.date_tv, 0xFF989898);
            helper.setGone(R.id.over_iv, true);
        }
        else
        {
            helper.setBackgroundRes(R.id.redpkt_rl, R.drawable.border_redpkt_bg);
            helper.setImageResource(R.id.line_iv, R.mipmap.red_line);
            helper.setTextColor(R.id.money_tv, 0xFFFF7361);
            helper.setTextColor(R.id.desc_tv, 0xFFFF7361);
            helper.setTextColor(R.id.name_tv, 0xFF484848);
            helper.setTextColor(R.id.total_num_tv, 0xFF989898);
            helper.setTextColor(R.id.date_tv, 0xFF989898);
            helper.setGone(R.id.over_iv, false);
        }
        helper.setText(R.id.shop_name_tv, "所属门店：" + redPacket.shop_name);
        helper.setText(R.id.money_tv, "¥"+CommonUtil.money(redPacket.money));
        helper.setText(R.id.desc_tv, "历史发放：" + redPacket.sold_num + "个");
        helper.setText(R.id.name_tv, "最低消费额：" + CommonUtil.money(redPacket.mix_amount)+"元");
        // -1 is the marker for no limit; any other value is printed as a count, e.g. 50 gives
        // "红包总数：50个".
        if(redPacket.total_num == -1)
        {
            helper.setText(R.id.total_num_tv, "红包总数：无限个");
        }
        else
        {
            helper.setText(R.id.total_num_tv, "红包总数：" + redPacket.total_num + "个");
        }
        // effective_time is a count of days, measured from the day the packet is received.
        helper.setText(R.id.date_tv, "有效期：至领取之日" + redPacket.effective_time + "日内有效");
    }
}
