/*
 * Runs a two-step change of the withdrawal password on one PayPsdInputView. With type 1, or with
 * no type extra, a finished entry goes to the server as the original password, and a 200 reply
 * reopens this activity with type 2. With type 2, the first entry is kept as a comparison value
 * and a matching second entry is sent as the new password. The fields type and payment_pwd are
 * shared by the input listener and editPaymentPassword, so both must be set before each request.
 * Three rejected original passwords, or the forget link, lead to CheckIdentityByPwdActivity.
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

public class UpdatePayPwdActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)//标题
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
     * Reused for every navigation this screen starts.
     */
    private Intent intent;
    private String flag;

    /**
     * Sent as the request's "type" and read again in the reply handler, so it must not change
     * while a request is pending.
     */
    private int type;      // 1 校验原密码 2 设置新密码
    private String payment_pwd;


    /**
     * Without a type extra, type stays 0 and no hint or forget link is set up until inputFinished
     * forces type 1.
     */
    private boolean hasExtra;

    /**
     * Only type-1 rejections lower it, and it is set back to 3 each time initView runs.
     */
    private int inputPwdCount;// 输入密码错误的计数器

    @Override
    public int setContentView() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public void initView() {
        title_tv.setText("修改提现密码");
        // Records the launch mode once, so the input listener can later pick a branch without
        // reading the intent again.
        hasExtra = getIntent().hasExtra("type");
        if (hasExtra) {
            type = getIntent().getIntExtra("type", 1);
            if (type == 1) { //校验原密码
                ll_pwd_code.setVisibility(View.VISIBLE);
                forget_pwd_tv.setVisibility(View.VISIBLE);
                tv_hint.setText("请输入原密码");
            } else if (type == 2) {//设置新密码
                ll_pwd_code.setVisibility(View.VISIBLE);
                tv_hint.setText("请输入新密码");
            }
        }

        ppv_pay_pwd.setComparePassword(new PayPsdInputView.onPasswordListener() {

            @Override
            public void onDifference(String oldPsd, String newPsd) {
                ppv_pay_pwd.cleanPsd();
                ToastUtil.getInstanc(context).showToast("两次密码输入不一致");
            } //密码不一致

            @Override
            public void onEqual(String psd) {
                // Empties the stored comparison value before the new password is sent, and type is
                // still 2 when the request is built.
                ppv_pay_pwd.setComparePassword("");
                ppv_pay_pwd.cleanPsd();
                payment_pwd = psd;
                editPaymentPassword();


            }  //密码一致，将密码传入后台 。

            @Override
            public void inputFinished(String psd) {
                // Each finished entry replaces the stored password, so a request always sends the
                // latest entry.
                payment_pwd = psd;
                if (hasExtra) {
                    if (type == 1) {// 校验原密码
                        editPaymentPassword();
                    } else if (type == 2) { // 设置新密码
                        // The first new-password entry is not sent; it becomes the value the next
                        // entry is compared against.
                        ppv_pay_pwd.setComparePassword(psd);// 再次输入密码比对两次密码一致
                        tv_hint.setText("请再次输入新密码");
                        ppv_pay_pwd.cleanPsd();
                    }
                } else {
                    // Treats a launch with no type extra as an original-password check, so both
                    // the request and the reply take the type-1 path.
                    type = 1;

                    editPaymentPassword();

                }
            }  //输入完毕

        });

        inputPwdCount = 3; // 允许输入错误的次数

    }


    @OnClick({R.id.left_iv, R.id.forget_pwd_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;

            case R.id.forget_pwd_tv:// 忘记密码，跳转验证身份页面
                // Identity is checked with pwdType 1, and this screen closes so returning does not
                // land on a half-done flow.
                intent = new Intent(context, CheckIdentityByPwdActivity.class);
                intent.putExtra("pwdType", 1);
                startActivity(intent);
                finish();
                break;

            default:
                break;

        }
    }


    //修改密码
    public void editPaymentPassword() {
        // The request body carries the current type and payment_pwd, so a type-1 call checks the
        // old password and a type-2 call stores the new one.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("payment_pwd", payment_pwd);
        showLoading();
        PwdModelFactory.getInstance(this).editPaymentPassword(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Hides the loading view only while the activity is alive, since the reply can
                // arrive after it closes.
                if (!isFinishing()) {
                    hideLoading();
                }
                // On a 200 reply, type 1 moves on to a fresh type-2 instance and type 2 opens the
                // result page; either way this screen finishes.
                if (code == 200) {
                    if (type == 1) {
                        intent = new Intent(context, UpdatePayPwdActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (type == 2) {
                        intent = new Intent(context, UpdateResultActivity.class);
                        intent.putExtra("title", "修改提现密码");
                        intent.putExtra("content", "提现密码修改成功");
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // Each wrong original password lowers the counter: 3→2 shows "还可输入2次", 2→1
                    // shows "还可输入1次", and 1→0 opens the identity page.
                    if (type == 1) {
                        ppv_pay_pwd.cleanPsd();
                        inputPwdCount--;
                        if (inputPwdCount <= 0) {
                            intent = new Intent(context, CheckIdentityByPwdActivity.class);
                            intent.putExtra("pwdType", 1);
                            startActivity(intent);
                        }else {
                            ToastUtil.getInstanc(context).showToast("提现密码错误，还可输入" + inputPwdCount + "次，请检查后再次输入");
                        }
                    } else if (type == 2) {
                        // A rejected new password resets the hint to the first prompt, and the
                        // user is told the change failed.
                        tv_hint.setText("请输入新密码");
                        ToastUtil.getInstanc(context).showToast("提现密码修改失败");
                    }
                }

            }

            @Override
            public void onFailure(Object obj) {
                // Network-level failures show obj's text, but only while the activity is still
                // open.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }

            }
        });
    }




}
