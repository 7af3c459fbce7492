/*
 * Lets the logged-in user set an operation password after SMS verification. The mobile number
 * comes from the stored UserInfo. getCode asks the server for a code and starts a 60-second
 * countdown on the code button once the request succeeds. doSumbit checks the inputs, sends
 * mobile, code and both password entries through PwdModelFactory.setRefundPwd, and on a 200
 * response shows a dialog. Confirming the dialog posts an "updateWebView" MsgEvent and closes the
 * activity. onDestroy cancels the countdown.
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
 * 修改操作密码
 */
public class SetOperatePwdActivity extends DarkBaseActivity {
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
     * Created in initView and nulled in onDestroy, so the callbacks check it for null before use.
     */
    private CountDownTimerUtils downTimerUtils = null;
    private UserInfo userInfo;

    @Override
    public int setContentView() {
        return R.layout.activity_set_operate_pwd;
    }

    @Override
    public void initView() {
        title_tv.setText("设置操作密码");
        userInfo = UserUtil.getUserInfo(context);
        // With no stored user, mobile_tv stays as the layout left it, and getCode then stops at
        // its empty-mobile check if that text is empty.
        if(userInfo!=null){
            mobile_tv.setText(userInfo.mobile);
        }
        // Runs for 60,000 ms in total with a tick every 1,000 ms, which gives 60 ticks on code_tv.
        downTimerUtils = new CountDownTimerUtils(code_tv, 60 * 1000, 1000);
    }

    @OnClick({R.id.left_iv, R.id.done_tv,R.id.code_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.code_tv:
                getCode();
                break;
            case R.id.done_tv:
                doSumbit();
                break;
        }
    }

    private void doSumbit() {
        String mobile=mobile_tv.getText().toString().trim();
        String code=code_et.getText().toString().trim();
        String pwd=pwd_et.getText().toString().trim();
        String againPwd=again_pwd_et.getText().toString().trim();
        // The checks run in this order, and the first one that fails shows a toast and sends
        // nothing. For example, a code with pwd "1234" and a repeat of "1243" passes the first
        // three checks and stops at the mismatch.
        if(TextUtils.isEmpty(code)){
            ToastUtil.getInstanc(context).showToast("请输入验证码");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.getInstanc(context).showToast("请输入操作密码");
            return;
        }
        if(TextUtils.isEmpty(againPwd)){
            ToastUtil.getInstanc(context).showToast("请再次输入操作密码");
            return;
        }
        if(!againPwd.equals(pwd)){
            ToastUtil.getInstanc(context).showToast("两次密码输入不一致");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", pwd);
        // Both the password and its repeat are sent, even though the two are already known to be
        // equal here.
        map.put("check_password", againPwd);
        showLoading();
        PwdModelFactory.getInstance(context).setRefundPwd(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The loading indicator is hidden only while the activity is still alive. A
                // non-200 code is shown as a toast built from data.
                if(!isFinishing()){
                    hideLoading();
                }
                if (code == 200) {
                    // Completion is deferred to the dialog's button, so the event and finish()
                    // happen only after the user confirms.
                    showSuccessDialog();
                }else{
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });

    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("成功设置");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Other subscribers to MsgEvent react to this text.
                EventBus.getDefault().post(new MsgEvent("updateWebView"));
                finish();
            }
        });

        builder.show();
    }

    private void getCode() {
        // Unlike doSumbit, this value is not trimmed.
        String mobile = mobile_tv.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The sign is computed while the map holds only mobile, and it is added afterwards, so it
        // covers the mobile entry alone.
        params.put("sign", SmsCodeHelper.getSign(params));
        UserModelFactory.getInstance(context).getCode(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    // The countdown starts only when the server accepts the request. The null
                    // check covers a reply that arrives after onDestroy has cleared the timer.
                    if (downTimerUtils != null) {
                        downTimerUtils.start();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                ToastUtil.getInstanc(context).showToast("发送失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching code_tv after the activity is destroyed.
        if (downTimerUtils != null) {
            downTimerUtils.cancel();
            downTimerUtils = null;
        }
        super.onDestroy();
    }
}
