/*
 * Lists shop warning alerts with pull-to-refresh and load-more paging. initView sets up the
 * empty-state view and the refresh listener, reads the optional "type" extra, then calls
 * initAdapter and obtainData. A refresh goes through obtainData and requestData, which resets page
 * to 0. A load-more increments page. Both paths reach v2WarnShop, whose callbacks compare the page
 * they asked for with the current one to discard stale replies. A reply for page 0 replaces the
 * list and a later page is appended. A page shorter than 15 items ends paging, and a failed
 * load-more steps page back.
 */
package com.lanreren.fmstore.activity;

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
import com.lanreren.fmstore.adapter.ShopWarnAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopWarn;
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

public class ShopWarnActivity extends DarkBaseActivity {
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * Zero-based page index shared by refresh and load-more. requestData resets it to 0, each
     * load-more increments it before requesting, and a failed load-more decrements it.
     */
    private int page;
    @BindView(R.id.rv_warn)
    RecyclerView rv_warn;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Null when the intent has no "type" extra, in which case v2WarnShop leaves it out of the
     * request.
     */
    private String type;
    private ShopWarnAdapter warnAdapter;
    /**
     * Local copy of the loaded items. Emptiness is judged from the adapter's data, not from this
     * list.
     */
    private List<ShopWarn> warnList;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        this.title_tv.setText("预警提醒");
        this.empty_tv.setText("暂无预警提醒~");
        this.empty_iv.setImageResource(R.drawable.empty_content);
        this.srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        this.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShopWarnActivity.this.obtainData();
            }
        });
        if (getIntent().hasExtra("type")) {
            this.type = getIntent().getStringExtra("type");
        }
        initAdapter();
        obtainData();
    }

    private void initAdapter() {
        this.warnList = new ArrayList<>();
        this.warnAdapter = new ShopWarnAdapter(this);
        this.rv_warn.setLayoutManager(new LinearLayoutManager(this.context));
        this.rv_warn.setAdapter(this.warnAdapter);
        this.warnAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so the callback's captured page matches
                // it. A failure moves it back.
                ShopWarnActivity.this.page++;
                ShopWarnActivity.this.v2WarnShop();
            }
        }, this.rv_warn);
    }

    private void obtainData() {
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            ToastUtil.getInstanc(this.context).showToast(R.string.network_is_enable);
        } else if (this.srl != null && !this.srl.isRefreshing()) {
            this.srl.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShopWarnActivity.this.requestData();
                }
            }, 500L);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShopWarnActivity.this.requestData();
                }
            }, 500L);
        }
    }

    private void requestData() {
        this.page = 0;
        v2WarnShop();
    }

    private void v2WarnShop() {
        // Example: a load-more for page 2 is in flight when a refresh sets page to 0. Its reply
        // carries reqPage 2, which does not match, so it cannot append to the refreshed list.
        final int reqPage = this.page;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", this.page);
        if (!StringUtil.isEmpty(this.type)) {
            hashMap.put("type", this.type);
        }
        ServiceModelFactory.getInstance(this.context).v2WarnShop(hashMap, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // A reply for a page other than the current one (a refresh reset it) is dropped.
                if (reqPage != ShopWarnActivity.this.page) {
                    return;
                }
                if (ShopWarnActivity.this.srl != null && ShopWarnActivity.this.srl.isRefreshing()) {
                    ShopWarnActivity.this.srl.setRefreshing(false);
                }
                if (code != 200) {
                    // On a load-more the page is stepped back so the next load-more asks for the
                    // same page again. For example, page 3 fails and page returns to 2, so the
                    // next load-more requests 3.
                    if (ShopWarnActivity.this.page > 0) {
                        ShopWarnActivity.this.page--;
                        ShopWarnActivity.this.warnAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(ShopWarnActivity.this.context).showToast(obj.toString());
                } else if (obj != null) {
                    List list = (List) obj;
                    if (list.size() > 0) {
                        // Page 0 replaces whatever the adapter held, so a refresh never mixes old
                        // and new items.
                        if (ShopWarnActivity.this.page == 0) {
                            ShopWarnActivity.this.warnList.clear();
                            ShopWarnActivity.this.warnAdapter.setNewData(list);
                        } else {
                            ShopWarnActivity.this.warnAdapter.addData(list);
                        }
                        // a page shorter than 15 items is the last one
                        if (list.size() < 15) {
                            ShopWarnActivity.this.warnAdapter.loadMoreEnd(true);
                        } else {
                            ShopWarnActivity.this.warnAdapter.loadMoreComplete();
                        }
                        ShopWarnActivity.this.warnList.addAll(list);
                    } else if (ShopWarnActivity.this.page != 0) {
                        ShopWarnActivity.this.warnAdapter.loadMoreEnd(true);
                    } else {
                        ShopWarnActivity.this.warnAdapter.setNewData(null);
                    }
                    // The empty view follows the adapter's total item count, so it appears only
                    // when nothing is loaded.
                    if (ShopWarnActivity.this.warnAdapter.getData().size() == 0) {
                        if (ShopWarnActivity.this.empty_rl != null) {
                            ShopWarnActivity.this.empty_rl.setVisibility(View.VISIBLE);
                        }
                    } else if (ShopWarnActivity.this.empty_rl != null) {
                        ShopWarnActivity.this.empty_rl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (reqPage != ShopWarnActivity.this.page) {
                    return;
                }
                if (ShopWarnActivity.this.srl != null && ShopWarnActivity.this.srl.isRefreshing()) {
                    ShopWarnActivity.this.srl.setRefreshing(false);
                }
                // Same page rollback as the non-200 branch, so a failed load-more can be retried
                // for the same page.
                if (ShopWarnActivity.this.page > 0) {
                    ShopWarnActivity.this.page--;
                    ShopWarnActivity.this.warnAdapter.loadMoreFail();
                }
                if (!StringUtil.isEmpty(obj.toString())) {
                    ToastUtil.getInstanc(ShopWarnActivity.this.context).showToast(obj.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        // The event's data is read but not used.
        msgEvent.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_warn;
    }
}
