/*
 * Lets the user pick their account bank from a list fetched from the server, with a search box
 * that filters by name, and returns the chosen Bank to the caller as a result. bankList holds the
 * full fetched list, and tempList holds the rows the adapter currently shows. Item taps index into
 * tempList, so the two lists must be kept in step. The list is fetched again on each onResume, and
 * any bank_name passed in by the caller is highlighted when it matches an entry.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.BankSelectAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Bank;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡 选择
 */

public class BankSelectActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    @BindView(R.id.search_et)
    EditText search_et;

    @BindView(R.id.bank_rv)
    RecyclerView bank_rv;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private BankSelectAdapter bankSelectAdapter;

    /**
     * Full list from the last successful fetch; searching never changes it.
     */
    private List<Bank> bankList;
    /**
     * Rows currently shown; the position in onItemClick is looked up in this list.
     */
    private List<Bank> tempList;

    /**
     * Name of the bank the caller already chose, used only to mark the matching row as selected.
     */
    private String bank_name;

    @OnClick({R.id.left_iv, R.id.cancel_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.cancel_tv:
                closeInputMethod(view);
                // Setting empty text also fires afterTextChanged, which refills tempList from
                // bankList, so taps still map to the right bank after the adapter is given
                // bankList.
                search_et.setText("");
                search_et.clearFocus();
                if(bankList != null && bankList.size() > 0){
                    bankSelectAdapter.setNewData(bankList);
                }
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_bank_select;
    }

    @Override
    public void initView() {
        title_tv.setText("开户银行");

        empty_tv.setText("暂无数据~");
        empty_iv.setImageResource(R.drawable.empty_content);

        tempList = new ArrayList<>();
        bankList = new ArrayList<>();

        search_et.addTextChangedListener(this);

        if(getIntent().hasExtra("bank_name")){
            bank_name = getIntent().getStringExtra("bank_name");
        }

        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen resets tempList to the full fetched
        // list and reloads both lists.
        getBankList();
    }

    private void initAdapter() {
        bank_rv.setLayoutManager(new LinearLayoutManager(this));
        bankSelectAdapter = new BankSelectAdapter(this);
        bank_rv.setAdapter(bankSelectAdapter);
        bankSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards an empty filter result; otherwise position indexes tempList, the list the
                // adapter was last given.
                if(tempList.size() == 0) return;

                Bank bank = tempList.get(position);

                Bundle bundle = new Bundle();
                // The result Intent carries the Bank under the key "bank", together with
                // RESULT_OK.
                bundle.putSerializable("bank",bank);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getBankList() {
        showLoading();
        StoreModelFactory.getInstance(context).getBankList(new OnReqResultListener() {

            @Override
            public void onSuccess(int code, Object result) {

                hideLoading();
                if (code == 200) {

                    if (result != null) {

                        // Both lists are cleared before the refill, so a repeated fetch does not
                        // duplicate rows.
                        bankList.clear();
                        tempList.clear();

                        List<Bank> tmpBankList = (List<Bank>) result;

                        // With zero items the adapter is not given new data, and only empty_rl
                        // changes.
                        if(tmpBankList.size() > 0){
                            bankList.addAll(tmpBankList);
                            tempList.addAll(tmpBankList);
                            bankSelectAdapter.setNewData(tempList);
                        }

                        if (tempList.size() > 0) {
                            empty_rl.setVisibility(View.GONE);

                            if(!StringUtil.isEmpty(bank_name)){
                                // Every matching index is passed in turn, so when names repeat,
                                // the last match is the final one passed to setSelctPosition.
                                for (int i = 0; i < tempList.size(); i++) {
                                    if(bank_name.equals(tempList.get(i).bank_name)){
                                        bankSelectAdapter.setSelctPosition(i);
                                    }
                                }
                            }
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }

                }else{
                    // For a code other than 200, result is shown to the user as text.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //输入框文字监听
    @Override
    public void afterTextChanged(Editable s) {
        // Filtering is a case-sensitive substring match on bank_name; for example, typing "工商"
        // keeps every bank whose name contains those two characters.
        if (s.length() > 0) {

            if(bankList != null && bankList.size() > 0) {

                tempList.clear();

                for (Bank bank : bankList) {
                    if (bank.bank_name.contains(s.toString())) {
                        tempList.add(bank);
                    }
                }

                if (tempList.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    // Positions change when the list is filtered, so the old highlighted position
                    // is cleared.
                    bankSelectAdapter.setSelctPosition(-1);
                    bankSelectAdapter.setNewData(tempList);
                } else {
                    empty_rl.setVisibility(View.VISIBLE);
                    // The adapter is still given the now-empty tempList, so the old rows are
                    // removed and the empty view shows.
                    bankSelectAdapter.setNewData(tempList);
                }

            }
        } else {

            // An empty box restores the full list and marks the caller's bank again, the same as
            // after a fetch.
            tempList.clear();
            if(bankList != null && bankList.size() > 0){
                tempList.addAll(bankList);
                bankSelectAdapter.setNewData(tempList);

                if(!StringUtil.isEmpty(bank_name)){
                    for (int i = 0; i < tempList.size(); i++) {
                        if(bank_name.equals(tempList.get(i).bank_name)){
                            bankSelectAdapter.setSelctPosition(i);
                        }
                    }
                }

            }

            if (tempList.size() > 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                empty_rl.setVisibility(View.VISIBLE);
            }

        }

    }
}
