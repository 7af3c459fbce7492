/*
 * Shows a paged list of push notifications for one (type, push_type) pair and lets the user open
 * the result screen a notification refers to. The list is reloaded from page 0 on resume, on
 * pull-to-refresh and on an updateMsg event, and more pages are appended through the adapter's
 * load-more callback. getMsgList sends the shared page, type and push_type fields and applies the
 * reply to both msgAdapter and msgList, which must stay in step because clicks look rows up in
 * msgList. Clicking an unread row also calls changePushStatus, which flips that row's is_read once
 * the server accepts.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.lanreren.fmstore.activity.SubmitResultActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.adapter.MsgSysAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.MsgNotify;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MsgModelFactory;
import com.lanreren.fmstore.util.LogUtil;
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

public class MsgFragment extends BaseFragment {


    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_msg)
    RecyclerView rv_msg;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Mirror of the rows shown by msgAdapter, used by the click handler to map a position to its
     * MsgNotify; a page 0 reply replaces its contents and later pages are appended.
     */
    private List<MsgNotify> msgList;
    /**
     * Zero-based index of the last requested page: obtainData resets it to 0, load-more raises it
     * by one and a failed load-more lowers it again.
     */
    private int page;
    private MsgSysAdapter msgAdapter;
    private Intent intent;
    /**
     * Row most recently clicked; changePushStatus copies it when its request is made.
     */
    private MsgNotify msgNotify;
    /**
     * Read from the fragment arguments and sent with every list request; type 3 also enables the
     * shop-audit branches of the click handler, and types 1 and 3 pick the scope sent when all
     * messages are marked read.
     */
    private int type;
    private int push_type;
    private int curPos;

    public MsgFragment() {

    }

    /**
     * Values go into the arguments Bundle rather than constructor fields, so they survive the
     * fragment being recreated; initView reads them back, and without arguments both stay 0.
     */
    public static MsgFragment newInstance(int type, int push_type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("push_type", push_type);
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so updateMsg events reach the fragment
        // for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_msg;
    }

    @Override
    public void initView() {
        empty_tv.setText("暂无通知~");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        if (getArguments() != null) {
            type = getArguments().getInt("type");
            push_type = getArguments().getInt("push_type");
        }

        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0, replacing whatever pages were loaded before.
        obtainData();
    }

    private void initAdapter() {
        msgList = new ArrayList<>();
        msgAdapter = new MsgSysAdapter(context);
        rv_msg.setLayoutManager(new LinearLayoutManager(context));
        rv_msg.setAdapter(msgAdapter);
        // Load-more advances page before requesting it; getMsgList steps it back if that request
        // fails.
        msgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getMsgList();
            }
        }, rv_msg);
        msgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position of the row that was clicked last.
                curPos = position;
                msgNotify = msgList.get(position);
                if (msgNotify != null) {
                    // Unread rows are marked read on the server; the navigation below does not
                    // wait for that request.
                    if (msgNotify.is_read == 0) {
                        changePushStatus(msgNotify.id);
                    }
                    // Category 2 rows open result screens with the row's content passed as the
                    // reason, category 3 rows open them with another status and no reason, and any
                    // other category is only marked read.
                    if (msgNotify.category == 2) {
                        if ("user_auth".equals(msgNotify.type)) {
                            intent = new Intent(context, SubmitResultActivity.class);
                            intent.putExtra("title", "实名认证");
                            intent.putExtra("status", 3);
                            intent.putExtra("reason", msgNotify.content);
                            startActivity(intent);
                        }
                        // The shop-audit screen is only opened from the type 3 list.
                        if (type == 3 && "service_shop_auth".equals(msgNotify.type)) {
                            intent = new Intent(context, WebViewActivity.class);
                            // shop_id is concatenated into the query string as it is, content
                            // is encoded first.
                            String webUrl = Urls_h5.audit_result_url + "?id=" + msgNotify.shop_id + "&source=app&phone=android&status=-1&type=service&reason=" + Uri.encode(msgNotify.content);
                            LogUtil.e("webUrl====" + webUrl);
                            intent.putExtra("title", "商家认证");
                            intent.putExtra("url", webUrl);
                            startActivity(intent);
                        }
                    } else if (msgNotify.category == 3) {
                        if ("user_auth".equals(msgNotify.type)) {
                            intent = new Intent(context, SubmitResultActivity.class);
                            intent.putExtra("title", "实名认证");
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }
                        if (type == 3 && "service_shop_auth".equals(msgNotify.type)) {
                            intent = new Intent(context, PerfectShopResultActivity.class);
                            intent.putExtra("status", "0");
                            startActivity(intent);
                        }
                    }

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
        // page is reset inside the delayed runnable, so a load-more reply that arrives during the
        // 200 ms still matches page and is appended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getMsgList();
            }
        }, 200);
    }

    private void getMsgList() {
        // Page number at request time; onSuccess drops a reply once page has moved on, e.g. a page
        // 2 reply arriving after a refresh has reset page to 0.
        final int reqPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        map.put("push_type", push_type);
        MsgModelFactory.getInstance(context).getMsgList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (reqPage != page) {
                    return;
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (200 == code) {
                    List<MsgNotify> list = (List<MsgNotify>) data;
                    if (list != null) {
                        if (list.size() > 0) {
                            if (page == 0) {
                                msgList.clear();
                                msgAdapter.setNewData(list);
                            } else {
                                msgAdapter.addData(list);
                            }
                            // The server is taken to send 15 rows per page: a shorter page, e.g. 7
                            // rows, turns load-more off, while a full page of 15 leaves it on.
                            if (list.size() < 15) {
                                msgAdapter.loadMoreEnd(true);
                            } else {
                                msgAdapter.loadMoreComplete();
                            }
                            msgList.addAll(list);
                        } else {
                            // An empty page 1 or later ends load-more; an empty page 0 clears the
                            // adapter.
                            if (page != 0) {
                                msgAdapter.loadMoreEnd(true);
                            } else {
                                msgAdapter.setNewData(null);
                            }
                        }
                        // The empty view follows the adapter's total data, not just this page. A
                        // non-200 code leaves it as it is.
                        if (msgAdapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (page > 0) {
                    page--;
                    msgAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object error) {
                // The spinner is stopped even for a stale reply, but page is only stepped back
                // when this reply belongs to the current page.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (reqPage == page && page > 0) {
                    page--;
                    msgAdapter.loadMoreFail();
                }
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    private void changePushStatus(String push_id) {
        // Captured now because msgNotify is reassigned on every click, so a reply arriving after a
        // later click still marks the row that started this request.
        final MsgNotify target = msgNotify;
        Map<String, Object> map = new HashMap<>();
        map.put("push_id", push_id);
        // The literal id all requests a bulk change: it adds a scope of shop for type 1 or service
        // for type 3 (none for other types) and the push_type.
        if ("all".equals(push_id)) {
            if (type == 1) {
                map.put("type", "shop");
            } else if (type == 3) {
                map.put("type", "service");
            }
            map.put("push_type", push_type);
        }
        MsgModelFactory.getInstance(context).changePushStatus(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == code) {
                    if (target != null) {
                        target.is_read = 1;
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event){
        // Only the updateMsg payload triggers a reload; any other MsgEvent is ignored here.
        if("updateMsg".equals(event.getData())) {
            obtainData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
