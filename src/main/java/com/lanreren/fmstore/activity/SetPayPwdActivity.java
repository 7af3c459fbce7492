/*
 * Screen for setting the withdrawal password. It shows the signed-in user's mobile number,
 * requests an SMS verification code for it, and submits the new password together with that code.
 * ButterKnife fills the view fields and routes the back, done and code-button clicks into onClick.
 * A code request that returns 200 starts the countdown on the code button. A successful submit
 * shows a dialog whose confirm button posts an update event and closes the screen, and onDestroy
 * cancels the countdown.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置提现密码
 */
public class SetPayPwdActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.again_pwd_et)
    EditText again_pwd_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.code_tv)
    TextView code_tv;


    /**
     * Read once in initView. Only its mobile is used, to fill mobile_tv, which getCode later reads
     * back.
     */
    private UserInfo userInfo;
    /**
     * Built once in initView over code_tv. It is started only after a code request returns 200,
     * and cancelled and set to null in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;

    @Override
    public void initView() {
        title_tv.setText("设置提现密码");
        // A null user leaves mobile_tv empty, so getCode stops at its empty-number check instead
        // of sending a request.
        userInfo = UserUtil.getUserInfo(context);
        if (userInfo != null) {
            mobile_tv.setText(userInfo.mobile);
        }
        mCountDownTimerUtils = new CountDownTimerUtils(code_tv, 60000, 1000);
    }


    @OnClick({R.id.left_iv, R.id.done_tv, R.id.code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.done_tv:
                doSumbit();
                break;
            case R.id.code_tv:
                getCode();
                break;
        }
    }

    private void doSumbit() {
        String vCode = code_et.getText().toString().trim();
        String payPwd = pwd_et.getText().toString().trim();
        String again_payPwd = again_pwd_et.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so only one toast shows:
        // code, password, repeat, then match.
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil.getInstanc(context).showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(payPwd)) {
            ToastUtil.getInstanc(context).showToast("请输入提现密码");
            return;
        }
        if (TextUtils.isEmpty(again_payPwd)) {
            ToastUtil.getInstanc(context).showToast("请再次输入提现密码");
            return;
        }
        // Both fields are already trimmed, so "1234 " and "1234" count as equal, and the trimmed
        // value is what gets sent.
        if (!again_payPwd.equals(payPwd)) {
            ToastUtil.getInstanc(context).showToast("两次密码输入不一致");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Sends the repeated entry, which after the equality check is the same string as payPwd.
        map.put("payment_pwd", again_payPwd);
        map.put("code", vCode);
        showLoading();
        PwdModelFactory.getInstance(context).setPaymentPassword(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // The loading indicator is hidden only while the screen is still alive, but the
                // 200 check below runs either way.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    showSuccessDialog();
                } else {
                    // Any non-200 code shows the returned object's text as the toast.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });

    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("成功设置");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts an "updateWebView" event on the default EventBus, then closes this screen.
                MsgEvent msgEvent = new MsgEvent("updateWebView");
                EventBus.getDefault().post(msgEvent);
                finish();
            }
        });
        builder.show();
    }

    private void getCode() {
        // The number comes from the label filled in initView, not from anything the user types.
        String phone = mobile_tv.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // The sign is computed before it is added, so it covers a map holding only the mobile
        // entry.
        map.put("sign", SmsCodeHelper.getSign(map));
        UserModelFactory.getInstance(context).getCode(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 200) {
                    // The field is null after onDestroy, so a response that arrives after the
                    // screen is gone does not start the countdown.
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.start();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                // Request failures show a fixed message, unlike non-200 replies, which show the
                // returned text.
                ToastUtil.getInstanc(context).showToast("发送失败");
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown does not keep running on code_tv after the screen
        // closes. Nulling the field also disarms the check in getCode's callback.
        if (null != mCountDownTimerUtils) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        // This layout must contain every id looked up in SetPayPwdActivity_ViewBinding.
        return R.layout.activity_set_pay_pwd;
    }
}
