/*
 * Shows the list of a store's product bundles with pull-to-refresh, paged loading, tap to edit,
 * long-press to delete and a button to add a new one. initView builds the adapter and then calls
 * initData. initData picks the shop id from one of three places: an intent extra (service mode),
 * the login info, or a shop list fetched from the server, which also fills a shop picker popup.
 * Every load goes through obtainGoodList, which uses the shared page and shop_id fields.
 * productList is kept in step with the adapter's data so that a row position can look up its item
 * in either one.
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
import com.lanreren.fmstore.adapter.GoodsManageAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ProductModelFactory;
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
 * 套餐管理
 */
public class GoodsManageActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.lv_goods)
    RecyclerView lv_goods;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Holds the same items as the adapter, in the same order. The click handlers and deleteProduct
     * index into it by adapter position.
     */
    private GoodsManageAdapter goodsManageAdapter;
    private ShopProductDetail productDetail;
    private List<ShopProductDetail> productList;

    /**
     * The login shop id parsed as a number. Nothing is loaded unless it is positive.
     */
    private int shopIdI;
    /**
     * Zero-based page number sent to the server. Refreshes set it to 0, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int page;
    /**
     * Adapter position of the row last tapped or long-pressed. deleteProduct removes this index
     * from both lists.
     */
    private int curPos;
    private LoginInfo loginInfo;
    private Intent intent;
    /**
     * Sent as the shop_id parameter. It can hold several ids joined by commas, which is why the
     * picker checks for a comma.
     */
    private String shop_id;
    private SelectShopPopupWindow shopPop;
    private List<StoreBean> shopList;
    private StoreBean store;

    /**
     * When this intent extra equals "1", the screen runs in service mode with a fixed shop taken
     * from the intent.
     */
    private String isService;
    /**
     * While true, a load-more request ends paging at once instead of fetching another page.
     */
    private boolean isLoadMoreEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_goods_manage;
    }

    @Override
    public void initView() {
        title_tv.setText("套餐管理");
        right_iv.setImageResource(R.mipmap.btn_add_pro);

        empty_tv.setText("暂无套餐~");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 makes the response replace the list instead of being
                // appended to it.
                page = 0;
                obtainData();
            }
        });

        // The adapter has to exist before initData runs, because the service-mode branch calls
        // setShowName on it.
        initAdapter();
        initData();
    }

    private void initData() {
        loginInfo = UserUtil.getLoginInfo(context);
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
        }

        // Service mode shows the add button, turns the title into a plain label, and hides item
        // names in the adapter.
        if (!StringUtil.isEmpty(isService) && "1".equals(isService)) {
            right_iv.setVisibility(View.VISIBLE);
            title_tv.setClickable(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (goodsManageAdapter != null) {
                goodsManageAdapter.setShowName(false);
            }

            if (getIntent().hasExtra("shopId")) {
                shop_id = getIntent().getStringExtra("shopId");
            }

            page = 0;
            obtainData();
            return;
        }

        // Weight 1 means a single fixed shop, and weights 2 and 3 get the shop picker. Any other
        // weight, or a shop id of 0 or less, loads nothing.
        if (loginInfo != null) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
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
                    // The popup must be built first, because initShopBottomDialog creates shopList
                    // and obtainStoreList's callback fills it.
                    initShopBottomDialog();
                    obtainStoreList();
                }
            }
        }
    }

    /**
     * Turns on the refresh spinner if it is not already showing, then waits 200 ms on the current
     * thread's looper before requesting the list.
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                obtainGoodList();
            }
        }, 200);
    }

    private void initShopBottomDialog() {
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 background dimming applied when the title opened the popup.
                shopPop.setBackgroundAlpha(1);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });

        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                shopPop.dismiss();

                // The position indexes shopList, which is the same list passed to the popup
                // through setShopData.
                store = shopList.get(position);
                shop_id = store.shop_id;
                // 多个门店 id 时显示通用标题
                if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")) {
                    title_tv.setText("套餐管理");
                } else {
                    title_tv.setText(store.shop_name);
                }

                page = 0;
                // This calls obtainGoodList directly, so a shop switch skips the spinner and the
                // 200 ms delay.
                obtainGoodList();
            }

        });
    }

    /**
     * Fetches the shops with an empty parameter map. On success the first shop becomes the
     * selection and the list loads for it.
     */
    private void obtainStoreList() {
        HashMap<String, Object> obj = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(obj, new OnReqResultListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                if (statusCode == 200 && data != null) {
                    shopList.clear();
                    shopList.addAll((List<StoreBean>) data);
                    if (shopList.size() > 0) {
                        store = shopList.get(0);
                        shop_id = store.shop_id;

                        // With several shops the title keeps the generic text set in initView.
                        if (shopList.size() == 1) { // 只有一家店时标题显示店名
                            if (title_tv != null) {
                                title_tv.setText(store.shop_name);
                            }
                        }
                        if (shopPop != null) {
                            shopPop.setShopData(shopList);
                        }
                        page = 0;
                        obtainData();
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                // A failed shop fetch leaves the list empty, so the empty view is shown.
                if (!isFinishing()) {
                    empty_rl.setVisibility(View.VISIBLE);
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    private void initAdapter() {
        productList = new ArrayList<>();
        lv_goods.setLayoutManager(new LinearLayoutManager(this));
        goodsManageAdapter = new GoodsManageAdapter(this);
        lv_goods.setAdapter(goodsManageAdapter);

        goodsManageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd) {
                    goodsManageAdapter.loadMoreComplete();
                    goodsManageAdapter.loadMoreEnd();
                } else {
                    // The page is advanced before the request. obtainGoodList steps it back if
                    // that page fails.
                    page++;
                    obtainGoodList();
                }
            }
        }, lv_goods);

        goodsManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                productDetail = productList.get(position);

                // 只有上架状态为 0 或 1 的套餐可编辑
                if (productDetail.is_onsale == 0 || productDetail.is_onsale == 1) {
                    intent = new Intent(context, EditGoodsActivity.class);
                    intent.putExtra("shopId", productDetail.shop_id);
                    intent.putExtra("productId", productDetail.id);
                    startActivity(intent);
                }
            }
        });

        goodsManageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                productDetail = productList.get(position);
                showDeleteGoodsDialog();
                return true;
            }
        });
    }

    /**
     * reqPage captures the page this request was made for. Example: a load-more asks for page 2,
     * then a pull-to-refresh resets page to 0 before the page-2 reply arrives. That reply then has
     * reqPage 2 but page 0, so it is dropped.
     */
    private void obtainGoodList() {
        Map<String, Object> object = new HashMap<>();
        object.put("shop_id", shop_id);
        object.put("page", page);
        final int reqPage = page;

        ProductModelFactory.getInstance(context).productList(object, new OnReqResultListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // A response for a page that is no longer current is ignored.
                if (reqPage != page) {
                    return;
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }

                if (statusCode == 200 && data != null) {
                    List<ShopProductDetail> dataList = (List<ShopProductDetail>) data;

                    if (dataList.size() > 0) {
                        // Page 0 replaces the adapter's data, and later pages append to it.
                        if (page == 0) {
                            productList.clear();
                            goodsManageAdapter.setNewData(dataList);
                        } else {
                            goodsManageAdapter.addData(dataList);
                        }

                        // A short page means there is no more data. Example: 15 items leave
                        // load-more open, while 7 items end it.
                        if (dataList.size() < 15) {
                            goodsManageAdapter.loadMoreEnd(true);
                        } else {
                            goodsManageAdapter.loadMoreComplete();
                        }

                        // productList is appended after the adapter so both lists hold the same
                        // items in the same order.
                        productList.addAll(dataList);
                    } else {
                        // An empty later page marks the end of the data. An empty first page
                        // clears the adapter.
                        if (page != 0) { // 底线
                            goodsManageAdapter.loadMoreEnd(true);
                        } else {
                            goodsManageAdapter.setNewData(null);
                        }
                    }

                    // The empty view follows the adapter's item count, not productList.
                    if (goodsManageAdapter.getData().size() > 0) {
                        empty_rl.setVisibility(View.GONE);
                    } else {
                        empty_rl.setVisibility(View.VISIBLE);
                    }
                } else if (page > 0) {
                    page--;
                    goodsManageAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }

                // A failure rolls the page back only if it belongs to the current request and is
                // past the first page.
                if (reqPage == page && page > 0) {
                    page--;
                    goodsManageAdapter.loadMoreFail();
                }

                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.right_iv, R.id.title_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.right_iv:
                intent = new Intent(context, AddGoodsActivity.class);
                // The shop id is passed only once one is known.
                if (!StringUtil.isEmpty(shop_id)) {
                    intent.putExtra("shopId", shop_id);
                }
                startActivity(intent);
                break;

            case R.id.title_tv:
                // shopPop exists only when initShopBottomDialog ran (weights 2 and 3), so
                // otherwise a title tap does nothing.
                if (shopPop != null) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;
        }
    }

    private void showDeleteGoodsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除此套餐吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteProduct();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Uses productDetail and curPos, which the long-press handler set before opening the
     * confirmation dialog.
     */
    private void deleteProduct() {
        Map<String, Object> object = new HashMap<>();
        object.put("shop_id", productDetail.shop_id);
        object.put("product_id", productDetail.id);

        showLoading();
        ProductModelFactory.getInstance(context).deleteProduct(object, new OnReqResultListener() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }

                if (statusCode == 200) {
                    // The item is removed at the same index from both lists so they stay aligned.
                    productList.remove(curPos);
                    goodsManageAdapter.remove(curPos);
                    if (productList.size() == 0) {
                        empty_rl.setVisibility(View.VISIBLE);
                    }
                    // The server's returned data is shown as the message for both success and
                    // non-200 replies.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }


    /**
     * Runs on the main thread through EventBus. An "updateTaoCan" message reloads the list from
     * page 0.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // 套餐更新后刷新列表
        if (("updateTaoCan").equals(event.getData())) {
            page = 0;
            obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the popup before the activity goes away and drops the reference to it.
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }

        super.onDestroy();
    }
}
