/*
 * Shows a list of SubBankNew records fetched from StoreModelFactory for the city and bank code
 * passed in the intent. The user can filter the list by name through the search box, and tapping a
 * row returns its lbnkNo and lbnkNm as the activity result. bankList holds the full fetched list,
 * while tempList holds whatever the adapter currently shows. Each fetch refills both lists, typing
 * rebuilds tempList from bankList, and item clicks index into tempList. initView must create both
 * lists and the adapter before onResume triggers the first fetch.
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
import com.lanreren.fmstore.adapter.SubBankSelectAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.SubBankNew;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubBankSelectActivity extends DarkBaseActivity implements  TextWatcher {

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

    private SubBankSelectAdapter bankSelectAdapter;
    /**
     * Full result of the last successful fetch; the source for filtering and for restoring the
     * list on cancel.
     */
    private List<SubBankNew> bankList;
    private String lbnkCity;
    private String bnkCd;
    /**
     * Rows currently displayed; a click position is looked up here, so it has to stay in step with
     * the adapter's data.
     */
    private List<SubBankNew> tempList;
    /**
     * Name of a previously chosen branch, if the caller passed one; rows whose lbnkNm equals it
     * get highlighted.
     */
    private String sub_bank_name;

    @Override
    public int setContentView() {
        return R.layout.activity_bank_select;
    }

    @Override
    public void initView() {
        title_tv.setText("支行");
        empty_tv.setText("暂无内容~");
        empty_iv.setImageResource(R.drawable.empty_content);
        // Both lists are created before the text listener is registered and before onResume
        // fetches, because both callbacks write into them.
        tempList=new ArrayList<>();
        bankList=new ArrayList<>();
        search_et.addTextChangedListener(this);
        // These extras go straight into the request map; if one is missing, that map entry is
        // null.
        lbnkCity=getIntent().getStringExtra("lbnkCity");
        bnkCd=getIntent().getStringExtra("bnkCd");
        if(getIntent().hasExtra("sub_bank_name")){
            sub_bank_name=getIntent().getStringExtra("sub_bank_name");
        }
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen reloads the data. The full list is
        // then displayed whatever the search box holds.
        getNewSubBankList();
    }

    private void initAdapter(){
        bankList = new ArrayList<>();
        bank_rv.setLayoutManager(new LinearLayoutManager(this));
        bankSelectAdapter=new SubBankSelectAdapter(this);
        bank_rv.setAdapter(bankSelectAdapter);
        bankSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is resolved against tempList. After a cancel, the adapter shows
                // bankList, but by then tempList holds the same rows in the same order, so the
                // lookup still finds the tapped record.
                SubBankNew sbn=tempList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("lbnkNo",sbn.lbnkNo);
                bundle.putString("lbnkNm",sbn.lbnkNm);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getNewSubBankList(){
        Map<String ,Object> map = new HashMap<>();
        map.put("banktype","02");
        map.put("lbnkCity",lbnkCity);
        map.put("bnkCd",bnkCd);

        showLoading();
        StoreModelFactory.getInstance(context).getNewSubBankList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object o) {
                // The response can arrive after the activity has started finishing, so the loading
                // dialog is only touched while it is still alive.
                if (!isFinishing()) hideLoading();
                if (status == 200) {
                    if (o != null) {
                        // Both lists are emptied only on status 200 with a non-null payload. With
                        // an empty result, setNewData is skipped and the empty layout is shown
                        // instead.
                        bankList.clear();
                        tempList.clear();
                        List<SubBankNew> sblist = (List<SubBankNew>) o;
                        if (sblist.size() > 0) {
                            bankList.addAll(sblist);
                            tempList.addAll(sblist);
                            bankSelectAdapter.setNewData(tempList);
                        }
                        if (tempList.size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                            // Every matching index is passed to setSelctPosition, so with
                            // duplicate names the last wins; for names [A, B, A] and sub_bank_name
                            // A, position 2 ends up selected.
                            if (!StringUtil.isEmpty(sub_bank_name)) {
                                for (int i = 0; i < tempList.size(); i++) {
                                    if (sub_bank_name.equals(tempList.get(i).lbnkNm)) {
                                        bankSelectAdapter.setSelctPosition(i);
                                    }
                                }
                            }
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On any other status, the payload's toString is shown as the toast text.
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object ob) {
                if (!isFinishing()) hideLoading();
                ToastUtil.getInstanc(context).showToast(ob.toString());
            }
        });
    }


    @OnClick({R.id.cancel_tv, R.id.left_iv}) public void onClick(View view){
        switch (view.getId()) {
            // Clearing the search text fires afterTextChanged with empty input, which refills
            // tempList from bankList before the adapter is pointed at bankList.
            case R.id.cancel_tv://取消
                closeInputMethod(view);
                search_et.setText("");
                search_et.clearFocus();
                if (bankList != null && bankList.size() > 0) {
                    bankSelectAdapter.setNewData(bankList);
                }
                break;
            case R.id.left_iv: //返回上一页
                finish();
                break;

        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Filtering uses case-sensitive String.contains on lbnkNm; query "ab" keeps "xabx" but
        // drops "aXb". If nothing has been fetched yet, typing changes nothing.
        if (editable.length()>0){
            if (bankList!=null&&bankList.size()>0){
                tempList.clear();
                for (SubBankNew sbn:bankList){
                    if (sbn.lbnkNm.contains(editable.toString())){
                        tempList.add(sbn);
                    }
                }
                if (tempList.size()>0){
                    empty_rl.setVisibility(View.GONE);
                    // The selection is cleared because positions in a filtered list no longer line
                    // up with the original indices.
                    bankSelectAdapter.setSelctPosition(-1);
                    bankSelectAdapter.setNewData(tempList);
                }else{
                    empty_rl.setVisibility(View.VISIBLE);
                    bankSelectAdapter.setNewData(tempList);
                }
            }
        }else {
            // Empty input restores every fetched row and re-applies the highlight of the
            // previously chosen branch.
            tempList.clear();
            if (bankList!=null&&bankList.size()>0){
                tempList.addAll(bankList);
                bankSelectAdapter.setNewData(tempList);
                if (!StringUtil.isEmpty(sub_bank_name)){
                    for (int i=0;i<tempList.size();i++){
                        if (sub_bank_name.equals(tempList.get(i).lbnkNm)){
                            bankSelectAdapter.setSelctPosition(i);
                        }
                    }
                }
            }
            if (tempList.size()>0){
                empty_rl.setVisibility(View.GONE);
            }else{
                empty_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
