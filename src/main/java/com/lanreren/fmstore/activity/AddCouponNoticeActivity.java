/*
 * Shows the shop's coupon usage rules as a list that can be tapped to select several, and returns
 * the whole list to the caller when the user confirms. initView picks the shop id, builds the
 * adapter, then loads data: a non-empty "noticeList" from the starting intent is shown directly,
 * otherwise the list is fetched from the server for that shop. Item taps flip each rule's isSelect
 * flag in the shared noticeList. The confirm button returns that same list only if at least one
 * rule is selected. A dialog method can also add or edit a rule in the list.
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
import com.lanreren.fmstore.adapter.NoticeAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.CashCouponModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCouponNoticeActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.notice_rv)
    RecyclerView notice_rv;

    /**
     * noticeList is the single list that the adapter shows, tap handlers change and the result
     * intent carries. It is created empty in initAdapter and may later be replaced by the intent's
     * list, so initAdapter must run before initData.
     */
    private NoticeAdapter noticeAdapter;
    private List<ShopNotice> noticeList;
    private String shop_id;
    /**
     * Holds the rule tapped most recently; set only by the item click handler.
     */
    private ShopNotice couponNotice;

    @Override
    public int setContentView() {
        return R.layout.activity_add_notice;
    }

    @Override
    public void initView() {
        title_tv.setText("使用规则");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);
        // The stored shop id is taken first; a "shopId" intent extra, when present, overrides it
        // on the next lines.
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
        // When the caller passes back a list from an earlier visit, that list object becomes
        // noticeList itself. Its existing isSelect flags are kept and no server request is made; a
        // missing or empty extra triggers the fetch instead.
        List<ShopNotice> templeNoticeList = (List<ShopNotice>) getIntent().getSerializableExtra("noticeList");
        if (templeNoticeList != null && templeNoticeList.size() > 0) {
            noticeList = templeNoticeList;
            noticeAdapter.setNewData(noticeList);
        } else {
            obtainNoticeList();
        }
    }

    private void initAdapter() {
        noticeList = new ArrayList<>();
        notice_rv.setLayoutManager(new LinearLayoutManager(AddCouponNoticeActivity.this));
        noticeAdapter = new NoticeAdapter(AddCouponNoticeActivity.this);
        notice_rv.setAdapter(noticeAdapter);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is a free toggle with no limit, so any number of rules can be
                // selected; notifyDataSetChanged then redraws every row so the flag change shows.
                couponNotice = noticeList.get(position);
                if (couponNotice.isSelect) {
                    couponNotice.isSelect = false;
                } else {
                    couponNotice.isSelect = true;
                }
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void obtainNoticeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        showLoading();
        // The request sends the shop id under the key "shop_id"; the callback receives a status
        // code and, on success, the rule list.
        CashCouponModelFactory.getInstance(context).useTemplateList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Hiding the loader is skipped if the activity is finishing, but the list is still
                // updated in that case.
                if (!isFinishing())
                    hideLoading();
                if (code == 200) {
                    List<ShopNotice> temList = (List<ShopNotice>) data;
                    // An empty or null result leaves noticeList as it was, so the screen keeps
                    // showing an empty list.
                    if (temList != null && temList.size() > 0) {
                        noticeList.clear();
                        noticeList.addAll(temList);
                        noticeAdapter.setNewData(noticeList);
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // On failure the error object's text is shown as a toast, and nothing is shown if
                // the activity is finishing.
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
                if (hasSelectNotice()) {
                    Bundle bundle = new Bundle();
                    // The whole list goes back, unselected rules included, so whoever receives it
                    // has to read each rule's isSelect flag. For example, with rules A, B and C
                    // where only B is selected, all three are returned and only B has isSelect
                    // true.
                    bundle.putSerializable("noticeList", (Serializable) noticeList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private boolean hasSelectNotice() {
        // An empty list gives one toast saying that no rules are available. A non-empty list with
        // nothing selected gives another toast asking the user to choose. In both cases the method
        // returns false and the screen stays open.
        if (noticeList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("暂无使用规则可选择");
            return false;
        }
        boolean isSelect = false;
        for (ShopNotice notice : noticeList) {
            if (notice.isSelect) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            return true;
        } else {
            ToastUtil.getInstanc(context).showToast("请选择使用规则");
            return false;
        }
    }

    /**
     * Opens a dialog whose two fields hold a rule's title and description. A non-null shopNotice
     * is edited in place and labels the button for editing; null creates a new rule that is
     * appended to noticeList.
     */
    private void addCouponNoticeDialog(ShopNotice shopNotice) {
        View inflate = LayoutInflater.from(AddCouponNoticeActivity.this).inflate(R.layout.pop_shop_tag_item, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(AddCouponNoticeActivity.this).setView(inflate).create();
        EditText name_et = inflate.findViewById(R.id.name_et);
        EditText num_et = inflate.findViewById(R.id.num_et);
        TextView cancel_tv = inflate.findViewById(R.id.cancel_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        if (shopNotice != null) {
            name_et.setText(shopNotice.title);
            num_et.setText(shopNotice.desc);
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
                String title = name_et.getText().toString();
                String desc = num_et.getText().toString();
                // Both fields must be non-empty. If either is blank, the tap does nothing and the
                // dialog stays open.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                    if (shopNotice != null) {
                        shopNotice.title = title;
                        shopNotice.desc = desc;
                    } else {
                        ShopNotice no_shopNotice = new ShopNotice();
                        no_shopNotice.title = title;
                        no_shopNotice.desc = desc;
                        noticeList.add(no_shopNotice);
                    }
                    noticeAdapter.setNewData(noticeList);

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // The width is 350 dp converted to pixels, with height fitted to content, and it is
        // applied after show() so that it sets the size of the displayed window.
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 350), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
