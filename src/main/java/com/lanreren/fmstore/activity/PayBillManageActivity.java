/*
 * Lists the full-reduction discount rules for one shop and lets the user open, add or delete them.
 * initView sets up pull-to-refresh and the list, then initData picks the shop: from the
 * "isService" and "shopId" extras, from the login's own shop when weight is 1, or from a fetched
 * shop list with a pick popup when weight is 2 or 3. obtainData starts the spinner and later calls
 * getBillView, which flattens each shop's discount_list into the shared discountList behind the
 * adapter. Item clicks, long-press deletes and deleteBillConfig all use adapter positions as
 * indexes into that list, and a "updateManJian" event reloads it.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.lanreren.fmstore.adapter.FullsubAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.BillView;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.BillModelFactory;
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
 * 付款账单设置：智能满减
 */
public class PayBillManageActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_paySet)
    RecyclerView rv_paySet;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private List<StoreBean> shopList; //店铺列表
    private StoreBean store; //店铺对象
    private SelectShopPopupWindow shopPop; // 店铺弹窗
    /**
     * Parsed from loginInfo.shop_id; only a positive value leads to loading, and a value that does
     * not parse throws NumberFormatException.
     */
    private int shopIdI;
    /**
     * Flattened rules from every shop in the last response; click and delete positions index this
     * list, so it must stay in the same order as the adapter rows.
     */
    private List<BillView.DiscountList> discountList;
    /**
     * Shop whose rules are requested and handed to the add screen; it can hold several
     * comma-separated ids, which the title handling checks for.
     */
    private String shop_id;
    private String shop_name;
    private LoginInfo loginInfo;
    /**
     * Only "1" counts: it turns on the add button, turns off shop picking and is passed on to
     * AddPaySettingActivity.
     */
    private String isService;

    private List<BillView> billList;
    private FullsubAdapter fullsubAdapter;
    private Intent intent;
    private BillView.DiscountList disCountBean;

    @Override
    public int setContentView() {
        return R.layout.activity_paybill_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title_tv.setText("智能满减");
        right_iv.setImageResource(R.mipmap.btn_add_pro);
        empty_tv.setText("暂无满减设置~");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        // The adapter is created first because initData may call setShowName on it and the loads
        // fill it.
        initAdapter();
        initData();
    }

    private void initData(){
        loginInfo = UserUtil.getLoginInfo(context);
        if (getIntent().hasExtra("isService")){
            isService = getIntent().getStringExtra("isService");
        }
        // Service mode loads the shop from the "shopId" extra, without a shop picker and with shop
        // names hidden on the rows.
        if (!StringUtil.isEmpty(isService) && "1".equals(isService)){
            right_iv.setVisibility(View.VISIBLE); // 右边添加按钮
            title_tv.setClickable(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (fullsubAdapter != null){
                fullsubAdapter.setShowName(false);
            }
            if (getIntent().hasExtra("shopId")){
                shop_id = getIntent().getStringExtra("shopId");
            }
            obtainData();
        }else if (loginInfo != null){
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0){
                if (loginInfo.weight == 1){
                    title_tv.setEnabled(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    shop_id = loginInfo.shop_id; //请求所属的店铺id
                    obtainData();
                }else if (loginInfo.weight == 2 || loginInfo.weight == 3){
                    title_tv.setEnabled(true);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
                    initShopBottomDialog(); //店铺列表弹窗
                    obtainStoreList(); //查询店铺列表，默认选中第一个，查默认选中的店铺的满减列表
                }
            }
        }
    }

    private void obtainData(){
        // A swipe has already started the spinner, so it is only started here for loads triggered
        // in code; getBillView's callbacks stop it.
        if (srl != null && !srl.isRefreshing()){
            srl.setRefreshing(true);
        }
        // getBillView runs 200 ms later on the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBillView();
            }
        },200);
    }

    /**
     * 初始化底部店铺选择弹窗
     */
    private void initShopBottomDialog(){
        // shopList exists only on the weight 2 or 3 path; obtainStoreList fills it, which is why
        // initData calls this method first.
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming and the up arrow that onClick applies when it shows the
                // popup.
                shopPop.setBackgroundAlpha(1.0f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                shopPop.dismiss();
                store = shopList.get(position);
                shop_id = store.shop_id;
                // A comma means the entry covers several shops, so the generic title is shown; for
                // example "3,5" shows "智能满减" rather than a single name.
                if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")){
                    title_tv.setText("智能满减");
                }else{
                    title_tv.setText(store.shop_name);
                }

                // Loads directly, without the spinner or the delay that obtainData adds.
                getBillView();
            }
        });
    }

    private void initAdapter(){
        discountList = new ArrayList<>();
        fullsubAdapter = new FullsubAdapter();
        rv_paySet.setLayoutManager(new LinearLayoutManager(context));
        rv_paySet.setAdapter(fullsubAdapter);
        fullsubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped rule travels to AddPaySettingActivity as "mjBean", along with the
                // service flag when it is set.
                disCountBean = discountList.get(position);
                intent = new Intent(context, AddPaySettingActivity.class);
                if (!TextUtils.isEmpty(isService) && "1".equals(isService)){
                    intent.putExtra("isService",isService);
                }
                intent.putExtra("mjBean",disCountBean);
                startActivity(intent);
            }
        });

        fullsubAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * 店铺列表
     */
    private void obtainStoreList(){
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int task, Object result) {
                // Only task 200 with a non-empty list goes on: the first shop becomes the default
                // and loads. The title shows its name only when there is exactly one shop;
                // otherwise it keeps "智能满减".
                if (task == 200) {
                    if (result != null){
                        shopList.clear();
                        shopList.addAll((List<StoreBean>)result);

                        if (shopList.size() > 0){
                            store = shopList.get(0);
                            shop_id = store.shop_id;
                            if (shopList.size() == 1){
                                if (title_tv != null){
                                    title_tv.setText(store.shop_name);
                                }
                            }
                            if (shopPop != null){
                                shopPop.setShopData(shopList);
                            }
                            obtainData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // On failure only the empty view and a toast appear; the spinner has not been
                // started on this path.
                if (!isFinishing()){
                    empty_rl.setVisibility(View.VISIBLE);
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    /**
     * 获取所有的满减
     */
    private void getBillView() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id",shop_id);

        BillModelFactory.getInstance(context).getBillView(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int task, Object result) {
                // The spinner stops before the result is checked, so it also stops on a non-200
                // result.
                if (srl!=null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if (task == 200) {
                    if (result != null){
                        discountList.clear();
                        billList = (List<BillView>) result;
                        if (billList.size() > 0){
                            // Each rule gets its parent's shop_id and shop_name, so a later delete
                            // can send the rule's own shop. For example, shops with 2 and 1 rules
                            // give 3 rows, in shop order.
                            for (BillView view : billList) {
                                for (BillView.DiscountList discountList1 : view.discount_list) {
                                    discountList1.shop_id = view.shop_id; //每个满减都有一个shop_id 添加到满减里的
                                    discountList1.shop_name = view.shop_name;
                                    discountList.add(discountList1);
                                }
                            }

                            if (discountList.size() > 0){
                                fullsubAdapter.setNewData(discountList);
                            }else{
                                // Passing null empties the list, so deleted rules do not linger.
                                fullsubAdapter.setNewData(null);
                            }
                        }else{
                            fullsubAdapter.setNewData(null);
                        }

                        /*满减列表*/
                        if (fullsubAdapter.getData().size() > 0){
                            empty_rl.setVisibility(View.GONE);
                        }else{
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if (srl!=null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if (!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    /**
     * 显示删除付款账单设置弹窗
     */
    private void showDeleteDialog(final int position) {
        // The position is fixed when the row is long-pressed; confirming deletes that row, and
        // cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除吗？");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBillConfig(position);
            }
        });
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 删除满减设置
     */
    private void deleteBillConfig(final int position){
        Map<String, Object> params = new HashMap<>();
        // The rule's id, its i value as "cid" and its own shop_id are sent. This local shop_id
        // hides the field, so the rule's shop is used even when several shops are listed.
        int id = discountList.get(position).id;
        int cid = discountList.get(position).i;
        String shop_id = discountList.get(position).shop_id;

        params.put("id", id);
        params.put("cid", cid);
        params.put("shop_id",shop_id);

        showLoading();
        BillModelFactory.getInstance(context).deleteBillConfig(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int task, Object result) {
                hideLoading();
                if (task == 200) {
                    // The row is removed locally only after the server returns 200, with no
                    // reload, so the position must still match the same rule.
                    discountList.remove(position);
                    fullsubAdapter.notifyDataSetChanged();
                    if (discountList.size() == 0){
                        empty_rl.setVisibility(View.VISIBLE);
                    }
                }else{
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()){
                    // Unlike onSuccess, the loading view is hidden here only while the activity is
                    // not finishing.
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv,R.id.right_iv,R.id.title_tv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                intent = new Intent(context, AddPaySettingActivity.class);
                if (!TextUtils.isEmpty(isService) && "1".equals(isService)){
                    intent.putExtra("isService",isService);
                }
                // The current shop_id goes to the add screen as "shopId"; it is null until a shop
                // has been chosen.
                intent.putExtra("shopId",shop_id);
                startActivity(intent);
                break;
            case R.id.title_tv: 	/*点击店铺下拉选择*/
                // shopPop exists only on the weight 2 or 3 path, so the title does nothing in the
                // other modes; a tap shows the popup with an up arrow over a background dimmed to
                // 0.6, and a second tap hides it.
                if (shopPop != null){
                    if (shopPop.isShowing()){
                        shopPop.dismiss();
                    }else{
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent event) {
        // Any other event payload is ignored.
        if ("updateManJian".equals(event.getData())) {
            obtainData();
        }
    }

    @Override
    protected void onDestroy() {
        /*销毁弹出框*/
        if (shopPop != null) {
            // The popup is dismissed so its window does not outlive the activity.
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
