/*
 * Edits three store fields, starting from the passed shopInfo, and saves them in one request.
 * Opening hours and tags are chosen on child screens started for a result. onActivityResult copies
 * what they return into start_time, end_time and tags, which hold the working state; the average
 * spend is read from its text field only on submit. commitInfo checks that the hours come as a
 * pair and that any entered price is positive, and only then does editShopInfo build and send the
 * request.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopInfo;
import com.lanreren.fmstore.bean.TagBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改其他信息, from StoreInfoActivity ("shopInfo", "shop_id", and "isService" = "1" for a
 * servicer): the store's opening hours (BusinessHoursActivity), tags (StoreTagActivity) and
 * average spend, the store details that the base-info screen does not cover. Saved with
 * Store.editShopInfo; on success posts "updateStoreInfo" and closes.
 */
public class ModifyOtherInfoActivity extends DarkBaseActivity {

    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    private static final int REQUEST_TIME = 401;
    private static final int REQUEST_TAG = 403;

    private TextView tv_time_state;
    private TextView tv_tag_state;
    private EditText price_et;

    private ShopInfo shopInfo;
    private String shop_id;
    private String isService;
    private String start_time;
    private String end_time;
    /**
     * The store's current tag names; replaced by the selection once the tag screen returns.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Null until the tag screen returns; after that it is passed back to that screen so earlier
     * selections reappear.
     */
    private List<TagBean> tagList;

    @Override
    public int setContentView() {
        return R.layout.activity_modify_other_info;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("修改其他信息");
        tv_time_state = findViewById(R.id.tv_time_state);
        tv_tag_state = findViewById(R.id.tv_tag_state);
        price_et = findViewById(R.id.price_et);

        shop_id = getIntent().getStringExtra("shop_id");
        if (StringUtil.isEmpty(shop_id)) {
            // Without a shop_id extra, the id comes from the SP key "shopId", which may be empty.
            shop_id = (String) SPUtil.get(context, "shopId", "");
        }
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
        }
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        // Without shopInfo the fields start blank and tags starts empty.
        if (shopInfo != null) {
            initData();
        }

        // One listener forwards all four clickable views to onClick.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyOtherInfoActivity.this.onClick(view);
            }
        };
        findViewById(R.id.left_iv).setOnClickListener(listener);
        findViewById(R.id.rl_time).setOnClickListener(listener);
        findViewById(R.id.rl_tag).setOnClickListener(listener);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
    }

    private void initData() {
        if (shopInfo.getOpentime() != null) {
            start_time = shopInfo.getOpentime().getStart_time();
            end_time = shopInfo.getOpentime().getEnd_time();
        }
        showTime();
        if (shopInfo.getInfo_tag() != null) {
            // tags starts empty, so this copies the store's current tag names in once.
            tags.addAll(shopInfo.getInfo_tag());
        }
        tv_tag_state.setText(tags.size() > 0 ? "已添加" : "");
        // A zero or negative average leaves the field blank.
        if (shopInfo.getAvg_amount() > 0) {
            price_et.setText(String.valueOf(shopInfo.getAvg_amount()));
        }
    }

    private void showTime() {
        if (!StringUtil.isEmpty(start_time) && !StringUtil.isEmpty(end_time)) {
            tv_time_state.setText(start_time + "-" + end_time);
        } else {
            tv_time_state.setText("");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_time:
                closeInputMethod(view);
                Intent timeIntent = new Intent(context, BusinessHoursActivity.class);
                timeIntent.putExtra("start_time", start_time);
                timeIntent.putExtra("end_time", end_time);
                startActivityForResult(timeIntent, REQUEST_TIME);
                break;
            case R.id.rl_tag:
                closeInputMethod(view);
                Intent tagIntent = new Intent(context, StoreTagActivity.class);
                tagIntent.putExtra("shop_id", shop_id);
                // tags is always an ArrayList, so the Serializable cast holds. tagList is sent
                // only after the tag screen has returned a non-empty one.
                tagIntent.putExtra("tags", (Serializable) tags);
                if (tagList != null && tagList.size() > 0) {
                    tagIntent.putExtra("tagList", (Serializable) tagList);
                }
                startActivityForResult(tagIntent, REQUEST_TAG);
                break;
            case R.id.tv_sure:
                commitInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or a result without extras, leaves everything unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (requestCode == REQUEST_TIME) {
            // Missing keys become null, and showTime then clears the label unless both times are
            // set.
            start_time = bundle.getString("start_time");
            end_time = bundle.getString("end_time");
            showTime();
        } else if (requestCode == REQUEST_TAG) {
            // tags is rebuilt from the returned list and keeps only names with is_select 1; a null
            // list empties it.
            tagList = (List<TagBean>) bundle.getSerializable("tagList");
            tags.clear();
            if (tagList != null) {
                for (TagBean tagBean : tagList) {
                    if (tagBean.is_select == 1) {
                        tags.add(tagBean.name);
                    }
                }
            }
            tv_tag_state.setText(tags.size() > 0 ? "已添加" : "");
        }
    }

    private void commitInfo() {
        // Hours must be both set or both empty. Example: a start time with no end time is refused.
        if (StringUtil.isEmpty(start_time) != StringUtil.isEmpty(end_time)) {
            ToastUtil.getInstanc(context).showToast("请完善营业时间");
            return;
        }
        String avg_amount = price_et.getText().toString().trim();
        if (!StringUtil.isEmpty(avg_amount)) {
            double priceD;
            try {
                // Unparseable text counts as 0 and is refused just like 0. "abc" and "0" both
                // fail, while "35.5" passes and is sent exactly as typed.
                priceD = Double.valueOf(avg_amount);
            } catch (NumberFormatException e) {
                priceD = 0;
            }
            if (priceD <= 0) {
                ToastUtil.getInstanc(context).showToast("请输入有效的人均价格");
                return;
            }
        }
        editShopInfo(avg_amount);
    }

    //修改门店信息
    private void editShopInfo(String avg_amount) {
        Map<String, Object> params = new HashMap<>();
        // type=service is added only when the caller passed isService "1".
        if ("1".equals(isService)) {
            params.put("type", "service");
        }
        params.put("shop_id", shop_id);
        // Hours are sent only when set; commitInfo has already made sure end_time is set too.
        if (!StringUtil.isEmpty(start_time)) {
            params.put("start_time", start_time);
            params.put("end_time", end_time);
        }
        // info_tag is always sent, even when tags is empty.
        params.put("info_tag", StringUtil.listToString(tags));
        if (!StringUtil.isEmpty(avg_amount)) {
            params.put("avg_amount", avg_amount);
        }
        showLoading();
        StoreModelFactory.getInstance(context).editShopInfo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // The loading dialog is hidden only while the activity is open. On success the
                // event is posted before the screen closes.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateStoreInfo"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                // On failure, both the dialog hide and the toast are skipped once the activity is
                // finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }
}
