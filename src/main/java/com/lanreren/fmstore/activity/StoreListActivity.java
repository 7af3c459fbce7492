/*
 * Lists stores in a RecyclerView and opens StoreInfoActivity for a tapped one. initView sets up
 * the adapter before requesting the list, because the request callback fills storeList and hands
 * it to the adapter. Taps index into storeList, which holds the same items the adapter was given.
 * Each tap passes the tapped store's shop_id as the shopId extra, so the detail screen loads that
 * shop instead of the saved one.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.StoreListAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreListActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.store_rv)
    RecyclerView store_rv;

    private StoreListAdapter storeAdapter;
    /**
     * Filled only by the list request; item clicks look it up by position, so it must match the
     * adapter's data.
     */
    private List<StoreBean> storeList;
    private Intent intent;

    @Override
    public int setContentView() {
        return  R.layout.activity_store_list;
    }

    @Override
    public void initView() {
        title_tv.setText("门店信息");

        initAdapter();
        initData();
    }

    private void initAdapter() {
        storeList=new ArrayList<>();
        storeAdapter = new StoreListAdapter();
        store_rv.setLayoutManager(new LinearLayoutManager(this));
        store_rv.setAdapter(storeAdapter);
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreBean shopInfo = storeList.get(position);
                intent = new Intent(context, StoreInfoActivity.class);
                intent.putExtra("shopId", shopInfo.shop_id);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * With no network it shows a toast and returns without a request, leaving the list empty.
     */
    private void initData() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        // The params map is sent empty, so this request passes no filters.
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200) {
                    if (obj != null) {
                        // The list is cleared and refilled in place, not replaced, so the adapter
                        // and the click handler keep sharing the same object.
                        storeList.clear();
                        List<StoreBean> storeList2 = (List<StoreBean>) obj;
                        storeList.addAll(storeList2);
                        // An empty result only shows a toast and the adapter is not updated, so it
                        // keeps its current data, which is empty on first load.
                        if (storeAdapter != null && storeList.size() > 0) {
                            storeAdapter.setNewData(storeList);

                        } else {
                            ToastUtil.getInstanc(context).showToast("暂无商家列表");
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // The toast is skipped once the activity is finishing, since the callback can
                // arrive after the user has left the screen.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }
}
