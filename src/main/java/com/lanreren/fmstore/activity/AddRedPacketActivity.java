/*
 * Screen for creating a red packet for a shop: the user enters a total amount, a minimum spend and
 * a count, and picks a validity period from a list loaded from the server. initView sets up the
 * two-decimal input filters and the text watchers, resolves the shop id, builds the picker, and
 * then requests the validity list. The list's callback fills the picker and preselects the first
 * entry. The confirm button is enabled only while all four fields hold text. Tapping it validates
 * the input in checkSumbit; if that passes, commitData sends it and, on a 200 result, broadcasts a
 * refresh event and closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.RedPacketModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增红包
 */
public class AddRedPacketActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_select_valid)
    TextView tv_select_valid;
    @BindView(R.id.red_total_et)
    EditText red_total_et;
    @BindView(R.id.mix_amount_et)
    EditText mix_amount_et;
    @BindView(R.id.total_num_et)
    EditText total_num_et;
    /**
     * Parallel lists filled together in getEffectiveTime: dayList holds the raw day values sent to
     * the server and dayStrList the labels shown in the picker, so one index selects matching
     * entries in both.
     */
    private List<String> dayList, dayStrList;
    /**
     * Form values captured by checkSumbit and read by commitData; effective_time stays null until
     * the validity list loads or the picker sets it.
     */
    private String shop_id, money, mix_amount, total_num, effective_time;
    /**
     * Validity options picker; choosing an entry writes effective_time and the shown label.
     */
    private OptionsPickerView pvDate;

    @Override
    public int setContentView() {
        return R.layout.activity_add_red_packet;
    }

    @Override
    public void initView() {
        title_tv.setText("添加红包");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);
        //设置输入金额小数点后两位
        red_total_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    //小数点后位数
                    int decimalNumber = 2;

                    // Returning null accepts the typed text unchanged, while returning a string
                    // replaces it; an empty source is a deletion, so returning empty lets the
                    // deletion through.
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String text = source.toString();
                        String destText = dest.toString();
                        // 输入内容为空时返回空
                        if (TextUtils.isEmpty(text)) {
                            return "";
                        }
                        // 第一个字符输入小数点时补为"0."
                        if (text.equals(".") && destText.length() == 0) {
                            return "0.";
                        }
                        // 第一个字符输入0时补为"0."
                        if (text.equals("0") && destText.length() == 0) {
                            // Because of this, a leading 0 is always followed by the dot: typing 0
                            // then 5 gives 0.5, never 05.
                            return "0.";
                        }
                        //小数点后有几个数字
                        if (destText.contains(".")) {
                            //如果超过两位数字，则替换空
                            int index = destText.indexOf(".");
                            // dend is where the new text lands, so its distance from the dot
                            // counts the digits after the dot once the key is accepted. Example:
                            // dest "12.34" has its dot at index 2, and typing at the end gives
                            // dend 5 and len 3, which exceeds 2, so the key is dropped. Typing
                            // before the dot gives a len of zero or less and is allowed.
                            int len = dend - index;
                            if (len > decimalNumber) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        // Same two-decimal filter as the total amount field, applied to the minimum-spend field.
        mix_amount_et.setFilters(new InputFilter[]{new InputFilter() {
            //小数点后位数
            int decimalNumber = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.toString();
                String destText = dest.toString();
                // 输入内容为空时返回空
                if (TextUtils.isEmpty(text)) {
                    return "";
                }
                // 第一个字符输入小数点时补为"0."
                if (text.equals(".") && destText.length() == 0) {
                    return "0.";
                }
                // 第一个字符输入0时补为"0."
                if (text.equals("0") && destText.length() == 0) {
                    return "0.";
                }
                //小数点后有几个数字
                if (destText.contains(".")) {
                    //如果超过两位数字，则替换空
                    int index = destText.indexOf(".");
                    int len = dend - index;
                    if (len > decimalNumber) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // All four watchers share this activity's callbacks, so any edit re-evaluates the confirm
        // button across the whole form; tv_select_valid is included because its text arrives from
        // the validity list callback.
        red_total_et.addTextChangedListener(this);
        mix_amount_et.addTextChangedListener(this);
        total_num_et.addTextChangedListener(this);
        tv_select_valid.addTextChangedListener(this);
        // Starts disabled; afterTextChanged turns it on once every field has text.
        tv_sure.setEnabled(false);
        dayList = new ArrayList<>();
        dayStrList = new ArrayList<>();
        // The stored shop id is only a fallback; a shopId extra in the launching intent takes
        // precedence when present.
        String shopId = (String) SPUtil.get(context, "shopId", "");
        if (shopId != null) {
            shop_id = shopId;
        }
        String shop_id_s = getIntent().getStringExtra("shopId");
        if (shop_id_s != null) {
            shop_id = shop_id_s;
        }
        // The picker must exist before the asynchronous list request returns, because that
        // callback calls setPicker on pvDate.
        initOptionPicker();
        getEffectiveTime();
    }

    private void clearFocus() {
        red_total_et.clearFocus();
        mix_amount_et.clearFocus();
        total_num_et.clearFocus();
    }

    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.valid_rl})

    public void onClick(View v) {
        // Back closes the screen. Confirm is handled only when ClickUtil.isClick() returns true
        // and checkSumbit passes. The validity row toggles the picker.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                clearFocus();
                if (!ClickUtil.isClick()) return;
                if (checkSumbit()) {
                    commitData();
                }
                break;
            case R.id.valid_rl:
                clearFocus();
                closeInputMethod(v);
                // dayList is empty until getEffectiveTime succeeds, so taps on the validity row
                // before then do nothing.
                if (pvDate != null && dayList.size() > 0) {
                    if (pvDate.isShowing()) {
                        pvDate.dismiss();
                    } else {
                        pvDate.show();
                    }
                }
                break;
        }

    }

    /**
     * 检查提交的数据是否合规
     */
    private boolean checkSumbit() {
        // Spaces are stripped from each field, and the cleaned strings are kept in fields for
        // commitData.
        money = red_total_et.getText().toString().trim().replaceAll(" ", "");
        mix_amount = mix_amount_et.getText().toString().trim().replaceAll(" ", "");
        total_num = total_num_et.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(money)) {
            ToastUtil.getInstanc(context).showToast("请输入红包金额");
            return false;
        }
        if (TextUtils.isEmpty(mix_amount)) {
            ToastUtil.getInstanc(context).showToast("请输入最低消费");
            return false;
        }

        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(mix_amount)) {
            Double money_d;
            Double mix_amount_d;
            try {
                // A parse failure gets the same prompt as an empty field.
                money_d = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入红包金额");
                return false;
            }
            try {
                mix_amount_d = Double.parseDouble(mix_amount);
            } catch (NumberFormatException e) {
                ToastUtil.getInstanc(context).showToast("请输入最低消费");
                return false;
            }
            // The amount must be strictly below the minimum spend: 10 against 50 passes, while 10
            // against 10 or 20 against 10 is rejected with a toast.
            if (money_d >= mix_amount_d) {
                ToastUtil.getInstanc(context).showToast("最低消费应大于红包金额");
                return false;
            }
        }

        // total_num is checked only for being non-empty; no numeric range is enforced here.
        if (TextUtils.isEmpty(total_num)) {
            ToastUtil.getInstanc(context).showToast("请输入红包总数");
            return false;
        }
        // effective_time is set only by the validity list load or a picker selection, so this
        // check fails if the list never arrived.
        if (StringUtil.isEmpty(effective_time)) {
            ToastUtil.getInstanc(context).showToast("请选择红包有效期");
            return false;
        }
        return true;
    }

    /**
     * 提交整体数据
     */
    private void commitData() {
        // Values are sent as the cleaned strings from checkSumbit, not as parsed numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("money", money);
        map.put("mix_amount", mix_amount);
        map.put("total_num", total_num);
        map.put("effective_time", effective_time);
        showLoading();
        RedPacketModelFactory.getInstance(context).addBonus(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                // The loading indicator is hidden for every success callback, but only type 200
                // closes the screen; any other type leaves the form open with no message.
                if (!isFinishing()) hideLoading();
                if (type == 200) {
                    /*添加红包提交完成后通知列表刷新*/
                    EventBus.getDefault().post(new MsgEvent("updateRedPacket"));
                    finish();
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    /**
     * 获取红包有效期列表
     */
    private void getEffectiveTime() {
        HashMap<String, Object> map = new HashMap<>();
        RedPacketModelFactory.getInstance(context).effectiveTime(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                // The result is cast unchecked to a list of strings; an empty list leaves any
                // earlier options and selection in place.
                if (type == 200 && result != null) {
                    List<String> _dayList = (List<String>) result;
                    if (_dayList.size() > 0) {
                        dayList.clear();
                        dayStrList.clear();
                        for (String day : _dayList) {
                            dayList.add(day);
                            // Example: a day value "7" is kept as "7" for the request and shown as
                            // 自领取之日起7日内有效.
                            dayStrList.add("自领取之日起" + day + "日内有效");
                        }
                        // Preselecting the first option lets the form be submitted without opening
                        // the picker; setting the label also fires the text watcher that may
                        // enable confirm.
                        effective_time = dayList.get(0);
                        tv_select_valid.setText("" + dayStrList.get(0));
                        if (pvDate != null) {
                            pvDate.setPicker(dayStrList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    /**
     * 初始化有效期选择弹框
     */
    private void initOptionPicker() {
        //条件选择器
        pvDate = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both parallel lists, which share the same order.
                effective_time = dayList.get(options1);
                tv_select_valid.setText("" + dayStrList.get(options1));
            }
        })
                .setDecorView((RelativeLayout) this.findViewById(R.id.rl_red_packet))
                .setSubCalSize(18)
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.color_212121))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.color_4287FF))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.color_212121))
                .setDividerColor(getResources().getColor(R.color.color_F5F5F5))
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .build();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit first disables confirm, and afterTextChanged re-enables it only if all fields
        // still have text, so clearing any field leaves it disabled.
        tv_sure.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (red_total_et.length() > 0 && mix_amount_et.length() > 0 && total_num_et.length() > 0 && tv_select_valid.length() > 0) {
            tv_sure.setEnabled(true);
        }
    }
}
