/*
 * Lets the user switch the shop's cashier mode between multi-cashier (succ_model 1) and
 * single-cashier (succ_model 2). The current mode arrives as an Intent extra and is shown by two
 * check icons. Tapping the unchecked icon flips the icons and succ_model at once, then asks for
 * confirmation. Cancelling flips them back, while confirming sends the new mode through
 * ShiftModelFactory. A non-200 code or a failed request flips the mode back again, and success
 * hands the new mode to the caller as the activity result.
 */
package com.lanreren.fmstore.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 交接班设置
 */
public class ShiftSettingActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.multi_cashier_iv)
    ImageView multi_cashier_iv;// 多人收
    @BindView(R.id.single_cashier_iv)
    ImageView single_cashier_iv;// 单人收

    private LoginInfo loginInfo;
    /**
     * The mode shown on screen, 1 for multi-cashier and 2 for single-cashier; it changes before
     * the server answers, so it can briefly hold an unsaved value.
     */
    private int succ_model;

    @Override
    public int setContentView() {
        return R.layout.activity_shift_setting;
    }

    @Override
    public void initView() {
        title_tv.setText("交接班设置");
        loginInfo = UserUtil.getLoginInfo(context);

        // A missing extra falls back to 1, so the multi-cashier icon starts checked.
        succ_model = getIntent().getIntExtra("setting_shift_mode", 1);

        if (succ_model == 1) {
            multi_cashier_iv.setImageResource(R.mipmap.iv_checked);
            single_cashier_iv.setImageResource(R.mipmap.iv_check);
        } else {
            multi_cashier_iv.setImageResource(R.mipmap.iv_check);
            single_cashier_iv.setImageResource(R.mipmap.iv_checked);
        }

    }

    @OnClick({R.id.left_iv, R.id.multi_cashier_iv, R.id.single_cashier_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
            case R.id.multi_cashier_iv: {
                // Tapping the option that is already selected does nothing, so no dialog or
                // request is made.
                if (succ_model == 1)
                    return;
                checkSingle(false);
                changeShiftSetting();
                break;
            }
            case R.id.single_cashier_iv: {
                if (succ_model == 2)
                    return;
                checkSingle(true);
                changeShiftSetting();
                break;
            }
        }
    }

    /**
     * Sets both icons and succ_model together so the screen and the field stay in step; isSingle
     * true selects mode 2.
     */
    private void checkSingle(boolean isSingle) {
        if (isSingle) {
            multi_cashier_iv.setImageResource(R.mipmap.iv_check);
            single_cashier_iv.setImageResource(R.mipmap.iv_checked);
            succ_model = 2;
        } else {
            multi_cashier_iv.setImageResource(R.mipmap.iv_checked);
            single_cashier_iv.setImageResource(R.mipmap.iv_check);
            succ_model = 1;
        }
    }

    private void changeShiftSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否确定更改？");
        builder.setMessage("更改后，目前的收银模式将改变，请谨慎操作！");
        // Not cancelable, so the dialog can only be left through one of its two buttons, which
        // either send the request or roll the choice back.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setShiftSuccession();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // succ_model already holds the new mode here, so selecting the opposite one
                // restores the mode shown before the tap; for example, a new 1 goes back to 2.
                if (succ_model == 1)
                    checkSingle(true);
                else
                    checkSingle(false);
            }
        });
        builder.show();
    }

    private void setShiftSuccession() {
        Map<String, Object> body = new HashMap<>();
        body.put("shop_id", UserUtil.getShopID(context));
        body.put("operation", "open");
        body.put("succ_model", succ_model);
        ShiftModelFactory.getInstance(context).setShiftSuccession(body, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object response) {
                if (code == 200) {
                    // 成功
                    Intent intent = new Intent();
                    intent.putExtra("setting_shift_mode", succ_model);
                    // -1 is the value of Activity.RESULT_OK. The new mode is returned under the
                    // same key the caller used to pass it in, and the activity stays open.
                    setResult(-1, intent);
                } else {
                    ToastUtil.getInstanc(context).showToast(response.toString());
                    resetModeSetting();
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
                resetModeSetting();
            }
        });
    }

    /**
     * 接口请求错误后重置界面
     */
    private void resetModeSetting() {
        // This is the same flip as the dialog's cancel button. succ_model holds the mode the
        // server did not accept, so the other mode is restored; for example, a rejected 2 returns
        // the screen to 1.
        if (succ_model == 1) {
            multi_cashier_iv.setImageResource(R.mipmap.iv_check);
            single_cashier_iv.setImageResource(R.mipmap.iv_checked);
            succ_model = 2;
        } else {
            multi_cashier_iv.setImageResource(R.mipmap.iv_checked);
            single_cashier_iv.setImageResource(R.mipmap.iv_check);
            succ_model = 1;
        }
    }
}
