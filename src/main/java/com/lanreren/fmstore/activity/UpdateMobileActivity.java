/*
 * Lets the user change the account's phone number through three dialogs shown one after another.
 * The first dialog checks the new number and calls getCode; only a status 200 reply opens the
 * second dialog, with a 60 s countdown on its resend text. Entering the full code there calls
 * modifyMobile, and a 200 reply saves the number into the stored user info and opens the third
 * dialog, whose confirm button updates the number on the screen. newMobile, code and second_tv are
 * shared between these steps, and onDestroy cancels any running countdown.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.CountDownTimerUtils;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.SmsCodeHelper;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.jyn.vcview.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class UpdateMobileActivity extends DarkBaseActivity{
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    /**
     * Loaded in initView and written back to storage in modifyMobile after a successful change;
     * when UserUtil returns null, the stored record is left as it is.
     */
    private UserInfo userInfo;
    /**
     * mobile is the current number shown in initView; newMobile is set by the first dialog and
     * read by every later step; code is set when the code view reports completion.
     */
    private String mobile,newMobile,code;
    private CountDownTimerUtils mCountDownTimerUtils = null;
    /**
     * Points at the resend TextView of the most recently shown code dialog; it stays null until
     * showCodeDialog has run once.
     */
    TextView second_tv;
    @Override
    public void initView() {
        title_tv.setText("修改手机号");
        userInfo= UserUtil.getUserInfo(context);
        if (userInfo!=null){
            mobile=userInfo.mobile;
        }
        // mobile stays null if no user info was loaded, and is passed to settingPhone that way.
        tv_mobile.setText("您的手机号："+ CommonUtil.settingPhone(mobile));
    }

    @OnClick({R.id.tv_change,R.id.left_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_change:
                showNewMobileDialog();
                break;
            case R.id.left_iv:
                finish();
                break;
        }

    }
    /**
     * 修改手机号第一步
     */
    private void showNewMobileDialog(){
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_update_mobile_1, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        //点击周围不会取消
        dialog.setCanceledOnTouchOutside(false);
        //设置点击返回键无效
        dialog.setCancelable(false);
        ImageView close_iv=layout.findViewById(R.id.close_iv);
        EditText mobile_et=layout.findViewById(R.id.mobile_et);
        TextView tv_next=layout.findViewById(R.id.tv_next);
        //关闭页面
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every space, not only those at the ends, so a number typed in groups
                // still counts by its digits: for example, 13 characters with two spaces become
                // 11.
                newMobile=mobile_et.getText().toString().trim().replaceAll(" ","");
                if (TextUtils.isEmpty(newMobile)){
                    ToastUtil.getInstanc(context).showToast("请输入手机号");
                }else if (newMobile.length()<11){
                    ToastUtil.getInstanc(context).showToast("请输入正确手机号");
                }else {
                    // The dialog closes before the request is made; if getCode then fails, only a
                    // toast is shown and the user has to open this dialog again from tv_change.
                    dialog.dismiss();
                    getCode(newMobile);
                }
            }
        });
        //设置弹框屏幕的占比
        dialog.show();
        // setLayout runs after show(); the width is 350 dp converted to pixels by DensityUtil, and
        // the height wraps the content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * 修改手机号第二步
     */
    private void showCodeDialog(){
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_update_mobile_2, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        //点击周围不会取消
        dialog.setCanceledOnTouchOutside(false);
        //设置点击返回键无效
        dialog.setCancelable(false);
        ImageView close_iv=layout.findViewById(R.id.close_iv);
        TextView info_tv=layout.findViewById(R.id.info_tv);
        second_tv=layout.findViewById(R.id.second_tv);
        VerificationCodeView vcv=layout.findViewById(R.id.vcv);
        //设置验证码手机号
        info_tv.setText("验证码已发送至"+newMobile);
        //关闭页面
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击获取验证码
        second_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend closes this dialog; if getCode then gets status 200, a new code dialog
                // opens and startTimer runs again on its second_tv, which cancels the timer
                // started here.
                dialog.dismiss();
                startTimer(second_tv);
                second_tv.setEnabled(false);
                getCode(newMobile);
            }
        });
        //输入验证码完成后的回调
        vcv.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                dialog.dismiss();
                code=content;
                //确认修改手机号
                modifyMobile();
            }
        });
        //设置弹框屏幕的占比
        dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * 修改手机号第三步
     */
    private void showMobileFinishDialog(){
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_update_mobile_3, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        //点击周围不会取消
        dialog.setCanceledOnTouchOutside(false);
        //设置点击返回键无效
        dialog.setCancelable(false);
        ImageView close_iv=layout.findViewById(R.id.close_iv);
        TextView bindMobile_tv=layout.findViewById(R.id.bindMobile_tv);
        TextView tv_sure=layout.findViewById(R.id.tv_sure);
        //设置新绑定的手机号
        if (!StringUtil.isEmpty(newMobile)){
            bindMobile_tv.setText(newMobile);
        }
        //关闭页面
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shows the full new number, whereas initView passes the number through
                // settingPhone first.
                tv_mobile.setText("您的手机号："+newMobile);
            }
        });
        //设置弹框屏幕的占比
        dialog.show();
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * 获取验证码
     * @param mobile
     */
    private void getCode(String mobile){
        Map<String, Object> map = new HashMap<>();
        map.put( "mobile", mobile);
        // The sign is computed from the map while it holds only "mobile", and is then added under
        // "sign"; adding sign first would change what getSign receives.
        map.put( "sign",SmsCodeHelper.getSign(map));
        UserModelFactory.getInstance(context).getCode(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int statusCode, Object t) {
                // Any status other than 200 in onSuccess is treated as an error, and t's text is
                // shown as the toast.
                if (statusCode==200){
                    /**
                     * 修改手机号第二步
                     */
                    showCodeDialog();
                    //开启倒计时
                    startTimer(second_tv);
                    second_tv.setEnabled(false);
                }else {
                    ToastUtil.getInstanc( context).showToast(t.toString());
                }
            }
            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc( context).showToast(error.toString());
            }
        });
    }
    /**
     * 开启倒计时
     */
    private void startTimer(TextView second_tv) {
        //倒计时
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        // A new timer is bound to the TextView passed in each time. It runs 60000 ms in 1000 ms
        // ticks, which is 60 steps.
        mCountDownTimerUtils = new CountDownTimerUtils(second_tv, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * 修改手机号
     */
    public void modifyMobile() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", newMobile);
        map.put("code", code);
        UserModelFactory.getInstance( this).modifyMobile(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int statusCode, Object t) {
                if (statusCode == 200) {
                    /**
                     * 修改手机号第三步
                     */
                    if (userInfo!=null){
                        // The new number goes both into the in-memory userInfo and into storage
                        // under the "user_info" key through SPUtil.
                        userInfo.mobile=newMobile;
                        SPUtil.putObject( context, "user_info",userInfo);
                    }
                    ToastUtil.getInstanc( context).showToast("修改成功");
                    showMobileFinishDialog();
                }else {
                    ToastUtil.getInstanc( context).showToast(t.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
               ToastUtil.getInstanc( context).showToast(error.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating a dialog TextView while the activity is being
        // destroyed.
        if (mCountDownTimerUtils!=null){
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils=null;
        }
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_update_mobile;
    }
}
