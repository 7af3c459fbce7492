/*
 * Lists the servicer announcements page by page from ServiceModelFactory.v2Announce, and tapping
 * one opens its title and url in WebViewShowActivity. page counts from 0. The first request
 * replaces the adapter's data, and each load-more request increments page and appends. The
 * server's more flag decides whether the adapter keeps offering to load more. A failed load-more
 * request steps page back, so a retry asks for the same page again.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ServiceNoticeAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ServiceNotice;
import com.lanreren.fmstore.bean.ServiceNoticeBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公告: the servicer announcements, page by page while the server says there are more; a tap
 * opens the announcement's page.
 */
public class ServiceNoticeActivity extends DarkBaseActivity {

    /**
     * Holds all loaded announcements; item clicks read from its data, so positions match what is
     * shown.
     */
    private ServiceNoticeAdapter noticeAdapter;
    /**
     * Zero-based page index sent with every request; 0 means replace the list, anything higher
     * means append.
     */
    private int page;

    @Override
    public int setContentView() {
        return R.layout.activity_service_notice;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("公告");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView noticeRv = findViewById(R.id.notice_rv);
        noticeAdapter = new ServiceNoticeAdapter(context);
        noticeRv.setLayoutManager(new LinearLayoutManager(context));
        noticeRv.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, which holds every page loaded so far.
                ServiceNotice notice = noticeAdapter.getData().get(position);
                Intent intent = new Intent(context, WebViewShowActivity.class);
                intent.putExtra("title", notice.title);
                intent.putExtra("url", notice.url);
                startActivity(intent);
            }
        });
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so the request carries the next page; onFailure
                // steps it back.
                page++;
                v2Announce();
            }
        }, noticeRv);
        // Set to 0 before the first request so that its reply replaces the list rather than
        // appending to it.
        page = 0;
        v2Announce();
    }

    private void v2Announce() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        ServiceModelFactory.getInstance(context).v2Announce(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // A non-200 reply or an empty body only shows a toast; String.valueOf shows null
                // as the text null.
                if (code != 200 || result == null) {
                    ToastUtil.getInstanc(context).showToast(String.valueOf(result));
                    return;
                }
                ServiceNoticeBean bean = (ServiceNoticeBean) result;
                // Page 0 replaces the data wholesale; a later page with a null list adds nothing
                // but still updates the load-more state below.
                if (page == 0) {
                    noticeAdapter.setNewData(bean.list);
                } else if (bean.list != null) {
                    noticeAdapter.addData(bean.list);
                }
                // loadMoreComplete lets the list request the next page on scroll, while
                // loadMoreEnd(true) stops loading and hides the end footer.
                if (bean.more) {
                    noticeAdapter.loadMoreComplete();
                } else {
                    noticeAdapter.loadMoreEnd(true);
                }
                // The empty text depends on the whole loaded list, not on this page, so an empty
                // later page leaves it hidden.
                findViewById(R.id.empty_tv).setVisibility(noticeAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
                // Example: pages 0 and 1 are loaded, page 2 fails, page returns to 1, and
                // loadMoreFail lets the user retry, which requests page 2 again. A failure on page
                // 0 only shows the toast.
                if (page > 0) {
                    page--;
                    noticeAdapter.loadMoreFail();
                }
            }
        });
    }
}
