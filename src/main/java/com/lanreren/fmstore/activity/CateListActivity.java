/*
 * Shows a category list fetched from the server and, when launched with the "flag" extra equal to
 * "1", returns the tapped subcategory to the caller as an activity result. initView reads the
 * extra, builds the adapter around the shared cateList, then starts the request. The request
 * callback refills that same list and hands it back to the adapter. In any other launch mode,
 * tapping a subcategory does nothing.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.CateSubAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CateBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CateListActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rv_cate)
    RecyclerView rv_cate;

    /**
     * Launch mode from the "flag" intent extra; only "1" makes a subcategory tap return a result,
     * and a missing extra leaves it null, which never matches.
     */
    private String flag;

    private CateSubAdapter subAdapter;
    /**
     * The adapter receives this list at construction, and obtainCategory refills it in place.
     */
    private List<CateBean> cateList;
    private Intent intent;

    @Override
    public void initView() {
        title_tv.setText("全部类目");
        // Read before initAdapter because the adapter receives it through setFlag.
        flag = getIntent().getStringExtra("flag");
        initAdapter();
        obtainCategory();
    }

    private void initAdapter() {
        cateList = new ArrayList<>();
        subAdapter = new CateSubAdapter(context, cateList);
        subAdapter.setFlag(flag);
        rv_cate.setAdapter(subAdapter);
        rv_cate.setLayoutManager(new LinearLayoutManager(this));
        rv_cate.setNestedScrollingEnabled(false);
        subAdapter.setOnCateClickListener(new CateSubAdapter.OnCateClickListener() {
            @Override
            public void onCateClick(int position) {

            }

            // The parameter named flag shadows the field, so here it is an index into cateList,
            // and the launch mode is reached through CateListActivity.this.flag.
            @Override
            public void onCateClick(int flag, int childPosition) {
                // Ignores taps that arrive before the request has filled the list.
                if (cateList == null || cateList.size() == 0) return;
                CateBean cateBean = cateList.get(flag);
                CateBean subBean = cateBean.list.get(childPosition);
                if ("1".equals(CateListActivity.this.flag)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cateId", subBean.id);
                    bundle.putString("cateName", subBean.name);
                    bundle.putString("surCateName", cateBean.name);
                    // This tests the index parameter, not the launch mode, so only the row at
                    // index 1 adds isFood.
                    if (flag == 1) {
                        bundle.putBoolean("isFood", true);
                    }
                    intent = new Intent();
                    intent.putExtras(bundle);
                    // The bundle carries the chosen child's id and name plus its parent's name;
                    // finishing right after delivers it to the caller's onActivityResult.
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int setContentView() {
        return R.layout.activity_catelist;
    }

    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    private void obtainCategory() {
        // With no network a toast is shown and no request is made, so the list stays empty.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).category(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // Skips touching the loading view once the activity is closing.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200 && result != null) {
                    List<CateBean> cateBeans = (List<CateBean>) result;
                    cateList.clear();
                    // Each server category becomes two rows: the bean itself as itemType 1, then
                    // an itemType 2 copy with the same id, icon, name and children list. For
                    // example, three categories yield six rows typed 1,2,1,2,1,2.
                    if (cateBeans.size() > 0) {
                        for (int i = 0; i < cateBeans.size(); i++) {
                            CateBean bean = cateBeans.get(i);
                            bean.itemType = 1;
                            cateList.add(bean);

                            List<CateBean> children = bean.list;
                            CateBean subBean = new CateBean();
                            subBean.itemType = 2;
                            subBean.id = bean.id;
                            subBean.icon = bean.icon;
                            subBean.name = bean.name;
                            subBean.list = children;
                            cateList.add(subBean);
                        }
                        subAdapter.setNewData(cateList);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                // The error toast is shown only while the activity is alive, using the error's
                // toString.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }


}
