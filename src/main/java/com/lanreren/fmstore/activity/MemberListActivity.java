/*
 * Shows a paged member list with a pull-to-refresh spinner and an empty-state panel. initView
 * builds the adapter, then obtainData shows the spinner and, 200 ms later, resets page to 0 and
 * asks for the first page. Scrolling to the end raises page and asks again. One shared callback
 * replaces or appends rows depending on page, and it rolls page back when a later page fails. The
 * back icon closes the screen and the search area opens MemberDetailActivity.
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
import com.lanreren.fmstore.adapter.MemberListAdapter;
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
 * 会员列表
 */

public class MemberListActivity extends DarkBaseActivity {
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.member_rv)
    RecyclerView member_rv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private List<String> memberList;
    private MemberListAdapter memberAdapter;
    private Intent intent;
    /**
     * Zero-based page index sent with each request; 0 tells the response callback to replace the
     * adapter's rows instead of appending to them.
     */
    private int page;
    @Override
    public int setContentView() {
        return R.layout.activity_member_list;
    }

    @Override
    public void initView() {
        title_tv.setText("会员列表");
        empty_tv.setText("暂无会员~");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setRefreshing(false);
            }
        });
        // The adapter must exist before obtainData runs, because the response callback writes into
        // memberAdapter and memberList.
        initAdapter();
        obtainData();
    }

    private void initAdapter() {
        memberList = new ArrayList<>();
        memberAdapter = new MemberListAdapter(MemberListActivity.this);
        member_rv.setLayoutManager(new LinearLayoutManager(context));
        member_rv.setAdapter(memberAdapter);
        // Bound to member_rv so it fires when the list reaches its end; page is raised before the
        // request so the next index is sent.
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                memberList();
            }
        }, member_rv);
    }

    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The request runs 200 ms later on the calling thread's looper, after the spinner has been
        // switched on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        // Reset so the callback treats the response as a fresh first page.
        page = 0;
        memberList();
    }

    /**
     * Sends only the page number; a 200 code means object holds this page's rows, and any other
     * code means it holds a message to show.
     */
    private void memberList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        MemberModelFactory.getInstance(context).memberList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }

                if (code == 200) {
                    if (object != null) {
                        List list = (List) object;
                        if (list.size() > 0) {
                            if (page == 0) {
                                memberList.clear();
                                memberAdapter.setNewData(list);
                            } else {
                                memberAdapter.addData(list);
                            }

                            // A page of fewer than 5 rows is taken as the last: 3 rows ends
                            // loading with loadMoreEnd(true), while 5 rows leaves loading open for
                            // another page.
                            if (list.size() < 5) {
                                memberAdapter.loadMoreEnd(true);
                            } else {
                                memberAdapter.loadMoreComplete();
                            }
                            memberList.addAll(list);

                        } else {
                            // An empty later page ends loading; an empty first page clears the
                            // adapter so the empty panel appears below.
                            if (page != 0) {
                                memberAdapter.loadMoreEnd(true);
                            } else {
                                memberAdapter.setNewData(null);
                            }
                        }

                        // Visibility follows the adapter's total row count, not this response's
                        // size; the null checks cover a callback that arrives after unbind has
                        // cleared the view fields.
                        if (memberAdapter.getData().size() == 0) {
                            if (empty_rl != null) { empty_rl.setVisibility(View.VISIBLE); }
                        } else {
                            if (empty_rl != null) { empty_rl.setVisibility(View.GONE); }
                        }
                    }
                } else {
                    // A failed later page is undone: page 3 drops back to 2, so the next load-more
                    // retries 3. A failed first page only shows the toast.
                    if (page != 0) {
                        page--;
                        memberAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Same rollback as for a non-200 code, so the next scroll asks for the failed page
                // again.
                if (page != 0) {
                    page--;
                    memberAdapter.loadMoreFail();
                }
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.search_rl})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.search_rl) {
            intent = new Intent(context, MemberDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
