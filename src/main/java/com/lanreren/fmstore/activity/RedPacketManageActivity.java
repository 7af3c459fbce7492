/*
 * Lists a shop's red packets with pull-to-refresh and paged loading, deletes one after a long
 * press and a confirm dialog, and opens AddRedPacketActivity to add one. initData picks the shop
 * in one of three ways. In service mode it takes the "shopId" extra. For a login weight of 1 it
 * uses the login's own shop. For weights 2 and 3 it fetches a shop list from the server and offers
 * a popup picker. Every load goes through obtainShopBonusList, which reads the shared page and
 * shop_id fields. Page 0 replaces the rows and later pages append to them. shopRedPacketList is
 * kept in the same order as the adapter's data, so a long-pressed position finds the item to
 * delete.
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
import com.lanreren.fmstore.adapter.ShopRedPacketAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopRedPacket;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.RedPacketModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 红包管理
 */
public class RedPacketManageActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.lv_red_packet)
    RecyclerView lv_red_packet;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * This is set only from the intent extra; the value "1" switches the screen into service mode.
     */
    private String isService;
    private LoginInfo loginInfo;

    private List<ShopRedPacket> shopRedPacketList;  //红包列表
    private ShopRedPacketAdapter redPacketAdapter;  //红包适配器

    private Intent intent;

    private String shop_id;                         //商户id
    /**
     * The page number is zero-based. It is reset to 0 before each fresh load, incremented by
     * load-more, and decremented when a later page fails.
     */
    private int page = 0;                           //列表页
    private int shopIdI;
    private SelectShopPopupWindow shopPop;
    private List<StoreBean> shopList;
    private StoreBean store;                         //商户信息

    /**
     * These two fields carry the long-pressed item from the dialog to delBonus.
     */
    private int curPos = -1;
    private ShopRedPacket shopRedPacket;
    private boolean isLoadMoreEnd = false;

    @Override
    public int setContentView() {
        return R.layout.activity_redpacket_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title_tv.setText("红包管理");
        right_iv.setImageResource(R.mipmap.btn_add_pro);

        empty_iv.setImageResource(R.drawable.empty_income);
        empty_tv.setText("暂无红包~");
        empty_rl.setVisibility(View.GONE);

        //设置下拉颜色和监听
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from the first page.
                page = 0;
                obtainData();
            }
        });

        initAdapter();
        initData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        shopRedPacketList = new ArrayList<>();
        lv_red_packet.setLayoutManager(new LinearLayoutManager(this));
        redPacketAdapter = new ShopRedPacketAdapter(this);
        lv_red_packet.setAdapter(redPacketAdapter);

        // Passing lv_red_packet lets the adapter call this listener when the list is scrolled to
        // its end.
        redPacketAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When isLoadMoreEnd is true, the load-more footer is closed without sending a
                // request.
                if (isLoadMoreEnd) {
                    redPacketAdapter.loadMoreComplete();
                    redPacketAdapter.loadMoreEnd();
                    return;
                }
                // The page is advanced before the request is sent, and the callbacks roll it back
                // if that page fails.
                page++;
                obtainShopBonusList();
            }
        }, lv_red_packet);
        //长按删除
        redPacketAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                // The position comes from the adapter and is looked up in shopRedPacketList, which
                // is filled and trimmed alongside the adapter's data.
                shopRedPacket = shopRedPacketList.get(position);
                showDeleteDialog();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    private void initData() {
        loginInfo = UserUtil.getLoginInfo(context);

        //商户后台
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
        }
        //判断是否为服务商用户
        if (!StringUtil.isEmpty(isService) && "1".equals(isService)) {
            // In service mode the add button is shown, the title is not a shop picker and the rows
            // hide shop names.
            right_iv.setVisibility(View.VISIBLE);
            title_tv.setClickable(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (redPacketAdapter != null) redPacketAdapter.setShowName(false);
            // 获取商户id
            if (getIntent().hasExtra("shopId")) {
                // Without this extra, shop_id stays null and is sent in the request as it is.
                shop_id = getIntent().getStringExtra("shopId");
            }
            page = 0;
            obtainData();
        } else {
            if (loginInfo != null) {
                // loginInfo.shop_id must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                // For a shop id of 0 or less, or a weight other than 1, 2 or 3, nothing is loaded
                // and the empty view stays hidden.
                if (shopIdI > 0) {
                    if (loginInfo.weight == 1) {
                        title_tv.setEnabled(false);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        shop_id = loginInfo.shop_id;
                        page = 0;
                        obtainData();
                    } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                        title_tv.setEnabled(true);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
                        // This must run before obtainStoreList, because that request's success
                        // callback clears and fills shopList, which is created here.
                        initShopBottomDialog();
                        obtainStoreList();
                    }
                }
            }
        }
    }

    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The request runs 200 ms later through a Handler on the calling thread's looper. page and
        // shop_id are read when it runs, not when obtainData is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                obtainShopBonusList();
            }
        }, 200);
    }

    /**
     * 初始化商户列表
     */
    private void initShopBottomDialog() {
        shopList = new ArrayList<>();

        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dimmed background and the arrow are restored however the popup was closed.
                shopPop.setBackgroundAlpha(1.0f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });
        //点击事件
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                shopPop.dismiss();
                store = shopList.get(position);
                shop_id = store.shop_id;
                // A shop_id that contains a comma gets the generic title instead of a shop name.
                if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")) {
                    title_tv.setText("红包管理");
                } else {
                    title_tv.setText(store.shop_name);
                }
                page = 0;
                // This calls the list request directly, so the refresh spinner is not shown for a
                // shop change.
                obtainShopBonusList();
            }
        });
    }

    /**
     * 获取商户列表
     */
    private void obtainStoreList() {
        Map<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // A reply that is not 200, or has null data, changes nothing. Otherwise the first
                // shop becomes the selection, and its name goes in the title only when it is the
                // only shop.
                if (code == 200 && data != null) {
                    shopList.clear();
                    shopList.addAll((List<StoreBean>) data);
                    if (shopList.size() > 0) {
                        store = shopList.get(0);
                        shop_id = store.shop_id;
                        //判断商户，存在只有一个商户的情况
                        if (shopList.size() == 1) {
                            if (title_tv != null) title_tv.setText(store.shop_name);
                        }
                        if (shopPop != null) shopPop.setShopData(shopList);
                        page = 0;
                        obtainData();
                    }
                }
            }

            // A failure shows the message and the empty view.
            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    empty_rl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 商户红包列表
     */
    private void obtainShopBonusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("page", page);
        // The page is captured so that the callbacks can tell whether page moved on while the
        // request was in flight. For example, a page-2 request is followed by a pull-to-refresh
        // that sets page to 0, so the page-2 reply is dropped.
        final int reqPage = page;
        RedPacketModelFactory.getInstance(context).shopBonusList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int retCode, Object o) {
                // A response for a page that is no longer current is ignored.
                if (reqPage != page) return;
                if (srl != null && srl.isRefreshing()) srl.setRefreshing(false);
                if (retCode == 200) {
                    List<ShopRedPacket> list = (List<ShopRedPacket>) o;
                    if (list != null) {
                        if (list.size() > 0) {
                            // Page 0 replaces both the adapter's data and the mirror list, while
                            // later pages append to them.
                            if (page == 0) {
                                shopRedPacketList.clear();
                                redPacketAdapter.setNewData(list);
                            } else {
                                redPacketAdapter.addData(list);
                            }

                            // Any page with fewer than 15 items is treated as the last one. For
                            // example, 15 rows leave load-more open, but 9 rows end it with the
                            // footer hidden.
                            if (list.size() < 15) {
                                redPacketAdapter.loadMoreEnd(true);
                            } else {
                                redPacketAdapter.loadMoreComplete();
                            }

                            shopRedPacketList.addAll(list);
                        } else {
                            // An empty later page ends load-more, while an empty first page clears
                            // the adapter.
                            if (page != 0) {
                                redPacketAdapter.loadMoreEnd(true);
                            } else {
                                redPacketAdapter.setNewData(null);
                            }
                        }

                        // The adapter's data decides whether the empty view is shown.
                        if (redPacketAdapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (page > 0) {
                    page--;
                    redPacketAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object errorInfo) {
                if (srl != null && srl.isRefreshing()) srl.setRefreshing(false);
                // The page is rolled back only if it still matches this request, so a newer
                // refresh keeps its page 0.
                if (reqPage == page && page > 0) {
                    page--;
                    redPacketAdapter.loadMoreFail();
                }
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(errorInfo.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.title_tv, R.id.right_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_tv:
                // shopPop exists only for weights 2 and 3, so in every other case a tap on the
                // title does nothing.
                if (null != shopPop) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;
            case R.id.right_iv:
                intent = new Intent(context, AddRedPacketActivity.class);
                // The current shop_id is passed on, and it may still be null before the shop list
                // has loaded.
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 删除红包弹框
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除此红包吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // delBonus uses the shopRedPacket and curPos values saved at the long press.
                delBonus();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 删除红包
     */
    private void delBonus() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopRedPacket.shop_id);
        map.put("bonus_id", shopRedPacket.id);
        showLoading();
        RedPacketModelFactory.getInstance(context).delBonus(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // If the code is not 200, the reply data is shown as the message and both lists
                // are left unchanged.
                if (!isFinishing()) hideLoading();
                if (code == 200) {
                    // The same position is removed from the mirror list and from the adapter, so
                    // the two stay aligned.
                    shopRedPacketList.remove(curPos);
                    redPacketAdapter.remove(curPos);
                    if (shopRedPacketList.size() == 0) {
                        empty_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MsgEvent event) {
        // Only this exact string triggers a reload from page 0 with the spinner.
        if ("updateRedPacket".equals(event.getData())) {
            page = 0;
            obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != shopPop) {
            // Dismissing the popup here stops its window from outliving the activity.
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
