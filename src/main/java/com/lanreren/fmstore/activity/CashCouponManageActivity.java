/*
 * Shows a paged list of one shop's cash coupons, with pull-to-refresh, tap to edit, long-press to
 * delete and a button to add one. initView sets up the list, then initData chooses the shop: from
 * the launching intent when isService is "1", otherwise from the saved login, loading the shop
 * list first for weight 2 or 3. Refresh, shop changes and "updateCashCoupon" events all restart at
 * page 0 through obtainCouponList, and the adapter's load-more callback asks for the pages after
 * it. The shared page field decides which responses still apply. cashCouList is kept in step with
 * the adapter's data, so callback positions index both.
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
import com.lanreren.fmstore.adapter.CashCouponAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.CashCouponModelFactory;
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

public class CashCouponManageActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.lv_coupon)
    RecyclerView lv_coupon;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Zero-based. Set back to 0 on each reload, and moved back by one when a later page fails, so
     * the next load-more asks for the same page again.
     */
    private int page = 0;                               //页码
    private LoginInfo loginInfo;
    /**
     * Login shop id as a number; initData loads nothing unless it is above 0.
     */
    private int shopIdI;
    private String shop_id;                             //店铺id
    /**
     * Position of the item last tapped or long-pressed, used by the delete dialog and by
     * deleteCoupon; -1 until the first such event.
     */
    private int curPos = -1;

    private Intent intent;
    private CashCouponAdapter couponAdapter;
    /**
     * Copy of the adapter's rows, looked up by the positions the item callbacks pass in.
     */
    private List<CashCoupon> cashCouList;
    private CashCoupon cashCoupon;

    /**
     * When true, a load-more request ends the list without asking the server.
     */
    private boolean isLoadMoreEnd = false;
    /**
     * "1" means the shop comes from the intent extras and the add button is shown; any other value
     * uses the login's shop or the shop picker.
     */
    private String isService;
    private String shop_name;
    private StoreBean store;
    private SelectShopPopupWindow shopPop;
    private List<StoreBean> shopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_cash_manage;
    }

    @Override
    public void initView() {
        title_tv.setText("代金券管理");
        right_iv.setImageResource(R.mipmap.btn_add_pro);
        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无代金券~");

        srl.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);

        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads from the first page; obtainData keeps the spinner
                // running until the response arrives.
                page = 0;
                obtainData();

            }
        });
        // initAdapter must run before initData: initData calls setShowName on the adapter and may
        // start a request whose response fills it.
        initAdapter();
        initData();
    }

    private void initAdapter(){
        cashCouList = new ArrayList<>();
        //设置布局管理器
        lv_coupon.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new CashCouponAdapter(this);
        lv_coupon.setAdapter(couponAdapter);
        //加载更多
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoadMoreEnd){
                    couponAdapter.loadMoreComplete();
                    couponAdapter.loadMoreEnd();
                }else {
                    // The page is advanced before the request; obtainCouponList reverses this if
                    // the page cannot be loaded.
                    page++;
                    obtainCouponList();
                }

            }

        },lv_coupon);

        //设置item 的点击事件
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                curPos = position;
                cashCoupon = cashCouList.get(position);
                // Only is_open values 0 and 1 open the editor; taps on coupons with any other
                // value do nothing.
                if (cashCoupon.is_open == 0 || cashCoupon.is_open == 1){
                    intent = new Intent(context,EditCashCouponActivity.class);
                    intent.putExtra("shopId",cashCoupon.shop_id);
                    intent.putExtra("couponId",cashCoupon.id);
                    startActivity(intent);
                }
            }
        });
        couponAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                curPos = position;
                cashCoupon = cashCouList.get(position);
                // The coupon is stored before the dialog opens, and the dialog and deleteCoupon
                // act on it later.
                showDeleteCouponDialog();
                return true;
            }
        });

    }

    private void initData(){
        loginInfo = UserUtil.getLoginInfo(context);
        if(getIntent().hasExtra("isService")){
            isService = getIntent().getStringExtra("isService");
        }
        // Service mode: the add button is shown, the title is not a shop picker and coupon rows
        // leave out the shop name.
        if(!StringUtil.isEmpty(isService) && "1".equals(isService)){
            right_iv.setVisibility(View.VISIBLE);
            //取消点击事件
            title_tv.setClickable(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if(couponAdapter != null){
                couponAdapter.setShowName(false);
            }
            if(getIntent().hasExtra("shopId")){
                shop_id = getIntent().getStringExtra("shopId");
                shop_name = getIntent().getStringExtra("shopName");
            }
            page = 0;
            obtainData();

        }else {
            if(loginInfo != null){
                // 店铺的标题信息设置
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if(shopIdI > 0){
                    // Weight 1 has a single shop: the title is disabled, and the login's shop is
                    // loaded at once. With any other weight, or a shop id of 0 or less, nothing is
                    // requested.
                    if(loginInfo.weight == 1){
                        //取消点击事件
                        title_tv.setEnabled(false);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                        shop_id = loginInfo.shop_id;
                        page = 0;
                        obtainData();
                    }else if(loginInfo.weight == 2 || loginInfo.weight == 3){
                        title_tv.setEnabled(true);
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_black_down,0);
                        // 店铺选择弹窗
                        initShopBottomDialog();
                        //店铺信息
                        obtainStoreList();
                    }
                }
            }
        }

    }

    /**
     * The spinner shows at once, and the request starts 200 ms later. The request uses the page
     * set when it is posted and reads shop_id when it runs.
     */
    private void obtainData(){
        // If a swipe already started the spinner it is left alone; it is stopped when the coupon
        // response arrives.
        if (srl != null && !srl.isRefreshing()){
            srl.setRefreshing(true);
        }
        final int reqPage = page;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a load-more moved page forward during the 200 ms, it is set back here, so
                // obtainCouponList then drops that load-more's response as stale.
                page = reqPage;
                obtainCouponList();
            }
        }, 200);
    }

    private void initShopBottomDialog(){
        shopList = new ArrayList<>();

        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup, whether by choosing a shop or not, undims the window and puts
                // back the down arrow.
                shopPop.setBackgroundAlpha(1f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_black_down,0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                shopPop.dismiss();
                store = shopList.get(position);
                shop_id = store.shop_id;
                // A shop_id containing a comma keeps the generic title; a single id shows that
                // shop's name.
                if(!StringUtil.isEmpty(shop_id) && shop_id.contains(",")){
                    title_tv.setText("代金券管理");
                }else{
                    title_tv.setText(store.shop_name);
                }

                page = 0;
                // Unlike the other reload paths, a shop change requests page 0 at once, with no
                // delay and no spinner.
                obtainCouponList();
            }
        });
    }

    private void obtainStoreList(){
        HashMap<String,Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // On success the first shop is selected, its coupons are loaded, and the popup
                // gets the full list.
                if(code == 200 && result != null){
                    //获取店铺信息保存
                    shopList.clear();
                    shopList.addAll((List<StoreBean>) result);
                    // An empty shop list loads no coupons and leaves the empty view as it was.
                    if(shopList.size() > 0){
                        store = shopList.get(0);
                        shop_id = store.shop_id;
                        // The title shows the shop name only when there is exactly one shop; with
                        // several it keeps the generic title until one is picked.
                        if(shopList.size() == 1){
                            if(title_tv != null){
                                title_tv.setText(store.shop_name);
                            }
                        }
                        if(shopPop != null){
                            //设置店铺信息
                            shopPop.setShopData(shopList);
                        }
                        page = 0;
                        obtainData();
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                if(!isFinishing()){
                    // With no shop list there are no coupons to load, so the empty view is shown.
                    empty_rl.setVisibility(View.VISIBLE);
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    private void obtainCouponList(){

        Map<String,Object> map = new HashMap<>();
        // The page is captured when the request is built so the callback can tell whether a newer
        // request has since changed page.
        final int reqPage = page;
        map.put("shop_id",shop_id);
        map.put("type","all");
        map.put("page",reqPage);
        CashCouponModelFactory.getInstance(context).cashCouponList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // A response for a page that is no longer current is ignored.
                if (reqPage != page){
                    return;
                }
                // The spinner stops on every current response, including non-200 codes that
                // otherwise only fail a load-more.
                if (srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if (code == 200 ){
                    List<CashCoupon> list = (List<CashCoupon>) result;
                    if (list != null){
                        if (list.size() > 0){

                            // Page 0 replaces both the adapter data and cashCouList; later pages
                            // append to both.
                            if (reqPage == 0){
                                cashCouList.clear();
                                couponAdapter.setNewData(list);
                            }else {
                                couponAdapter.addData(list);
                            }
                            // Pages are taken to hold 15 items, so a shorter page is the last one.
                            // For example, 15 items on page 0 allow another load-more, and 7 items
                            // on page 1 end the list.
                            if (list.size() < 15){
                                couponAdapter.loadMoreEnd(true);
                            }else{
                                couponAdapter.loadMoreComplete();
                            }
                            cashCouList.addAll(list);

                        }else {
                            // An empty later page just ends the list; an empty first page clears
                            // the adapter.
                            if (reqPage != 0){
                                couponAdapter.loadMoreEnd(true);
                            }else {
                                couponAdapter.setNewData(null);
                            }
                        }

                        // The empty view follows the adapter's data after every 200 response, so
                        // an empty later page does not hide rows already shown.
                        if(couponAdapter.getData().size() > 0){
                            empty_rl.setVisibility(View.GONE);
                        }else{
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (reqPage != 0){
                    // A non-200 response to a later page moves page back and marks the load-more
                    // failed, so a retry asks for the same page. For example, page 2 fails, page
                    // returns to 1, and the next load-more asks for 2 again.
                    page--;
                    couponAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Object error) {
                // Unlike onSuccess, a failure stops the spinner even if a newer request is
                // running.
                if (srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                // Only the request that is still current rolls page back, so a stale failure
                // cannot undo a newer page change.
                if (reqPage != 0 && reqPage == page){
                    page--;
                    couponAdapter.loadMoreFail();
                }
                if(!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv,R.id.right_iv,R.id.title_tv})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                intent = new Intent(context,AddCashCouponActivity.class);
                // In service mode the add screen gets the same shop id and name that came in with
                // the intent.
                if(!StringUtil.isEmpty(isService) && "1".equals(isService)){
                    intent.putExtra("shopId",shop_id);
                    intent.putExtra("shopName",shop_name);
                }
                startActivity(intent);
                break;
            case R.id.title_tv:
                // The popup is only built for weight 2 and 3 users, so tapping the title does
                // nothing in the other modes.
                if(shopPop != null){
                    if(shopPop.isShowing()){
                        shopPop.dismiss();
                    }else{
                        // While the popup is open, the title shows an up arrow and the window is
                        // dimmed to 0.6.
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.title_blue_up,0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;
        }

    }

    private void showDeleteCouponDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("确定删除此代金券吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // is_open is read again from the list when the user confirms. Coupons with is_open
                // 1 are refused with a toast, and all others are deleted.
                if (cashCouList.get(curPos).is_open != 1){
                    deleteCoupon();
                }else{
                    ToastUtil.getInstanc(context).showToast("已上架的代金券不能删除");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    private void deleteCoupon(){
        Map<String,Object> map = new HashMap<>();
        // The request names the coupon stored by the long-press, not one looked up again by
        // position.
        map.put("shop_id",cashCoupon.shop_id);
        map.put("coupon_id",cashCoupon.id);
        showLoading();
        CashCouponModelFactory.getInstance(context).deleteCoupon(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (!isFinishing()){
                    hideLoading();
                }
                if (code == 200){
                    // The row at curPos is removed from both cashCouList and the adapter so that
                    // later positions still index both.
                    cashCouList.remove(curPos);
                    couponAdapter.remove(curPos);
                    if (cashCouList.size() == 0){
                        empty_rl.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!isFinishing()){
                    hideLoading();
                }
                if(!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });


    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event){
        // Another screen posts this after a coupon is changed; the list reloads from page 0 with
        // the spinner.
        if("updateCashCoupon".equals(event.getData())){//代金券信息更新
           page = 0;
           obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is closed before the activity goes, and the null stops later title clicks from
        // reopening it.
        if(shopPop != null){
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
