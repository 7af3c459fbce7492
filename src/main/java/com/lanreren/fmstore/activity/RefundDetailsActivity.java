/*
 * Lets a store user refund all or part of an order. initView fills the order summary from the
 * "order" extra and registers the activity as the text watcher of the amount and password fields.
 * Each onResume reloads the login and asks the server whether a refund password is set.
 * afterTextChanged keeps the amount at or below the refundable amount and enables the confirm
 * button only for a six-character password. refund sends the order number, amount and password,
 * and on wrong-password replies it counts down the remaining attempts for some users, then sends
 * them to identity verification.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CheckRefundPwdBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.view.AmountEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情
 */
public class RefundDetailsActivity extends DarkBaseActivity implements TextWatcher {


    /**
     * These fields are filled by the companion binding class. They are valid only between binding
     * and unbind.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;
    //返回按钮
    @BindView(R.id.left_iv)
    ImageView left_iv;
    /**
     * 订单号
     */
    @BindView(R.id.tv_refund_order_number)
    TextView refund_order_number;
    /**
     * 退款方
     */
    @BindView(R.id.tv_refund_party)
    TextView refund_party;

    /**
     * 订单金额
     */
    @BindView(R.id.tv_refund_order_money)
    TextView refund_order_money;
    /**
     * 可退款金额
     */
    @BindView(R.id.tv_refundk_money)
    TextView efundk_money;
    /**
     * 退款金额
     */
    @BindView(R.id.tv_refund_money)
    AmountEditText refund_money;
    /**
     * 退款口令
     */
    @BindView(R.id.et_refund_pwd)
    EditText et_refund_pwd;
    /**
     * 确认退款
     */

    @BindView(R.id.refund_ok)
    TextView refund_ok;
    /**
     * Set once in initView and read later by refund and afterTextChanged.
     */
    private OrderDetailBean bean;
    /**
     * Reloaded on every onResume, so the role checks in refund use the login that is currently
     * saved.
     */
    private LoginInfo loginInfo;

    private Intent intent;
    /**
     * Parsed from loginInfo.shop_id. The refund-password check runs only when this value is
     * positive.
     */
    private int shopIdI;
    /**
     * The number of wrong-password attempts left. It is set to 3 only in initView and is only
     * decremented afterwards, so resuming the screen does not restore it.
     */
    private int inputPwdCount;

    @Override
    public void initView() {
        title_tv.setText("退款详情");
        // Without the extra, bean stays null and the summary views keep their layout text.
        bean = (OrderDetailBean) getIntent().getSerializableExtra("order");
        if (bean != null) {
            refund_order_number.setText(bean.order_sn);
            refund_party.setText(bean.payee_nickname);
            refund_order_money.setText(bean.total_amount);
            efundk_money.setText("可退金额:" + bean.refundable_amount + "元");
        }
        // Both fields share this activity as their watcher, so afterTextChanged runs after an edit
        // to either one.
        refund_money.addTextChangedListener(this);
        et_refund_pwd.addTextChangedListener(this);
        inputPwdCount = 3;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the password on each resume means the user starts empty after returning from
        // the set-password or verification screens. The watcher then runs and disables the confirm
        // button.
        if (et_refund_pwd != null) {
            et_refund_pwd.setText("");
        }
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            // shop_id is stored as text and parsed here. Only a positive id triggers the server
            // check.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                checkIsSetRefundPwd();
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.refund_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.refund_ok:
                refund();
                break;
        }

    }

    /**
     * 退款
     */
    private void refund() {
        // The amount and password are sent as trimmed text exactly as typed. afterTextChanged has
        // already capped the amount.
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", bean.order_sn);
        map.put("refund_amount", refund_money.getText().toString().trim());
        map.put("refund_pwd", et_refund_pwd.getText().toString().trim());
        // Both callbacks hide this loading view before doing anything else.
        showtkLoading();
        PwdModelFactory.getInstance(context).refund(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int errorCode, Object data) {
                hideLoading();
                int errorCodeOk = 200;
                int errorCodeTip = 0;
                int errorCodeFail = 1;
                // Codes 200 and 0 take the same path: a toast, an "updateCashData" event for
                // subscribers, and closing every activity except StoreHomeActivity.
                if (errorCode == errorCodeOk) {
                    // 退款成功
                    ToastUtil.getInstanc(context).showToast("退款成功");
                    EventBus.getDefault().post(new MsgEvent("updateCashData"));
                    ActivityManager.getInstance().finishOtherActivity(StoreHomeActivity.class);
                } else if (errorCode == errorCodeTip) {
                    ToastUtil.getInstanc(context).showToast("退款成功");
                    EventBus.getDefault().post(new MsgEvent("updateCashData"));
                    ActivityManager.getInstance().finishOtherActivity(StoreHomeActivity.class);
                } else if (errorCode == errorCodeFail) {
                    // With code 1, the server's message in data is shown as it is.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                } else {
                    // With any other code, only a message equal to this exact text counts as a
                    // failed attempt. Other messages are just shown.
                    if ("操作密码错误".equals(data.toString())) {
                        if (loginInfo != null) {
                            shopIdI = Integer.valueOf(loginInfo.shop_id);
                            // A user with a positive shop id and weight 1 only sees the message.
                            // Everyone else uses the counter. Example: the count is 3, and the
                            // first wrong entry makes it 2 and the toast says 2 tries are left.
                            // The second makes it 1. The third makes it 0 and opens
                            // CheckIdentityByPwdActivity with pwdType 2.
                            if (shopIdI > 0 && loginInfo.weight == 1) {
                                // 如果是掌柜
                                ToastUtil.getInstanc(context).showToast(data.toString());
                            } else {
                                // 如果不是掌柜角色，则提示店员输入密码错误“次”及登录密码错误超过3次不在操作
                                inputPwdCount--;
                                if (inputPwdCount <= 0) {
                                    // The counter stays at or below zero, so every later wrong
                                    // entry on this screen also opens verification.
                                    intent = new Intent(context, CheckIdentityByPwdActivity.class);
                                    intent.putExtra("pwdType", 2);
                                    startActivity(intent);
                                } else {
                                    // Emptying the field disables the confirm button through the
                                    // watcher, so the whole password must be typed again.
                                    et_refund_pwd.setText("");
                                    ToastUtil.getInstanc(context).showToast("操作密码错误，还可输入" + inputPwdCount + "次，请检查后再次输入");
                                }
                            }
                        }
                    } else {
                        ToastUtil.getInstanc(context).showToast(data.toString());
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Asks the server, by shop id, whether a refund password exists. A dialog appears only on a
     * 200 reply with is_refund_pwd 0. Users with weight 1 get a dialog whose single button closes
     * the screen. Others can open SetOperatePwdActivity or cancel and close. This runs on every
     * resume, so returning from the set screen repeats the check.
     */
    private void checkIsSetRefundPwd() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", loginInfo.shop_id);
        PwdModelFactory.getInstance(context).checkIsSetRefundPwd(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int errorCode, Object data) {
                int errorCodeOk = 200;
                if (errorCode == errorCodeOk) {
                    if (data != null) {
                        // The cast expects the model to deliver a CheckRefundPwdBean with code
                        // 200.
                        CheckRefundPwdBean checkRefundPwdBean = (CheckRefundPwdBean) data;
                        if (checkRefundPwdBean.is_refund_pwd == 0) {
                            if (loginInfo != null) {
                                if (shopIdI > 0) {
                                    if (loginInfo.weight == 1) {
                                        showOperatePwdDialog(false, checkRefundPwdBean.msg);
                                    } else {
                                        showOperatePwdDialog(true, checkRefundPwdBean.msg);
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // When the code is not 200, data holds the message to show.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }


    /**
     * 显示操作密码提示对话框
     */
    private void showOperatePwdDialog(boolean isSetPwd, String msg) {
        // With isSetPwd true, the positive button opens SetOperatePwdActivity and leaves this
        // screen underneath, and the negative button closes it. With false, the only button closes
        // the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        if (isSetPwd) {
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    intent = new Intent(context, SetOperatePwdActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        // The dialog cannot be dismissed with back or an outside tap, so the user must press a
        // button.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    //输入前确认执行该方法
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    //输入过程中执行该方法
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    //输入结束执行该方法
    public void afterTextChanged(Editable s) {
        // Caps the amount against the refundable amount. Example: total 100, refundable 60, typing
        // 120 or 80 resets the text to 60. setText re-enters this method
        // through the watcher; 60 is not above 60, so it stops there.
        if (!refund_money.getText().toString().equalsIgnoreCase("")) {
            double amount1 = Double.parseDouble(refund_money.getText().toString());
            double amount2 = Double.parseDouble(String.valueOf(bean.refundable_amount));
            if (amount1 > amount2) {
                refund_money.setText(bean.refundable_amount);
            }
        }

        // This check runs after edits to either field. Exactly six characters enables confirm and
        // any other length disables it. For example, 5 characters disables it, 6 enables it, and 7
        // disables it again.
        boolean etInputOk = et_refund_pwd.getText().toString().length() == 6;
        refund_ok.setEnabled(etInputOk);
    }

}
