/*
 * Shows a paged, pull-to-refresh list of partners. A tap either opens that partner's edit web page
 * or, when the screen is started in device mode (extra device_is_from_device), transfers the
 * device to the partner or unbinds it from its current one. Loading runs obtainData, then
 * requestData, then v2BdList. page and partnerList are shared by the refresh and load-more paths,
 * and stale replies are dropped by comparing the page each request captured. In device mode a tap
 * goes through checkSelect, an optional v2shopDevice conflict query and a confirmation dialog
 * whose OK button calls onBdUnbind or onSelectPartner, chosen by isBdSelf. A successful bind or
 * unbind sets RESULT_OK and finishes the screen.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopPartnerAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.bean.remote.ShopDeviceResponse;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopAddPartnerActivity extends DarkBaseActivity {

    /**
     * Reused by every navigation started here; each click handler replaces it before calling
     * startActivity.
     */
    private Intent intent;
    /**
     * When null, the edit, report and add pages are not opened, since their URLs need
     * loginInfo.token.
     */
    private LoginInfo loginInfo;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_partner)
    RecyclerView rv_partner;

    private ShopPartnerAdapter partnerAdapter;
    /**
     * Mirrors the rows shown by partnerAdapter so an item click can find the tapped partner by
     * adapter position; v2BdList clears it on a non-empty first page and appends every non-empty
     * page.
     */
    private List<ShopPartner> partnerList;
    /**
     * Zero-based index of the latest list request: load-more increments it, a refresh resets it to
     * 0, and a failed load-more decrements it so the next attempt retries the same page.
     */
    private int page;

    private String mDeviceId;      // 设备id
    private String mShopId;        // 商户id
    private String mShopName;      // 商户名称
    /**
     * Also sent as bd_id with every list request when non-empty, and compared by isBdSelf to
     * choose between transfer and unbind.
     */
    private String mBdId;          // 设备所属bd合伙人id
    /**
     * Also hides the report and add entries, and is passed on to the adapter and to the search
     * screen.
     */
    private boolean isFromDevice;  // 合伙人划拨判断开关：true代表只进行划拨不跳转合伙人详情

    @Override
    public int setContentView() {
        return R.layout.activity_shop_add_partner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginInfo = UserUtil.getLoginInfo(context);
    }

    @Override
    public void initView() {
        // A missing string extra leaves its field null; the checks below treat null like empty
        // through TextUtils.isEmpty.
        isFromDevice = getIntent().getBooleanExtra("device_is_from_device", false);
        mDeviceId = getIntent().getStringExtra("device_id");
        mShopId = getIntent().getStringExtra("shopId");
        mShopName = getIntent().getStringExtra("shop_name");
        mBdId = getIntent().getStringExtra("bd_info_id");
        getIntent().getStringExtra("bd_info_name");

        title_tv.setText("选择合伙人");
        right_tv.setText("分润报表");
        // In device mode only picking a partner is offered, so the report and add entries are
        // hidden; outside it tv_add keeps the visibility set by its layout.
        if (isFromDevice) {
            right_tv.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        } else {
            right_tv.setVisibility(View.VISIBLE);
        }

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the same delayed reload as onResume and restarts
                // from page 0.
                obtainData();
            }
        });

        initAdapter();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the list is fetched again from
        // page 0 after any page opened from here is closed.
        obtainData();
    }

    private void initAdapter() {
        partnerList = new ArrayList<>();
        // The adapter receives the same device-mode flag as this screen.
        partnerAdapter = new ShopPartnerAdapter(this, isFromDevice);

        rv_partner.setLayoutManager(new LinearLayoutManager(context));
        rv_partner.setAdapter(partnerAdapter);

        partnerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMoreRequested() {
                // Advances page before the request; v2BdList captures the value, and a failure
                // rolls it back. Example: after one load-more page is 1, the next asks for page 2,
                // and if that fails page returns to 1.
                page += 1;
                v2BdList();
            }
        }, rv_partner);

        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is dropped whenever ClickUtil.isClick(1500) returns false.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }

                // Indexes partnerList, which must stay in step with the adapter's rows for the
                // position to match.
                ShopPartner shopPartner = partnerList.get(position);
                if (isFromDevice) {
                    checkSelect(shopPartner.id, shopPartner.name, mDeviceId);
                } else {
                    if (loginInfo != null && shopPartner != null) {
                        intent = new Intent(context, WebViewActivity.class);
                        // Percent signs are removed from the ratio strings, so a dividend_ratio of
                        // "30%" is sent as dividend_ratio=30. The name is appended only when
                        // non-empty and is encoded with Uri.encode.
                        String webUrl = Urls_h5.partnerEdit + "?token=" + loginInfo.token + "&source=app&phone=android"
                                + "&id=" + shopPartner.id + "&mobile=" + shopPartner.mobile
                                + "&dividend_ratio=" + shopPartner.dividend_ratio.replace("%", "")
                                + "&face_dividend_ratio=" + shopPartner.face_dividend_ratio.replace("%", "")
                                + "&old_dividend_ratio=" + shopPartner.old_dividend_ratio.replace("%", "")
                                + "&old_face_dividend_ratio=" + shopPartner.old_face_dividend_ratio.replace("%", "")
                                + "&navigationHeight=56";
                        if (!StringUtil.isEmpty(shopPartner.name))
                            webUrl += "&bd_name=" + Uri.encode(shopPartner.name);
                        LogUtil.e("webUrl================" + Urls_h5.partnerEdit);
                        intent.putExtra("title", "我的合伙人");
                        intent.putExtra("url", webUrl);
                        intent.putExtra("hideTitle", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    // region 弹窗
    private void showAlertDialogNormal(String bd_id, String bd_name, String device_id) {
        // A null title selects the four-string showAlertDialog overload, which then shows the
        // message without a title.
        showAlertDialog(null, "确定将设备划拨给" + bd_name + "吗？"
                , bd_id, device_id);
    }

    /**
     * Used when there is no shop id and the chosen partner is already the device's partner, so
     * confirming unbinds instead of transferring.
     */
    private void showAlertDialogNormalBySelf(String bd_id, String bd_name, String device_id) {
        showAlertDialog(null, "该商户存在其他设备，是否一同划拨给" + bd_name
                , bd_id, device_id);
    }

    /**
     * Builds transfer wording from the conflict value returned by v2shopDevice. 1 means the shop
     * and all its devices move; any other value means the device and its shop move, and in that
     * case the server's device id is replaced by the one this screen was started with.
     */
    private void showAlertDialog(String bd_id, String bd_name, String device_id, int conflictStatus) {
        String title;
        String message;
        if (conflictStatus == 1) { //1代表商户
            title = "确定将设备划拨给" + bd_name + "？";
            message = "该商户及其名下所有设备将一起转移给合伙人。";

        } else { //0代表设备
            device_id = mDeviceId;
            title = "确定将设备划拨给" + bd_name + "？";
            message = "设备所属商户将一起转移给合伙人。";
        }
        showAlertDialog(title, message, bd_id, device_id);
    }

    /**
     * Same conflict handling as the transfer dialog, but with unbind wording; used when the chosen
     * partner is the device's current one.
     */
    private void showUnBindAlertDialog(String bd_id, String bd_name, String device_id, int conflictStatus) {
        String title;
        String message;
        if (conflictStatus == 1) { //1代表商户
            title = "确定与合伙人" + bd_name + "解绑？";
            message = "该商户及其名下所有设备将全部与合伙人进行解绑。";

        } else { //0代表设备
            device_id = mDeviceId;
            title = "确定与合伙人" + bd_name + "解绑？";
            message = "设备所属商户将一同进行解绑。";
        }
        showAlertDialog(title, message, bd_id, device_id);

    }

    /**
     * The action is decided only when OK is pressed: if bd_id equals mBdId the device is unbound,
     * otherwise it is bound to bd_id. Cancel just closes the dialog.
     */
    private void showAlertDialog(String title, String message, String bd_id, String device_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isBdSelf(bd_id)) {
                    onBdUnbind(device_id);
                } else {
                    onSelectPartner(bd_id, device_id);
                }
            }

        }).show();
    }
    // endregion

    private void checkSelect(String bd_id, String bd_name, String device_id) {   //合伙人选择
        // A shop id that is null, empty or "0" counts as no shop, so the dialog is shown locally
        // without a conflict query to the server.
        if (!TextUtils.isEmpty(mShopId) && !"0".equals(mShopId)) {
            requestCheckSelect(bd_id, bd_name, device_id);
        } else {
            if (isBdSelf(bd_id)) {
                showAlertDialogNormalBySelf(bd_id, bd_name, device_id);
            } else {
                showAlertDialogNormal(bd_id, bd_name, device_id);
            }
        }
    }

    /**
     * Asks the server whether the choice affects the whole shop or only the device, then shows the
     * matching dialog using the device id the server returns.
     */
    private void requestCheckSelect(String bd_id, String bd_name, String device_id) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("device_id", device_id);
        maps.put("shop_id", mShopId);
        maps.put("bd_id", bd_id);
        ServiceModelFactory.getInstance(context).v2shopDevice(maps, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // A 200 code with a null result shows nothing; any other code shows the result
                // text as a toast.
                if (code == 200) {
                    if (result != null) {
                        ShopDeviceResponse.DataBean data = (ShopDeviceResponse.DataBean) result;
                        int conflictStatus = data.getConflict(); //0代表设备,1代表商户
                        if (isBdSelf(bd_id)) {
                            showUnBindAlertDialog(bd_id, bd_name, data.getDevice_id(), conflictStatus);
                        } else {
                            showAlertDialog(bd_id, bd_name, data.getDevice_id(), conflictStatus);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!StringUtil.isEmpty(data.toString()))
                    ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });

    }

    public boolean isBdSelf(String id) {
        // False whenever mBdId is null or empty, so without a current partner every selection is a
        // transfer.
        return (!TextUtils.isEmpty(mBdId) && mBdId.equals(id));
    }

    private void onSelectPartner(String bd_id, String device_id) {
        Map<String, Object> maps = new HashMap<>();
        // device_id is left out of the request when empty, so then only bd_id is sent.
        if (!TextUtils.isEmpty(device_id)) {
            maps.put("device_id", device_id);
        }
        maps.put("bd_id", bd_id);

        ServiceModelFactory.getInstance(context).v2ServeDeviceToBd(maps, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // Clears any refresh spinner still showing before the outcome is reported.
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);
                if (code == 200) {
                    if (result != null) {
                        ToastUtil.getInstanc(context).showToast("绑定成功");
                        // RESULT_OK tells the caller that the device's partner changed; the screen
                        // closes right after.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!StringUtil.isEmpty(data.toString()))
                    ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Unbinding sends no partner id: only the device id, or an empty map when that is empty.
     */
    private void onBdUnbind(String device_id) {
        Map<String, Object> maps = new HashMap<>();
        if (!TextUtils.isEmpty(device_id)) {
            maps.put("device_id", device_id);
        }

        ServiceModelFactory.getInstance(context).v2ServeDeviceToUnbindBD(maps, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);
                if (code == 200) {
                    if (result != null) {
                        ToastUtil.getInstanc(context).showToast("解绑成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!StringUtil.isEmpty(data.toString()))
                    ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    private void obtainData() {
        // Without a network only the toast appears, no request is made and the current list stays
        // as it is.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
        } else {
            if (srl != null && !srl.isRefreshing()) {
                // Shows the spinner up front so a reload from onResume looks the same as a
                // pull-to-refresh.
                srl.setRefreshing(true);
            }
            int delayedTime = 200;
            // Handler() binds to the calling thread's looper, here the main thread, so requestData
            // runs on the UI thread 200 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    requestData();
                }
            }, delayedTime);//延时毫秒后执行
        }
    }

    private void requestData() {
        page = 0;
        // Load-more stays off while page 0 is in flight; the page-0 reply turns it back on.
        partnerAdapter.setEnableLoadMore(false);
        v2BdList();
    }

    private void v2BdList() {
        Map<String, Object> maps = new HashMap<>();
        // Captured so each callback can tell whether it still answers the latest request.
        final int reqPage = page;
        maps.put("page", reqPage);
        if (!TextUtils.isEmpty(mBdId)) {
            maps.put("bd_id", mBdId);
        }

        ServiceModelFactory.getInstance(context).v2BdList(maps, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // Drops stale replies. Example: a load-more for page 2 is in flight when the user
                // refreshes, page becomes 0, and the page-2 reply arrives with reqPage 2 ≠ 0, so
                // it is ignored.
                if (reqPage != page)
                    return;
                if (reqPage == 0)
                    partnerAdapter.setEnableLoadMore(true);
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);
                if (code == 200) {
                    if (result != null) {
                        List<ShopPartner> pList = (List<ShopPartner>) result;
                        if (pList.size() > 0) {
                            // Page 0 replaces the adapter's rows and partnerList; later pages are
                            // appended to both.
                            if (reqPage == 0) {
                                partnerList.clear();
                                partnerAdapter.setNewData(pList);
                            } else {
                                partnerAdapter.addData(pList);
                            }
                            // Fewer than 10 rows marks the last page. Example: page 0 returns 10
                            // rows, so load-more stays open; page 1 returns 4 rows, which are
                            // appended, and loading ends.
                            if (pList.size() < 10) {
                                partnerAdapter.loadMoreEnd(true);
                            } else {
                                partnerAdapter.loadMoreComplete();
                            }
                            partnerList.addAll(pList);
                        } else {
                            if (reqPage != 0) {
                                partnerAdapter.loadMoreEnd(true);//加载完成
                            } else {
                                // An empty first page clears the rows shown by the adapter.
                                partnerAdapter.setNewData(null);
                            }
                        }
                    }
                } else {
                    // A failed load-more rolls page back and marks the footer failed so it can be
                    // retried; a failed refresh only shows the message.
                    if (reqPage != 0) {
                        page--;
                        partnerAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // Transport failures go through the same stale check, load-more re-enabling and
                // page rollback as non-200 codes.
                if (reqPage != page)
                    return;
                if (reqPage == 0)
                    partnerAdapter.setEnableLoadMore(true);
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);
                if (reqPage != 0) {
                    page--;
                    partnerAdapter.loadMoreFail();
                }
                if (!StringUtil.isEmpty(data.toString()))
                    ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.search_rl, R.id.tv_add, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    // The current timestamp goes into the report URL along with the token.
                    long timestamp = DateUtil.getCurTimeStamp();
                    String webUrl = Urls_h5.partnerProfitData + "?token=" + loginInfo.token + "&source=app&phone=android" + "&timestamp=" + timestamp;
                    LogUtil.e("webUrl====" + Urls_h5.partnerProfitData);
                    intent.putExtra("title", "分润报表");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            case R.id.search_rl:
                // Forwards every extra this screen was started with, so the search screen receives
                // the same device, shop and partner context.
                intent = new Intent(context, ShopSearchActivity.class);
                intent.putExtra("searchType", "partner");
                intent.putExtra("device_is_from_device", isFromDevice);
                intent.putExtra("device_id", mDeviceId);
                intent.putExtra("shopId", mShopId);
                intent.putExtra("shop_name", mShopName);
                intent.putExtra("bd_info_id", mBdId);
                startActivity(intent);
                break;
            case R.id.tv_add:
                if (loginInfo != null) {
                    // Opens the partner-add web page, marked with is_from_add_partner.
                    intent = new Intent(context, WebViewActivity.class);
                    String webUrl = Urls_h5.partnerAdd + "?token=" + loginInfo.token + "&source=app&phone=android";
                    LogUtil.e("webUrl====" + Urls_h5.partnerAdd);
                    intent.putExtra("title", "合伙人添加");
                    intent.putExtra("url", webUrl);
                    intent.putExtra("is_from_add_partner", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }

}
