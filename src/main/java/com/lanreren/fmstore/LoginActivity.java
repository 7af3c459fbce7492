/*
 * Runs the login screen. The user enters a phone number, password and SMS code, can request that
 * code, toggles remember-me and protocol agreement, and then submits. Submission goes from onClick
 * through checkData and requestData to doLogin. On success, doLogin stores the returned LoginInfo,
 * registers push tags and an alias, updates the remembered-number list and hands off to toMain,
 * which picks the next screen from the account flags. Other buttons open registration, password
 * reset or the protocol pages, show a dropdown of remembered numbers, or rewrite the server base
 * URLs and restart the app.
 */
package com.lanreren.fmstore;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.activity.RegisterActivity;
import com.lanreren.fmstore.activity.ResetPwdActivity;
import com.lanreren.fmstore.activity.RoleSelectActivity;
import com.lanreren.fmstore.activity.RoleSelectUserActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.adapter.PopLoginAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.RestartAPPTool;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself, so one set of callbacks serves all three input fields registered
 * in initView.
 */
public class LoginActivity extends DarkBaseActivity implements TextWatcher {
    /**
     * Reused for every navigation; it holds only the most recently built Intent.
     */
    private Intent intent;
    /**
     * Snapshots taken by checkData or checkCodeData. getCode and doLogin send these values rather
     * than the live field text, so validation must run first to fill them.
     */
    private String mobile, password;
    /**
     * Parsed from loginInfo.shop_id in toMain; a value of 0 or below is treated as no bound store.
     */
    private int shopIdI;
    /**
     * Holds the environment URLs chosen in onClick until they are passed to switchIP.
     */
    private String baseUrl;
    private String basePayUrl;
    private String baseH5Url;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.remember_iv)
    ImageView remember_iv;
    @BindView(R.id.agree_iv)
    ImageView agree_iv;
    /**
     * Both flags mirror the SPUtil keys remember and is_agree_proto. onResume reloads them, and
     * checkData rereads the agreement flag from storage instead of using this field.
     */
    private boolean isRemember;
    private boolean isAgreeProto;

    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.pwd_change_iv)
    ImageView pwd_change_iv;
    @BindView(R.id.mobile_rl)
    RelativeLayout mobile_rl;
    @BindView(R.id.view_debug_tool)
    View view_debug_tool;
    /**
     * True while the password is shown as plain text.
     */
    private boolean isOpenEye;
    private PopupWindow suggestPop;
    private PopLoginAdapter loginAdapter;
    /**
     * Remembered phone numbers, oldest first and newest last. onResume prefills the last entry,
     * and the dropdown adapter is given this same list object.
     */
    private List<String> mobiles;
    /**
     * Set in the login success callback and read by toMain to choose the destination.
     */
    private LoginInfo loginInfo;
    /**
     * Latest trimmed mobile text seen by afterTextChanged. initView sets it to an empty string so
     * the equals call there never runs on null.
     */
    private String tempMobile;

    /****验证码相关*/
    private String code;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.code_tv)
    TextView code_tv;

    /**
     * Drives the countdown on code_tv after a code request succeeds.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;

    @Override
    public int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The debug tool view is hidden every time the screen is built.
        view_debug_tool.setVisibility(View.GONE);

        tempMobile = "";
        // Done, or an action reported as unspecified, runs the same path as tapping login. The
        // listener returns true for every action, so the keyboard's own handling is consumed.
        pwd_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                LogUtil.e("onEditorAction==" + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE ||   //监听虚拟键盘的完成键
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {  //监听其他键盘的完成键，比如中文键盘
                    //相应软键盘完成键的逻辑
                    login_tv.performClick();
                }
                return true;
            }
        });
        // Each callback rechecks all three fields, so a single watcher on every field keeps the
        // button state consistent.
        mobile_et.addTextChangedListener(this);
        pwd_et.addTextChangedListener(this);
        code_et.addTextChangedListener(this);

        // Stays disabled until afterTextChanged sees text in the mobile, password and code fields.
        login_tv.setEnabled(false);

        /****验证码相关*/
        mCountDownTimerUtils = new CountDownTimerUtils(code_tv, 60000, 1000);
        mCountDownTimerUtils.setOnFinishListener(new CountDownTimerUtils.onFinishListener() {
            @Override
            public void onFinished() {
                switchGetCodeStatus(true);
            }
        });
    }

    @OnClick({R.id.login_tv, R.id.register_tv, R.id.forget_tv, R.id.remember_iv, R.id.agree_iv, R.id.privacy_tv,
            R.id.user_tv, R.id.pwd_change_iv, R.id.more_iv, R.id.prev_tv, R.id.dev_tv, R.id.test_tv, R.id.prov_tv,
            R.id.rds_tv, R.id.code_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Login path: validation first, then requestData, which checks the network and delays
            // doLogin.
            case R.id.login_tv:
                clearFocus();
                closeInputMethod(v);
                boolean pass_1 = checkData();
                if (pass_1) {
                    requestData();
                }
                break;
            case R.id.register_tv:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_tv:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, ResetPwdActivity.class);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                break;
            // Each toggle flips the flag, swaps the icon and persists the value at once, so the
            // choice survives the activity being recreated.
            case R.id.remember_iv:
                if (isRemember) {
                    isRemember = false;
                    remember_iv.setImageResource(R.mipmap.iv_check);
                } else {
                    isRemember = true;
                    remember_iv.setImageResource(R.mipmap.iv_checked);
                }
                SPUtil.put(context, "remember", isRemember);
                break;
            // Persisting here matters because checkData reads is_agree_proto from storage, not
            // from this field.
            case R.id.agree_iv:
                if (isAgreeProto) {
                    isAgreeProto = false;
                    agree_iv.setImageResource(R.mipmap.iv_check);
                } else {
                    isAgreeProto = true;
                    agree_iv.setImageResource(R.mipmap.iv_checked);
                }
                SPUtil.put(context, "is_agree_proto", isAgreeProto);
                break;
            case R.id.privacy_tv:
                // The page opens only when ClickUtil.isClick() returns true. The source=app query
                // is appended to the protocol URL before it is passed on.
                if (ClickUtil.isClick()) {
                    String webUrl = Urls_h5.protocol_privacy_url + "?source=app";
                    intent = new Intent(context, WebViewShowActivity.class);
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            case R.id.user_tv:
                if (ClickUtil.isClick()) {
                    String webUrl = Urls_h5.protocol_user_url + "?source=app";
                    intent = new Intent(context, WebViewShowActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            case R.id.pwd_change_iv:
                clearFocus();
                closeInputMethod(v);
                // Changing the transformation method moves the cursor, so the code below puts it
                // back at the end of any existing text.
                if (!isOpenEye) {
                    isOpenEye = true;
                    pwd_change_iv.setImageResource(R.mipmap.login_pwd_select_icon);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //设置密码为明文
                } else {
                    isOpenEye = false;
                    pwd_change_iv.setImageResource(R.mipmap.login_pwd_unselect_icon);
                    pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码为暗文
                }
                String pwdStr = pwd_et.getText().toString();
                if (!TextUtils.isEmpty(pwdStr))
                    pwd_et.setSelection(pwdStr.length());
                break;
            case R.id.more_iv:
                // The dropdown is built fresh on each tap, and only when at least one number has
                // been remembered; otherwise a toast says there are none.
                if (ClickUtil.isClick()) {
                    clearFocus();
                    closeInputMethod(v);
                    if (mobiles != null && mobiles.size() != 0) {
                        initLoginSuggestPop();
                    } else {
                        ToastUtil.getInstanc(context).showToast("暂无号码记录");
                    }
                }
                break;
            // Each environment button fills the three base URLs and hands them to switchIP, which
            // stores them and restarts the app. The arguments go in the order API, H5, then pay
            // URL.
            case R.id.prev_tv:
                baseUrl = "https://release.shop-backend.example/";
                basePayUrl = "https://release.shop-backend.example/";
                baseH5Url = "https://wap1.shop-backend.example/";
                switchIP(baseUrl, baseH5Url, basePayUrl);
                break;
            case R.id.test_tv:
                baseUrl = "http://auth.master.shop-backend.example/";
                basePayUrl = "http://auth.master.shop-backend.example/";
                baseH5Url = "http://h5.shop-backend.example/";
                switchIP(baseUrl, baseH5Url, basePayUrl);
                break;
            case R.id.dev_tv:
                baseUrl = "http://auth.dev.shop-backend.example/";
                basePayUrl = "http://auth.dev.shop-backend.example/";
                baseH5Url = "http://h5.dev.shop-backend.example/";
                switchIP(baseUrl, baseH5Url, basePayUrl);
                break;
            case R.id.prov_tv:
                baseUrl = "https://app.shop-backend.example/";
                basePayUrl = "https://cms.shop-backend.example/";
                baseH5Url = "https://wap.shop-backend.example/";
                switchIP(baseUrl, baseH5Url, basePayUrl);
                break;
            case R.id.rds_tv:
                baseUrl = "http://api-drds.shop-backend.example/";
                basePayUrl = "http://api-drds.shop-backend.example/";
                baseH5Url = "http://mobile_rds.shop-backend.example/";
                switchIP(baseUrl, baseH5Url, basePayUrl);
                break;
            // Code request: validate the number, grey out the button, then call getCode. The
            // button stays grey until the countdown ends or the request fails.
            case R.id.code_tv:
                clearFocus();
                closeInputMethod(v);
                boolean pass = checkCodeData();
                if (pass) {
                    switchGetCodeStatus(false);
                    getCode();
                }
                break;

        }
    }

    // 切换IP
    public void switchIP(String baseUrl, String baseH5Url, String basePayUrl) {
        // Writes the three URLs under the keys baseUrl, baseH5Url and base cms url before anything
        // else, so they are stored before the restart.
        SPUtil.put(context, "baseUrl", baseUrl);
        SPUtil.put(context, "baseH5Url", baseH5Url);
        SPUtil.put(context, "base cms url", basePayUrl);
        showLoading1();
        // A background thread waits 1 s while the loading dialog shows, then hides the dialog and
        // restarts the app through RestartAPPTool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    hideLoading();
                    RestartAPPTool.restartAPP(context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * When ready is true the button gets blue text and an outlined background; when false it gets
     * grey text and no background. Only the look changes here; the click binding stays in place.
     */
    private void switchGetCodeStatus(boolean ready) {
        if (ready) {
            code_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
            code_tv.setBackgroundResource(R.drawable.sp_round_stroke_blue);
        } else {
            code_tv.setTextColor(getResources().getColor(R.color.color_899FC4));
            code_tv.setBackground(null);
        }
    }

    /**
     * 获取验证码前校验手机号
     */
    private boolean checkCodeData() {
        // Stores the raw, untrimmed text in mobile, which getCode then sends. Any value of 11
        // characters or more passes: for example, 10 digits is rejected and 12 is accepted.
        mobile = mobile_et.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return false;
        }

        if (mobile.length() < 11) {
            ToastUtil.getInstanc(context).showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void getCode() {
        // The sign is computed by SmsCodeHelper over the map while it holds only the mobile, and
        // is added afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        String sign = SmsCodeHelper.getSign(map);
        map.put("sign", sign);
        UserModelFactory.getInstance(context)
                .getCode(map, new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        // Only code 200 starts the countdown. Any other code, or a failure,
                        // restores the ready style and shows the returned message.
                        if (code == 200) {
                            mCountDownTimerUtils.start();
                        } else {
                            switchGetCodeStatus(true);
                            ToastUtil.getInstanc(context).showToast(data.toString());
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        switchGetCodeStatus(true);
                        ToastUtil.getInstanc(context).showToast(data.toString());
                    }
                });
    }

    private void initLoginSuggestPop() {
        // Rebuilds the popup and its adapter on each call. The width copies mobile_rl so the list
        // lines up under the field; the popup takes focus and is dismissed by outside touches.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_suggest, null);
        suggestPop = new PopupWindow(this);
        suggestPop.setContentView(view);
        suggestPop.setWidth(mobile_rl.getWidth());
        suggestPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        suggestPop.setOutsideTouchable(true);
        suggestPop.setFocusable(true);
        suggestPop.setBackgroundDrawable(null);

        RecyclerView suggestRv = view.findViewById(R.id.suggest_rv);
        suggestRv.setLayoutManager(new LinearLayoutManager(context));
        loginAdapter = new PopLoginAdapter();
        suggestRv.setAdapter(loginAdapter);
        // Tapping a row closes the popup and copies that number into mobile_et with the cursor at
        // the end. Setting the text also fires the TextWatcher callbacks.
        loginAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (suggestPop.isShowing()) {
                    suggestPop.dismiss();
                }
                if (mobiles != null && mobiles.size() > 0) {
                    mobile_et.setText(mobiles.get(position));
                    mobile_et.setSelection(mobile_et.getText().length());
                }
            }
        });

        // A row's child view deletes that number from the in-memory list, removes the stored
        // mobile key and refreshes the adapter, which shares the same list.
        loginAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mobiles.remove(position);
                SPUtil.remove(context, "mobile");
                loginAdapter.notifyDataSetChanged();
            }
        });
        // The adapter receives mobiles itself, so the display order matches the list order, oldest
        // first.
        loginAdapter.setNewData(mobiles);
        suggestPop.showAsDropDown(mobile_rl);
    }

    private void requestData() {
        // Without a network the request stops before the loading dialog appears.
        if (!NetworkUtil.isNetworkAvailable(context)) { //没有网络
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        showLoading();
        // The loading dialog shows for 1 s before doLogin runs on the main thread through a
        // Handler.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                doLogin();
            }
        }, 1000);
    }

    /**
     * Called before most button actions, together with closeInputMethod, so no input keeps focus
     * when the next screen or popup appears.
     */
    private void clearFocus() {
        mobile_et.clearFocus();
        pwd_et.clearFocus();
        code_et.clearFocus();
    }

    private boolean checkData() {
        // Agreement is read from storage, which onClick updates on every toggle, so it matches the
        // icon the user sees.
        isAgreeProto = (boolean) SPUtil.get(context, "is_agree_proto", false);
        if (!isAgreeProto) {
            ToastUtil.getInstanc(context).showToast("请阅读并同意用户协议和隐私协议");
            return false;
        }
        // Mobile and password are trimmed, but the code is kept as typed. Only mobile and password
        // are required here, while the button itself also waits for a code.
        mobile = mobile_et.getText().toString().trim();
        password = pwd_et.getText().toString().trim();
        code = code_et.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstanc(context).showToast("请输入密码");
            return false;
        }
        return true;
    }

    private void doLogin() {
        // Login body: the phone number goes in as username, alongside the password, the SMS code
        // and a fixed device_type.
        Map<String, Object> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", password);
        map.put("code", code);
        map.put("device_type", "shop_android");

        // device is a JSON string of brand-model and Android version. If building it throws, the
        // request goes out without a device entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceType", CommonUtil.getDeviceBrand() + "-" + CommonUtil.getDeviceModel());
            jsonObject.put("systemVersion", CommonUtil.getDeviceAndroidVersion());
            map.put("device", jsonObject.toString());
            LogUtil.e("=====device=======" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UserModelFactory.getInstance(context)
                .login(map, new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        // The loading dialog is hidden only while the activity is not finishing. A
                        // 200 response with null data leaves the user on this screen with no
                        // message.
                        if (!isFinishing())
                            hideLoading();
                        if (code == 200) {
                            if (data != null) {
                                //推送已停止时
                                if (JPushInterface.isPushStopped(getApplicationContext())) {
                                    //重新打开push
                                    JPushInterface.resumePush(getApplicationContext());
                                }
                                // Data is cast to LoginInfo and stamped with the installed app
                                // version before it is stored.
                                loginInfo = (LoginInfo) data;
                                loginInfo.app_version = AppUtil.getVersionName(context);
                                //极光推送别名
                                TagAliasBean tagAliasBean = new TagAliasBean();
                                // Each push registration takes the next value of the shared
                                // TagAliasOperatorHelper.sequence counter and passes it to
                                // handleAction. Tags come from JPushHelper.addTagByDevEnv applied
                                // to the user id, and the alias is that id.
                                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                                TagAliasOperatorHelper.sequence++;
                                tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                                tagAliasBean.alias = loginInfo.id;
                                tagAliasBean.isAliasAction = false;
                                TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);

                                // The store id and the whole LoginInfo are saved before
                                // navigation, so later screens can read them.
                                SPUtil.put(context, "shopId", loginInfo.shop_id);
                                SPUtil.putObject(context, "login_info", loginInfo);
                                // With remember on, earlier copies of this number are removed
                                // case-insensitively and it is appended last. The loop runs
                                // backward so removals do not skip entries. Example: [A, B] with a
                                // login as A becomes [B, A], so A is prefilled next time.
                                if (isRemember) {
                                    if (mobiles == null) {
                                        mobiles = new ArrayList<>();
                                    } else {//去重判断
                                        for (int i = mobiles.size() - 1; i >= 0; i--) {
                                            if (mobiles.get(i).equalsIgnoreCase(mobile)) {
                                                mobiles.remove(i);
                                            }
                                        }
                                    }
                                    mobiles.add(mobile);
                                    SPUtil.putObject(context, "mobile", mobiles);
                                } else {
                                    // With remember off, this number is dropped from the list and
                                    // the stored mobile key is removed.
                                    if (mobiles != null) {
                                        mobiles.remove(mobile);
                                        SPUtil.remove(context, "mobile");
                                    }
                                }
                                toMain();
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

    /**
     * Starts the target and finishes the login screen. The returned 1 tells toMain that a
     * destination was chosen.
     */
    private int startAct(Intent intent) {
        startActivity(intent);
        finish();
        return 1;
    }

    private void toMain() {
        // A value of -1 means no destination was started, which triggers the account-error toast
        // at the end.
        int act = -1;

        // The checks run in order and the first matching flag wins. A center account with no
        // shop_id goes to role selection when beService is 1; otherwise it opens the operations
        // web page with the token in the query.
        if (loginInfo.is_center == 1 && TextUtils.isEmpty(loginInfo.shop_id)) {
            if (loginInfo.beService == 1) {
                intent = new Intent(context, RoleSelectActivity.class);
                act = startAct(intent);
            } else {
                intent = new Intent(context, WebViewActivity.class);
                String webUrl = Urls_h5.operate_url + "?token=" + loginInfo.token + "&need=true&phone=android";
                LogUtil.e("webUrl====" + Urls_h5.operate_url);
                intent.putExtra("title", "运营中心");
                intent.putExtra("url", webUrl);
                act = startAct(intent);
            }
        } else if (loginInfo.is_bd == 1) {// 是BD
            // shop_id must parse as an integer here, or Integer.valueOf throws. A value of 0 or
            // less means no store is bound.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI <= 0) {// 没有绑定门店
                intent = new Intent(context, ServicerBDActivity.class);
                act = startAct(intent);
            } else {// 绑定了门店
                // With a store bound, the locally stored role for this mobile picks the screen: 1
                // opens ServicerActivity, 2 opens ServicerBDActivity, and 0 or 3 opens
                // StoreHomeActivity. Any other role leaves act at -1.
                int role = UserUtil.getRoleInfo(context, loginInfo.mobile);
                if (role == 1) {
                    intent = new Intent(context, ServicerActivity.class);
                    act = startAct(intent);
                } else if (role == 2) {
                    intent = new Intent(context, ServicerBDActivity.class);
                    act = startAct(intent);
                } else if (role == 0 || role == 3) {
                    intent = new Intent(context, StoreHomeActivity.class);
                    act = startAct(intent);
                }
            }
        } else if (loginInfo.beService == 1) {
            // Same role mapping as the BD branch, except that an unbound account opens
            // ServicerActivity instead of ServicerBDActivity.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI <= 0) {
                intent = new Intent(context, ServicerActivity.class);
                act = startAct(intent);
            } else {
                int role = UserUtil.getRoleInfo(context, loginInfo.mobile);
                if (role == 1) {
                    intent = new Intent(context, ServicerActivity.class);
                    act = startAct(intent);
                } else if (role == 2) {
                    intent = new Intent(context, ServicerBDActivity.class);
                    act = startAct(intent);
                } else if (role == 0 || role == 3) {
                    intent = new Intent(context, StoreHomeActivity.class);
                    act = startAct(intent);
                }
            }
        } else if (loginInfo.weight == 1) {
            // For weight 1, a bound store opens the store home and no store opens user role
            // selection; for example, shop_id "0" leads to RoleSelectUserActivity. Weights 2 and 3
            // open fixed screens.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                intent = new Intent(context, StoreHomeActivity.class);
                act = startAct(intent);
            } else {
                intent = new Intent(context, RoleSelectUserActivity.class);
                act = startAct(intent);
            }
        } else if (loginInfo.weight == 2) {
            intent = new Intent(context, StoreHomeActivity.class);
            act = startAct(intent);
        } else if (loginInfo.weight == 3) {
            intent = new Intent(context, ServicerActivity.class);
            act = startAct(intent);
        }
        // Reached with act still at -1 when no branch started a screen, for example weight 4 with
        // every other flag 0. The user then stays on the login screen.
        if (act == -1) {
            ToastUtil.getInstanc(context).showToast("该账户身份异常，请更换帐号");
        }
    }

    /**
     * 输入变化时先禁用登录按钮，输入框都有内容后再启用
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Disabling before every edit, and enabling only in afterTextChanged once all fields have
        // text, means that clearing any field leaves the button off.
        login_tv.setEnabled(false);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // The trimmed mobile text is copied into tempMobile whenever it differs from the last
        // value seen.
        String mobileDefault = mobile_et.getText().toString().trim();

        if (!tempMobile.equals(mobileDefault)) {
            tempMobile = mobileDefault;
        }

        // All three fields must be non-empty; code_et counts here even though checkData does not
        // require it.
        if (mobile_et.length() > 0 && pwd_et.length() > 0 && code_et.length() > 0) {
            login_tv.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches load the stored list and prefill its newest, last entry; only the remember
        // icon differs between them.
        isRemember = (boolean) SPUtil.get(context, "remember", false);
        if (isRemember) {
            mobiles = (List<String>) SPUtil.getObject(context, "mobile");
            if (mobiles != null) {
                mobile_et.setText(mobiles.get(mobiles.size() - 1));
            }
            remember_iv.setImageResource(R.mipmap.iv_checked);
        } else {
            mobiles = (List<String>) SPUtil.getObject(context, "mobile");
            if (mobiles != null) {
                mobile_et.setText(mobiles.get(mobiles.size() - 1));
            }
            remember_iv.setImageResource(R.mipmap.iv_check);
        }

        // The agreement icon is restored from storage as well, so it matches what checkData will
        // read.
        isAgreeProto = (boolean) SPUtil.get(context, "is_agree_proto", false);
        if (isAgreeProto) {
            agree_iv.setImageResource(R.mipmap.iv_checked);
        } else {
            agree_iv.setImageResource(R.mipmap.iv_check);
        }
        // The password is cleared on every resume, including when the user returns from another
        // screen.
        pwd_et.setText("");
    }

}
