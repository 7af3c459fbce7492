/*
 * Runs a search screen whose typed text drives one of three server queries (partners, shops or
 * shop operating data), chosen once by the "searchType" extra in initView, which creates only the
 * matching list and adapter. afterTextChanged stores the trimmed text in searchStr and calls the
 * matching request method; its callback replaces the list, hands the data to the adapter and
 * toggles the empty view. Tapping a row opens WebViewActivity with an H5 URL carrying the login
 * token. The exception is a partner row when isFromDevice is set: the tap goes through
 * checkSelect, an optional server conflict check and a confirmation dialog, then to
 * onSelectPartner or onBdUnbind, which set RESULT_OK and finish on success.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopManageAdapter;
import com.lanreren.fmstore.adapter.ShopOperateAdapter;
import com.lanreren.fmstore.adapter.ShopPartnerAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ServiceOperate;
import com.lanreren.fmstore.bean.ShopManage;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.bean.remote.ShopDeviceResponse;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面
 */
public class ShopSearchActivity extends DarkBaseActivity implements TextWatcher {
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_rv)
    RecyclerView search_rv;
    /**
     * Shown when the current result list is empty or the field is cleared, and hidden when results
     * arrive; callbacks null-check it before use.
     */
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;


    /**
     * Only the list that matches searchType is created, by its init method. Click listeners index
     * these lists by adapter position, so each must hold the same items in the same order as its
     * adapter.
     */
    private List<ShopPartner> partnerList;
    private List<ShopManage> shopList;
    private List<ServiceOperate> operateList;

    /**
     * Trimmed text of the search field, set on every non-empty change and sent as bd_name or
     * shop_name.
     */
    private String searchStr;
    private ShopPartnerAdapter partnerAdapter;
    private ShopManageAdapter manageAdapter;
    private ShopOperateAdapter operateAdapter;
    private LoginInfo loginInfo;
    /**
     * Optional "type" extra. It is appended to shop and operate H5 URLs and sent with shop and
     * operate queries, but only when non-empty.
     */
    private String type;
    /**
     * One of "partner", "shop" or "operate". If it is absent or holds another value, no adapter or
     * list is created and typing sends no request.
     */
    private String searchType;
    /**
     * Reused for each WebView launch; every click replaces it.
     */
    private Intent intent;
    /**
     * Sent as the "page" parameter. It is assigned only by requestBdData and requestShopData (-1)
     * and by requestOperateData (0).
     */
    private int page;


    /**
     * Shop the device belongs to. An empty value or "0" means the device has no shop, and
     * checkSelect then skips the server conflict check.
     */
    private String mShopId;
    /**
     * When true, partner taps start the device transfer or unbind flow instead of opening the
     * partner editor; it is also passed into ShopPartnerAdapter.
     */
    private boolean isFromDevice;
    private String mDeviceId;
    /**
     * Id of the partner the device is currently with. isBdSelf compares against it, and the
     * partner search sends it as bd_id when non-empty.
     */
    private String mBdId;
    private String mShopName;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_search;
    }

    @Override
    public void initView() {
        // Extras are read before any adapter is built, because initPartnerAdapter passes
        // isFromDevice into its adapter.
        isFromDevice = getIntent().getBooleanExtra("device_is_from_device", false);
        mDeviceId = getIntent().getStringExtra("device_id");
        mShopId = getIntent().getStringExtra("shopId");
        mShopName = getIntent().getStringExtra("shop_name");
        mBdId = getIntent().getStringExtra("bd_info_id");

        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);
        // From here on, every edit of the field reaches afterTextChanged, and each non-empty edit
        // sends a request.
        search_et.addTextChangedListener(this);
        loginInfo = UserUtil.getLoginInfo(context);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // At most one branch runs, so only one list and adapter exist for the life of the screen.
        if (getIntent().hasExtra("searchType")) {
            searchType = getIntent().getStringExtra("searchType");
            if ("partner".equals(searchType)) {
                initPartnerAdapter();
            } else if ("shop".equals(searchType)) {
                initShopAdapter();
            } else if ("operate".equals(searchType)) {
                initOperateAdapter();
            }
        }

    }


    /**
     * Prepares the operating-data search; a tap opens the shop's operating chart page.
     */
    private void initOperateAdapter() {
        search_et.setHint(getString(R.string.input_name_query));
        if (operateList == null) {
            operateList = new ArrayList<>();
        }
        operateAdapter = new ShopOperateAdapter(this);
        search_rv.setLayoutManager(new LinearLayoutManager(context));
        search_rv.setAdapter(operateAdapter);
        operateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps rejected by ClickUtil.isClick(1500) are ignored, so fast repeated taps do
                // not open several pages.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                // Reads from operateList rather than the adapter, relying on the callbacks keeping
                // both in the same order.
                ServiceOperate operate = operateList.get(position);
                if (loginInfo != null && operate != null) {
                    intent = new Intent(context, WebViewActivity.class);

                    // Example: with token "T", shop_id 12 and type "2", this gives
                    // serviceManageEchart + "?token=T&source=app&phone=android&shopId=12&type=2".
                    // The values are appended without URL encoding.
                    String webUrl = Urls_h5.serviceManageEchart + "?token=" + loginInfo.token + "&source=app&phone=android" +
                            "&shopId=" + operate.shop_id;
                    if (!StringUtil.isEmpty(type)) {
                        webUrl = webUrl + "&type=" + type;
                    }
                    intent.putExtra("title", "经营数据详情");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Decides whether the server must be asked about other devices first. Example: mShopId "0" and
     * bd_id equal to mBdId shows the self dialog, which unbinds on confirm. mShopId "0" and
     * another bd_id shows the plain transfer dialog. mShopId "57" always goes to
     * requestCheckSelect.
     */
    private void checkSelect(String bd_id, String bd_name, String device_id) {
        //shopId为0时，表示该设备未选择商户,isBdSelf自己合伙人关系
        if (TextUtils.isEmpty(mShopId) || "0".equals(mShopId)) {
            if (isBdSelf(bd_id)) {
                showAlertDialogNormalBySelf(bd_id, bd_name, device_id);
            } else {
                showAlertDialogNormal(bd_id, bd_name, device_id);
            }
        } else {
            requestCheckSelect(bd_id, bd_name, device_id);
        }
    }

    //显示普通弹窗
    private void showAlertDialogNormal(String bdi_id, String bd_name, String device_id) {
        String lMsg = "确定将设备划拨给" + bd_name + "吗？";
        showAlertDialog(null, lMsg, bdi_id, device_id);
    }

    //显示普通弹窗(当商户在自己名下时)
    private void showAlertDialogNormalBySelf(String bdi_id, String bd_name, String device_id) {
        String lMsg = "该商户存在其他设备，是否一同划拨给" + bd_name;
        showAlertDialog(null, lMsg, bdi_id, device_id);
    }

    /**
     * 提示窗口
     */
    private void showAlertDialog(String bd_id, String bd_name, String device_id, int conflict) {

        String lTitle = null;
        String lMsg;
        if (conflict == 1) {
            lTitle = "确定将设备划拨给" + bd_name + "？";
            lMsg = "该商户及其名下所有设备将一起转移给合伙人。";
        } else {
            lTitle = "确定将设备划拨给" + bd_name + "？";
            // For any conflict value other than 1, the device id returned by the server is
            // replaced by this screen's mDeviceId.
            device_id = mDeviceId;
            lMsg = "设备所属商户将一起转移给合伙人。";
        }
        showAlertDialog(lTitle, lMsg, bd_id, device_id);
    }

    /**
     * 提示窗口
     */
    private void showUnBindAlertDialog(String bd_id, String bd_name, String device_id, int conflict) {

        String lMsg;
        if (conflict == 1) {
            bd_name = "确定与合伙人" + bd_name + "解绑？";
            lMsg = "该商户及其名下所有设备将全部与合伙人进行解绑。";
        } else {
            bd_name = "确定与合伙人" + bd_name + "解绑？";
            // As in the transfer dialog, a conflict other than 1 falls back to mDeviceId.
            device_id = mDeviceId;
            lMsg = "设备所属商户将一同进行解绑。";
        }
        showAlertDialog(bd_name, lMsg, bd_id, device_id);
    }

    /**
     * 提示窗口
     */
    private void showAlertDialog(String title, String msg, String bd_id, String device_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isBdSelf(bd_id)) {//自己合伙人时，解绑
                            onBdUnbind(device_id);
                        } else {
                            onSelectPartner(bd_id, device_id);
                        }

                    }
                })
                .show();
    }

    /**
     * 设备是否存在其他设备
     */
    private void requestCheckSelect(String bd_id, String bd_name, String device_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", device_id);
        params.put("shop_id", mShopId);
        params.put("bd_id", bd_id);
        ServiceModelFactory.getInstance(context).v2shopDevice(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == (code)) {
                    if (null != data) {
                        ShopDeviceResponse.DataBean list = (ShopDeviceResponse.DataBean) data;
                        int conflict = list.getConflict();
                        if (isBdSelf(bd_id)) {
                            showUnBindAlertDialog(bd_id, bd_name, list.getDevice_id(), conflict);
                        } else {
                            showAlertDialog(bd_id, bd_name, list.getDevice_id(), conflict);
                        }

                    }
                } else {
                    // For a non-200 code, the data object's text is shown to the user as the
                    // message.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                // Failures are shown only when the error text is non-empty.
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    /**
     * 判断是否是自己合伙人
     */
    public boolean isBdSelf(String bd_id) {
        return !TextUtils.isEmpty(mBdId) && mBdId.equals(bd_id);

    }

    /**
     * Transfers the device to the partner. device_id is left out when empty, so the request may
     * carry only bd_id. On code 200 with data it toasts success, sets RESULT_OK for the caller and
     * closes the screen.
     */
    private void onSelectPartner(String bd_id, String device_id) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(device_id)) {
            params.put("device_id", device_id);
        }
        params.put("bd_id", bd_id);
        ServiceModelFactory.getInstance(context).v2ServeDeviceToBd(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == (code)) {
                    if (null != data) {
                        ToastUtil.getInstanc(context).showToast("绑定成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }


    /**
     * Same request and result handling as onSelectPartner, but only the device id is sent, with no
     * partner id.
     */
    private void onBdUnbind(String device_id) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(device_id)) {
            params.put("device_id", device_id);
        }
        ServiceModelFactory.getInstance(context).v2ServeDeviceToUnbindBD(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == (code)) {
                    if (null != data) {
                        ToastUtil.getInstanc(context).showToast("解绑成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    /**
     * Prepares the shop search; a tap opens the shop detail page keyed by shop.id, with type
     * appended when set.
     */
    private void initShopAdapter() {
        search_et.setHint(getString(R.string.input_name_query));
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        manageAdapter = new ShopManageAdapter(this);
        search_rv.setLayoutManager(new LinearLayoutManager(context));
        search_rv.setAdapter(manageAdapter);
        manageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                ShopManage shop = shopList.get(position);

                if (loginInfo != null && shop != null) {
                    intent = new Intent(context, WebViewActivity.class);

                    String webUrl = Urls_h5.serviceDetail + "?token=" + loginInfo.token + "&source=app&phone=android" +
                            "&shopId=" + shop.id;
                    if (!StringUtil.isEmpty(type)) {
                        webUrl = webUrl + "&type=" + type;
                    }
                    intent.putExtra("title", "商户详情");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Prepares the partner search. The fixed hint differs from the string-resource hint used by
     * the other two modes.
     */
    private void initPartnerAdapter() {
        search_et.setHint("输入合伙人名查询");
        if (partnerList == null) {
            partnerList = new ArrayList<>();
        }
        partnerAdapter = new ShopPartnerAdapter(this, isFromDevice);
        search_rv.setLayoutManager(new LinearLayoutManager(context));
        search_rv.setAdapter(partnerAdapter);
        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                ShopPartner partner = partnerList.get(position);
                // In device mode the row's id and name plus this screen's mDeviceId go to
                // checkSelect, and no page is opened.
                if (isFromDevice) {
                    checkSelect(partner.id, partner.name, mDeviceId);
                } else {
                    if (loginInfo != null && partner != null) {
                        intent = new Intent(context, WebViewActivity.class);
                        // Each ratio has "%" stripped, so "30%" is sent as 30. The other values
                        // are appended as they are, and navigationHeight is fixed at 56.
                        String webUrl = Urls_h5.partnerEdit + "?token=" + loginInfo.token + "&source=app&phone=android" +
                                "&id=" + partner.id +
                                "&mobile=" + partner.mobile +
                                "&dividend_ratio=" + partner.dividend_ratio.replace("%", "") +
                                "&face_dividend_ratio=" + partner.face_dividend_ratio.replace("%", "") +
                                "&old_dividend_ratio=" + partner.old_dividend_ratio.replace("%", "") +
                                "&old_face_dividend_ratio=" + partner.old_face_dividend_ratio.replace("%", "") +
                                "&navigationHeight=56";
                        // Only the name is encoded with Uri.encode, and only when it is non-empty.
                        if (!StringUtil.isEmpty(partner.name)) {
                            webUrl = webUrl + "&bd_name=" + Uri.encode(partner.name);
                        }
                        intent.putExtra("title", "我的合伙人");
                        intent.putExtra("url", webUrl);
                        // Tells WebViewActivity to hide its own title bar for the editor page.
                        intent.putExtra("hideTitle", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Resets page to -1 before every partner query.
     */
    private void requestBdData() {
        page = -1;
        v2BdList();
    }

    /**
     * bd_name is always sent, even as an empty string; bd_id is added only when mBdId is set. Each
     * keystroke sends its own request, and the list shows whichever response is handled last.
     */
    private void v2BdList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("bd_name", searchStr);
        if (!TextUtils.isEmpty(mBdId)) {
            params.put("bd_id", mBdId);
        }

        ServiceModelFactory.getInstance(context).v2BdList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == (code)) {
                    if (null != data) {
                        List<ShopPartner> list = (List<ShopPartner>) data;
                        // Clearing first means a successful response never leaves results from an
                        // earlier search in the list.
                        partnerList.clear();
                        // The adapter is given the new data even when the list is empty; the empty
                        // view is switched from the size of partnerList.
                        if (list.size() > 0) {
                            partnerList.addAll(list);
                            if (partnerAdapter != null) {
                                partnerAdapter.setNewData(list);
                            }
                        } else if (partnerAdapter != null) {
                            partnerAdapter.setNewData(partnerList);
                        }
                        if (partnerList.size() == 0) {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }


            @Override
            public void onFailure(Object error) {
                // Error toasts are skipped once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }

        });


    }

    /**
     * Resets page to -1 before every shop query, as the partner search does.
     */
    private void requestShopData() {
        page = -1;
        v2ShopList();
    }

    /**
     * shop_name is always sent; type only when non-empty.
     */
    private void v2ShopList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("shop_name", searchStr);
        ServiceModelFactory.getInstance(context).v2ShopList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == (code)) {
                    if (null != data) {
                        List<ShopManage> list = (List<ShopManage>) data;
                        // Same replace-then-toggle handling as the partner callback: the list is
                        // emptied, refilled from a non-empty response, and decides the empty view.
                        shopList.clear();
                        if (list.size() > 0) {
                            shopList.addAll(list);
                            if (manageAdapter != null) {
                                manageAdapter.setNewData(list);
                            }
                        } else if (manageAdapter != null) {
                            manageAdapter.setNewData(shopList);
                        }
                        if (shopList.size() == 0) {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }


            @Override
            public void onFailure(Object error) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }

        });
    }

    /**
     * Unlike the other two searches, the operating-data search starts from page 0.
     */
    private void requestOperateData() {
        page = 0;
        v2ShopAnalysisTotal();
    }

    //经营数据
    private void v2ShopAnalysisTotal() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        if (!StringUtil.isEmpty(searchStr)) {
            params.put("shop_name", searchStr);
        }
        ServiceModelFactory.getInstance(context).v2ShopAnalysisTotal(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == code) {
                    if (null != data) {
                        List<ServiceOperate> list = (List<ServiceOperate>) data;
                        // Same replace-then-toggle handling as the other two callbacks, applied to
                        // operateList.
                        operateList.clear();
                        if (list.size() > 0) {
                            operateList.addAll(list);
                            if (operateAdapter != null) {
                                operateAdapter.setNewData(list);
                            }
                        } else if (operateAdapter != null) {
                            operateAdapter.setNewData(operateList);
                        }
                        if (operateList.size() == 0) {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }


            @Override
            public void onFailure(Object error) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }

        });
    }

    /**
     * Clearing the field runs afterTextChanged with empty text, which drops focus and hides the
     * keyboard. The requestFocus that follows then puts focus back in the field. Cancel closes the
     * screen without setting a result.
     */
    @OnClick({R.id.delete_iv, R.id.cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_iv:
                if (search_et != null) {
                    search_et.setText("");
                    search_et.requestFocus();
                }
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit. Non-empty text triggers a fresh search, and empty text resets the
     * screen to its empty state without a request.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Once the field is emptied, focus moves off it and the keyboard hides; while typing
        // they stay.
        if (null != search_et && s.length() == 0) {
            // 清除EditText的焦点
            search_et.clearFocus();
            closeInputMethod(search_et);
        }

        // The check uses the untrimmed length, so input of only spaces such as "  " still sends a
        // search, with searchStr set to "".
        if (s.length() > 0) {
            if (null != delete_iv) {
                delete_iv.setVisibility(View.VISIBLE);
            }
            searchStr = s.toString().trim();

            if ("partner".equals(searchType)) {
                requestBdData();
            } else if ("shop".equals(searchType)) {
                requestShopData();
            } else if ("operate".equals(searchType)) {
                requestOperateData();
            }
        } else {
            // Clearing the field hides the delete icon, shows the empty view, and gives the
            // adapter the emptied list instead of querying.
            if (null != delete_iv) {
                delete_iv.setVisibility(View.GONE);
            }
            if (null != empty_rl) {
                empty_rl.setVisibility(View.VISIBLE);
            }
            // The list here is non-null because initView created it for the same searchType.
            if ("partner".equals(searchType)) {
                partnerList.clear();
                if (partnerAdapter != null) {
                    partnerAdapter.setNewData(partnerList);
                }
            } else if ("shop".equals(searchType)) {
                shopList.clear();
                if (manageAdapter != null) {
                    manageAdapter.setNewData(shopList);
                }
            } else if ("operate".equals(searchType)) {
                operateList.clear();
                if (operateAdapter != null) {
                    operateAdapter.setNewData(operateList);
                }
            }

        }

    }
}
