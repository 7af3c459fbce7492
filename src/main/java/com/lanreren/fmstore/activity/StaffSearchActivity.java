/*
 * Searches a shop's employees by name as the user types and shows the matches in a vertical list.
 * initView connects the text field to this activity's TextWatcher, reads the shop id and builds
 * the adapter. Each edit then ends in afterTextChanged: empty text clears the list and shows the
 * empty view, otherwise getEmployeList sends the shop id and the trimmed keyword. The request
 * callback swaps the adapter's data and toggles the empty view. The delete icon empties the field,
 * which sends control through the same empty-text path.
 */
package com.lanreren.fmstore.activity;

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

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.StaffAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.EmloyeeBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.EmployeeModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 员工搜索
 */
public class StaffSearchActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.search_et)
    EditText search_et;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.empty_tv)
    TextView empty_tv;

    @BindView(R.id.delete_iv)
    ImageView delete_iv;

    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    @BindView(R.id.search_rv)
    RecyclerView search_rv;


    //员工列表参数
    private String shop_id;
    /**
     * Backing list for the adapter. It starts empty and is replaced by the list from each
     * successful response, so after setNewData the adapter and this field refer to the same list.
     */
    private List<EmloyeeBean> emloyeeList;
    //员工列表适配
    private StaffAdapter staffAdapter;

    @Override
    public int setContentView() {
        return R.layout.activity_staff_search;
    }

    @Override
    public void initView() {

        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);

        search_et.addTextChangedListener(this);
        // getStringExtra gives null when the "shopId" extra is absent, and that null is then sent
        // as the shop_id parameter of every search.
        shop_id = getIntent().getStringExtra("shopId");
        initAdapter();

    }

    private void initAdapter() {
        // Creates the list only once, so the adapter is always built on a non-null list.
        if (emloyeeList == null) {
            emloyeeList = new ArrayList<>();
        }
        search_rv.setLayoutManager(new LinearLayoutManager(context));//垂直列表
        //员工列表设置适配
        staffAdapter = new StaffAdapter(context, emloyeeList);
        search_rv.setAdapter(staffAdapter);
    }

    @OnClick({R.id.cancel_tv,R.id.delete_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.delete_iv:
                // Setting empty text runs afterTextChanged, which hides this icon, clears the list
                // and shows the empty view. Focus is requested afterward so the user can type
                // again.
                if(search_et !=null){
                    search_et.setText("");
                    search_et.requestFocus();
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Focus and the soft keyboard are dropped only when the field becomes empty, including the
        // setText("") done by the delete icon.
        if(null!=search_et && s.length() == 0){
            search_et.clearFocus();
            closeInputMethod(search_et);
        }

        // Trimming makes a field of only spaces count as empty: "  " gives "" and sends no
        // request, while " Li " is searched as "Li".
        String targetKey = s.toString().trim();
        if(StringUtil.isEmpty(targetKey)){
            delete_iv.setVisibility(View.GONE);
            if(null!=emloyeeList){
                emloyeeList.clear();
                if(null!=staffAdapter){
                    staffAdapter.setNewData(emloyeeList);
                }
            }
            if(null!=empty_rl){
                empty_rl.setVisibility(View.VISIBLE);
            }
        }else{
            delete_iv.setVisibility(View.VISIBLE);
            // A request is sent for every non-empty edit, so typing a four-letter name one letter
            // at a time sends four requests.
            getEmployeList(targetKey);
        }

    }


    //获取员工列表
    private void getEmployeList(String targetKey) {

        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);//商铺id
        map.put("name", targetKey);//搜索关键词

        EmployeeModelFactory.getInstance(context).getEmployeeList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int codeID, Object obj) {
                if (codeID == 200) {
                    // The response list replaces the field, so a later clear through the
                    // empty-text path empties this same list.
                    emloyeeList = (List<EmloyeeBean>) obj;
                    if (emloyeeList != null) {
                        staffAdapter.setNewData(emloyeeList);
                        if (emloyeeList.size() != 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }


                } else {
                    // A non-200 code only shows the result object's text as a toast and leaves the
                    // list unchanged.
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }




}
