/*
 * Lets the user toggle shop tags in a list and returns the whole list, with each tag's is_select
 * flag, to the caller as the tagList extra. initView reads shop_id, the preselected tag names and
 * an optional ready tagList from the intent. When no tags arrive, getShopTag fetches the shop's
 * tags and marks those whose names are among the preselected ones. Tapping an item child flips
 * that tag's is_select between 0 and 1. The confirm button returns the list with RESULT_OK only
 * when it is non-empty.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.StoreTagAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.TagBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>title:店铺标签</p>
 */
public class StoreTagActivity extends DarkBaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;

    /**
     * Names to preselect; they are applied only to tags fetched by getShopTag, not to a tagList
     * passed in the intent.
     */
    private List<String> tags;
    private StoreTagAdapter tagAdapter;
    /**
     * Holds the tags the adapter shows, the click handler toggles and toCommitTag returns.
     */
    private List<TagBean> tagList;
    private String shop_id;

    @Override
    public void initView() {
        title_tv.setText("添加标签");
        tv_sure.setText("确定");
        // Defaults to "1" and is replaced only by a non-empty shop_id extra.
        shop_id = "1";

        if (getIntent().hasExtra("shop_id")) {
            String shopId = getIntent().getStringExtra("shop_id");
            if (!StringUtil.isEmpty(shopId)) {
                shop_id = shopId;
            }
        }

        if (getIntent().hasExtra("tags")) {
            tags = (List<String>) getIntent().getSerializableExtra("tags");
        }

        // Starts empty so the size check below triggers a fetch when no tagList extra was given.
        tagList = new ArrayList<>();

        if (getIntent().hasExtra("tagList")) {
            tagList = (List<TagBean>) getIntent().getSerializableExtra("tagList");
        }

        initAdapter();
        // A passed-in non-empty list keeps its own selections and causes no request.
        if (tagList.size() == 0) {
            getShopTag();
        }
    }

    private void initAdapter() {
        tagAdapter = new StoreTagAdapter(this);
        rv_tag.setLayoutManager(new LinearLayoutManager(this));
        rv_tag.setAdapter(tagAdapter);
        tagAdapter.setNewData(tagList);
        tagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any value other than 0 counts as selected and becomes 0, so 0 becomes 1 and 1
                // becomes 0.
                if (tagList.get(position).is_select == 0) {
                    tagList.get(position).is_select = 1;
                } else {
                    tagList.get(position).is_select = 0;
                }
                // Redraws the whole list after the toggle changes a tag.
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getShopTag() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        // The loading view is hidden in either callback, but only while the activity is not
        // finishing.
        showLoading();
        StoreModelFactory.getInstance(context).getStoreTag(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object bean) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // Only code 200 updates the list; any other code shows bean's text as a toast.
                if (code == 200) {
                    if (bean != null) {
                        // Clearing first replaces any earlier contents instead of appending
                        // duplicates.
                        tagList.clear();
                        tagList.addAll((List<TagBean>) bean);
                        // Marks every fetched tag whose name equals any preselected name. For
                        // example, tags ["A"] with fetched A and B sets A's is_select to 1 and
                        // leaves B as returned. Fetched tags that share a name are all marked.
                        if (tags != null && tags.size() != 0) {
                            for (int i = 0; i < tags.size(); i++) {
                                for (int f = 0; f < tagList.size(); f++) {
                                    if (tagList.get(f).name.equals(tags.get(i))) {
                                        tagList.get(f).is_select = 1;
                                    }
                                }
                            }
                        }
                        // Rebinds the adapter so it shows the filled and marked list.
                        tagAdapter.setNewData(tagList);
                    }

                } else {
                    ToastUtil.getInstanc(context).showToast(bean.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                // On failure, the toast is also skipped once the activity is finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                toCommitTag();
                break;
        }
    }

    private void toCommitTag() {
        // An empty or null list sets no result, so the caller receives the default
        // RESULT_CANCELED.
        if (tagList != null && tagList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Unselected tags go back too, so the caller must read is_select to find the chosen
            // ones.
            bundle.putSerializable("tagList", (Serializable) tagList);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_tag;
    }

}
