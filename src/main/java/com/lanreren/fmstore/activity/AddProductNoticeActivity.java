/*
 * Shows a selectable list of ShopNotice usage rules and returns the whole list to the calling
 * activity, with each item's isSelect flag. initView resolves the shop id, builds the adapter,
 * then fills the list from the intent's "noticeList" extra or from a server request for the shop's
 * templates. Tapping a row flips its isSelect flag. The confirm button finishes with RESULT_OK
 * only when at least one rule is selected. noticeList is the one list shared by the adapter, the
 * click handlers and the result.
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
import com.lanreren.fmstore.adapter.NoticeAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopNotice;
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

public class AddProductNoticeActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.notice_rv)
    RecyclerView notice_rv;

    /**
     * Shop whose templates are requested; taken from the saved "shopId" preference, then replaced
     * by the intent's "shopId" extra when one is passed.
     */
    private String shop_id;
    private ShopNotice shopNotice;
    private NoticeAdapter noticeAdapter;
    /**
     * List shown by the adapter and returned on confirm; initAdapter creates it empty, and
     * initData may replace it with the list passed in the intent.
     */
    private List<ShopNotice> noticeList;

    @Override
    public int setContentView() {
        return R.layout.activity_add_notice;
    }

    @Override
    public void initView() {
        title_tv.setText("使用规则");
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

        // initAdapter must run before initData, which calls setNewData on the adapter that
        // initAdapter creates.
        initAdapter();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Unchecked cast: the extra is assumed to be a List of ShopNotice. A non-empty list is
        // shown as passed, keeping its isSelect flags; an absent or empty extra triggers a server
        // load instead.
        List<ShopNotice> tempList = (List<ShopNotice>) intent.getSerializableExtra("noticeList");
        if (tempList != null && tempList.size() > 0) {
            noticeList = tempList;
            noticeAdapter.setNewData(noticeList);
        } else {
            obtainBuyTemplateList();
        }

    }

    private void initAdapter() {
        noticeList = new ArrayList<>();
        notice_rv.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new NoticeAdapter(this);
        notice_rv.setAdapter(noticeAdapter);
        // Each tap toggles the tapped item's isSelect in place and redraws the whole list, so
        // several rules can be selected at once.
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shopNotice = noticeList.get(position);
                if (shopNotice.isSelect) {
                    shopNotice.isSelect = false;
                } else {
                    shopNotice.isSelect = true;
                }
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void obtainBuyTemplateList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        showLoading();
        // On code 200 with a non-empty list, the current items are cleared and refilled rather
        // than the field being replaced; any other code or an empty list leaves the list as it
        // was.
        ProductModelFactory.getInstance(context).obtainBuyTemplateList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // The loading indicator is hidden only while the activity is not finishing, but
                // the list update below runs either way.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    List<ShopNotice> tempList = (List<ShopNotice>) object;
                    if (tempList != null && tempList.size() > 0) {
                        noticeList.clear();
                        noticeList.addAll(tempList);
                        noticeAdapter.setNewData(noticeList);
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
                // When nothing is selected, hasSelectNotice has already shown a toast and the
                // screen stays open.
                if (hasSelectNotice()) {
                    Bundle bundle = new Bundle();
                    // The full list is returned, unselected items included, with isSelect marking
                    // the choice.
                    bundle.putSerializable("noticeList", (Serializable) noticeList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Returns true once any item has isSelect set; for example, three rules with only the second
     * selected gives true. An empty list or no selection shows a toast and returns false.
     */
    private boolean hasSelectNotice() {
        if (noticeList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("暂无使用规则可选择");
            return false;
        }
        boolean hasSelect = false;
        for (ShopNotice shopNotice : noticeList) {
            if (shopNotice.isSelect) {
                hasSelect = true;
                break;
            }
        }
        if (hasSelect) {
            return true;
        } else {
            ToastUtil.getInstanc(context).showToast("请选择使用规则");
            return false;
        }
    }

    /**
     * Dialog to add or edit a rule. Given a notice, its title and desc prefill the two fields and
     * are overwritten on confirm; given null, a new ShopNotice built from the fields is appended.
     */
    private void addProductNoticeDialog(ShopNotice notice) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_shop_tag_item, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(inflate).create();
        EditText name_et = inflate.findViewById(R.id.name_et);
        EditText num_et = inflate.findViewById(R.id.num_et);
        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        if (notice != null) {
            name_et.setText(notice.title);
            num_et.setText(notice.desc);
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
                // Both fields must be non-empty; otherwise a toast asks for them and the dialog
                // stays open.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(num)) {
                    if (notice != null) {
                        notice.title = name;
                        notice.desc = num;
                    } else {
                        ShopNotice shopNotice = new ShopNotice();
                        shopNotice.title = name;
                        shopNotice.desc = num;
                        noticeList.add(shopNotice);
                    }
                    noticeAdapter.setNewData(noticeList);
                    dialog.dismiss();
                } else {
                    ToastUtil.getInstanc(context).showToast("请完善标题或描述信息");
                }
            }
        });
        dialog.show();
        // Sized after show(), with width DensityUtil.dip2px(context, 350) and height wrapping the
        // content.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
