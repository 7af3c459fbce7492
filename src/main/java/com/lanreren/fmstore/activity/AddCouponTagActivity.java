/*
 * Lets the user choose up to three tags for a coupon from the shop's tag list, and returns the
 * list to the caller on confirm. The shop id comes from stored preferences, or from a "shopId"
 * intent extra when one is present. The list comes from a non-empty "tagList" extra, or else from
 * a server fetch that preselects the first three tags. Item taps toggle selection in the shared
 * tagList, but a fourth selection is refused. A dialog method can also add or edit a tag by name
 * and description.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.lanreren.fmstore.net.CashCouponModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddCouponTagActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tag_rv)
    RecyclerView tag_rv;

    /**
     * tagList is the one list shown by the adapter, changed by taps and the dialog, and returned
     * on confirm; initAdapter must create it before initData can replace or fill it.
     */
    private TagAdapter tagAdapter;
    private List<ShopTag> tagList;
    private String shop_id;
    /**
     * Field set by the item click handler to the tag tapped most recently; the dialog method's
     * parameter of the same name hides it.
     */
    private ShopTag shopTag;

    @Override
    public int setContentView() {
        return R.layout.activity_add_tag;
    }

    @Override
    public void initView() {
        title_tv.setText("添加标签");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);
        String sp_shop_id = (String) SPUtil.get(context, "shopId", "");
        if (sp_shop_id != null) {
            shop_id = sp_shop_id;
        }
        String tempId = getIntent().getStringExtra("shopId");
        if (tempId != null) {
            shop_id = tempId;
        }
        initAdapter();
        initData();
    }

    private void initData() {
        // A non-empty list from the intent is used as the list object itself with its selection
        // flags unchanged, so no fetch happens; otherwise the tags are requested for shop_id.
        List<ShopTag> templeTagList = (List<ShopTag>) getIntent().getSerializableExtra("tagList");
        if (templeTagList != null && templeTagList.size() > 0) {
            tagList = templeTagList;
            tagAdapter.setNewData(tagList);
        } else {
            obtainTagList();
        }
    }

    private void initAdapter() {
        tagList = new ArrayList<>();
        tag_rv.setLayoutManager(new LinearLayoutManager(AddCouponTagActivity.this));
        tagAdapter = new TagAdapter(AddCouponTagActivity.this);
        tag_rv.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Counts selected tags before the tap so the limit can be checked. For example,
                // with two selected the tapped tag toggles freely, but with three selected an
                // unselected tag is refused.
                int size = 0;
                for (ShopTag tag : tagList) {
                    if (tag.isSelect) {
                        size = size + 1;
                    }
                }
                shopTag = tagList.get(position);
                // at most three tags may be selected at once
                if (size >= 3) {
                    // At the limit, a tap on an unselected tag only shows a toast and changes
                    // nothing. A tap on a selected tag clears it, which brings the count from
                    // three down to two.
                    if (!shopTag.isSelect) {
                        ToastUtil.getInstanc(context).showToast("最多可选3个标签");
                        return;
                    }
                    shopTag.isSelect = false;
                } else {
                    if (shopTag.isSelect) {
                        shopTag.isSelect = false;
                    } else {
                        shopTag.isSelect = true;
                    }
                }
                // Redraws every row so the changed flag is shown; the early return above skips
                // this because nothing changed.
                tagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void obtainTagList() {
        showLoading();
        CashCouponModelFactory.getInstance(context).obtainTagTemplateList(shop_id, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing())
                    hideLoading();
                if (code == 200) {
                    List<ShopTag> temList = (List<ShopTag>) data;
                    if (temList != null && temList.size() > 0) {
                        tagList.clear();
                        // Preselects at most three tags so the fetched list starts within the
                        // limit. With five tags, indices 0 to 2 become selected, while indices 3
                        // and 4 are added with whatever isSelect value they came with.
                        if (temList.size() > 3) {
                            for (int i = 0; i < temList.size(); i++) {
                                if (i < 3) {
                                    temList.get(i).isSelect = true;
                                }
                                tagList.add(temList.get(i));
                            }
                        } else {
                            // With three or fewer tags, every one of them is selected.
                            for (ShopTag tag : temList) {
                                tag.isSelect = true;
                                tagList.add(tag);
                            }
                        }
                        // An empty or null response skips this block, so tagList stays empty and
                        // confirming will report that there are no tags.
                        tagAdapter.setNewData(tagList);
                    }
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

    @OnClick({R.id.left_iv, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                if (hasSelectTag()) {
                    Bundle bundle = new Bundle();
                    // The whole list is returned with each tag's isSelect flag, not just the
                    // chosen tags.
                    bundle.putSerializable("tagList", (Serializable) tagList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private boolean hasSelectTag() {
        // Only an empty list blocks confirmation. A non-empty list passes even when no tag is
        // selected, unlike the rule screen, which also requires a selection.
        if (tagList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("暂无标签可选择");
            return false;
        }
        return true;
    }

    /**
     * The shopTag parameter, not the field of the same name, decides the mode: non-null edits that
     * tag's name and description in place, and null appends a new tag to tagList.
     */
    private void addCouponTagDialog(ShopTag shopTag) {
        View inflate = LayoutInflater.from(AddCouponTagActivity.this).inflate(R.layout.pop_shop_tag_item, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(AddCouponTagActivity.this).setView(inflate).create();
        EditText name_et = inflate.findViewById(R.id.name_et);
        EditText num_et = inflate.findViewById(R.id.num_et);
        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        if (shopTag != null) {
            name_et.setText(shopTag.name);
            num_et.setText(shopTag.desc);
            ok_tv.setText("修改");
        } else {
            ok_tv.setText("添加");
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = name_et.getText().toString();
                String desc = num_et.getText().toString();
                // Both name and description must be non-empty; otherwise the dialog stays open and
                // nothing changes.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(desc)) {
                    if (shopTag != null) {
                        shopTag.name = name;
                        shopTag.desc = desc;
                    } else {
                        ShopTag temShopTag = new ShopTag();
                        temShopTag.name = name;
                        temShopTag.desc = desc;
                        tagList.add(temShopTag);
                    }
                    // A new tag is appended without isSelect being set here, so it does not count
                    // toward the three-tag limit until it is tapped.
                    tagAdapter.setNewData(tagList);

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Sets a 350 dp width in pixels with height fitted to content, after show() so that it
        // applies to the displayed dialog window.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
