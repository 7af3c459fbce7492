/*
 * Asks the user for the withdrawal payment password and checks it with the server. initView sets
 * the title from the "title" intent extra and hooks the password view, so that a completed entry
 * is stored in payment_pwd and sent by validPaymentPassword. A 200 reply returns RESULT_OK to the
 * caller and closes the screen. Any other code clears the input and uses up one of three attempts,
 * and when none remain the identity-check screen opens. The back icon closes the screen, and the
 * forgotten-password link opens the identity check and closes this one.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.PayPsdInputView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现页面的输入支付密码
 */
public class InputPayPwdActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.forget_pwd_tv)
    TextView forget_pwd_tv;
    @BindView(R.id.ppv_pay_pwd)
    PayPsdInputView ppv_pay_pwd;
    //输入次数
    private int inputPwdCount;
    /**
     * Holds the latest full entry from the password view; validPaymentPassword sends it under the
     * "payment_pwd" key.
     */
    private String payment_pwd;
    private Intent intent;

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        forget_pwd_tv.setVisibility(View.VISIBLE);
        tv_hint.setText("请输入提现密码，验证身份");
        // Only inputFinished acts here; the difference and equality callbacks are left empty on
        // this screen.
        ppv_pay_pwd.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
            }

            @Override
            public void onEqual(String psd) {
            }

            @Override
            public void inputFinished(String inputPsd) {
                payment_pwd = inputPsd;
                validPaymentPassword();
            }
        });
        // Sets the number of wrong entries allowed before the user is sent to the identity check;
        // each non-200 reply takes one.
        inputPwdCount = 3;
    }

    @OnClick({R.id.left_iv, R.id.forget_pwd_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.forget_pwd_tv:
                intent = new Intent(context, CheckIdentityByPwdActivity.class);
                // The same pwdType value of 1 is passed on both paths in this class that open the
                // identity-check screen.
                intent.putExtra("pwdType", 1);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_update_pay_pwd;
    }

    /**
     * 校验支付密码
     *
     **/
    public void validPaymentPassword() {
        Map<String, Object> map_repast = new HashMap<>();
        map_repast.put("payment_pwd", payment_pwd);
        showLoading();
        PwdModelFactory.getInstance(this).validPaymentPassword(map_repast, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object bean) {
                // Hiding the loading indicator is skipped when the activity is already finishing,
                // because the reply can arrive after the user has left the screen.
                if (!(InputPayPwdActivity.this.isFinishing())) {
                    hideLoading();
                }
                if (code == 200) {
                    InputPayPwdActivity.this.setResult(RESULT_OK);
                    InputPayPwdActivity.this.finish();
                } else {
                    ppv_pay_pwd.cleanPsd();
                    // Starting from 3, the first two wrong entries leave 2 and then 1 and show a
                    // toast with that count. The third leaves 0 and opens the identity-check
                    // screen without finishing this one.
                    inputPwdCount--;
                    if (inputPwdCount <= 0) {
                        intent = new Intent(context, CheckIdentityByPwdActivity.class);
                        intent.putExtra("pwdType", 1);
                        startActivity(intent);
                    } else {
                        ToastUtil.getInstanc(context).showToast("提现密码错误，还可输入" + inputPwdCount + "次，请检查后再次输入");
                    }
                }
            }

            @Override
            public void onFailure(Object bean) {
                if (!(InputPayPwdActivity.this.isFinishing())) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(bean.toString());
                }
            }
        });
    }


    private void showPayPwdErrorDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("提现密码错误");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ppv_pay_pwd.cleanPsd();
                showInputMethod(ppv_pay_pwd);
            }
        });
        builder.show();
    }


}
