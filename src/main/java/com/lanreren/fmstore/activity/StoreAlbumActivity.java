/*
 * Lists a shop's environment albums in a two-column grid with pull-to-refresh and paged loading.
 * Tapping an album opens its photos, and a child view in an item deletes the album after a
 * confirmation dialog. initView reads the intent extras, builds the adapter and calls obtainData,
 * which waits 500 ms, resets page to 0 and calls getShopAlbum; a load-more request instead
 * increments page and calls it. shopAlbumList is kept parallel to the adapter's data so positions
 * from click callbacks can index it. curPos and shopAlbumBean carry the chosen album from the
 * child click through the dialog into deleteAlbum.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopAlbumAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopAlbumBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.AlbumModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 门店环境相册
 */

public class StoreAlbumActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.rv_alnum)
    RecyclerView rv_alnum;

    //是否从服务经理进入
    private String isService;
    /**
     * Reused for both navigation targets. Each click assigns a new Intent before starting it.
     */
    private Intent intent;
    //门店id
    private String shop_id;
    //店家名称
    private String shop_name;
    //适配器
    private ShopAlbumAdapter shopAlbumAdapter;
    //相册列表
    private List<ShopAlbumBean> shopAlbumList;
    //分页
    private int page;
    //是否加载更多
    private boolean isLoadMoreEnd = false;
    //当前操作的相册
    private ShopAlbumBean shopAlbumBean;
    //位置
    private int curPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_album;
    }

    @Override
    public void initView() {
        title_tv.setText("门店环境");
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.mipmap.btn_add_pro);

        // Removes the compound drawables on all four sides of the title.
        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        //判断是否是从服务经理那边进来
        if (getIntent().hasExtra("isService")) {
            // Only the value "1" is later forwarded to the photo screen on item click.
            isService = getIntent().getStringExtra("isService");
        }
        if (getIntent().hasExtra("shopId")) {
            shop_id = getIntent().getStringExtra("shopId");
        }
        //传过来的门店名称
        if (getIntent().hasExtra("shopName")) {
            shop_name = getIntent().getStringExtra("shopName");
        }

        // A non-empty shop name from the intent replaces the default title; otherwise the default
        // title stays.
        if (StringUtil.isEmpty(shop_name)) {
            title_tv.setText("门店环境");
        } else {
            title_tv.setText(shop_name);
        }

        initAdapter();
        obtainData();
    }


    /** 从门店id获取相册列表 */
    private void obtainData() {
        // Without a network no request is made; a spinner started by the pull gesture is stopped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (null != srl && srl.isRefreshing()) {
                srl.setRefreshing(false);
            }
            //当前网络不可用
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
        } else {
            // Turning the spinner on here covers loads not started by a pull, such as the first
            // load and reloads from events. The response callbacks turn it off.
            if (null != srl && !srl.isRefreshing()) {
                srl.setRefreshing(true);
            }
            // The handler is created here on the main thread, so the delayed load also runs there,
            // 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //相册列表数据
                    initDataByShopId();
                }
            }, 500);
        }
    }

    /** 相册列表数据 */
    private void initDataByShopId() {
        // Resetting page to 0 makes the response replace the list, and any load-more response
        // still in flight becomes stale. With no shop id nothing is requested.
        if (!StringUtil.isEmpty(shop_id)) {
            page = 0;
            getShopAlbum();
        }
    }


    /** 初始化门店相册列表 */
    private void initAdapter() {
        //门店相册列表
        shopAlbumList = new ArrayList<>();
        shopAlbumAdapter = new ShopAlbumAdapter(this);
        rv_alnum.setLayoutManager(new GridLayoutManager(this, 2));//两列网格排列
        rv_alnum.addItemDecoration(new SpaceItemDecoration(2, 70, true));//设置行与行之间的间距
        rv_alnum.setAdapter(shopAlbumAdapter);
        //设置加载更多监听
        shopAlbumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd) {
                    shopAlbumAdapter.loadMoreComplete();
                    shopAlbumAdapter.loadMoreEnd();
                } else {
                    // The page is incremented before the request is sent. If the request fails,
                    // the callbacks step it back, so the next load-more asks for the same page
                    // again.
                    page++;
                    getShopAlbum();
                }
            }
        }, rv_alnum);
        //相册条目点击事件，跳入相册照片
        shopAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes shopAlbumList, so this list must match the adapter's data
                // order for the tapped album to be the one opened.
                ShopAlbumBean shopAlbumBean = shopAlbumList.get(position);
                //条目点击
                intent = new Intent(context, StoreAlbumPhotoActivity.class);
                if (!StringUtil.isEmpty(isService)) {
                    if ("1".equals(isService)) {
                        intent.putExtra("isService", isService);
                    }
                }
                intent.putExtra("shopAlbumBean", shopAlbumBean);
                startActivity(intent);

            }
        });
        //子控件点击删除相册
        shopAlbumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position and album are saved in fields because the deletion runs later, from
                // the dialog's confirm button.
                curPos = position;
                shopAlbumBean = shopAlbumList.get(position);
                if (shopAlbumBean != null) {
                    showAlbumDialog();
                }

            }
        });
    }

    /** 获取相册列表 */
    private void getShopAlbum() {

        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);//门店id
        map.put("page", page);//分页
        // The requested page is captured so the callbacks can tell whether page has moved since
        // the request. For example, if a refresh resets page to 0 while page 2 is still loading,
        // the page-2 response has reqPage 2 against page 0 and is dropped.
        final int reqPage = page;

        AlbumModelFactory.getInstance(context).getShopAlbum(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int codeID, Object obj) {
                // A response for a page that is no longer current is ignored.
                if (reqPage != page) {
                    return;
                }

                if (null != srl && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (codeID == 200) {
                    if (null != obj) {
                        List<ShopAlbumBean> shopAlbumBeans = (List<ShopAlbumBean>) obj;
                        if (shopAlbumBeans.size() > 0) {
                            // Page 0 replaces the adapter's data, and the parallel list is cleared
                            // first and then refilled by addAll below. Later pages are appended to
                            // both.
                            if (page == 0) {
                                shopAlbumList.clear();
                                shopAlbumAdapter.setNewData(shopAlbumBeans);
                            } else {
                                shopAlbumAdapter.addData(shopAlbumBeans);
                            }
                            // Fewer than 15 items marks the last page. Page 0 with 15 items allows
                            // another load, while page 1 with 7 items ends loading.
                            if (shopAlbumBeans.size() < 15) {
                                shopAlbumAdapter.loadMoreEnd(true);
                            } else {
                                shopAlbumAdapter.loadMoreComplete();
                            }

                            shopAlbumList.addAll(shopAlbumBeans);
                        } else {
                            // An empty page after the first ends loading. An empty first page
                            // clears the adapter's data.
                            if (page != 0) {
                                shopAlbumAdapter.loadMoreEnd(true);
                            } else {
                                shopAlbumAdapter.setNewData(null);
                            }
                        }
                    }

                } else {
                    // On a non-200 code, a failed load-more steps page back and marks the footer
                    // as failed, so a retry requests the same page. A failed page 0 only shows the
                    // message.
                    if (page > 0) {
                        page--;
                        shopAlbumAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (null != srl && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // A stale failure still stops the spinner but leaves page unchanged. Only a failed
                // load-more of the current page steps it back.
                if (reqPage == page && page > 0) {
                    page--;
                    shopAlbumAdapter.loadMoreFail();
                }
                // The toast is skipped once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }


    @OnClick({R.id.left_iv, R.id.right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                //点击新增相册
                intent = new Intent(context, AddStoreAlbumActivity.class);
                intent.putExtra("flag", "album");
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                break;
        }
    }


    private void showAlbumDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("确定删除此相册吗？");
        //设置确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAlbum();
            }
        });
        // Only the positive button deletes; the negative button just closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /** 删除相册 */
    private void deleteAlbum() {

        Map<String, Object> map = new HashMap<>();

        // Both ids come from the album saved at child-click time, not from this screen's shop_id.
        map.put("shop_id", shopAlbumBean.shop_id);
        map.put("album_id", shopAlbumBean.id);
        showLoading();
        AlbumModelFactory.getInstance(context).deleteAlbum(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int codeID, Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (codeID == 200) {

                    // Removing at curPos from both the list and the adapter keeps them parallel. A
                    // failed delete leaves both unchanged and still shows the server's message.
                    shopAlbumList.remove(curPos);
                    shopAlbumAdapter.remove(curPos);
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());

            }

            @Override
            public void onFailure(Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        String data = event.getData();
        // Only this value triggers a reload. obtainData then shows the spinner and restarts from
        // page 0.
        if ("updateAlbum".equals(data)) {
            obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
