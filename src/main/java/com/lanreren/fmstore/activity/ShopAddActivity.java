/*
 * Lists merchant join applications in a pull-to-refresh, paged RecyclerView, and opens the join
 * flow either to resubmit a listed application or to start a new one. Every resume and every pull
 * reloads from page 0 after a 200 ms delay, while scrolling to the end requests the next page.
 * Both paths go through shopVerifyList, which sends page, status 3 and the optional type filter.
 * The shared page field is also used to drop replies to requests that have since been replaced.
 * verifyList mirrors the adapter's rows so that a clicked position maps back to its record.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopAddAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopVerifyV1;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopAddActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;
    private Intent intent;
    private ShopAddAdapter shopAddAdapter;
    private List<ShopVerifyV1> verifyList;
    /**
     * Zero-based index of the page last requested; requestData resets it to 0 and the load-more
     * listener raises it.
     */
    private int page;
    /**
     * Optional filter from the launching Intent; when it is null or empty it is left out of the
     * request.
     */
    private String type;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title_tv.setText("添加商户");
        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list when the user comes back from
        // JoinStepActivity.
        obtainData();
    }

    private void initAdapter() {
        verifyList = new ArrayList<>();
        shopAddAdapter = new ShopAddAdapter(this);
        rv_shop.setLayoutManager(new LinearLayoutManager(context));
        rv_shop.setAdapter(shopAddAdapter);
        shopAddAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so the reply can be matched against it; onFailure
                // lowers it again if this page fails.
                page += 1;
                shopVerifyList();
            }
        }, rv_shop);

        shopAddAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShopVerifyV1 shopVerifyV1 = verifyList.get(position);
                if (shopVerifyV1 != null) {
                    // Rows without a verify id, or with the id "0", cannot be reopened and only
                    // show a toast.
                    if (StringUtil.isEmpty(shopVerifyV1.verify_id) || "0".equals(shopVerifyV1.verify_id)) {
                        ToastUtil.getInstanc(context).showToast("verifyId参数为空");
                        return;
                    }
                    intent = new Intent(context, JoinStepActivity.class);
                    intent.putExtra("verifyId", shopVerifyV1.verify_id);
                    intent.putExtra("type", "service");
                    intent.putExtra("reJoin", 1);
                    startActivity(intent);
                }
            }
        });
    }

    private void obtainData() {
        // Without a network nothing is requested; a spinner started by the pull gesture is stopped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (srl != null && srl.isRefreshing())
                srl.setRefreshing(false);
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }

        // The request starts 200 ms later on this thread's Looper, and the spinner is already
        // showing during that wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        // A fresh load always restarts at page 0, which also makes any in-flight reply for a later
        // page stale.
        page = 0;
        shopVerifyList();
    }

    private void shopVerifyList() {
        Map<String, Object> body = new HashMap<>();
        body.put("page", page);
        body.put("status", 3);
        if (!StringUtil.isEmpty(type)) {
            body.put("type", type);
        }
        // Captured so the callback can tell whether page has moved on since this request was sent.
        final int reqPage = page;
        ServiceModelFactory.getInstance(context).shopVerifyList(body, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object response) {
                // A response for a page other than the current one is out of date and dropped.
                if (reqPage != page) {
                    return;
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (response != null) {
                        List<ShopVerifyV1> list = (List<ShopVerifyV1>) response;
                        if (list.size() > 0) {
                            if (page == 0) {
                                // Page 0 replaces both the adapter's rows and verifyList, so the
                                // mirror and the adapter restart together.
                                verifyList.clear();
                                shopAddAdapter.setNewData(list);
                            } else {
                                shopAddAdapter.addData(list);
                            }
                            // A page with fewer than 15 rows is taken as the last. For example, 15
                            // rows keep load-more enabled for page 1, and then 7 rows end it; the
                            // true argument hides the end-of-list footer.
                            if (list.size() < 15)
                                shopAddAdapter.loadMoreEnd(true);
                            else
                                shopAddAdapter.loadMoreComplete();
                            verifyList.addAll(list);
                        } else {
                            // An empty later page ends loading, and an empty page 0 clears the
                            // adapter.
                            if (page != 0)
                                shopAddAdapter.loadMoreEnd(true);
                            else
                                shopAddAdapter.setNewData(null);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(response.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
                // Only a failed later page is rolled back. For example, if page 2 fails, page is
                // set to 1, so retrying load-more asks for page 2 again; a failed page 0 or a
                // stale reply changes nothing.
                if (reqPage == page && reqPage != 0) {
                    page -= 1;
                    shopAddAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
            case R.id.tv_add: {
                // Starts a new application with isNew true and reJoin 0. Item clicks instead pass
                // the existing verifyId with reJoin 1.
                intent = new Intent(context, JoinStepActivity.class);
                intent.putExtra("isNew", true);
                intent.putExtra("reJoin", 0);
                intent.putExtra("type", "service");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Receives MsgEvent on the main thread and ignores it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
    }
}
