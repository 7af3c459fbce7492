/*
 * Binds shop rows with creation time, alias and merchant number, plus two activity badges whose
 * taps open one information dialog. The dialog's layout, its three text views and the dialog
 * itself are adapter fields shared by all rows, and each bind inflates a new layout into them, so
 * a tap fills whichever layout the latest bind produced. is_bluesea and is_oasis choose each
 * badge's image: 1 and 2 show different images and other values hide it. A tap writes status and
 * time text into the shared views, then either shows the stored dialog again or builds a new one.
 */
package com.lanreren.fmstore.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopManage;

public class ShopManageAdapter extends BaseQuickAdapter<ShopManage, BaseViewHolder> {
    /**
     * The dialog last built by a tap; the done button dismisses it and later taps reuse it while
     * the layout is still attached.
     */
    AlertDialog dia;
    AlertDialog.Builder builder;
    /**
     * Replaced by every convert call, so the listeners of all rows work on the layout from the
     * most recent bind.
     */
    View layout;
    LayoutInflater inflater;
    /**
     * Looked up in the current layout and reassigned together with it on each bind.
     */
    TextView tv_takeeffect, tv_takeeffect_time, tv_done;

    public ShopManageAdapter(Context mContext) {
        super(R.layout.item_shop_manage);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopManage item) {
        inflater = LayoutInflater.from(mContext);
        layout = inflater.inflate(R.layout.alert_message, null);
        tv_takeeffect = (TextView) layout.findViewById(R.id.tv_takeeffect);
        tv_takeeffect_time = (TextView) layout.findViewById(R.id.tv_tv_takeeffect_time);
        tv_done = (TextView) layout.findViewById(R.id.tv_done);

        // The done button dismisses whichever dialog dia holds when it is tapped.
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });
        helper.setText(R.id.time_tv, item.create_time);
        helper.setText(R.id.name_tv, item.merchant_alias);
        helper.setText(R.id.shop_mno_tv, item.mno);
        //蓝海活动
        helper.setOnClickListener(R.id.lanhai_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 shows the active state with pass_time_bluesea; every other value
                // shows the pending text, including 2, whose badge is visible.
                if (item.is_bluesea==1) {
                    builder = new AlertDialog.Builder(mContext);
                    tv_takeeffect.setText("活动状态:已生效");
                    tv_takeeffect_time.setText("生效时间:" + item.pass_time_bluesea);
                    builder.setView(layout);
                    builder.setCancelable(false);
                    builder.create();
                    // builder.show() runs while dia is null or the current layout is not yet in a
                    // dialog. Otherwise, the stored dialog is shown again.
                    if (dia != null && layout.getParent() != null) {
                        dia.show();
                    } else {
                        dia = builder.show();
                    }
                } else {
                    builder = new AlertDialog.Builder(mContext);
                    tv_takeeffect.setText("活动状态:未生效");
                    tv_takeeffect_time.setText("活动正在审核中,请耐心等待~");
                    builder.setView(layout);
                    builder.setCancelable(false);
                    builder.create();
                    if (dia != null && layout.getParent() != null) {
                        dia.show();
                    } else {
                        dia = builder.show();
                    }
                }
            }
        });
        //绿洲活动
        helper.setOnClickListener(R.id.lvzhou_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the blue-sea badge, keyed on is_oasis and pass_time_oasis.
                if (item.is_oasis==1) {
                    builder = new AlertDialog.Builder(mContext);
                    tv_takeeffect.setText("活动状态:已生效");
                    tv_takeeffect_time.setText("生效时间:" + item.pass_time_oasis);
                    builder.setView(layout);
                    builder.setCancelable(false);
                    builder.create();
                    if (dia != null && layout.getParent() != null) {
                        dia.show();
                    } else {
                        dia = builder.show();
                    }
                } else {
                    builder = new AlertDialog.Builder(mContext);
                    tv_takeeffect.setText("活动状态:未生效");
                    tv_takeeffect_time.setText("活动正在审核中,请耐心等待~");
                    builder.setView(layout);
                    builder.setCancelable(false);
                    builder.create();
                    if (dia != null && layout.getParent() != null) {
                        dia.show();
                    } else {
                        dia = builder.show();
                    }
                }
            }
        });

        // Example: is_bluesea 2 shows the badge with the btn_bluea image and 0 hides it; the click
        // listener is set in every case, but a hidden badge cannot be tapped.
        if (item.is_bluesea == 1) {
            helper.setGone(R.id.lanhai_tv, true);
            helper.setBackgroundRes(R.id.lanhai_tv, R.mipmap.btn_blue);
        } else if (item.is_bluesea == 2) {
            helper.setGone(R.id.lanhai_tv, true);
            helper.setBackgroundRes(R.id.lanhai_tv, R.mipmap.btn_bluea);
        } else {
            helper.setGone(R.id.lanhai_tv, false);
        }

        if (item.is_oasis == 1) {
            helper.setGone(R.id.lvzhou_tv, true);
            helper.setBackgroundRes(R.id.lvzhou_tv, R.mipmap.btn_green);
        } else if (item.is_oasis == 2) {
            helper.setGone(R.id.lvzhou_tv, true);
            helper.setBackgroundRes(R.id.lvzhou_tv, R.mipmap.btn_greena);
        } else {
            helper.setGone(R.id.lvzhou_tv, false);
        }
        //仅第一项显示顶部留白
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
