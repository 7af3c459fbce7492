/*
 * Asks for an operate password. When PayPsdInputView reports that input is finished, the password
 * and the shop_id from the intent are sent to PwdModelFactory.checkOperatePwd. Code 200 returns
 * RESULT_OK and closes the screen. Any other code clears the input; for accounts that are not a
 * positive shop id with weight 1, it also counts down from three attempts and then opens
 * CheckIdentityByPwdActivity with pwdType 2. onResume reloads the login info that decides this
 * account rule and whether the forgot-password link is shown.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.view.PayPsdInputView;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入操作密码界面
 */
public class InputOperatePwdActivity extends DarkBaseActivity {
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.ppv_pay_pwd)
    PayPsdInputView ppv_pay_pwd;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.forget_pwd_tv)
    TextView forget_pwd_tv;

    /**
     * Remaining attempts; set to 3 in initView and decremented only for accounts outside the
     * positive-shop-id-with-weight-1 rule.
     */
    private int inputPwdCount;
    private String shop_id;

    private String operate_pwd;

    private LoginInfo loginInfo;

    private int shopIdI;

    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");

        title_tv.setText(title);
        tv_hint.setText("请输入操作密码");
        // Only inputFinished acts; it stores the password and starts the server check at once.
        ppv_pay_pwd.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String psd) {
                operate_pwd = psd;
                checkOperatePwd();
            }
        });
        // The shop id sent to the server comes from the intent, not from the login info.
        shop_id = getIntent().getStringExtra("shop_id");
        inputPwdCount = 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取登录信息
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            // loginInfo.shop_id must be numeric text for Integer.valueOf to parse it.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            // Accounts with a positive shop id and weight 1 never see the forgot-password link.
            if (shopIdI > 0 && loginInfo.weight == 1) {
                forget_pwd_tv.setVisibility(View.GONE);
            } else {
                forget_pwd_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.forget_pwd_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.forget_pwd_tv:
                // Opens identity checking with pwdType 2 and closes this screen without a result,
                // so the caller does not get RESULT_OK.
                intent = new Intent(context, CheckIdentityByPwdActivity.class);
                intent.putExtra("pwdType", 2);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 验证操作密码
     */
    public void checkOperatePwd() {
        Map<String, Object> mapFood = new HashMap<>();
        mapFood.put("shop_id", shop_id);
        mapFood.put("operate_pwd", operate_pwd);
        showLoading();
        PwdModelFactory.getInstance(this).checkOperatePwd(mapFood, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // Only code 200 counts as a correct password; the caller reads RESULT_OK.
                if (code == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The input is cleared on every rejection so the user can type again; with no
                    // login info nothing else happens.
                    ppv_pay_pwd.cleanPsd();
                    if (loginInfo != null) {
                        shopIdI = Integer.valueOf(loginInfo.shop_id);
                        // These accounts get the server's message and no countdown.
                        if (shopIdI > 0 && loginInfo.weight == 1) {
                            ToastUtil.getInstanc(context).showToast(data.toString());
                        } else {
                            // For example, starting at 3, one wrong entry leaves 2 and the toast
                            // says two tries remain; the third wrong entry reaches 0 and opens
                            // identity checking, while this screen stays open.
                            inputPwdCount -= 1;
                            if (inputPwdCount <= 0) {
                                intent = new Intent(context, CheckIdentityByPwdActivity.class);
                                intent.putExtra("pwdType", 2);
                                startActivity(intent);
                            } else {
                                ToastUtil.getInstanc(context).showToast("操作密码错误，还可输入" + inputPwdCount + "次，请检查后再次输入");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // A failed request leaves the attempt count unchanged and shows the failure data
                // as a toast.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }
}
