/*
 * Confirms the user's identity before a password reset, by ID card number and SMS code. On start,
 * verifyDetail fetches the account's real name and mobile into read-only views, and getCode sends
 * an SMS to that mobile and starts a 60-second countdown on the code button. doSumbit validates
 * the input, chooses the endpoint and parameters from the "pwdType" extra, and on success opens
 * the matching password-update page with type 2. A 1 in pwdType means the payment password; a 2
 * means the operation/refund password. The countdown timer is shared between initView, getCode and
 * onDestroy, which cancels it.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls;
import com.lanreren.fmstore.bean.VerifyDetail;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckIdentityByPwdActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.idcard_et)
    EditText idcard_et;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    /**
     * Read once in initView. It decides both the endpoint in doSumbit and which page opens after
     * success.
     */
    private int pwdType;
    /**
     * Set inside doSumbit just before the request; only values 1 and 2 of pwdType assign it.
     */
    private String baseUrl;
    private Intent intent;
    private VerifyDetail verifyDetail;

    private CountDownTimerUtils timerUtils = null;//倒计时事件

    @Override
    public int setContentView() {
        return R.layout.activity_check_identity_pwd;
    }

    @Override
    public void initView() {
        title_tv.setText("验证本人身份");
        // Counts down 60000 ms in 1000 ms ticks on code_tv. It is created here but only started
        // after a successful SMS request.
        timerUtils = new CountDownTimerUtils(code_tv, 60000, 1000);
        // A missing extra gives 0, which matches neither branch in doSumbit.
        pwdType = getIntent().getIntExtra("pwdType", 0);
        verifyDetail();
    }

    /**
     * The name and mobile shown are what doSumbit and getCode later read back from the text views,
     * so both depend on this response having arrived.
     */
    private void verifyDetail() {
        StoreModelFactory.getInstance(context).verifyDetail(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    verifyDetail = (VerifyDetail) data;
                    if (null != verifyDetail) {
                        // The view fields are null-checked because this callback runs
                        // asynchronously and may land after the bindings are cleared.
                        if (null != name_tv) {
                            name_tv.setText(verifyDetail.real_name);
                        }
                        if (null != mobile_tv) {
                            mobile_tv.setText(verifyDetail.mobile);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.code_tv, R.id.done_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.code_tv:
                getCode();
                break;
            case R.id.done_tv:
                if (ClickUtil.isClick()) {
                    doSumbit();//短时间内按钮只能被点击一次
                }
                break;
        }
    }

    /**
     * Name and mobile come from the server-filled text views, not from user input; only the ID
     * card and the code are typed.
     */
    private void doSumbit() {
        String realName = name_tv.getText().toString().trim();
        String mobile = mobile_tv.getText().toString().trim();
        String idCard = idcard_et.getText().toString().trim();
        String code = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.getInstanc(context).showToast("请输入身份证号码");
            return;
        }
        // Only a minimum length is enforced: a 15-character number is rejected, but 19 characters
        // pass this check.
        if (idCard.length() < 18) {
            ToastUtil.getInstanc(context).showToast("请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.getInstanc(context).showToast("请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("card_number", idCard);
        map.put("code", code);
        // Every reset request carries type 1, whichever password is being reset.
        map.put("type", 1);
        // For pwdType 1 the payment-password URL gets only the card number, code and type. For
        // pwdType 2 the refund-password URL also needs the real name and mobile.
        if (pwdType == 1) {
            baseUrl = Urls.resetPaymentPassword;
        } else if (pwdType == 2) {
            map.put("real_name", realName);
            map.put("mobile", mobile);
            baseUrl = Urls.forgetRefundPwd;
        }
        // The loading indicator is hidden in both callbacks, but only while the activity is not
        // finishing.
        showLoading();
        PwdModelFactory.getInstance(context).resetPayOrOperPwd(baseUrl, map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // On 200, the page matching pwdType opens with type 2 and this page finishes. Any
                // other code leaves the page open and shows data's text.
                if (code == 200) {
                    if (pwdType == 1) {
                        intent = new Intent(context, UpdatePayPwdActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (pwdType == 2) {
                        intent = new Intent(context, UpdateOperatePwdActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                    finish();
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
     * If verifyDetail has not filled the mobile view yet, its text is empty and the user is asked
     * for a number instead of sending a request.
     */
    private void getCode() {
        String mobile = mobile_tv.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The sign is computed over the map holding only the mobile, and is added after computing,
        // so it does not sign itself.
        String sign = SmsCodeHelper.getSign(map);
        map.put("sign", sign);
        UserModelFactory.getInstance(context).getCode(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    // The countdown starts only after the server accepts the SMS request; a
                    // rejected or failed request leaves the button as it was.
                    if (timerUtils != null) {
                        timerUtils.start();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // Unlike the other failure callbacks, this toast is shown even while the activity
                // is finishing.
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timerUtils != null) {
            timerUtils.cancel();
            timerUtils = null;
        }
        super.onDestroy();
    }
}
