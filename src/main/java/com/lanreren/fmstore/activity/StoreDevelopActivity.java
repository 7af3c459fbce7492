/*
 * Shows a paged, pull-to-refresh list of store news posts, lets the user switch store, opens the
 * publish screen and deletes posts on long press. initView builds the adapter, then initData reads
 * the login info: weight 1 uses the login's own shop_id directly, while weight 2 or 3 first
 * fetches the store list and takes its first entry. Every list load goes through getDevelopData,
 * which reads the shared page and shop_id fields. obtainData resets page to 0 after a short delay,
 * load-more increments it and a failed load rolls it back. An EventBus "updateDevelop" message
 * reloads from the first page.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.StoreDevelopAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DevelopBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DevelopModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreDevelopActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_develop)
    RecyclerView rv_develop;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Load-more adds 1 and a failed later-page load subtracts 1, so a retry asks for the same page
     * again.
     */
    private int page = 0;//动态列表页码

    private Intent intent;
    private LoginInfo loginInfo;
    private int shopIdI; //门店ID
    /**
     * Sent with every news request; set from the login info or from the chosen store, and may hold
     * several ids separated by commas.
     */
    private String shop_id; //单个门店ID
    /**
     * Created only in initShopBottomDialog, so it stays null on the weight 1 path; also handed to
     * the publish screen as an extra.
     */
    private List<StoreBean> shopList; //门店列表
    private StoreBean store; //门店对象

    private SelectShopPopupWindow shopPop;

    private StoreDevelopAdapter developAdapter;
    private List<DevelopBean> developList;
    private DevelopBean developBean;
    /**
     * curPos and developBean are set on long press and read later by deleteNews once the dialog is
     * confirmed.
     */
    private int curPos;
    /**
     * When true, a load-more request is closed at once without calling the server.
     */
    private boolean isLoadMoreEnd = false; //后面没有更多数据了

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_develop;
    }

    /**
     * initAdapter must run before initData, because every load result writes into developAdapter
     * and developList.
     */
    @Override
    public void initView() {
        title_tv.setText("门店动态");
        right_tv.setText("发布");
        empty_iv.setImageResource(R.drawable.empty_msg);
        empty_tv.setText("暂无动态~");
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A swipe reloads from page 0; the spinner is already showing, so obtainData does not set
        // it again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        initAdapter();
        initData();
    }

    /**
     * Integer.valueOf parses the login's shop_id; a value of 0 or below, a null login or any other
     * weight leaves the screen without a load. Weight 1 disables the title picker and hides its
     * arrow; weight 2 or 3 shows the publish button and turns the title into a store picker. On
     * the weight 2 or 3 path the news load waits for the store list callback.
     */
    private void initData() {
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                if (loginInfo.weight == 1) {
                    title_tv.setEnabled(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    shop_id = loginInfo.shop_id;
                    obtainData();
                } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                    right_tv.setVisibility(View.VISIBLE);
                    title_tv.setEnabled(true);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_black_down,0);
                    // Must come before obtainStoreList, whose callback clears shopList and fills
                    // shopPop.
                    initShopBottomDialog();
                    obtainStoreList();
                }
            }
        }
    }

    /**
     * Shows the spinner only if it is not already spinning, then after 200 ms resets page to 0 and
     * fetches the first page.
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) srl.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                getDevelopData();
            }
        }, 200);
    }

    /**
     * 获取门店列表
     */
    private void obtainStoreList() {
        Map<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (null != data) {
                        shopList.clear();
                        // Assumes the response data is a List of StoreBean.
                        shopList.addAll((List<StoreBean>) data);
                        if (shopList.size() > 0) {
                            store = shopList.get(0);
                            shop_id = store.shop_id;

                            if (shopList.size() == 1 && title_tv != null)
                                title_tv.setText(store.shop_name);

                            if (shopPop != null)
                                shopPop.setShopData(shopList);

                            obtainData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!StoreDevelopActivity.this.isFinishing())
                    ToastUtil.getInstanc(context).showToast(data.toString());
                if (empty_rl != null)
                    empty_rl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initShopBottomDialog() {
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full background alpha and the down arrow, undoing what the title click
                // set when opening.
                shopPop.setBackgroundAlpha(1.0f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int pos) {
                shopPop.dismiss();
                // pos indexes shopList, the same list given to the popup through setShopData.
                store = shopList.get(pos);
                shop_id = store.shop_id;
                // An id that contains a comma gets the generic title instead of a single store's
                // name.
                if (!StringUtil.isEmpty(shop_id) && shop_id.contains(","))
                    title_tv.setText("门店动态");
                else
                    title_tv.setText(store.shop_name);

                // Reloads page 0 directly, without the spinner or the 200 ms delay that obtainData
                // uses.
                page = 0;
                getDevelopData();
            }
        });
    }

    /**
     * 获取门店动态列表
     */
    private void getDevelopData() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("page", page);
        DevelopModelFactory.getInstance(context).getNews(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                if (code == 200) {
                    List<DevelopBean> newsList = (List<DevelopBean>) data;
                    if (newsList != null) {
                        if (newsList.size() > 0) {
                            if (page == 0) {
                                developList.clear();
                                developAdapter.setNewData(newsList);
                            } else {
                                developAdapter.addData(newsList);
                            }

                            if (newsList.size() < 15)
                                developAdapter.loadMoreEnd(true);
                            else
                                developAdapter.loadMoreComplete();

                            // Keeps developList row-for-row with the adapter, because long press
                            // and delete index it by adapter position.
                            developList.addAll(newsList);
                        } else {
                            if (page == 0) {
                                developAdapter.setNewData(null);
                            } else {
                                developAdapter.loadMoreEnd(true);
                            }
                        }

                        // Checking the adapter's own data covers both the replace and the append
                        // branch.
                        if (developAdapter.getData().size() > 0)
                            empty_rl.setVisibility(View.GONE);
                        else
                            empty_rl.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    if (page > 0) {
                        page -= 1;
                        developAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                if (!StoreDevelopActivity.this.isFinishing())
                    ToastUtil.getInstanc(context).showToast(data.toString());
                if (page > 0) {
                    page -= 1;
                    developAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * The initial setNewData gives the adapter an empty list, so the view starts with no rows.
     */
    private void initAdapter() {
        developList = new ArrayList<>();
        developAdapter = new StoreDevelopAdapter();
        rv_develop.setLayoutManager(new LinearLayoutManager(this));
        rv_develop.setAdapter(developAdapter);
        developAdapter.setNewData(developList);
        developAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        developAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                // Reads developList at the clicked position; this relies on it matching the
                // adapter rows.
                developBean = developList.get(position);
                showDeleteDevelopDialog();
                return true;
            }
        });
        // The listener is bound to rv_develop so that scrolling near the end triggers the next
        // page.
        developAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd) {
                    developAdapter.loadMoreComplete();
                    developAdapter.loadMoreEnd();
                } else {
                    page += 1;
                    getDevelopData();
                }
            }
        }, rv_develop);
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.title_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv: //返回
                finish();
                break;
            case R.id.right_tv: //发布
                intent = new Intent(context, PublishDevelopActivity.class);
                // shopList is null on the weight 1 path, so the extra is null there.
                intent.putExtra("shopList", (Serializable) shopList);
                startActivity(intent);
                break;
            case R.id.title_tv: //选择门店
                // shopPop exists only on the weight 2 or 3 path, so on the weight 1 path a title
                // click does nothing.
                if (null != shopPop) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        // The up arrow and the dimmed background mark the open state; the dismiss
                        // listener reverses both.
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_blue_up,0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;
        }
    }


    /**
     * Only the positive button deletes; the negative button just closes the dialog.
     */
    private void showDeleteDevelopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否删除此动态");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteNews();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Uses the long-pressed post's own shop_id and id. On 200 it removes curPos from both
     * developList and the adapter, and shows the empty view once none remain. A non-200 code shows
     * a toast; a failure only hides the loading indicator.
     */
    private void deleteNews() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", developBean.shop_id);
        map.put("news_id", developBean.id);

        showLoading();

        DevelopModelFactory.getInstance(context).deleteNews(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Skips hideLoading while the activity is finishing.
                if (!StoreDevelopActivity.this.isFinishing())
                    hideLoading();

                if (code == 200) {
                    developList.remove(curPos);
                    developAdapter.remove(curPos);
                    if (developList.size() == 0)
                        empty_rl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!StoreDevelopActivity.this.isFinishing())
                    hideLoading();
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {
        // Delivered on the main thread; any other data value is ignored.
        if ("updateDevelop".equals(msg.getData())) {
            obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup window is not left attached to the
        // destroyed activity.
        if (null != shopPop) {
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
