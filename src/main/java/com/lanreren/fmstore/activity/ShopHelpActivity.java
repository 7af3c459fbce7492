/*
 * Lists the merchants the user has assisted, in a pull-to-refresh list that loads more rows as it
 * scrolls. Each resume and each pull calls obtainData, which shows the spinner and then, after a
 * short delay, resets page to 0 and fetches. The adapter's load-more callback adds 1 to page and
 * fetches the next page. getUserApplyShop is the single request path. Its callback uses the page
 * it captured to decide whether to replace or append rows, whether more pages remain, and whether
 * the empty view shows. Tapping a row in status 0 or 2 opens JoinStepActivity in help mode.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopHelpAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopHelp;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商家协助
public class ShopHelpActivity extends DarkBaseActivity {
    @BindView(com.lanreren.fmstore.R.id.title_tv)
    TextView title_tv;
    @BindView(com.lanreren.fmstore.R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_help)
    RecyclerView rv_help;
    @BindView(com.lanreren.fmstore.R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(com.lanreren.fmstore.R.id.empty_iv)
    ImageView empty_iv;
    @BindView(com.lanreren.fmstore.R.id.empty_tv)
    TextView empty_tv;

    private ShopHelpAdapter helpAdapter;
    /**
     * Separate copy of the loaded rows that the item-click handler indexes by position; it is
     * cleared when page 0 returns rows and extended with each page's rows.
     */
    private List<ShopHelp> helpList;
    /**
     * Zero-based page index sent with each request; requestData resets it to 0 and the load-more
     * listener adds 1 before fetching.
     */
    private int page;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_help;
    }

    @Override
    public void initView() {
        title_tv.setText("商家协助");
        empty_tv.setText("暂无协助商家~");
        empty_iv.setImageResource(R.drawable.empty_content);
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
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from JoinStepActivity or any other screen reloads the
        // list from page 0.
        obtainData();
    }

    //初始化协助mAdapter
    private void initAdapter() {
        helpList = new ArrayList<>();
        helpAdapter = new ShopHelpAdapter(ShopHelpActivity.this);
        rv_help.setLayoutManager(new LinearLayoutManager(context));
        rv_help.setAdapter(helpAdapter);
        //添加加载更多监听
        helpAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; onFailure steps it back if this page fails, so the
                // next load-more asks for the same page again.
                page = page + 1;
                getUserApplyShop();
            }
        }, rv_help);

        helpAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopHelp shopHelp = helpList.get(position);
            // Only statuses 0 and 2 open the join flow; taps on rows with any other status do
            // nothing.
            if (shopHelp != null && (shopHelp.status == 0 || shopHelp.status == 2)) {
                intent = new Intent(context, JoinStepActivity.class);
                intent.putExtra("type", "help");//help操作类型 协助
                intent.putExtra("mobile", shopHelp.mobile);
                // Status 2 also sends reJoin = 1 and the row's verify_id, while status 0 sends
                // only type and mobile.
                if (shopHelp.status == 2) {
                    intent.putExtra("reJoin", 1);
                    intent.putExtra("verifyId", shopHelp.verify_id);
                }
                startActivity(intent);
            }
        });
    }

    //请求最新数据
    private void obtainData() {
        // Turns the spinner on only if it is not already showing, since a pull gesture has already
        // started it.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The fetch runs 200 ms later through a Handler on the calling thread's looper rather than
        // inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    //请求最新数据 商家协助
    private void requestData() {
        // With page at 0 the response replaces the list instead of appending to it.
        page = 0;
        getUserApplyShop();
    }

    //获取协助商家列表
    private void getUserApplyShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Captured at send time because a refresh or load-more may change page before the response
        // arrives; the callback branches on reqPage, not page.
        final int reqPage = page;
        ServiceModelFactory.getInstance(context).getUserApplyShop(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The spinner is stopped on every successful response, whatever its code.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (data != null) {
                        List<ShopHelp> helpStatusList = (List<ShopHelp>) data;
                        int size = helpStatusList.size();
                        if (size > 0) {
                            // Page 0 replaces the adapter's data and restarts helpList; later
                            // pages append.
                            if (reqPage == 0) {
                                helpList.clear();
                                helpAdapter.setNewData(helpStatusList);
                            } else {
                                helpAdapter.addData(helpStatusList);
                            }
                            // A page with fewer than 15 rows is taken as the last one: 15 rows
                            // leaves load-more armed for the next page, while 14 calls
                            // loadMoreEnd(true).
                            if (helpStatusList.size() < 15) {
                                helpAdapter.loadMoreEnd(true);
                            } else {
                                helpAdapter.loadMoreComplete();
                            }
                            helpList.addAll(helpStatusList);
                        } else {
                            // An empty later page ends load-more; an empty page 0 clears the
                            // adapter.
                            if (reqPage != 0) {
                                helpAdapter.loadMoreEnd(true);
                            } else {
                                helpAdapter.setNewData(null);
                            }
                        }
                        // The empty view follows the adapter's total row count, so it appears when
                        // page 0 came back empty but not when only a later page did.
                        if (helpAdapter.getData().size() == 0) {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Any non-200 code shows data's text as a toast and leaves the list as it was.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Only load-more failures adjust paging, and page is rolled back only if no newer
                // request moved it: reqPage 3 with page still 3 sets page to 2, so the next
                // load-more retries page 3.
                if (reqPage > 0) {
                    if (page == reqPage) {
                        page = reqPage - 1;
                    }
                    helpAdapter.loadMoreFail();
                }
                // The toast is skipped once the activity is finishing.
                if (!isFinishing())
                    ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    @OnClick({com.lanreren.fmstore.R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.lanreren.fmstore.R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent messageEvent) {
        messageEvent.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
