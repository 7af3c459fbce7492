/*
 * Lets the user pick product tags from a list of ShopTag items and hands the whole list back to
 * the caller, with isSelect flags. initView resolves the shop id and sets up the adapter. It then
 * shows the intent's "tagList" extra or fetches the shop's tag templates, preselecting the first
 * three fetched tags. Row taps flip isSelect, and confirm returns RESULT_OK unless the list is
 * empty or more than three tags are selected. tagList is the one list shared by the adapter, the
 * handlers and the result.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.TagAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ProductModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddProductTagActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tag_rv)
    RecyclerView tag_rv;

    /**
     * Taken from the saved "shopId" preference, then overridden by the intent's "shopId" extra
     * when present.
     */
    private String shop_id;
    private ShopTag shopTag;
    private TagAdapter tagAdapter;
    private List<ShopTag> tagList;

    @Override
    public int setContentView() {
        return R.layout.activity_add_tag;
    }

    @Override
    public void initView() {
        title_tv.setText("添加标签");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);

        String shopId = (String) SPUtil.get(context, "shopId", "");
        if (shopId != null) {
            shop_id = shopId;
        }
        String shopId1 = getIntent().getStringExtra("shopId");
        if (shopId1 != null) {
            shop_id = shopId1;
        }

        // Order matters: initData feeds tagAdapter, which initAdapter creates.
        initAdapter();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A non-empty extra replaces tagList and keeps whatever isSelect flags it carries, with no
        // preselection; otherwise tags are loaded from the server.
        List<ShopTag> tempList = (List<ShopTag>) intent.getSerializableExtra("tagList");
        if (tempList!=null && tempList.size()>0){
            tagList = tempList;
            tagAdapter.setNewData(tagList);
        }else {
            obtainTagList();
        }

    }

    private void initAdapter() {
        tagList = new ArrayList<>();
        tag_rv.setLayoutManager(new LinearLayoutManager(this));
        tagAdapter = new TagAdapter(this);
        tag_rv.setAdapter(tagAdapter);
        // Toggles the tapped tag with no limit here; the three-tag cap is checked only on confirm.
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shopTag = tagList.get(position);
                if (shopTag.isSelect) {
                    shopTag.isSelect = false;
                } else {
                    shopTag.isSelect = true;
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void obtainTagList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        showLoading();
        ProductModelFactory.getInstance(context).obtainTagTemplateList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Hides loading only if the activity is not finishing; the list update below still
                // runs either way.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    List<ShopTag> tempList = (List<ShopTag>) object;
                    if (tempList != null && tempList.size() > 0) {
                        tagList.clear();
                        // On code 200 with tags, the first three are marked selected before
                        // display. For example, when five tags arrive, indices 0, 1 and 2 start
                        // selected, while 3 and 4 keep whatever isSelect they came with.
                        for (int i = 0; i < tempList.size(); i++) {
                            if (i < 3) {
                                tempList.get(i).isSelect = true;
                            }
                        }
                        // tagList is cleared and refilled rather than replaced, so the field keeps
                        // pointing at the list passed to setNewData.
                        tagList.addAll(tempList);
                        tagAdapter.setNewData(tagList);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!isFinishing()) {
                    hideLoading();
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

                // When this check fails, hasSelectTag has already shown a toast and the screen
                // stays open.
                if (hasSelectTag()) {
                    Bundle bundle = new Bundle();
                    // All tags are returned, selected or not, with isSelect marking the choice.
                    bundle.putSerializable("tagList", (Serializable) tagList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Rejects an empty list and rejects more than three selected tags; zero selected still passes.
     * The count is taken only when there are more than three tags, since a shorter list cannot
     * exceed the cap. For example, five tags with four selected shows the limit toast and returns
     * false.
     */
    private boolean hasSelectTag() {
        if (tagList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("暂无标签可选择");
            return false;
        }

        if (tagList.size() > 3) {
            int selectNum = 0;
            for (ShopTag shopTag : tagList) {
                if (shopTag.isSelect) {
                    selectNum++;
                }
            }
            if (selectNum > 3) {
                ToastUtil.getInstanc(context).showToast("标签最多可选择3个");
                return false;
            }
        }

        return true;
    }

    /**
     * Dialog to edit a tag's name and desc or, given null, to append a new ShopTag built from the
     * two fields; both fields must be non-empty before the dialog closes.
     */
    private void addProductTagDialog(ShopTag tag) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_shop_tag_item, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).create();
        EditText name_et = inflate.findViewById(R.id.name_et);
        EditText num_et = inflate.findViewById(R.id.num_et);
        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        if (tag != null) {
            name_et.setText(tag.name);
            num_et.setText(tag.desc);
            ok_tv.setText("修改");
        } else {
            ok_tv.setText("添加");
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = name_et.getText().toString();
                String num = num_et.getText().toString();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
                    if (tag != null) {
                        tag.name = name;
                        tag.desc = num;
                    } else {
                        ShopTag shopTag = new ShopTag();
                        shopTag.name = name;
                        shopTag.desc = num;
                        tagList.add(shopTag);
                    }
                    // Resets the adapter's data to tagList so an added or edited tag is redrawn.
                    tagAdapter.setNewData(tagList);
                    dialog.dismiss();
                } else {
                    ToastUtil.getInstanc(context).showToast("请完善标题或描述信息");
                }
            }
        });
        dialog.show();
        // Width is set after show() to DensityUtil.dip2px(context, 350), and height wraps the
        // content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
