/*
 * Shows a paged list of shop verification records filtered by the type and status given to
 * newInstance, and opens a result screen when a row is tapped. A full reload can come from
 * onResume, from a pull-to-refresh, or from an "updateMsg" MsgEvent. Each one goes through
 * obtainData, which checks the network, shows the spinner and after 500 ms calls requestData to
 * restart at page 0. Scrolling to the end instead increments page and calls shopVerifyList
 * directly. The shared page counter, together with the page each request captured, decides whether
 * a response replaces the list, is appended, or is dropped. The EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.lanreren.fmstore.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.PerfectShopResultActivity;
import com.lanreren.fmstore.adapter.ShopVerifyAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ShopVerify;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the fragment_shop_reject layout, and its views are bound into the fields below before
 * initView runs.
 */
public class ShopVerifyFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_reject)
    RecyclerView rv_reject;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Kept in the same order as the adapter's rows: it is cleared on a non-empty page 0 and
     * appended for every non-empty page, so the item click handler can index it by adapter
     * position.
     */
    private List<ShopVerify> verifyList;
    private ShopVerifyAdapter verifyAdapter;
    private String type;
    private String status;
    /**
     * Zero-based page sent to the server. requestData resets it to 0, load-more increments it, and
     * a failed later page decrements it again so the footer retry asks for the same page.
     */
    private int page;

    private Intent intent;


    /**
     * Puts type and status into the argument Bundle, which Android keeps when it re-creates the
     * fragment; initView reads them back from there.
     */
    public static ShopVerifyFragment newInstance(String type, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("status", status);
        ShopVerifyFragment fragment = new ShopVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_reject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent is delivered for the whole period
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        empty_tv.setText("暂无相关内容~");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        // Reads the arguments before initAdapter runs. Without arguments, type and status stay
        // null and are sent as null in the request map.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            status = getArguments().getString("status");
        }
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0, so coming back from PerfectShopResultActivity shows
        // the list as the server now has it.
        obtainData();
    }

    private void obtainData() {
        // Without a network nothing is requested; a spinner started by the pull gesture is stopped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (srl != null && srl.isRefreshing())
                srl.setRefreshing(false);
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        // Loads started by a resume or an event show the spinner here, while a pull gesture has
        // already started it; the check avoids setting it twice.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The Handler posts to the calling thread's Looper, so requestData and the page reset run
        // 500 ms later on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 500);
    }

    private void initAdapter() {
        verifyList = new ArrayList<>();
        verifyAdapter = new ShopVerifyAdapter(context);
        rv_reject.setLayoutManager(new LinearLayoutManager(context));
        rv_reject.setAdapter(verifyAdapter);
        // Load-more skips obtainData, so there is no network check and no spinner. For example,
        // after page 0 has loaded, reaching the end sets page to 1 and requests that page.
        verifyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                shopVerifyList();
            }
        }, rv_reject);

        verifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Relies on verifyList matching the adapter's order. Position 3 is the fourth
                // record received across all loaded pages.
                ShopVerify verify = verifyList.get(position);
                intent = new Intent(context, PerfectShopResultActivity.class);
                intent.putExtra("verifyId", verify.verify_id);
                intent.putExtra("status", verify.status);
                intent.putExtra("type", "service");

                // Only records whose status is "-1" pass their status_msg as the "reason" extra;
                // for any other status the extra is left out.
                if ("-1".equals(verify.status)) {
                    intent.putExtra("reason", verify.status_msg);
                }
                startActivity(intent);
            }
        });
    }

    private void requestData() {
        // Setting page to 0 makes the success handler replace the adapter's data instead of
        // appending to it.
        page = 0;
        shopVerifyList();
    }

    private void shopVerifyList() {
        Map<String, Object> map = new HashMap<>();
        // Captures the page of this request, so a response that comes back after page has moved on
        // can be detected. For example, while page 2 is loading, a refresh resets page to 0, and
        // the page-2 response is then dropped.
        final int requestedPage = page;
        map.put("page", page);
        map.put("type", type);
        map.put("status", status);
        ServiceModelFactory.getInstance(context).v2ShopVerifyList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // A stale response returns before stopping the spinner, because the request that
                // is still current will stop it.
                if (requestedPage != page) {
                    return;
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                switch (code) {
                    case 200:
                        if (data != null) {
                            List<ShopVerify> resList = (List<ShopVerify>) data;
                            if (resList.size() > 0) {
                                if (page == 0) {
                                    verifyList.clear();
                                    verifyAdapter.setNewData(resList);
                                } else {
                                    verifyAdapter.addData(resList);
                                }
                                // A page with fewer than 15 rows is taken as the last one and
                                // load-more stops. A full page of 15 leaves load-more open, so
                                // page+1 is requested; if that comes back empty, the page != 0
                                // branch ends it.
                                if (resList.size() < 15) {
                                    verifyAdapter.loadMoreEnd(true);
                                } else {
                                    verifyAdapter.loadMoreComplete();
                                }
                                // Appended after the adapter update on both the page-0 and the
                                // later-page paths, which keeps positions in step for the click
                                // handler.
                                verifyList.addAll(resList);
                            } else if (page != 0) {
                                verifyAdapter.loadMoreEnd(true);
                            } else {
                                // An empty first page clears the adapter, and the check below then
                                // shows the empty view.
                                verifyAdapter.setNewData(null);
                            }
                            // The empty view follows the adapter's row count, not the size of this
                            // response, so an empty later page keeps the rows already shown.
                            if (verifyAdapter.getData().size() == 0) {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    default:
                        // For codes other than 200, data is shown as the message text. A failed
                        // page is asked for again from the footer.
                        if (page != 0) {
                            page--;
                            verifyAdapter.loadMoreFail();
                        }
                        ToastUtil.getInstanc(context).showToast(data.toString());
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Unlike onSuccess, this always stops the spinner. The page is rolled back only
                // when this request is still the current one and is not page 0.
                if (requestedPage == page && page != 0) {
                    page--;
                    verifyAdapter.loadMoreFail();
                }
                // Shows the error text only when it is non-empty.
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Only an event whose data equals "updateMsg" triggers a full reload; all other MsgEvents
        // are ignored.
        if ("updateMsg".equals(event.getData())) {
            obtainData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
