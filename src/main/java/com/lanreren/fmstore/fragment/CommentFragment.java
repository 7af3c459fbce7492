/*
 * Loads one review list page by page and keeps it in step with refreshes, replies and store
 * changes. obtainData starts over at page 0, and getComment sends the current page, tagging its
 * callback with the page it asked for so that a reply for a page the fragment has since left is
 * dropped. Load-more advances page before asking, and failLoadMore steps it back when that page
 * fails, so the next scroll asks for the same page again. Replies and reply deletions go through
 * reloadOnSuccess, which reloads from page 0 on success. The EventBus subscription runs from
 * onCreate to onDestroy and so outlives the view; for that reason onEvent and the request
 * callbacks check that the adapter exists.
 */
package com.lanreren.fmstore.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ViewPagePicActivity;
import com.lanreren.fmstore.adapter.CommentAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.CommentBean;
import com.lanreren.fmstore.bean.CommentListBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.CommentModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of StoreCommentActivity: the store's reviews of one type ("all", "good" or "bad"),
 * paged from Comment.comment. The store arrives with "updateShopOnComment"; "updateCommentByPos"
 * with this tab's type reloads it. After each first page the tab's count is posted as
 * MsgEvent(type, count) for the tab title. Rows can be replied to (Comment.reply) and a reply
 * deleted (Comment.delReply).
 */
public class CommentFragment extends BaseFragment {

    private SwipeRefreshLayout srl;
    private TextView empty_tv;
    private CommentAdapter commentAdapter;

    /**
     * The tab's review type from the arguments; also the key matched by updateCommentByPos and the
     * count chosen in postCount.
     */
    private String type;
    /**
     * Empty until the first updateShopOnComment event; initView and onEvent make no request while
     * it is empty.
     */
    private String shop_id;
    /**
     * Zero-based page index; 0 is the first page and decides whether rows are replaced or
     * appended.
     */
    private int page;

    public static CommentFragment newInstance(String type) {
        // The type goes into the arguments rather than a field so the platform can restore it when
        // it recreates the fragment.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null: postCount then reports count_all, and
        // updateCommentByPos never matches this tab.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Registered for the fragment's whole life: the store may be posted before the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        // Reads the fragment's root view, so this must run after the view has been created.
        View root = getView();
        srl = root.findViewById(R.id.srl);
        empty_tv = root.findViewById(R.id.empty_tv);
        // The refresh indicator cycles through these four colors.
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 0.
                obtainData();
            }
        });
        initAdapter((RecyclerView) root.findViewById(R.id.comment_rv));
        // The store may already have been posted while the view was not there yet.
        if (!StringUtil.isEmpty(shop_id)) {
            obtainData();
        }
    }

    private void initAdapter(RecyclerView comment_rv) {
        commentAdapter = new CommentAdapter(context);
        comment_rv.setLayoutManager(new LinearLayoutManager(context));
        comment_rv.setAdapter(commentAdapter);
        // Load-more raises page before requesting; failLoadMore lowers it again if that page
        // fails.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getComment();
            }
        }, comment_rv);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, so a stale click is
                // ignored.
                CommentListBean bean = commentAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    // The three thumbnails map to indices 0, 1 and 2 of the review's images.
                    case R.id.iv_img_1:
                        showPhotos(bean, 0);
                        break;
                    case R.id.iv_img_2:
                        showPhotos(bean, 1);
                        break;
                    case R.id.iv_img_3:
                        showPhotos(bean, 2);
                        break;
                    case R.id.reply_iv:
                        showReplyDialog(bean);
                        break;
                    case R.id.deleteReply_iv:
                        showDelReplyDialog(bean);
                        break;
                }
            }
        });
    }

    private void obtainData() {
        // The spinner is started only when a swipe has not already started it, as on a reload
        // after a reply or a store change.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        page = 0;
        getComment();
    }

    /**
     * 评价列表
     */
    private void getComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("type", type);
        map.put("page", page);
        // Captured so the callback can tell whether page has moved on. Example: a load-more for
        // page 2 is pending when the user pulls to refresh; page becomes 0, the page-2 reply
        // arrives with reqPage 2 and is dropped, so it cannot append to the new list.
        final int reqPage = page;
        CommentModelFactory.getInstance(context).comment(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (reqPage != page) {
                    return;
                }
                // Runs before the adapter check so the spinner stops even when the view is gone.
                stopRefresh();
                // The adapter is null until initView builds it.
                if (commentAdapter == null) {
                    return;
                }
                if (code == 200) {
                    CommentBean commentBean = (CommentBean) obj;
                    List<CommentListBean> list = commentBean == null ? null : commentBean.list;
                    if (list != null && list.size() > 0) {
                        // The first page replaces the rows; later pages are appended.
                        if (page == 0) {
                            commentAdapter.setNewData(list);
                        } else {
                            commentAdapter.addData(list);
                        }
                        // Pages hold 15 reviews; a shorter page is the last.
                        if (list.size() < 15) {
                            commentAdapter.loadMoreEnd(true);
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page clears the list; an empty later page means there are
                        // no more pages.
                        if (page == 0) {
                            commentAdapter.setNewData(null);
                        } else {
                            commentAdapter.loadMoreEnd(true);
                        }
                    }
                    // Counts are taken from the first page only, so the tab title updates on each
                    // reload and not on every scroll.
                    if (page == 0 && commentBean != null) {
                        postCount(commentBean);
                    }
                    // Shown whenever the adapter holds no rows after this reply.
                    if (empty_tv != null) {
                        empty_tv.setVisibility(commentAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                } else {
                    // A non-200 code carries the server's message in obj.
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                    failLoadMore();
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (reqPage != page) {
                    return;
                }
                stopRefresh();
                failLoadMore();
                // The toast is shown only while the fragment is attached, since it needs context.
                if (isAdded()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    /**
     * Tells StoreCommentActivity this tab's count, e.g. MsgEvent("good", "12") shows 好评(12).
     */
    private void postCount(CommentBean commentBean) {
        int count;
        // Any other type, including null, falls back to count_all.
        if ("good".equals(type)) {
            count = commentBean.count_good;
        } else if ("bad".equals(type)) {
            count = commentBean.count_bad;
        } else {
            count = commentBean.count_all;
        }
        EventBus.getDefault().post(new MsgEvent(type, String.valueOf(count)));
    }

    private void failLoadMore() {
        // Only load-more pages step back, because a failed first page has no earlier page to
        // return to. Example: page 3 fails, page returns to 2, and the next scroll asks for page 3
        // again.
        if (page > 0) {
            page--;
            if (commentAdapter != null) {
                commentAdapter.loadMoreFail();
            }
        }
    }

    private void stopRefresh() {
        if (srl != null && srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
    }

    private void showPhotos(CommentListBean bean, int position) {
        // Ignores a thumbnail whose index lies beyond the image list, for example index 2 when the
        // review has only two images.
        if (bean.imgs == null || bean.imgs.size() <= position) {
            return;
        }
        Intent intent = new Intent(context, ViewPagePicActivity.class);
        // The viewer receives all images and opens at the tapped one.
        intent.putExtra("imgList", bean.imgs);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void showReplyDialog(final CommentListBean bean) {
        // The input is built in code and passed to the dialog as its content view.
        final EditText input = new EditText(context);
        input.setHint("请输入回复内容");
        new AlertDialog.Builder(context)
                .setTitle("回复评价")
                .setView(input)
                .setPositiveButton("回复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        // Blank or whitespace-only text is refused with a toast; the dialog still
                        // closes, because a positive button dismisses it.
                        if (StringUtil.isEmpty(content)) {
                            ToastUtil.getInstanc(context).showToast("请输入回复内容");
                            return;
                        }
                        reply(bean, content);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 回复评价
     */
    private void reply(CommentListBean bean, String content) {
        Map<String, Object> map = new HashMap<>();
        // The store and review ids come from the row, not from the shop_id field.
        map.put("shop_id", bean.shop_id);
        map.put("comment_id", bean.id);
        map.put("content", content);
        // Hidden again in either callback of reloadOnSuccess.
        showLoading();
        CommentModelFactory.getInstance(context).reply(map, reloadOnSuccess());
    }

    private void showDelReplyDialog(final CommentListBean bean) {
        // Rows without a reply get no dialog, so delReply can rely on reply.get(0).
        if (bean.reply == null || bean.reply.size() == 0) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("确定删除此回复吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delReply(bean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 删除回复: the row shows one shop reply, so its first reply is the one deleted.
     */
    private void delReply(CommentListBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", bean.shop_id);
        map.put("reply_id", bean.reply.get(0).id);
        showLoading();
        CommentModelFactory.getInstance(context).delReply(map, reloadOnSuccess());
    }

    /**
     * After a reply is posted or deleted: the server's message is shown and, on success, the list
     * is loaded again.
     */
    private OnReqResultListener reloadOnSuccess() {
        return new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                hideLoading();
                // The server's message is shown on success and on a non-200 code alike.
                ToastUtil.getInstanc(context).showToast(obj.toString());
                if (code == 200) {
                    // A successful change reloads from page 0 so the row shows its new state.
                    obtainData();
                }
            }

            @Override
            public void onFailure(Object obj) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if ("updateShopOnComment".equals(event.getMsg())) {
            // A new store: every tab reloads from page 0 once its view exists.
            shop_id = event.getData();
            // Without an adapter the view is not built yet; initView loads later using the stored
            // shop_id.
            if (commentAdapter != null && !StringUtil.isEmpty(shop_id)) {
                obtainData();
            }
        } else if ("updateCommentByPos".equals(event.getMsg())) {
            // The selected tab names its type; only that tab reloads.
            if (type != null && type.equals(event.getData())
                    && commentAdapter != null && !StringUtil.isEmpty(shop_id)) {
                obtainData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
