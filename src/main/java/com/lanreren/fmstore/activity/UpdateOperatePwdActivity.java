/*
 * Runs a two-step change of the operate password, with the step chosen by the "type" extra. Step 1
 * reads the old password from the PayPsdInputView and sends it through
 * PwdModelFactory.updateRefundPwd. A 200 reply opens this activity again with type 2 and closes
 * the current one. Step 2 takes the new password twice, using the view's compare value to check
 * the second entry against the first, then sends both and, on 200, shows UpdateResultActivity. The
 * forget link and repeated wrong old passwords both lead to CheckIdentityByPwdActivity with
 * pwdType 2.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * @description:修改操作密码
 */
public class UpdateOperatePwdActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.forget_pwd_tv)
    TextView forget_pwd_tv;

    @BindView(R.id.ppv_pay_pwd)
    PayPsdInputView ppv_pay_pwd;

    @BindView(R.id.ll_pwd_code)
    LinearLayout ll_pwd_code;
    /**
     * True only when the caller passed "type"; without it inputFinished ignores completed input,
     * and type stays 0.
     */
    private boolean hasExtra;
    /**
     * A value of 1 means verifying the old password and 2 means setting the new one; it decides
     * both the view's reactions and the request parameters.
     */
    private int type;

    private String old_password;
    private String password;
    private String check_password;
    private Intent intent;
    /**
     * Remaining attempts at the old password, set to 3 and lowered on each non-200 reply in step
     * 1.
     */
    private int inputPwdCount;


    @Override
    public void initView() {
        title_tv.setText("修改操作密码");
        hasExtra = getIntent().hasExtra("type");
        if (hasExtra){
            type = getIntent().getIntExtra("type",1);
            // Step 1 also shows the forget-password link; step 2 does not.
            if (type==1){
                ll_pwd_code.setVisibility(View.VISIBLE);
                forget_pwd_tv.setVisibility(View.VISIBLE);
                tv_hint.setText("请输入原密码");
            }else if (type==2){
                ll_pwd_code.setVisibility(View.VISIBLE);
                tv_hint.setText("请输入新密码");
            }
        }
        ppv_pay_pwd.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {
                // A mismatched repeat only clears the field and warns; password still holds the
                // first entry.
                ppv_pay_pwd.cleanPsd();
                ToastUtil.getInstanc(context).showToast("两次密码输入不一致");
            }

            @Override
            public void onEqual(String psd) {
                // The compare value and the field are reset before the request; the confirmed
                // entry goes into check_password, which updateRefundPwd sends with password.
                ppv_pay_pwd.setComparePassword("");
                ppv_pay_pwd.cleanPsd();
                check_password = psd;
                updateRefundPwd();
            }

            @Override
            public void inputFinished(String inputPsd) {
                if (hasExtra){
                    if (type==1){
                        old_password = inputPsd;
                        // In step 1 the request is sent as soon as the old password is complete,
                        // with no second entry.
                        updateRefundPwd();
                    }else if (type==2){
                        // The first entry becomes the value the next entry is compared with, and
                        // the field is cleared for the repeat.
                        ppv_pay_pwd.setComparePassword(inputPsd);
                        tv_hint.setText("请再次输入新密码");
                        ppv_pay_pwd.cleanPsd();
                        password = inputPsd;
                    }
                }
            }
        });
        inputPwdCount = 3;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_update_operate_pwd;
    }

    @OnClick({R.id.left_iv,R.id.forget_pwd_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.forget_pwd_tv:
                intent = new Intent(context,CheckIdentityByPwdActivity.class);
                intent.putExtra("pwdType",2);
                startActivity(intent);
                finish();
                break;
        }
    }


    public void updateRefundPwd(){
        Map<String,Object> params = new HashMap<>();
        // type lets the server tell the steps apart; type 1 sends only old_password, and any other
        // type sends the new password with its confirmation.
        params.put("type",type);
        if (type==1){
            params.put("old_password",old_password);
        }else{
            params.put("password",password);
            params.put("check_password",check_password);
        }
        // Every path through the callback below hides this indicator again, unless the activity is
        // already finishing.
        showLoading();
        PwdModelFactory.getInstance(this).updateRefundPwd(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (!isFinishing())hideLoading();
                if (code == 200){
                    if (type==1){
                        intent = new Intent(context,UpdateOperatePwdActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }else if (type==2){
                        intent = new Intent(context,UpdateResultActivity.class);
                        intent.putExtra("title","修改操作密码");
                        intent.putExtra("content","操作密码修改成功");
                        startActivity(intent);
                    }
                    // Both success paths close this screen, so going back does not return to a
                    // completed step.
                    finish();
                }else{
                    if (type==1){
                        ppv_pay_pwd.cleanPsd();
                        // For example, starting at 3, the first two wrong entries show 2 and then
                        // 1 tries left; the third drops it to 0 and opens identity checking
                        // instead of a toast.
                        inputPwdCount--;
                        if (inputPwdCount<=0){
                            intent = new Intent(context,CheckIdentityByPwdActivity.class);
                            intent.putExtra("pwdType",2);
                            startActivity(intent);
                        }else{
                            ToastUtil.getInstanc(context).showToast("操作密码错误，还可输入" + inputPwdCount + "次，请检查后再次输入");
                        }
                    }else if (type==2){
                        ppv_pay_pwd.cleanPsd();
                        tv_hint.setText("请重新输入新密码");
                        // In step 2 the server's result text is shown as is, and the user enters
                        // the new password again.
                        ToastUtil.getInstanc(context).showToast(result.toString());
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!isFinishing())hideLoading();
                // Request failures only show the error; the attempt counter is not lowered here.
                ToastUtil.getInstanc(context).showToast(error.toString());
            }

        });
    }
}
