/*
 * Shows shift statistics for one shop as an expandable list: each date group (ResBean) opens onto
 * per-user rows (UserListBean), with order count and amount totals above. Data arrives only
 * through refreshData, which rebuilds the list shared with ShiftRcAdatper and expands the first
 * date. Tapping a user row's title opens ShiftCashActivity for that user, date and shop. Views are
 * bound with ButterKnife in onCreateView and released in onDestroyView, while the EventBus
 * registration spans onCreate to onDestroy.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ShiftCashActivity;
import com.lanreren.fmstore.adapter.ShiftRcAdatper;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ShiftTongjiInfoBean;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.holder.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班次
 */

public class ShiftFragment extends BaseFragment {
    @BindView(R.id.shift_rv)
    RecyclerView shift_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.tv_shift_statistic_total_count)
    TextView tvShiftStatisticTotalCount;
    @BindView(R.id.record_ll)
    LinearLayout recordLl;
    @BindView(R.id.total_tv)
    TextView totalTv;
    @BindView(R.id.tv_shift_statistic_total_amount)
    TextView tvShiftStatisticTotalAmount;
    @BindView(R.id.data_rl)
    RelativeLayout dataRl;
    /**
     * dataBeanList is handed to the adapter and edited in place by refreshData before notifying
     * it; positions reported by the adapter are used to index straight into it.
     */
    private ShiftRcAdatper shiftRcAdapter;
    private List<MultiItemEntity> dataBeanList;
    private String status;
    private int page;
    private DataBean dataBean;
    /**
     * Shop id sent to ShiftCashActivity; it stays "" until refreshData sees a first date with at
     * least one user, and otherwise keeps the last value found.
     */
    private String mShopId = "";
    Unbinder unbinder;

    /**
     * Status travels in the arguments bundle under key "status", which the framework keeps across
     * fragment recreation; initView reads it back.
     */
    public static ShiftFragment newInstance(String status){
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        ShiftFragment fragment = new ShiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int setContentView() {
        return R.layout.fragment_shift;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription outlives each view created
        // in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        empty_tv.setText("暂无相关内容~");
        empty_iv.setImageResource(R.drawable.empty_content);
        if (getArguments() != null){
            status = getArguments().getString("status");
        }
        dataBeanList = new ArrayList<>();
        shift_rv.setLayoutManager(new LinearLayoutManager(context));
        shiftRcAdapter = new ShiftRcAdatper(dataBeanList);
        shiftRcAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row title view is handled; clicks on child views with any other id fall
                // through the switch and do nothing.
                switch (view.getId()) {
                    case R.id.view_item_shift_title:
                        //班次现金
                        Intent intent = new Intent(context, ShiftCashActivity.class);
                        // The row at position must be a UserListBean; its parent group supplies
                        // the date, which falls back to "" when that parent is not a ResBean.
                        ShiftTongjiInfoBean.UserListBean child = (ShiftTongjiInfoBean.UserListBean) dataBeanList.get(position);
                        MultiItemEntity parent = dataBeanList.get(adapter.getParentPosition(dataBeanList.get(position)));
                        String time = parent instanceof ShiftTongjiInfoBean.ResBean
                                ? ((ShiftTongjiInfoBean.ResBean) parent).getDate() : "";
                        intent.putExtra("is_shift", true);
                        intent.putExtra("shopId", ShiftFragment.this.mShopId);
                        intent.putExtra("date",time);
                        intent.putExtra("userId",child.getUser_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        shift_rv.setAdapter(shiftRcAdapter);
    }

    /**
     * The two TextViews are null-checked because onDestroyView's unbind sets them to null, so a
     * response arriving after the view is gone skips the totals.
     */
    public void refreshData(ShiftTongjiInfoBean shiftTongjiInfoBean) {

        if (tvShiftStatisticTotalCount != null) {
            tvShiftStatisticTotalCount.setText(shiftTongjiInfoBean.getTotal_order());
        }

        if (tvShiftStatisticTotalAmount != null) {
            tvShiftStatisticTotalAmount.setText("¥" + shiftTongjiInfoBean.getTotal_amount());
        }

        // Taken from the first user of the first date; for example a response whose first date has
        // an empty user_list leaves mShopId unchanged.
        if (shiftTongjiInfoBean != null
                && shiftTongjiInfoBean.getRes() != null
                && shiftTongjiInfoBean.getRes().size() > 0
                && shiftTongjiInfoBean.getRes().get(0) != null
                && shiftTongjiInfoBean.getRes().get(0).getUser_list() != null
                && shiftTongjiInfoBean.getRes().get(0).getUser_list().size() > 0) {
            mShopId = shiftTongjiInfoBean.getRes().get(0).getUser_list().get(0).getShop_id();
        }

        dataBeanList.clear();//清空缓存数据

        // Each date becomes a group with its users attached as sub-items; a date with no users is
        // still added, just with nothing to expand.
        for (int k = 0; shiftTongjiInfoBean.getRes() != null && k < shiftTongjiInfoBean.getRes().size(); k++) {
            ShiftTongjiInfoBean.ResBean resBean = new ShiftTongjiInfoBean.ResBean();
            resBean = shiftTongjiInfoBean.getRes().get(k);
            if (resBean.getUser_list() != null && resBean.getUser_list().size() > 0) {
                for (int j = 0; j < shiftTongjiInfoBean.getRes().get(k).getUser_list().size(); j++) {
                    resBean.addSubItem(shiftTongjiInfoBean.getRes().get(k).getUser_list().get(j));
                }
            }
            dataBeanList.add(resBean);
        }

        // expand(0) opens the first date so its users show without a tap; expanding puts their
        // rows into the list after that group, which is what lets the click handler find child and
        // parent by position.
        shiftRcAdapter.notifyDataSetChanged();//notifyDataSetChanged全刷新执行onBindViewHolder方法
        shiftRcAdapter.expand(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs after the base class has built the view; the Unbinder is kept so
        // onDestroyView releases this same binding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @BindView field, which is why refreshData tests its TextViews
        // before use.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }
}
