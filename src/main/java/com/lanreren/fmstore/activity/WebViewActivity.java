/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge named "android", through which the
 * page opens native screens, updates the stored login record, changes the title bar or closes the
 * activity. Launch extras set up the title bar: whether it is hidden, whether the refresh button
 * shows and whether the back arrow is forced on. initView then reads the URL and
 * initWebViewSettings loads it. Links on the same host load in place, while tel: links and other
 * hosts go to the system. Bridge methods parse JSON into shared fields before building intents,
 * and device screens started with request code 1003 make the page reload when they return
 * RESULT_OK.
 */
package com.lanreren.fmstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopAddrInfo;
import com.lanreren.fmstore.bean.local.BDBean;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends DarkBaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.left_iv)
    ImageView left_iv;//返回
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.title)
    RelativeLayout title_rl;
    private String url;
    private Intent intent;
    private String shopId;
    private String shopName;
    private String verifyId;
    private String receiveId;
    private String status;
    private String reason;
    private String type;
    private String resId;
    private String mobile;
    /**
     * Read only when the title is not "运营中心"; when true, setWebTitleAndLeft always shows the page
     * title and the back arrow, skipping the special handling of menu titles.
     */
    private boolean hasLeft;//是否需要重写返回
    private boolean isTitleHide;//是否需要隐藏标题
    private boolean isFromAddPartner;//是否从添加合伙人页面过来
    private LoginInfo loginInfo;
    private String name;
    private String merchant_alias;
    /**
     * Also read only in the non-"运营中心" branch of initView, so it stays false when the title bar is
     * hidden that way.
     */
    private boolean refresh;//是否需要第二个按钮刷新
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title_rl and v_line are used right after super.onCreate, so the views must already be
        // bound by that call.
        isTitleHide = getIntent().getBooleanExtra("hideTitle", false);
        isFromAddPartner = getIntent().getBooleanExtra("is_from_add_partner", false);
        if (isTitleHide) {
            title_rl.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        // On Lollipop and later the activity draws its own system bar backgrounds, giving a fully
        // transparent status bar and a black navigation bar; older versions only support the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.BLACK);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initView() {
        // The back arrow starts hidden and is shown later by setWebTitleAndLeft once the page
        // reports a title.
        left_iv.setVisibility(View.GONE);
        //判断是不是运营中心，如果是则不显示标题和刷新
        if ("运营中心".equals(getIntent().getStringExtra("title"))) {
            title_rl.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            right_tv.setText("刷新");
            // hasLeft and refresh keep their default false in the "运营中心" case because they are
            // read only in this branch.
            hasLeft = getIntent().getBooleanExtra("hasLeft", false);
            refresh = getIntent().getBooleanExtra("refresh", false);
            if (refresh) {
                right_tv.setVisibility(View.VISIBLE);
            } else {
                right_tv.setVisibility(View.GONE);
            }
        }
        if (getIntent().hasExtra("merchant_alias")) {
            merchant_alias = getIntent().getStringExtra("merchant_alias");
        }
        // The url field must be set before initWebViewSettings, which loads it; isSameHost also
        // compares every link's host against this value.
        url = getIntent().getStringExtra("url");
        LogUtil.e("=====url=====" + url);
        loginInfo = UserUtil.getLoginInfo(context);
        initWebViewSettings();
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // The arrow steps back through the WebView history first and closes the activity only
            // when there is no earlier page.
            case R.id.left_iv:
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }

                }
                break;
            case R.id.right_tv:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }

    //两种接口互调
    public class JavaScriptObject {
        private JavaScriptObject() {
        }

        @JavascriptInterface
        public void jsBack() {
            finish();
        }

        //关联设备
        @JavascriptInterface
        public void goDevicebind(String pId) {
            // The argument is JSON whose bd_id is read through BDBean. Request code 1003 makes
            // onActivityResult reload this page when the device screen returns RESULT_OK.
            if (!TextUtils.isEmpty(pId)) {
                Gson gson = new Gson();
                BDBean bdBean = gson.fromJson(pId, BDBean.class);
                String bdInfoId = bdBean.getBd_id();
                Intent intent = new Intent(context, AddDeviceActivity.class);
                intent.putExtra("bd_info_id", bdInfoId);
                startActivityForResult(intent, 1003);
            } else {
                ToastUtil.getInstanc(context).showToast("合伙人ID为空，无法添加设备");
            }
        }

        //解绑设备
        @JavascriptInterface
        public void goDeviceUnbind(String pId) {
            // The raw string from the page is passed through unparsed as "device_info";
            // is_from_web tells the detail screen its caller. Like goDevicebind, it uses request
            // code 1003 so a successful result reloads the page.
            Intent intent = new Intent(context, DeviceDetailActivity.class);
            intent.putExtra("device_info", pId);
            intent.putExtra("is_from_web", true);
            startActivityForResult(intent, 1003);
        }

        //未登录失效
        @JavascriptInterface
        public void noLogin() {
            //取消极光别名设置
            if (loginInfo != null) {
            TagAliasBean tagAliasBean = new TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
            // The shared static sequence is incremented before handleAction, so each request
            // carries a new sequence number.
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
            tagAliasBean.alias = loginInfo.id;
            tagAliasBean.isAliasAction = false;
            TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
            }
            //清空本地数据
            SPUtil.remove(context, "storeInfo");
            SPUtil.remove(context, "user_info");
            SPUtil.remove(context, "login_info");
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        }


        //跳转用户协议
        @JavascriptInterface
        public void onUser() {
            intent = new Intent(context, ServiceInfoActivity.class);
            startActivity(intent);
        }

        //添加银行卡
        @JavascriptInterface
        public void addBank() {
            intent = new Intent(context, AddBankCardActivity.class);
            startActivity(intent);
        }

        //合伙人加盟
        @JavascriptInterface
        public void addStore(String id) {
            LogUtil.e("json==" + id);
            try {
                // Expected keys: shopId and type, plus mobile when type is "help", or resId and
                // receiveId when type is "resource". Other types read only shopId and type.
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
                type = json.optString("type");
                if ("help".equals(type)) {//求助
                    mobile = json.optString("mobile");
                } else if ("resource".equals(type)) {//资源对接
                    resId = json.optString("resId");
                    receiveId = json.optString("receiveId");
                }
                LogUtil.e(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // reJoin 0 marks a new application, while onEditor passes 1 for editing an existing
            // one.
            intent = new Intent(context, JoinStepActivity.class);
            intent.putExtra("reJoin", 0);
            intent.putExtra("type", type);
            // Example: {"type":"help","mobile":"x"} adds only mobile.
            // {"type":"resource","resId":"r"} adds resId, and receiveId only if that field is
            // non-empty.
            if ("help".equals(type) && !StringUtil.isEmpty(mobile)) {
                intent.putExtra("mobile", mobile);
            }
            if ("resource".equals(type)) {
                if (!StringUtil.isEmpty(resId)) {
                    intent.putExtra("resId", resId);
                }
                if (!StringUtil.isEmpty(receiveId)) {
                    intent.putExtra("receiveId", receiveId);
                }
            }
            startActivity(intent);
        }

        //修改资料item详情
        @JavascriptInterface
        public void onEditor(String id) {
            LogUtil.e("json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                type = json.optString("type");
                verifyId = json.optString("verifyId");
                LogUtil.e(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A verifyId of "0" counts as missing, the same as an empty one. Only a valid id opens
            // the edit flow and closes this page.
            if (StringUtil.isEmpty(verifyId) || "0".equals(verifyId)) {
                ToastUtil.getInstanc(context).showToast("verifyId参数为空");
            } else {
                intent = new Intent(context, JoinStepActivity.class);
                intent.putExtra("verifyId", verifyId);
                intent.putExtra("reJoin", 1);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        }

        //审核进度
        @JavascriptInterface
        public void auditDetail(String id) {
            try {
                JSONObject json = new JSONObject(id);
                verifyId = json.optString("verifyId");
                type = json.optString("type");
                resId = json.optString("resId");
                status = json.optString("status");
                reason = json.optString("reason");
                LogUtil.e(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, PerfectShopResultActivity.class);
            // Two checks run before launching: verifyId must be non-empty and not "0", then status
            // must be non-empty; each failure shows its own toast and starts nothing.
            if (StringUtil.isEmpty(verifyId) || "0".equals(verifyId)) {
                ToastUtil.getInstanc(context).showToast("verifyId参数为空");
            } else {
                intent.putExtra("verifyId", verifyId);
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.getInstanc(context).showToast("status参数为空");
                } else {
                    intent.putExtra("status", status);
                    // Example: status "-1" passes reason along as well, while any other status
                    // such as "1" sends only verifyId, status and type.
                    if ("-1".equals(status)) {//审核失败才传错误原因
                        intent.putExtra("reason", reason);
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        }

        //基本资料审核进度（资源业务用的）
        @JavascriptInterface
        public void verifyDetail(String id) {
            try {
                JSONObject json = new JSONObject(id);
                verifyId = json.optString("verifyId");
                type = json.optString("type");
                resId = json.optString("resId");
                status = json.optString("status");
                reason = json.optString("reason");
                LogUtil.e(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, PerfectShopResultActivity.class);
            if (StringUtil.isEmpty(verifyId) || "0".equals(verifyId)) {
                ToastUtil.getInstanc(context).showToast("verifyId参数为空");
            } else {
                intent.putExtra("verifyId", verifyId);
                if (StringUtil.isEmpty(status)) {
                    ToastUtil.getInstanc(context).showToast("status参数为空");
                } else {
                    intent.putExtra("status", status);
                    if ("-1".equals(status)) {//审核失败才传错误原因
                        intent.putExtra("reason", reason);
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        }

        //营业所地址
        @JavascriptInterface
        public void selectAddress(String item) {
            ShopAddrInfo addressInfo = new ShopAddrInfo();
            String provinceName = "";
            String cityName = "";
            String areaName = "";
            String address = "";
            String provinceId = "";
            String cityId = "";
            String areaId = "";
            String latitude = "";
            String longitude = "";
            try {
                JSONObject jsonObject = new JSONObject(item);
                provinceName = jsonObject.optString("province_name");
                cityName = jsonObject.optString("city_name");
                areaName = jsonObject.optString("area_name");
                address = jsonObject.optString("address");
                provinceId = jsonObject.optString("province_id");
                cityId = jsonObject.optString("city_id");
                areaId = jsonObject.optString("area_id");
                latitude = jsonObject.optString("lat");
                longitude = jsonObject.optString("lng");
                addressInfo.province_name = provinceName;
                addressInfo.city_name = cityName;
                addressInfo.area_name = areaName;
                addressInfo.province_id = provinceId;
                addressInfo.city_id = cityId;
                addressInfo.area_id = areaId;
                addressInfo.address = address;
                if (!TextUtils.isEmpty(latitude)) {
                    addressInfo.lat = Double.valueOf(latitude);
                }
                if (!TextUtils.isEmpty(longitude)) {
                    addressInfo.lng = Double.valueOf(longitude);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //优惠券
        @JavascriptInterface
        public void coupon(String id) {
            // Reads shopId and shopName. isService "1" is passed to each management screen opened
            // from this bridge; coupon, bonus, product, paybill and album all send it.
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
                shopName = json.optString("shopName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, CashCouponManageActivity.class);
            intent.putExtra("isService", "1");
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            startActivity(intent);
        }

        //红包
        @JavascriptInterface
        public void bonus(String id) {
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, RedPacketManageActivity.class);
            intent.putExtra("isService", "1");
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }

        //商品
        @JavascriptInterface
        public void product(String id) {
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, GoodsManageActivity.class);
            intent.putExtra("isService", "1");
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }

        //买单
        @JavascriptInterface
        public void paybill(String id) {
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, PayBillManageActivity.class);
            intent.putExtra("isService", "1");
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }

        //相册
        @JavascriptInterface
        public void album(String id) {
            LogUtil.e("json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
                shopName = json.optString("shopName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, StoreAlbumActivity.class);
            intent.putExtra("isService", "1");
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }

        //合伙人详情
        @JavascriptInterface
        public void shopDetail(String id) {
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
                type = json.optString("type");
                LogUtil.e(id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, StoreInfoActivity.class);
            intent.putExtra("isService", "1");
            // type is forwarded only when it equals "center"; any other value, including empty, is
            // dropped.
            if (!TextUtils.isEmpty(type)) {
                if ("center".equals(type)) {
                    intent.putExtra("type", type);
                }
            }
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }


        //更新状态
        @JavascriptInterface
        public void update(String json) {
            // optInt returns 0 when status is missing or not a number, so such input stores
            // beService 0.
            int beService = 0;
            try {
                JSONObject jsonObject = new JSONObject(json);
                beService = jsonObject.optInt("status");
                // The login record is re-read from storage before beService is changed, so the
                // write keeps the latest stored values; the loginInfo field is replaced as a side
                // effect.
                loginInfo = UserUtil.getLoginInfo(context);
                if (loginInfo != null) {
                    loginInfo.beService = beService;
                    SPUtil.putObject(context, "login_info", loginInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 实名认证
        @JavascriptInterface
        public void toVerify() {
            // is_verify 0 is sent to the verification screen, and this page closes so it is not
            // returned to.
            intent = new Intent(context, StoreVerifyActivity.class);
            intent.putExtra("is_verify", 0);//是否是实名认证
            startActivity(intent);
            finish();
        }

        //提现
        @JavascriptInterface
        public void cashSuc() {
            // The result screen is told the flow via flag "drawCash", and this page closes after a
            // successful withdrawal.
            intent = new Intent(context, UpdateResultActivity.class);
            intent.putExtra("title", "提现");
            intent.putExtra("content", "提现成功");
            intent.putExtra("flag", "drawCash");
            startActivity(intent);
            finish();
        }

        //余额记录
        @JavascriptInterface
        public void toBalance() {
            intent = new Intent(context, BalanceRecordActivity.class);
            startActivity(intent);
        }

        //分享
        @JavascriptInterface
        public void onShare() {
            intent = new Intent(context, ShareGalleryActivity.class);
            startActivity(intent);
        }

        //跳转用户app
        @JavascriptInterface
        public void onUserApp() {
            toFmOrDownload();
        }

        //设置新密码
        @JavascriptInterface
        public void setPassword() {
            intent = new Intent(context, SetPayPwdActivity.class);
            startActivity(intent);
        }

        //绑定设备
        @JavascriptInterface
        public void bindDevice(String id) {
            LogUtil.e("json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                type = json.optString("type");
                shopId = json.optString("shopId");
                shopName = json.optString("shopName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, DeviceBindH5Activity.class);
            intent.putExtra("shopId", shopId);
            // type is forwarded only when non-empty; shopName is parsed but not passed to this
            // screen.
            if (!StringUtil.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            startActivity(intent);
        }

        //订单
        @JavascriptInterface
        public void storeOrder(String id) {
            LogUtil.e("huima", "json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                type = json.optString("type");
                shopId = json.optString("shopId");
                shopName = json.optString("shopName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, ServiceShopOrderActivity.class);
            intent.putExtra("shopId", shopId);
            if (!StringUtil.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            startActivity(intent);
        }

        //收款码
        @JavascriptInterface
        public void payQrcode(String id) {
            LogUtil.e("huima", "json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                shopId = json.optString("shopId");
                shopName = json.optString("shopName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent = new Intent(context, PaymentCodeActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shopName);
            // merchant_alias comes from the launching intent read in initView, not from the page's
            // JSON.
            if (!StringUtil.isEmpty(merchant_alias)) {
                intent.putExtra("merchant_alias", merchant_alias);
            }
            startActivity(intent);
        }

        //改变标题
        @JavascriptInterface
        public void onTitle(String id) {
            LogUtil.e("huima", "json==" + id);
            try {
                JSONObject json = new JSONObject(id);
                name = json.optString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Bridge calls run off the UI thread, so the title is set through showUITitle, which
            // posts to the UI thread. An empty name leaves the title unchanged.
            if (!StringUtil.isEmpty(name)) {
                showUITitle(name);
            }
        }

        //返回
        @JavascriptInterface
        public void backToBD() {
            finish();
        }
    }

    /**
     * Reacts to page titles and loading progress; setWebTitleAndLeft runs on every title the page
     * reports, including after back navigation.
     */
    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            setWebTitleAndLeft(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Network images are unblocked once loading reaches 100 percent, so any blocking
            // turned on elsewhere is lifted when the page completes.
            if (newProgress == 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation forwards to the String overload below, so on newer
            // Android versions links also pass through the same routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            //证书错误时取消加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String repUrl = Uri.decode(url).replaceAll("#", "");//去掉链接中的#号
            LogUtil.e("==repUrl==" + repUrl);
            // tel: links go to the system dialer. Links to another host open in an outside app.
            // Same-host links load in this WebView, and returning true stops WebView from loading
            // the original URL.
            if (repUrl.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(repUrl));
                startActivity(intent);
            } else if (!isSameHost(repUrl)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(repUrl));
                startActivity(intent);
            } else {
                view.loadUrl(repUrl);
            }
            return true;
        }
    };

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//js新建窗口
        //允许加载本地文件html  file协议
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowContentAccess(true);//是否可访问Content Provider的资源
        settings.setAllowFileAccess(true);    //设置可以访问文件
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //添加一个对象,让JS可以通过"android"访问JavaScriptObject里面的方法
        webView.addJavascriptInterface(new JavaScriptObject(), "android");
        webView.setWebChromeClient(wvcc);
        webView.setWebViewClient(client);
        // Loads the URL read in initView; the clients and bridge are attached first so the first
        // page already gets them.
        webView.loadUrl(url);
    }

    private boolean isSameHost(String target) {
        return url != null && TextUtils.equals(Uri.parse(target).getHost(), Uri.parse(url).getHost());
    }

    /**
     * 解决5497问题
     */
    private void AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//此处获取Activity显示的高度，当键盘弹出或者收缩时，此值会发生变化
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight(); //获取Activity最外部View的高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;//得到键盘抬起后界面高度差
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();  //请求布局，获取新的高度
            usableHeightPrevious = usableHeightNow;  //保存上一次获取的高度
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);  // 全屏模式下： 直接返回r.bottom  非全屏返回r.bottom - r.top
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("onNewIntent===========");
        // The field is replaced before the emptiness check, so isSameHost then compares against
        // the new value, which is null when the extra is absent. Only a non-empty URL is loaded.
        url = intent.getStringExtra("url");
        if (!StringUtil.isEmpty(url)) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

    }

    private void setWebTitleAndLeft(WebView view) {
        String webViewTitle;
        // The title is read from the current history item instead of the callback argument, so it
        // matches the page now shown.
        WebBackForwardList webBackForwardList = view.copyBackForwardList();
        WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
        if (currentItem != null) {
            webViewTitle = currentItem.getTitle();
            LogUtil.e("huima", "getTitle==" + webViewTitle);
            // Three cases. hasLeft forces title plus back arrow. A title containing "服务商" or
            // exactly "合伙人" hides the arrow and calls diyUpdate. Any other title shows both. An
            // empty title changes nothing.
            if (!StringUtil.isEmpty(webViewTitle)) {
                //可以设置标题的时候
                if (hasLeft) {
                    //直接设置标题
                    if (title_tv != null) {
                        title_tv.setText(webViewTitle);
                    }
                    if (left_iv != null) {
                        left_iv.setVisibility(View.VISIBLE);
                    }
                } else if (webViewTitle.contains("服务商") || "合伙人".equals(webViewTitle)) {
                    if (left_iv != null) {
                        left_iv.setVisibility(View.GONE);
                    }
                    //菜单界面上可以修改标题
                    if (!"服务商".equals(webViewTitle)) {
                        //直接设置标题
                        if (title_tv != null) {
                            title_tv.setText(webViewTitle);
                        }
                    }
                    diyUpdate();
                } else {
                    //直接设置标题
                    if (title_tv != null) {
                        title_tv.setText(webViewTitle);
                    }
                    if (left_iv != null) {
                        left_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        // The bridge is removed and the WebView destroyed before super.onDestroy, so the page can
        // no longer call into this activity while it is being torn down.
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("android");
            webView.destroy();
        }
        super.onDestroy();
    }

    private void showUITitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (title_tv != null) {
                    title_tv.setText(title);
                }
            }
        });
    }

    private void toFmOrDownload() {
        // If the companion package is installed it is launched; otherwise the download page at
        // Urls_h5.fm_user_url opens in an outside app.
        if (AppUtil.checkPackInfo(context, "com.lanreren.fm")) {
            //开启app
            AppUtil.doStartAppWithPackName(context, "com.lanreren.fm");
        } else {
            //跳转到下载
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Urls_h5.fm_user_url));
            startActivity(intent);
        }
    }

    protected void showDrawSuccessHint() {
        View viewEnsure = LayoutInflater.from(context).inflate(R.layout.view_draw_hint, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(viewEnsure).create();
        // The dialog cannot be dismissed by back or an outside touch; only the close icon
        // dismisses it, and it also finishes the activity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ImageView close = (ImageView) viewEnsure.findViewById(R.id.close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        // Background and size are set after show, and only when the dialog has a window: a
        // transparent background and a fixed 118 by 100 dp box.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 118),
                    DensityUtil.dip2px(context, 100));
        }
    }

    //创建布局
    @Override
    public int setContentView() {
        return R.layout.activity_webview;
    }

    /**
     * Runs on the main thread, so reload can touch the WebView directly; only the "updateWebView"
     * message is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent event) {
        if ("updateWebView".equals(event.getData())) {
            //刷新当前的webView
            LogUtil.d("updateWebView======");
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Back navigates the WebView history first and falls back to the default back behavior
            // on the first page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Request code 1003 comes from goDevicebind and goDeviceUnbind. A successful result
            // reloads the page to show the changed device, and when the page was opened from the
            // add-partner flow the activity closes as well.
            if (requestCode == 1003) {
                if (webView != null) {
                    webView.reload();
                }
                if (isFromAddPartner) {
                    finish();
                }
            }
        }
    }
}
