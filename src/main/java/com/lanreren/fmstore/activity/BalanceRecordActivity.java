/*
 * Shows a paged list of Balance records loaded through UserModelFactory.balanceLog. Pull to
 * refresh and first entry reload from page 0, and scrolling to the end loads the next page. page
 * is shared by both paths: a refresh resets it to 0 and a load-more increments it before asking.
 * Each request captures its own reqPage, so its reply knows whether to replace or append the rows
 * and whether a failure must roll page back. After each successful reply, the empty view is shown
 * or hidden from what the adapter holds.
 */
package com.lanreren.fmstore.activity;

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
import com.lanreren.fmstore.adapter.BalanceRecordAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Balance;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额记录
 */

public class BalanceRecordActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.record_rv)
    RecyclerView record_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private BalanceRecordAdapter recordAdapter;
    /**
     * page 0 is the first page; it is incremented before a load-more and reset by a refresh.
     */
    private int page = 0;
    /**
     * Mirrors the loaded rows; it is cleared on a page 0 reply and extended by each non-empty
     * page.
     */
    private List<Balance> balanceList;

    @Override
    public void initView() {
        title_tv.setText("余额记录");
        empty_tv.setText("您暂无余额记录, 努力分享赚收入吧");
        empty_iv.setImageResource(R.drawable.empty_income);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        initAdapter();
        obtainData();
    }

    private void obtainData() {
        // With no network the request is skipped; a spinner started by the pull gesture is stopped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (srl != null && srl.isRefreshing())
                srl.setRefreshing(false);
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }

        // When called from initView the spinner is not yet running, so it is started here; a pull
        // has already started it.
        if (srl != null && !srl.isRefreshing())
            srl.setRefreshing(true);

        // The request runs 200 ms later through a Handler made on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        // A refresh always restarts paging from the first page.
        page = 0;
        balanceLog();
    }

    private void initAdapter() {
        balanceList = new ArrayList<>();
        recordAdapter = new BalanceRecordAdapter();

        record_rv.setLayoutManager(new LinearLayoutManager(this));
        record_rv.setAdapter(recordAdapter);
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request; if the request fails, onLoadMoreFailed lowers
                // it again.
                page++;
                balanceLog();
            }
        }, record_rv);
    }

    private void balanceLog() {
        Map<String, Object> map = new HashMap<>();
        // reqPage pins the page this request asked for; if a refresh resets page while page 2 is
        // in flight, the late reply still counts as page 2.
        final int reqPage = page;
        map.put("page", reqPage);

        UserModelFactory.getInstance(context).balanceLog(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // The spinner stops on any reply, whatever the code.
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                if (code == 200) {
                    List<Balance> balanceList = (List<Balance>) obj;
                    if (balanceList != null) {
                        if (balanceList.size() > 0) {
                            // Page 0 replaces the rows and later pages append. A reply of 15 rows
                            // keeps load-more on, while 9 rows ends it.
                            if (reqPage == 0) {
                                BalanceRecordActivity.this.balanceList.clear();
                                recordAdapter.setNewData(balanceList);
                            } else
                                recordAdapter.addData(balanceList);

                            // a short page means there is nothing more to load
                            if (balanceList.size() < 15)
                                recordAdapter.loadMoreEnd(true);
                            else
                                recordAdapter.loadMoreComplete();

                            BalanceRecordActivity.this.balanceList.addAll(balanceList);
                        } else {
                            // An empty load-more reply ends paging; an empty first page clears the
                            // adapter, and the check below then shows the empty view.
                            if (reqPage != 0)
                                recordAdapter.loadMoreEnd(true);
                            else
                                recordAdapter.setNewData(null);
                        }

                        // Visibility follows the adapter's total data, not this reply. The null
                        // checks guard view fields that can be cleared once bindings are released.
                        if (recordAdapter.getData().size() > 0) {
                            if (empty_rl != null)
                                empty_rl.setVisibility(View.GONE);
                        } else {
                            if (empty_rl != null)
                                empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-200 code rolls back a load-more, then shows obj's text as a toast.
                    onLoadMoreFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                onLoadMoreFailed(reqPage);

                // The toast is skipped once the activity is finishing.
                if (!isFinishing())
                    ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * A failed page 0 has nothing to roll back. Later pages lower page only if it still equals
     * reqPage, so a newer refresh is not undone. For example, if page 3 fails while page is 3,
     * page goes back to 2 and the next load-more asks for 3 again.
     */
    private void onLoadMoreFailed(int reqPage) {
        if (reqPage == 0)
            return;
        if (page == reqPage)
            page--;
        recordAdapter.loadMoreFail();
    }

    @OnClick(R.id.left_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_balance_record;
    }

}
