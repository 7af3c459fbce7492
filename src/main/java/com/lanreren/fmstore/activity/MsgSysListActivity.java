/*
 * Shows a paged list of system notifications and lets the user open the screen behind an item,
 * mark items read and clear the whole list. Each onResume waits 200 ms, resets page to 0 and calls
 * getMsgList. Scrolling to the end increments page and calls getMsgList again, and each reply
 * either replaces or appends to the adapter's rows. msgSysList mirrors those rows and is what item
 * taps and the clear button read. changePushStatus sends either one message id or "all", and its
 * success path edits that same list and the adapter.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.MsgSysAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.MsgNotify;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.MsgModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgSysListActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.msg_rv)
    RecyclerView msg_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private MsgSysAdapter msgSysAdapter;
    private Intent intent;
    private MsgNotify msgNotify;
    /**
     * type comes from the launching intent, with 1 as the default. It selects which notifications
     * are requested and which scope "all" clears. page is the zero-based page that was last
     * requested.
     */
    private int type, page;
    private int push_type;
    private int curPos;
    /**
     * Kept in step with the adapter's data so that a tap position indexes the same item. It is
     * cleared on a non-empty first-page load and on a successful clear.
     */
    private List<MsgNotify> msgSysList;

    private boolean isLoadMoreEnd = false;

    @Override
    public int setContentView() {
        return R.layout.activity_msg_notify_list;
    }

    @Override
    public void initView() {
        right_tv.setText("清空");
        title_tv.setText("系统通知");
        empty_tv.setText("暂无系统通知~");
        empty_iv.setImageResource(R.drawable.empty_msg);
        // push_type is fixed at 1 and is sent with every list request and with the clear-all
        // request.
        push_type = 1;
        type = getIntent().getIntExtra("type", 1);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Every resume reloads from page 0, so coming back from a detail screen fetches fresh read
        // states. The reload runs 200 ms after onResume on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 0;
                getMsgList();
            }
        }, 200);
    }

    private void initAdapter() {
        msgSysList = new ArrayList<>();
        msgSysAdapter = new MsgSysAdapter(this);
        msg_rv.setLayoutManager(new LinearLayoutManager(this));
        msg_rv.setAdapter(msgSysAdapter);
        msgSysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                // The adapter position indexes msgSysList directly, so the list must hold the same
                // rows in the same order as the adapter.
                msgNotify = msgSysList.get(position);
                // An unread item is marked read on the server, and the navigation below starts
                // without waiting for that reply.
                if (msgNotify != null && msgNotify.is_read == 0) {
                    changePushStatus(msgNotify.id);
                }
                // Only category 2 items open a screen. user_auth shows the submit result page with
                // status 3 and the content as the reason. shop_auth opens the audit web page, but
                // only when type is 3.
                if (msgNotify != null && msgNotify.category == 2) {
                    if (msgNotify.type.equals("user_auth")) {
                        intent = new Intent(context, SubmitResultActivity.class);
                        intent.putExtra("title", "实名认证");
                        intent.putExtra("status", 3);
                        intent.putExtra("reason", msgNotify.content);
                        startActivity(intent);
                    } else if (msgNotify.type.equals("shop_auth")) {
                        if (type == 3) {
                            intent = new Intent(context, WebViewActivity.class);
                            // The content is URL-encoded because it becomes the reason query
                            // value. For example, shop_id 12 gives
                            // audit_result_url?id=12&status=-1&type=service&reason=<encoded
                            // content>.
                            String webUrl = Urls_h5.audit_result_url + "?id=" + msgNotify.shop_id + "&status=-1&type=service&reason=" + Uri.encode(msgNotify.content);
                            LogUtil.e("webUrl====" + webUrl);
                            intent.putExtra("title", "商家认证");
                            intent.putExtra("url", webUrl);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        msgSysAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once isLoadMoreEnd is set, no further page is requested and the footer is
                // switched to its end state.
                if (isLoadMoreEnd) {
                    msgSysAdapter.loadMoreComplete();
                    msgSysAdapter.loadMoreEnd();
                } else {
                    page++;
                    getMsgList();
                }
            }
        }, msg_rv);
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // The clear request is gated by ClickUtil.isClick(1500) and is sent only when the
                // list has at least one item.
                if (ClickUtil.isClick(1500)) {
                    if (msgSysList != null && msgSysList.size() > 0) {
                        changePushStatus("all");
                    }
                }
                break;
        }
    }

    private void getMsgList() {
        // reqPage records which page this request was for. A reply that arrives after page has
        // changed is ignored instead of mixing stale rows in, for example when an onResume reset
        // page to 0 while page 3 was still loading.
        final int reqPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("type", type);
        map.put("push_type", push_type);
        MsgModelFactory.getInstance(context).getMsgList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (reqPage != page) {
                    return;
                }
                if (code == 200) {
                    List<MsgNotify> list = (List<MsgNotify>) result;
                    if (list != null) {
                        if (list.size() > 0) {
                            // Page 0 replaces both the adapter rows and msgSysList; later pages
                            // append to both.
                            if (page == 0) {
                                msgSysList.clear();
                                msgSysAdapter.setNewData(list);
                            } else {
                                msgSysAdapter.addData(list);
                            }
                            // A page with fewer than 15 items is taken as the last one. A page of
                            // 15 items keeps paging open; a page of 9 items ends it.
                            if (list.size() < 15) {
                                msgSysAdapter.loadMoreEnd(true);
                            } else {
                                msgSysAdapter.loadMoreComplete();
                            }
                            msgSysList.addAll(list);
                        } else {
                            // An empty later page ends paging. An empty first page empties the
                            // adapter.
                            if (page != 0) {
                                msgSysAdapter.loadMoreEnd(true);
                            } else {
                                msgSysAdapter.setNewData(null);
                            }
                        }
                        // The empty placeholder and the clear button are toggled by the adapter's
                        // row count, so the clear button is hidden whenever there is nothing to
                        // clear.
                        if (msgSysAdapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                            right_tv.setVisibility(View.VISIBLE);
                        } else {
                            right_tv.setVisibility(View.GONE);
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (page > 0) {
                    // On a non-200 reply for a later page, page is rolled back so that the next
                    // load-more retries the same page. A failure on page 3 returns page to 2, and
                    // the next scroll asks for page 3 again.
                    page--;
                    msgSysAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object error) {
                // The same rollback happens on a request failure, but only while this reply is
                // still for the current page. A first-page failure leaves the shown list
                // unchanged.
                if (reqPage == page && page > 0) {
                    page--;
                    msgSysAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 修改消息状态为已读
     */
    private void changePushStatus(final String push_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("push_id", push_id);
        // readItem pins the tapped item at the moment the request is sent, because a later tap
        // overwrites msgNotify before this reply may arrive.
        final MsgNotify readItem = msgNotify;
        // The "all" request adds a scope: type 1 sends "shop", type 3 sends "service", and any
        // other type sends no scope. push_type is sent in every case.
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
            public void onSuccess(int code, Object result) {
                if (code == 200) {
                    if ("all".equals(push_id)) {
                        // Both msgSysList and the adapter are emptied so they stay aligned, and
                        // the empty view replaces the clear button.
                        msgSysList.clear();
                        msgSysAdapter.setNewData(null);

                        right_tv.setVisibility(View.GONE);
                        empty_rl.setVisibility(View.VISIBLE);
                        ToastUtil.getInstanc(context).showToast("已清空");
                    } else {
                        // The item tapped when the request was sent is marked read.
                        readItem.is_read = 1;
                    }
                } else {
                    // For a non-200 reply, the result's text is shown as a toast.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                // The failure toast is skipped once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }
}
