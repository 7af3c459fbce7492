/*
 * Runs a password-reset screen where the user enters a mobile number, requests an SMS code, types
 * the new password twice and submits. initView reads a title and an optional preset mobile from
 * the launching Intent. It registers this class as the TextWatcher on all four inputs, so done_tv
 * is enabled only while every field has text, and it builds the code-button countdown. onClick
 * routes taps to getCode, the two show/hide-password toggles or doSumbit, and each network call
 * reports back through an OnReqResultListener. A successful reset opens LoginActivity and closes
 * this screen, and onDestroy cancels the countdown.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.pwd_et)
    EditText pwd_et;
    @BindView(R.id.again_pwd_et)
    EditText again_pwd_et;
    @BindView(R.id.done_tv)
    TextView done_tv;
    @BindView(R.id.pwd_change_iv_1)
    ImageView pwd_change_iv_1;
    @BindView(R.id.pwd_change_iv_2)
    ImageView pwd_change_iv_2;
    /**
     * Built in initView and started only after the code request returns 200. onDestroy cancels it
     * and sets it to null, so the null check in getCode's callback skips start after the screen is
     * gone.
     */
    private CountDownTimerUtils mCountDownTimerUtils = null;
    /**
     * Each flag is true while its password field shows plain text. Both start false, and each tap
     * on its eye icon flips it.
     */
    private boolean isOpenEye1, isOpenEye2;
    /**
     * Only used to launch LoginActivity after a successful reset.
     */
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        String mobile = getIntent().getStringExtra("mobile");
        // A supplied mobile is filled in and locked, so the code and the reset both go to that
        // number. Without one, the field stays editable.
        if (!StringUtil.isEmpty(mobile)) {
            mobile_et.setText(mobile);
            mobile_et.setEnabled(false);
        }
        //密码输入框的“完成”状态监听
        again_pwd_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_DONE comes from the keyboard's done key and IME_NULL from an enter
                // key. Either one routes through done_tv's click handler, so the same validation
                // runs; returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    done_tv.performClick();
                }
                return true;
            }
        });
        mobile_et.addTextChangedListener(this);
        code_et.addTextChangedListener(this);
        pwd_et.addTextChangedListener(this);
        again_pwd_et.addTextChangedListener(this);
        // Starts disabled because the code and password fields are empty even when the mobile is
        // preset; afterTextChanged turns it on later.
        done_tv.setEnabled(false);
        // The countdown is attached to code_tv with 60000L and 1000L.
        mCountDownTimerUtils = new CountDownTimerUtils(code_tv, 60000L, 1000L);
    }

    @OnClick({R.id.code_tv, R.id.left_iv, R.id.pwd_change_iv_1, R.id.pwd_change_iv_2, R.id.done_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_tv://点击获取验证码
                // Focus and the keyboard are dropped before each action so an open keyboard does
                // not stay over the toast or dialog.
                clearFocus();
                closeInputMethod(view);
                getCode();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.pwd_change_iv_1://点击切换明文/密文
                clearFocus();
                closeInputMethod(view);
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them; the icon follows the new state.
                if (!isOpenEye1) {
                    isOpenEye1 = true;
                    pwd_change_iv_1.setImageResource(R.mipmap.login_pwd_select_icon);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isOpenEye1 = false;
                    pwd_change_iv_1.setImageResource(R.mipmap.login_pwd_unselect_icon);
                    pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the transformation method is swapped, the caret is moved back to the end
                // of any existing text.
                String pwd = pwd_et.getText().toString();
                if (!StringUtil.isEmpty(pwd)) {
                    pwd_et.setSelection(pwd.length());
                }
                break;
            case R.id.pwd_change_iv_2://点击切换明文/密文
                clearFocus();
                closeInputMethod(view);
                if (!isOpenEye2) {
                    isOpenEye2 = true;
                    pwd_change_iv_2.setImageResource(R.mipmap.login_pwd_select_icon);
                    again_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isOpenEye2 = false;
                    pwd_change_iv_2.setImageResource(R.mipmap.login_pwd_unselect_icon);
                    again_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Same caret step as the first field, applied to the confirmation field.
                String againPwd = again_pwd_et.getText().toString();
                if (!StringUtil.isEmpty(againPwd)) {
                    again_pwd_et.setSelection(againPwd.length());
                }
                break;
            case R.id.done_tv:
                clearFocus();
                closeInputMethod(view);
                // doSumbit runs only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick())
                    doSumbit();
                break;
        }
    }

    /**
     * Clears focus from all four inputs; used before every click action.
     */
    private void clearFocus() {
        mobile_et.clearFocus();
        code_et.clearFocus();
        pwd_et.clearFocus();
        again_pwd_et.clearFocus();
    }

    /**
     * 确认修改
     */
    private void doSumbit() {
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // a filled mobile with an empty code gets only "请输入验证码". The password needs at least 6
        // characters ("12345" fails, "123456" passes), and the confirmation must match it exactly
        // via equals.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        String mobile = mobile_et.getText().toString();
        String code = code_et.getText().toString();
        String pwd = pwd_et.getText().toString();
        String againPwd = again_pwd_et.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtil.getInstanc(context).showToast("请输入验证码");
            return;
        }
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.getInstanc(context).showToast("请输入新密码");
            return;
        }
        if (pwd.length() < 6) {
            ToastUtil.getInstanc(context).showToast("请输入至少六位数的新密码");
            return;
        }
        if (!againPwd.equals(pwd)) {
            ToastUtil.getInstanc(context).showToast("两次输入密码不一致");
            return;
        }
        // The loading view shown here is hidden in both callbacks, but only while the activity is
        // not finishing.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // The request body carries the mobile under "username", plus the new password and the SMS
        // code.
        map.put("username", mobile);
        map.put("password", pwd);
        map.put("code", code);
        PwdModelFactory.getInstance(context).passwordReset(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // Only code 200 counts as success; any other code shows obj's text as the message.
                if (code == 200) {//修改密码成功
                    ToastUtil.getInstanc(context).showToast("修改成功");
                    // LoginActivity is started before finish(), so this screen leaves the back
                    // stack once the login page is up.
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // On failure the message is shown only if the activity is still alive.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // The mobile must be non-empty and at least 11 characters; only that lower bound is
        // checked, so 10 characters is rejected and 11 passes.
        String mobile = mobile_et.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请输入手机号");
            return;
        }
        if (mobile.length() < 11) {
            ToastUtil.getInstanc(context).showToast("请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The sign is computed from a map that holds only "mobile", then added, so the sign does
        // not cover its own value.
        map.put("sign", SmsCodeHelper.getSign(map));
        UserModelFactory.getInstance(context).getCode(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // The countdown starts only on code 200, so after any other result the code button
                // stays as it was and can be tapped again.
                if (code == 200) {
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.start();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit in any field first disables done_tv, so clearing one field leaves it disabled
        // until all four have text again.
        done_tv.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Re-enables done_tv only when all four fields are non-empty. With three filled and the
        // confirmation empty, it stays disabled.
        if (mobile_et.length() > 0 && code_et.length() > 0 && pwd_et.length() > 0 && again_pwd_et.length() > 0) {
            done_tv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before super.onDestroy() so it stops updating code_tv after the
        // screen is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;
        }
        super.onDestroy();
    }
}
