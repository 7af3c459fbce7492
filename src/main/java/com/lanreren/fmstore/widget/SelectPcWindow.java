/*
 * Two-step province-then-city picker shown as a bottom popup. State lives in clickTabPos (0 for
 * the province list, 1 for the city list), the chosen province and city, and rvData, the single
 * list object the adapter displays, which is cleared and refilled at each step. initPcData must
 * run before the list is tapped, since it stores the province list. Tapping a province moves to
 * the city step, tapping a city enables confirm, and the tab labels jump back to either step.
 * Confirm passes both choices on only when both are set, and closing restores the brightness that
 * show dimmed.
 */
package com.lanreren.fmstore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.AddrSelectAdapter;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class SelectPcWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * This list is shared with the adapter through setNewData; every step clears and refills this
     * same list instead of creating a new one.
     */
    private List<PcdBean> rvData;
    private View mMenuView;
    private TextView mTvSure;
    private RelativeLayout city_rl;
    private RelativeLayout dist_rl;

    /**
     * Decides what a list tap means in the item click listener: 0 picks a province, 1 picks a
     * city.
     */
    private int clickTabPos;  // 选中的哪个标签页 0-省(默认) 1-市

    private AddrSelectAdapter addrSelectAdapter;
    private RecyclerView mRvList; // 展示数据

    private TextView province_tv;
    private TextView city_tv;

    private View v_prov;
    private View v_city;

    private String defaultProvince = "请选择"; // 默认的省
    private String defaultCity = "请选择";// 默认的市
    /**
     * Grey marks the confirm button as not ready and black marks an inactive tab. Blue marks the
     * active tab or a ready confirm button.
     */
    private int unClickColor = Color.parseColor("#7B7B7B");  // 灰色
    private int unSelectColor = Color.parseColor("#484848"); //黑色
    private int selectColor = Color.parseColor("#4287FF"); //蓝色

    /**
     * Holds the full province list from initPcData, used to reload the first step when the
     * province tab is tapped.
     */
    private List<PcdBean> pcdList;
    private PcdBean mSelectProvice; // 选中的省份
    private PcdBean mSelectCity;    // 选中的城市

    /**
     * 选择后的监听 包括省市
     */
    public interface OnPcListener {
        void onSureClick(PcdBean provice, PcdBean city);
    }

    private OnPcListener onPcListener;

    public SelectPcWindow(Context context) {
        super(context);
        this.context = context;
        rvData = new ArrayList<>();
        initView();
    }

    private void initView() {
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_address_picker, null);
        mTvSure = mMenuView.findViewById(R.id.tvSure);
        mTvSure.setTextColor(unClickColor);
        mTvSure.setOnClickListener(this);

        city_rl = mMenuView.findViewById(R.id.city_rl);
        dist_rl = mMenuView.findViewById(R.id.dist_rl);
        province_tv = mMenuView.findViewById(R.id.province_tv);
        province_tv.setOnClickListener(this);
        city_tv = mMenuView.findViewById(R.id.city_tv);
        city_tv.setOnClickListener(this);

        v_prov = mMenuView.findViewById(R.id.v_prov);
        v_city = mMenuView.findViewById(R.id.v_city);

        mRvList = mMenuView.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        addrSelectAdapter = new AddrSelectAdapter(context);
        mRvList.setAdapter(addrSelectAdapter);

        addrSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (clickTabPos) {
                    case 0: // 省
                        clickTabPos = 1; // 选完省直接选市
                        // Reads from pcdList, which matches the rows shown on this step because
                        // both were loaded from the same list.
                        mSelectProvice = pcdList.get(position);
                        // A new province invalidates any earlier city, which is why confirm is
                        // turned grey again below.
                        mSelectCity = null;
                        dist_rl.setVisibility(View.GONE);
                        city_rl.setVisibility(View.VISIBLE);

                       v_prov.setVisibility(View.GONE);
                       province_tv.setTextColor(unSelectColor);
                       province_tv.setText(mSelectProvice.name);
                       v_city.setVisibility(View.VISIBLE);
                       city_tv.setTextColor(selectColor);
                       city_tv.setText(defaultCity);
                       mTvSure.setTextColor(unClickColor);
                       rvData.clear();
                       if (mSelectProvice != null) {
                           // The province's city list must be non-null. An empty list still
                           // switches to step 1 but shows no rows and skips the scroll.
                           rvData.addAll(mSelectProvice.city);
                           addrSelectAdapter.setNewData(rvData);
                           if (rvData.size() > 0) {
                               // The scroll back to the top is posted with a 100 ms delay, after
                               // the adapter has been handed the new rows.
                               mRvList.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       mRvList.scrollToPosition(0);
                                   }
                               }, 100);
                           }
                       } else {
                           ToastUtil.getInstanc(context).showToast("请您先选择省份");
                       }

                        break;
                    case 1: // 市
                        // On this step rvData holds the cities of the chosen province, so the
                        // position indexes it directly. Tapping another city simply replaces the
                        // choice.
                        mSelectCity = rvData.get(position);
                        city_tv.setText(mSelectCity.name);
                        // Highlights the tapped row; the province step never sets this, and both
                        // tab handlers reset it to -1.
                        addrSelectAdapter.setSelctPosition(position);
                        mTvSure.setTextColor(selectColor);
                        break;
                }
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Restores full brightness on every dismissal, whether it comes from a tap outside, the
        // back key or the show toggle.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 初始化地址数据
     * @param data
     */
    public void initPcData(List<PcdBean> data) {
        // A null list is ignored and leaves the current state as it is. Otherwise both choices are
        // cleared and the window returns to the province step.
        if (data != null) {
            mSelectCity = null;
            mSelectProvice = null;
            clickTabPos = 0;
            city_rl.setVisibility(View.GONE);
            dist_rl.setVisibility(View.GONE);
            province_tv.setText(defaultProvince);
            city_tv.setText(defaultCity);
            // The list is kept by reference, so later changes to the caller's list show up when
            // the province tab reloads it.
            pcdList = data;
            rvData.clear();
            rvData.addAll(data);
            addrSelectAdapter.setNewData(rvData);
        }
    }

    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show() {
        // Acts as a toggle: a second call while open closes the popup, and the dismiss listener
        // then undoes the dimming.
        if (this.isShowing()) {
            dismiss();
        } else {
            // Dims the activity to half opacity behind the popup; the context must be an Activity.
            setBackgroundAlpha(0.5f);
            this.showAtLocation(mMenuView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_tv: // 选择省
                // Going back to the province step drops both choices, so confirm stays grey until
                // a new province and city are picked.
                clickTabPos = 0;
                dist_rl.setVisibility(View.GONE);
                city_rl.setVisibility(View.GONE);
                v_prov.setVisibility(View.VISIBLE);
                province_tv.setTextColor(selectColor);
                mTvSure.setTextColor(unClickColor);
                // Before initPcData there is nothing to reload, so only the tab styling changes.
                if (pcdList != null) {
                    mSelectCity = null;
                    mSelectProvice = null;
                    rvData.clear();
                    rvData.addAll(pcdList);
                    addrSelectAdapter.setNewData(rvData);
                    addrSelectAdapter.setSelctPosition(-1);
                    if (rvData.size() > 0) {
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRvList.scrollToPosition(0);
                            }
                        }, 100);
                    }
                }
                break;
            case R.id.city_tv: // 选择市
                // Reopening the city step keeps the province but clears the city, then reloads
                // that province's cities.
                clickTabPos = 1;
                v_prov.setVisibility(View.GONE);
                province_tv.setTextColor(unSelectColor);
                v_city.setVisibility(View.VISIBLE);
                city_tv.setTextColor(selectColor);
                mTvSure.setTextColor(unClickColor);
                // Without a province there is no city list to show; the tab still turns blue and
                // the user gets a prompt.
                if (mSelectProvice != null) {
                    mSelectCity = null;
                    rvData.clear();
                    rvData.addAll(mSelectProvice.city);
                    addrSelectAdapter.setNewData(rvData);
                    addrSelectAdapter.setSelctPosition(-1);
                    if (rvData.size() > 0) {
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRvList.scrollToPosition(0);
                            }
                        }, 100);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast("请您先选择省份");
                }

                break;
            case R.id.tvSure:
                sure();
                break;
        }
    }

    /**
     * 点击确认
     */
    private void sure() {
        // The province is checked before the city, so with neither chosen only the province prompt
        // appears.
        if (mSelectProvice == null) {
            ToastUtil.getInstanc(context).showToast("请选择省份");
            return;
        }
        if (mSelectCity == null) {
            ToastUtil.getInstanc(context).showToast("请选择城市");
            return;
        }
        // The popup stays open after confirming; closing it is left to the listener or the caller.
        if (onPcListener != null) {
            onPcListener.onSureClick(mSelectProvice, mSelectCity);
        }
    }

    public void setOnPcSure(OnPcListener onPcListener) {
        this.onPcListener = onPcListener;
    }


}
