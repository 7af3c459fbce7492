/*
 * Shows one bank card that arrives serialized in the launching intent, and offers edit and unbind
 * through a bottom dialog opened by the right_tv button. Edit hands the card to
 * AddBankCardActivity and closes this screen. Unbind first runs InputPayPwdActivity with request
 * code 4001. onActivityResult turns a RESULT_OK for that code into a delBank call, which on code
 * 200 posts an updateUserInfo event and closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.BankCard;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.BottomAnimDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.bank_type_tv)
    TextView bank_type_tv;
    @BindView(R.id.bank_name_tv)
    TextView bank_name_tv;
    @BindView(R.id.bank_addr_tv)
    TextView bank_addr_tv;
    @BindView(R.id.bank_start_tv)
    TextView bank_start_tv;
    @BindView(R.id.bank_num_tv)
    TextView bank_num_tv;
    @BindView(R.id.addr_rl)
    RelativeLayout addr_rl;
    @BindView(R.id.sub_bank_rl)
    RelativeLayout sub_bank_rl;

    /**
     * The card can be null. In that case the detail views keep their layout contents, edit does
     * nothing, and no delete is ever sent.
     */
    private BankCard bankCard;
    private Intent intent;

    private BottomAnimDialog moreDialog;

    @Override
    public int setContentView() {
        return R.layout.activity_my_bankcard;
    }

    @Override
    public void initView() {
        title_tv.setText("我的银行卡");
        right_tv.setText("更多");
        right_tv.setVisibility(View.VISIBLE);
        bankCard = (BankCard) getIntent().getSerializableExtra("bankCard");
        // The dialog is built here so that the right_tv button has something to show; onDestroy
        // dismisses it and sets it to null.
        initMoreBottomDialog();
        initBankCard();
    }

    private void initBankCard() {
        if (bankCard != null) {
            if ("01".equals(bankCard.bank_type)) {//bank_type 01:总行 02:支行
                bank_type_tv.setText("总行");
                addr_rl.setVisibility(View.GONE);
                sub_bank_rl.setVisibility(View.GONE);
            } else if ("02".equals(bankCard.bank_type)) {
                bank_type_tv.setText("支行");
                // Province and city names are joined with no separator between them.
                bank_addr_tv.setText(bankCard.province_name + bankCard.city_name);
                bank_start_tv.setText(bankCard.bank_start);
                addr_rl.setVisibility(View.VISIBLE);
                sub_bank_rl.setVisibility(View.VISIBLE);
            } else {
                bank_type_tv.setText("");
                addr_rl.setVisibility(View.GONE);
                sub_bank_rl.setVisibility(View.GONE);
            }
            bank_name_tv.setText(bankCard.bank_name);
            bank_num_tv.setText(bankCard.bank_sn);
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // moreDialog is null only after onDestroy, so a late tap does nothing.
                if (moreDialog != null) {
                    moreDialog.show();
                }
                break;
        }
    }

    private void initMoreBottomDialog() {
        moreDialog = new BottomAnimDialog(context, "编辑", "解绑银行卡", "取消");
        moreDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                moreDialog.dismiss();
                // Edit passes the same card to AddBankCardActivity and finishes this screen, so
                // going back skips the old card details.
                if (bankCard != null) {
                    intent = new Intent(context, AddBankCardActivity.class);
                    intent.putExtra("bankCard", bankCard);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onItem2Listener() {
                moreDialog.dismiss();
                intent = new Intent(context, InputPayPwdActivity.class);
                intent.putExtra("title", "解绑银行卡");
                // Request code 4001 ties the password result back to onActivityResult.
                startActivityForResult(intent, 4001);
            }

            @Override
            public void onItem3Listener() {
                moreDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 4001, with a card present, sends the delete using the
        // card's id. A cancelled password entry changes nothing.
        if (requestCode == 4001 && resultCode == RESULT_OK && bankCard != null) {
            delBank(bankCard.id);
        }
    }

    /**
     * 解绑银行卡
     */
    private void delBank(String data) {
        showLoading();
        UserModelFactory.getInstance(this).delBank(data, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // The server's message is shown for every code. Only 200 posts updateUserInfo on
                // the default EventBus and then closes the screen.
                ToastUtil.getInstanc(context).showToast(result.toString());
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateUserInfo"));
                    finish();
                }
            }

            @Override
            public void onFailure(Object error) {
                // On failure, both the loading hide and the toast are skipped if the activity is
                // already finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity.
        // Setting it to null makes any later onClick a no-op.
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
        super.onDestroy();
    }
}
