/*
 * Lists the user's team members page by page, with pull-to-refresh and load-more. A refresh,
 * whether initial or pulled, shows the spinner, waits 200 ms, resets page to 0 and calls
 * obtainData. Reaching the list end increments page and calls obtainData again. The response
 * callback replaces the list for page 0, appends for later pages, stops paging when a page has
 * fewer than 15 items and rolls page back on failure. It shows the empty-state view whenever the
 * adapter holds nothing, and a "teamCount" MsgEvent puts the count into the title.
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
import com.lanreren.fmstore.adapter.TeamAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.TeamBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 我的团队
 */
public class MyTeamActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.rv_team)
    RecyclerView rv_team;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Zero-based page index sent with each request. Load-more raises it before the request, and
     * failure paths lower it again.
     */
    private int page = 0;
    private boolean isLoadMoreEnd = false;
    private TeamAdapter teamAdapter;
    /**
     * Mirrors the adapter data: cleared when page 0 arrives and extended by every non-empty page.
     */
    private List<TeamBean> teamList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_my_team;
    }

    @Override
    public void initView() {
        title_tv.setText("我的团队");
        /**
         *刷新进度条颜色变化
         */
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initAdapter();
        initData();
    }

    private void initData() {
        // Shows the spinner for the first load too; the isRefreshing check avoids touching it
        // while a pull gesture already shows it.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The Handler is created on the main thread, so the delayed run also happens there. It
        // hides the spinner and starts the request 200 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Resetting to 0 makes the response replace the list instead of appending to it.
                page = 0;
                obtainData();
            }
        }, 200);
    }

    private void initAdapter() {
        teamList = new ArrayList<>();
        teamAdapter = new TeamAdapter(context);
        rv_team.setLayoutManager(new LinearLayoutManager(context));
        rv_team.setAdapter(teamAdapter);
        teamAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd) {
                    teamAdapter.loadMoreComplete();
                    teamAdapter.loadMoreEnd();
                } else {
                    // The next page is requested here; a failed response steps page back, so a
                    // retry asks for the same page.
                    page++;
                    obtainData();
                }
            }
        }, rv_team);
    }

    private void obtainData() {
        Map<String, Object> map = new HashMap<>();
        // The request carries the page index and a fixed type of "user".
        map.put("page", page);
        map.put("type", "user");
        UserModelFactory.getInstance(context).getTeamList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    // The success payload is cast to List<TeamBean>. A null list leaves the list,
                    // paging and empty view unchanged.
                    List<TeamBean> temps = (List<TeamBean>) obj;
                    if (temps != null) {
                        if (temps.size() > 0) {
                            if (page == 0) {
                                teamList.clear();
                                teamAdapter.setNewData(temps);
                            } else {
                                teamAdapter.addData(temps);
                            }
                            // A page of fewer than 15 items counts as the last one. For example,
                            // 15 items call loadMoreComplete, so the next scroll asks for page 1,
                            // while 7 items call loadMoreEnd(true) and paging stops.
                            if (temps.size() < 15) {
                                teamAdapter.loadMoreEnd(true);
                            } else {
                                teamAdapter.loadMoreComplete();
                            }
                            teamList.addAll(temps);
                        } else {
                            // An empty later page just ends paging. An empty first page clears the
                            // adapter, which brings up the empty view below.
                            if (page != 0) {
                                teamAdapter.loadMoreEnd(true);
                            } else {
                                teamAdapter.setNewData(null);
                            }
                        }
                        // The empty state depends on what the adapter holds, so earlier pages stay
                        // visible after a later page comes back empty.
                        if (teamAdapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_iv.setImageResource(R.drawable.empty_content);
                            empty_tv.setText("您还没有小伙伴呢，快去分享您的二维码吧～");
                        }
                    }
                } else {
                    // A non-200 load-more steps page back and calls loadMoreFail so the footer can
                    // retry the same page. For page 0 only the toast appears.
                    if (page > 0) {
                        page--;
                        teamAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // A network failure undoes a load-more the same way but shows no message.
                if (page > 0) {
                    page--;
                    teamAdapter.loadMoreFail();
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

    /******************************************************
     * BaseActivity回调
     *******************************************************/
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Only the "teamCount" message is handled; for example, data 8 sets the title to
        // "我的团队(8)".
        if ("teamCount".equals(event.getMsg())) {
            title_tv.setText("我的团队(" + event.getData() + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
