/*
 * Screen for creating a cash coupon that sells for less than its face value. Six inputs feed one
 * TextWatcher that enables the publish button only once all six have text: face value, sale price,
 * count, and the tag, validity and rule labels. Tags and rules come back from two child screens
 * through onActivityResult, and the validity date comes from a time picker. Both the preview click
 * and the publish click first run checkSumbit, which fills the shared cashCoupon from the inputs.
 * Preview then opens a detail screen with the coupon, while publish sends it through commitData
 * and closes the screen on code 200.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.CashCouponModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCashCouponActivity extends DarkBaseActivity implements  TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.cash_coupon_et)
    EditText cash_coupon_et;
    @BindView(R.id.sell_price_et)
    EditText sell_price_et;
    @BindView(R.id.tv_select_tag)
    TextView tv_select_tag;
    @BindView(R.id.tv_select_valid)
    TextView tv_select_valid;
    @BindView(R.id.tv_select_rule)
    TextView tv_select_rule;
    @BindView(R.id.coupon_num_et)
    EditText coupon_num_et;
    private Intent intent;
    /**
     * Request codes that let onActivityResult tell the tag-screen reply from the rule-screen
     * reply.
     */
    private final int ADD_TAG_RESULT = 8720;
    private final int ADD_NOTICE_RESULT = 8721;
    private TimePickerView pvTime;
    /**
     * Lists returned by the child screens. Each item carries an isSelect flag, and only selected
     * items reach the preview or the server.
     */
    private List<ShopTag> tagList;
    private List<ShopNotice> noticeList;
    /**
     * Coupon under construction: initView creates it, the picker sets end_time, and checkSumbit
     * fills the remaining fields before preview or submit.
     */
    private CashCoupon cashCoupon;

    @Override
    public int setContentView() {
        return R.layout.activity_add_cash_coupon;
    }

    @Override
    public void initView() {
        title_tv.setText("添加代金券");
        // The right-hand text acts as the preview action and tv_sure as the publish button;
        // onClick handles both.
        right_tv.setText("预览");
        right_tv.setVisibility(View.VISIBLE);
        tv_sure.setText("上架");
        tv_sure.setVisibility(View.VISIBLE);
        // Limits the sale price to two decimals. Android calls filter(source, start, end, dest,
        // dstart, dend); returning null accepts the typed text, and returning a string replaces
        // it. An empty source, as in a deletion, returns empty, so the deletion still goes
        // through. A lone . or 0 typed into an empty field becomes 0., so the value never begins
        // with a bare dot.
        sell_price_et.setFilters(new InputFilter[]{new InputFilter() {
            int decimalNumber = 2;

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String v = charSequence.toString();
                String t = spanned.toString();
                if (TextUtils.isEmpty(v)) {
                    return "";
                }
                // . 可以输入,但不能作为第一个字符
                if (v.equals(".") && t.length() == 0) {
                    return "0.";
                }
                // 0后面直接跟 . 可以输入,因为输入0后自动带有一个0作为第一个字符，即0.
                if (v.equals("0") && t.length() == 0) {
                    return "0.";
                }
                // 输入的小数是否已经有两位或更多了，如果是就不能再输入了
                if (t.contains(".")) {
                    // The check uses dend, the end of the replaced range. With dest 12.34 and the
                    // cursor at the end, dend is 5 and the dot index is 2; 5 - 2 = 3 >= 3, so a
                    // third decimal is dropped. With dest 12.3, 4 - 2 = 2, so the digit is
                    // accepted. Typing before the dot is not limited.
                    if (i3 - t.indexOf(".") >= decimalNumber + 1) {
                        return "";// 裁掉输入的字符串即不显示新增的字符串，保留之前的
                    }
                }
                return null;
            }
        }});
        // Same two-decimal filter, applied to the coupon's face value.
        cash_coupon_et.setFilters(new InputFilter[]{new InputFilter() {
            int decimalNumber = 2;

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String v = charSequence.toString();
                String t = spanned.toString();
                if (TextUtils.isEmpty(v)) {
                    return "";
                }
                // . 可以输入,但不能作为第一个字符
                if (v.equals(".") && t.length() == 0) {
                    return "0.";
                }
                // 0后面直接跟 . 可以输入,因为输入0后自动带有一个0作为第一个字符，即0.
                if (v.equals("0") && t.length() == 0) {
                    return "0.";
                }
                // 输入的小数是否已经有两位或更多了，如果是就不能再输入了
                if (t.contains(".")) {
                    if (i3 - t.indexOf(".") >= decimalNumber + 1) {
                        return "";// 裁掉输入的字符串即不显示新增的字符串，保留之前的
                    }
                }
                return null;
            }
        }});
        // All six inputs share one watcher. The button starts disabled and is enabled only when
        // afterTextChanged sees text in every input.
        cash_coupon_et.addTextChangedListener(this);
        sell_price_et.addTextChangedListener(this);
        coupon_num_et.addTextChangedListener(this);
        tv_select_tag.addTextChangedListener(this);
        tv_select_valid.addTextChangedListener(this);
        tv_select_rule.addTextChangedListener(this);
        tv_sure.setEnabled(false);
        tagList = new ArrayList<>();
        noticeList = new ArrayList<>();
        cashCoupon = new CashCoupon();
        // is_open is fixed at 1 and sent unchanged. Shop id and name come from the launching
        // intent's shopId and shopName extras.
        cashCoupon.is_open = 1;
        cashCoupon.shop_id = getIntent().getStringExtra("shopId");
        cashCoupon.shop_name = getIntent().getStringExtra("shopName");
        initTimePicker();
    }

    private void initTimePicker() {
        // Selectable dates run from tomorrow to 50 years from now, so today cannot be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH,1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 50);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The chosen day is moved to 23:59:59 so the coupon covers that whole day.
                // end_time is stored in seconds, hence the division by 1000.
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
                cashCoupon.end_time = cal.getTimeInMillis()/1000;
                tv_select_valid.setText(DateUtil.getDateStr(cal.getTime()));
            }
        })
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x80000000) //设置外部遮罩颜色
                .build();
    }

    /**
     * Drops focus from the three edit fields so the keyboard can close before another screen or
     * the picker opens.
     */
    private void clearFocus() {
        cash_coupon_et.clearFocus();
        sell_price_et.clearFocus();
        coupon_num_et.clearFocus();
    }

    @OnClick({R.id.left_iv, R.id.tag_rl, R.id.valid_rl, R.id.right_tv, R.id.rule_rl, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tag_rl:
                clearFocus();
                closeInputMethod(view);
                intent = new Intent(context, AddCouponTagActivity.class);
                // Tags recorded by an earlier preview are handed back to the tag screen, but only
                // when that list is non-empty.
                if (cashCoupon.tagTpl != null && cashCoupon.tagTpl.size() > 0)
                    intent.putExtra("tagList", (Serializable) cashCoupon.tagTpl);
                intent.putExtra("shopId", cashCoupon.shop_id);
                startActivityForResult(intent, ADD_TAG_RESULT);
                break;
            case R.id.valid_rl:
                clearFocus();
                closeInputMethod(view);
                // Returning early keeps a second tap from showing the picker twice.
                if (pvTime.isShowing()) {
                    return;
                }
                pvTime.show();
                break;
            case R.id.rule_rl:
                clearFocus();
                closeInputMethod(view);
                intent = new Intent(context, AddCouponNoticeActivity.class);
                if (cashCoupon.useTpl != null && cashCoupon.useTpl.size() > 0)
                    intent.putExtra("noticeList", (Serializable) cashCoupon.useTpl);
                intent.putExtra("shopId", cashCoupon.shop_id);
                startActivityForResult(intent, ADD_NOTICE_RESULT);
                break;
            case R.id.right_tv:
                clearFocus();
                closeInputMethod(view);
                // When a child screen has returned a list, preview replaces tagTpl and useTpl with
                // just the selected items. The whole coupon then goes to the detail screen as an
                // extra.
                if (checkSumbit()) {
                    List<ShopTag> sendTag;
                    if (tagList.size() > 0) {
                        sendTag = new ArrayList<>();
                        for (ShopTag s : tagList) {
                            if (s.isSelect) {
                                sendTag.add(s);
                            }
                        }
                        cashCoupon.tagTpl = sendTag;
                    }
                    List<ShopNotice> sendRule;
                    if (noticeList.size() > 0) {
                        sendRule = new ArrayList<>();
                        for (ShopNotice s : noticeList) {
                            if (s.isSelect) {
                                sendRule.add(s);
                            }
                        }
                        cashCoupon.useTpl = sendRule;
                    }
                    intent = new Intent(context, StoreCouponDetailActivity.class);
                    intent.putExtra("cashCoupon", cashCoupon);
                    startActivity(intent);
                }
                break;
            case R.id.tv_sure:
                clearFocus();
                // Publishing reruns the full validation, because the enabled button only means
                // every input has text, not that the numbers or the count are valid.
                if (checkSumbit()) {
                    commitData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are used, and a reply without extras leaves the current list
        // untouched. Setting the label text fires the watcher, which may enable the publish
        // button.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_TAG_RESULT) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // The returned list replaces the current one entirely rather than being merged
                // with it.
                tagList = (List<ShopTag>) bundle.getSerializable("tagList");
                tv_select_tag.setText("已添加");
            } else if (requestCode == ADD_NOTICE_RESULT) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                noticeList = (List<ShopNotice>) bundle.getSerializable("noticeList");
                tv_select_rule.setText("已添加");

            }
        }
    }

    private boolean checkSumbit() {
        // Spaces are stripped before checking. The face value is checked first, so when both
        // fields are empty only its message appears.
        cashCoupon.price = sell_price_et.getText().toString().trim().replaceAll(" ", "");
        cashCoupon.deduction = cash_coupon_et.getText().toString().trim().replaceAll(" ", "");
        if (StringUtil.isEmpty(cashCoupon.deduction)) {
            ToastUtil.getInstanc(context).showToast("请输入代金券价格");
            return false;
        }
        if (StringUtil.isEmpty(cashCoupon.price)) {
            ToastUtil.getInstanc(context).showToast("请输入出售价格");
            return false;
        }
        if (!StringUtil.isEmpty(cashCoupon.price) && !StringUtil.isEmpty(cashCoupon.deduction)) {
            Double price;
            Double deduction;
            try {
                deduction = Double.parseDouble(cashCoupon.deduction);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入代金券价格");
                return false;
            }
            try {
                price = Double.parseDouble(cashCoupon.price);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入出售价格");
                return false;
            }
            // Sale price must be strictly below face value: price 8 with deduction 10 passes,
            // while 10 with 10 is rejected.
            if (price >= deduction) {
                ToastUtil.getInstanc(context).showToast("出售价格应小于代金券价格");
                return false;
            }
        }
        // The name is built from the raw strings; price 8 and deduction 10 give 8代10元券.
        cashCoupon.name = cashCoupon.price + "代" + cashCoupon.deduction + "元券";
        String num = coupon_num_et.getText().toString().trim().replaceAll(" ", "");
        // An empty count field leaves limited at whatever value the coupon already held. After
        // that, zero is rejected, and -1 is the only negative accepted; the message treats it as
        // an unlimited count.
        if (!StringUtil.isEmpty(num)) {
            cashCoupon.limited = Integer.valueOf(num);
        }
        if (cashCoupon.limited == 0) {
            ToastUtil.getInstanc(context).showToast("请输入总张数");
            return false;
        }
        if (cashCoupon.limited < 0 && cashCoupon.limited != -1) {
            ToastUtil.getInstanc(context).showToast("如若不限张数请输入-1");
            return false;
        }
        // Tags, validity and rules are checked last, in that order. An end_time of 0 is treated as
        // no date picked.
        if (tagList == null || tagList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("请添加标签");
            return false;
        }
        if (cashCoupon.end_time == 0) {
            ToastUtil.getInstanc(context).showToast("请选择有效期");
            return false;
        }
        if (noticeList == null || noticeList.size() == 0) {
            ToastUtil.getInstanc(context).showToast("请添加使用规则");
            return false;
        }

        return true;
    }

    private void commitData() {
        // Price and deduction go out as the strings the user typed. tagTpl and useTpl are sent as
        // JSON array strings holding only selected items, each with name or title plus desc.
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", cashCoupon.shop_id);
        params.put("price", cashCoupon.price);
        params.put("deduction", cashCoupon.deduction);
        params.put("end_time", cashCoupon.end_time);
        params.put("limited", cashCoupon.limited);
        params.put("is_open", cashCoupon.is_open);
        JSONArray tagJsonArray = new JSONArray();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).isSelect) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", tagList.get(i).name);
                    jsonObject.put("desc", tagList.get(i).desc);
                    tagJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("tagTpl", String.valueOf(tagJsonArray));
        JSONArray noticeJsonArray = new JSONArray();
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).isSelect) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("title", noticeList.get(i).title);
                    jsonObject.put("desc", noticeList.get(i).desc);
                    noticeJsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("useTpl", String.valueOf(noticeJsonArray));
        showLoading();
        // The loading view is hidden only while the activity is not finishing. Code 200 posts an
        // updateCashCoupon event for other screens and closes this one; any other code shows
        // data's text as a toast.
        CashCouponModelFactory.getInstance(context).addCoupon(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code ==200) {
                    EventBus.getDefault().post(new MsgEvent("updateCashCoupon"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every edit disables the button first. afterTextChanged re-enables it only if all six
        // inputs are non-empty, so clearing any input leaves it disabled.
        tv_sure.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (cash_coupon_et.length() > 0 && sell_price_et.length() > 0 && coupon_num_et.length() > 0 &&
                tv_select_tag.length() > 0 && tv_select_valid.length() > 0 && tv_select_rule.length() > 0) {
            tv_sure.setEnabled(true);
        }
    }
}
