/*
 * Lists the merchant's stores in a two-column grid that can be refreshed by swiping. initView
 * wires the views and starts the first load. getShopList fetches every store, drops combined rows,
 * and puts the rest into both shopList and the adapter in the same order. A tap reads shopList at
 * the tapped position, so the two lists must be updated together.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopAlbumListAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店环境, from the StoreHome tile: the merchant's stores as album folders (logo and name). A
 * store opens its albums in StoreAlbumActivity.
 */
public class StoreAlbumListActivity extends DarkBaseActivity {

    /**
     * Swipe-to-refresh container; its spinner is turned off in both the success and failure
     * callbacks.
     */
    private SwipeRefreshLayout srl;
    private ShopAlbumListAdapter shopAdapter;
    /**
     * Mirrors the adapter data, so a click position maps to the same store.
     */
    private List<StoreBean> shopList = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.activity_store_album_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("门店环境");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srl = findViewById(R.id.srl);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull reloads the whole store list; this screen has no paging.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopList();
            }
        });

        RecyclerView rv_shop = findViewById(R.id.rv_shop);
        shopAdapter = new ShopAlbumListAdapter(this);
        // Two columns; the decoration's column count must stay equal to the grid span.
        rv_shop.setLayoutManager(new GridLayoutManager(this, 2));
        rv_shop.addItemDecoration(new SpaceItemDecoration(2, 70, true));
        rv_shop.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreBean store = shopList.get(position);
                Intent intent = new Intent(context, StoreAlbumActivity.class);
                intent.putExtra("shopId", store.shop_id);
                intent.putExtra("shopName", store.shop_name);
                startActivity(intent);
            }
        });

        // onRefresh fires only for a user pull, so the first load shows the spinner itself and
        // calls getShopList directly.
        srl.setRefreshing(true);
        getShopList();
    }

    /**
     * 门店列表
     */
    private void getShopList() {
        // The request sends no parameters.
        Map<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    // Cleared before refilling, so a refresh replaces the list rather than
                    // appending. Example: rows with shop_id "12,13", "12" and null leave only
                    // "12".
                    shopList.clear();
                    if (data != null) {
                        // The "all stores" row (several ids joined by commas) has no albums of
                        // its own, so only single stores are listed.
                        for (StoreBean store : (List<StoreBean>) data) {
                            if (store.shop_id != null && !store.shop_id.contains(",")) {
                                shopList.add(store);
                            }
                        }
                    }
                    // The adapter gets a copy, so the adapter's list and shopList are separate
                    // objects holding the same rows.
                    shopAdapter.setNewData(new ArrayList<>(shopList));
                    // The empty notice is based on the filtered list, so it also shows when only
                    // combined rows came back.
                    if (shopList.size() == 0) {
                        ToastUtil.getInstanc(context).showToast("暂无门店");
                    }
                } else {
                    // For non-200 codes, data carries the message to show.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // The failure message is not shown once the screen is closing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }
}
