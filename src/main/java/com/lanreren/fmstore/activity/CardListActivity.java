/*
 * Shows the user's bank cards in a list and lets them open a card or add one. Each onResume
 * reloads the cards and checks again whether a payment password is set, storing the answer in
 * pay_pwd_type. The add button uses that value to either open AddBankCardActivity or show a dialog
 * that leads to SetPayPwdActivity. cardList is the list handed to the adapter and the one the item
 * click handler indexes.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.BankCardAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.BankCard;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.bank_rv)
    RecyclerView bank_rv;
    /**
     * Reused for every navigation this screen starts.
     */
    private Intent intent;
    private List<BankCard> cardList;
    private BankCardAdapter cardAdapter;

    /**
     * 1 opens the add-card screen. Any other value, including the initial 0 before
     * checkPaymentPassword answers, shows the set-password dialog.
     */
    private int pay_pwd_type; //支付的密码

    @Override
    public int setContentView() {
        return R.layout.activity_card_list;
    }

    @Override
    public void initView() {
        title_tv.setText("我的银行卡");
        right_iv.setImageResource(R.mipmap.btn_add_pro);
        right_iv.setVisibility(View.VISIBLE);

        initAdapter();
    }

    /**
     * Running both requests here refreshes the list and the password state each time the user
     * comes back, for example after adding a card or setting a password.
     */
    @Override
    protected void onResume() {
        super.onResume();
        obtainBankList();
        checkPaymentPassword();
    }

    private void initAdapter() {
        cardList = new ArrayList<>();
        bank_rv.setLayoutManager(new LinearLayoutManager(CardListActivity.this));
        cardAdapter = new BankCardAdapter(this);
        bank_rv.setAdapter(cardAdapter);
        // position indexes cardList, which is the same list given to setNewData, so the clicked
        // row and the passed card match.
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent(context, MyBankCardActivity.class);
                intent.putExtra("bankCard", (Serializable) cardList.get(position));
                startActivity(intent);
            }
        });
    }

    /**********获取银行卡列表************/
    private void obtainBankList(){
        UserModelFactory.getInstance(this).bankList(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // On code 200 with data, the list is cleared and refilled, so an empty response
                // leaves the adapter empty. Other codes show data's text.
                if (code == 200) {
                    if (data != null) {
                        cardList.clear();
                        // The cast assumes the request delivers a List of BankCard.
                        List<BankCard> list = (List<BankCard>) data;
                        if (list.size() > 0) {
                            cardList.addAll(list);
                        }
                        cardAdapter.setNewData(cardList);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // Adding a card needs a payment password; without one, the dialog is shown
                // instead.
                if (pay_pwd_type == 1) {
                    intent = new Intent(context, AddBankCardActivity.class);
                    startActivity(intent);
                }else {
                    showPayPwdDialog();
                }
                break;
        }
    }

    /************提现密码对话框***************/
    private void showPayPwdDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您还未设置提现密码，请设置提现密码");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent = new Intent(context, SetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        // The negative button does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog1, int which) {
            }
        });
        builder.show();
    }

    /**************检查是否设置提现密码**************************/
    private void checkPaymentPassword() {
        PwdModelFactory.getInstance(context).checkPaymentPassword(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (data != null) {
                        // The data is treated as an Integer; a null leaves the previous value.
                        pay_pwd_type = (Integer) data;
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }
}
