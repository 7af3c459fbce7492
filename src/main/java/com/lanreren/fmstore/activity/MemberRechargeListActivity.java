/*
 * Shows member recharge records as a paged list. initView sets up the empty view, the refresh
 * spinner and the adapter; obtainData then waits 200 ms before requestData loads page 0. Each
 * scroll to the end raises page by one and calls rechargeList again, whose listener either
 * replaces the rows (page 0) or appends them, and tells the adapter whether more can follow. page
 * is shared by load-more, the request and both reply paths. chargeList must stay in step with the
 * adapter's rows, because item clicks index into it to open MemberRechargeDetailActivity with that
 * row's id.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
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
import com.lanreren.fmstore.adapter.MemberRechargeAdapter;
import com.lanreren.fmstore.bean.StoreOrder;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员充值明细
 */
public class MemberRechargeListActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)        TextView     title_tv;// 标题栏标题
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;// 下拉刷新布局
    @BindView(R.id.recharge_rv)
    RecyclerView recharge_rv;// 会员充值明细列表
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;// 空视图布局
    @BindView(R.id.empty_iv)
    ImageView      empty_iv;// 空视图图标
    @BindView(R.id.empty_tv)
    TextView       empty_tv;// 空视图提示文字

    private MemberRechargeAdapter rechargeAdapter;
    /**
     * Mirrors the adapter's rows and is read by position on item click; only rechargeList's
     * success path updates it.
     */
    private List<StoreOrder>      chargeList;// 会员充值明细列表数据

    /**
     * Zero-based page number sent to the server: requestData resets it to 0, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int    page;

    @Override
    public int setContentView() {
        return R.layout.activity_member_recharge_list;
    }

    @Override
    public void initView() {
        title_tv.setText("会员充值明细");

        empty_tv.setText("暂无充值明细~");
        empty_iv.setImageResource(R.drawable.empty_content);

        //设置刷新时的动画
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down only hides the spinner again; it does not request any data.
                srl.setRefreshing(false);
            }
        });
        initAdapter();
        obtainData();
    }

    // 初始化适配器
    private void initAdapter() {
        chargeList = new ArrayList<>();
        rechargeAdapter = new MemberRechargeAdapter(this);
        recharge_rv.setLayoutManager(new LinearLayoutManager(context));
        recharge_rv.setAdapter(rechargeAdapter);
        // 设置加载更多
        rechargeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so that rechargeList sends the next page; the error
                // paths undo this step.
                page += 1;// 加载更多
                rechargeList();
            }
        }, recharge_rv);
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(context, MemberRechargeDetailActivity.class);
                // position is used as an index into chargeList, so that list must hold the same
                // rows in the same order as the adapter.
                intent.putExtra("id", chargeList.get(position).id);
                startActivity(intent);
            }
        });
    }

    // 获取数据
    private void obtainData() {
        if (null != srl) {
            if (!srl.isRefreshing()) {
                srl.setRefreshing(true);
            }
        }

        // The first request runs 200 ms later, on the thread that created this Handler, after the
        // spinner has been turned on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    // 初始化请求数据
    private void requestData() {
        // Going back to page 0 makes the reply replace the list instead of appending to it.
        page = 0;// 重置页码

        rechargeList();
    }

    /**
     * 获取充值明细列表
     */
    private void rechargeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);

        MemberModelFactory.getInstance(context).rechargeList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // The spinner is cleared first, so it stops on every reply whatever the code.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (obj != null) {
                        // Unchecked cast: obj is taken to be a list of recharge orders.
                        List<StoreOrder> lists = (List<StoreOrder>) obj;

                        if (lists.size() > 0) {
                            // Page 0 replaces both the adapter data and chargeList; chargeList is
                            // cleared here and refilled by the addAll below.
                            if (page == 0) {
                                chargeList.clear();
                                rechargeAdapter.setNewData(lists);
                            } else {
                                rechargeAdapter.addData(lists);
                            }
                            // 设置隐藏加载更多
                            if (lists.size() < 5) {
                                // A page of fewer than 5 rows is treated as the last one. With 3
                                // rows, loading ends and pulling up does nothing; with exactly 5
                                // rows, load-more stays active and the next scroll asks for page +
                                // 1.
                                rechargeAdapter.loadMoreEnd(true);//设置完成之后，上拉不会有反应
                            } else {
                                rechargeAdapter.loadMoreComplete();
                            }
                            // Appended after the adapter update, so after page 0 chargeList holds
                            // just that page, and on later pages it grows alongside addData.
                            chargeList.addAll(lists);
                        } else {
                            // An empty later page means the previous page was the last; an empty
                            // page 0 clears the adapter so that the empty view shows.
                            if (page != 0) {// 不是第一页，则没有更多数据了
                                rechargeAdapter.loadMoreEnd(true);//设置完成之后，上拉不会有反应
                            } else {
                                rechargeAdapter.setNewData(null);
                            }
                        }

                        // 当前列表有数据，则隐藏空视图否则显示空视图
                        if (rechargeAdapter.getData().size() == 0) {
                            // The empty view follows the adapter's row count after this reply, not
                            // chargeList. The null checks cover a view field that has already been
                            // cleared.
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
                    // A failed load-more steps page back so that the retry asks for the same page
                    // again; a failed page 0 stays at 0.
                    if (page > 0) {
                        page -= 1;
                        rechargeAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Applies the same page rollback and footer failure state as a non-200 reply.
                if (page > 0) {
                    page -= 1;
                    rechargeAdapter.loadMoreFail();
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * Shared by the item click listener and onClick; each use overwrites it before starting an
     * activity.
     */
    private Intent intent;
    @OnClick({R.id.left_iv, R.id.search_rl, R.id.total_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.search_rl:
                // search_rl opens another instance of this same list screen.
                intent = new Intent(context, MemberRechargeListActivity.class);
                startActivity(intent);
                break;
            case R.id.total_tv:
                // total_tv opens the detail screen without an "id" extra.
                intent = new Intent(context, MemberRechargeDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives MsgEvent on the main thread through EventBus; the handler takes no action.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
