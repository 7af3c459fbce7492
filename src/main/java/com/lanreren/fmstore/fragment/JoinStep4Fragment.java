/*
 * Runs the fourth step of a store-joining form: it loads the step's data, shows business hours,
 * tags, average price and device binding, lets the user edit each in a child activity, then
 * validates and submits. initView reads type, reJoin, isNew, verifyId and mobile from the host
 * JoinStepActivity and then triggers a deferred fetch into joinInfoStep4. When the server record's
 * flag is false, a local draft replaces it before the views are filled. Child screens return
 * through onActivityResult into the shared joinInfoStep4 and tagList, which checkCommit and
 * commitData read on submit. hasCaogao and getJoinInfoStep4 expose draft state to the host.
 */
package com.lanreren.fmstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.BusinessHoursActivity;
import com.lanreren.fmstore.activity.DeviceBindActivity;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.activity.PerfectShopResultActivity;
import com.lanreren.fmstore.activity.StoreTagActivity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.DeviceInfo;
import com.lanreren.fmstore.bean.JoinInfoStep4;
import com.lanreren.fmstore.bean.TagBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are injected by the generated binding class, and the fragment stays registered on
 * EventBus from onCreate to onDestroy.
 */
public class JoinStep4Fragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.tv_time_state)
    TextView tv_time_state;
    @BindView(R.id.tv_tag_state)
    TextView tv_tag_state;
    @BindView(R.id.tv_device_state)
    TextView tv_device_state;
    @BindView(R.id.price_et)
    EditText price_et;
    @BindView(R.id.sb_device)
    SwitchButton sb_device;
    @BindView(R.id.rl_device)
    RelativeLayout rl_device;
    @BindView(R.id.commit_tv)
    TextView commit_tv;

    private Intent intent;
    /**
     * Tag names split from the loaded info_tag; they are only used to seed StoreTagActivity and
     * stay null when info_tag is empty or isNew skips prefill.
     */
    private List<String> tags;
    /**
     * Tag beans returned by StoreTagActivity, where is_select == 1 marks a chosen tag; while it is
     * empty, checkCommit leaves the loaded info_tag as it is.
     */
    private List<TagBean> tagList;
    /**
     * Shared model that the load, every child-screen result and the submit all read and write.
     */
    private JoinInfoStep4 joinInfoStep4;
    private String type;
    private int reJoin;
    private boolean isNew;
    private String verifyId;
    private String spMobile;
    private double priceD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_join_step4;
    }

    @Override
    public void initView() {

        // These defaults mean later code meets a non-null model and list even before the server
        // answers.
        tagList = new ArrayList<>();
        joinInfoStep4 = new JoinInfoStep4();

        price_et.addTextChangedListener(this);

        commit_tv.setEnabled(true);

        // Called before the listener is attached, so it does not change rl_device's visibility.
        sb_device.setChecked(false);
        sb_device.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    rl_device.setVisibility(View.VISIBLE);
                } else {
                    rl_device.setVisibility(View.GONE);
                }
            }
        });

        // The cast requires the host to be JoinStepActivity; these values are read once here and
        // later used by the request methods.
        type = ((JoinStepActivity) context).type;
        reJoin = ((JoinStepActivity) context).reJoin;
        isNew = ((JoinStepActivity) context).isNew;
        verifyId = ((JoinStepActivity) context).verifyId;
        spMobile = ((JoinStepActivity) context).mobile;

        obtainData();

    }

    private void obtainData() {

        showLoading();

        // The Handler is bound to the calling thread's looper, so the fetch runs 200 ms later on
        // that same thread, after the loading view has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                joinInfoStep4();

            }
        }, 200);

    }

    private void joinInfoStep4() {

        Map<String, Object> map = new HashMap<>();
        // The request always asks for the service-type record, whatever the type field holds;
        // verifyId is added only when it is non-empty.
        map.put("type", "service");

        if (!StringUtil.isEmpty(verifyId)) {
            map.put("verifyId", verifyId);
        }

        StoreModelFactory.getInstance(context).joinInfoStep4(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {

                hideLoading();

                // Only code 200 counts as success; any other code shows data's text as a toast.
                if (code == 200) {

                    if (data != null) {

                        joinInfoStep4 = (JoinInfoStep4) data;

                        // When flag is false, a draft saved under step 3 (if one exists)
                        // overwrites the server data before the views are filled.
                        if (!joinInfoStep4.flag) {
                            fillSP(3);
                        }

                        if (joinInfoStep4 != null) {
                            initStep4Info();
                        }

                    }

                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }

            }

            @Override
            public void onFailure(Object data) {

                hideLoading();

                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });

    }

    // Restores the locally saved draft of this step for the current join type
    private void fillSP(int step) {

        // Keys are a prefix, then the mobile, then the step: mobile M with step 3 gives service
        // M3, help M3 or bd M3 (lowercase for BD). Any other type leaves joinInfoStep4 unchanged,
        // and the stored object must be a JoinInfoStep4 or the cast throws.
        if ("service".equals(type)) {

            String spName = type + spMobile + step;

            if (SPUtil.contains(context, spName)) {
                joinInfoStep4 = (JoinInfoStep4) SPUtil.getObject(context, spName);
            }

        } else if ("help".equals(type)) {

            String spName = "help" + spMobile + step;

            if (SPUtil.contains(context, spName)) {
                joinInfoStep4 = (JoinInfoStep4) SPUtil.getObject(context, spName);
            }

        } else if ("BD".equals(type)) {

            String spName = "bd" + spMobile + step;

            if (SPUtil.contains(context, spName)) {
                joinInfoStep4 = (JoinInfoStep4) SPUtil.getObject(context, spName);
            }

        }

    }

    private void initStep4Info() {

        // New joins skip prefill, so the views keep their layout defaults while joinInfoStep4
        // still holds the loaded data.
        if (isNew) {
            return;
        }

        // Hours are shown only when both ends are present, joined as start-end, for example
        // 09:00-22:00.
        if (!StringUtil.isEmpty(joinInfoStep4.start_time) && !StringUtil.isEmpty(joinInfoStep4.end_time)) {
            String start_time = joinInfoStep4.start_time;
            String end_time = joinInfoStep4.end_time;
            tv_time_state.setText(start_time + "-" + end_time);
        }

        if (!StringUtil.isEmpty(joinInfoStep4.info_tag)) {
            tags = new ArrayList<>();
            // Splits on commas, so a,b gives [a, b].
            String[] strings = joinInfoStep4.info_tag.split(",");
            for (int i = 0; i < strings.length; i++) {
                tags.add(strings[i]);
            }
        }

        if (tags != null && tags.size() > 0) {
            tv_tag_state.setText("已添加");
        } else {
            tv_tag_state.setText("");
        }

        if (!StringUtil.isEmpty(joinInfoStep4.avg_amount)) {
            // Double.valueOf throws NumberFormatException on non-numeric text. A value of zero or
            // less clears the field, and a positive value is re-formatted, so 50 shows as 50.0.
            priceD = Double.valueOf(joinInfoStep4.avg_amount);
            if (priceD <= 0) {
                price_et.setText("");
            } else {
                price_et.setText(String.valueOf(priceD));
            }
        } else {
            price_et.setText("");
        }

        if (joinInfoStep4.have_device) {
            // Setting the switch fires the listener, which shows or hides rl_device to match.
            sb_device.setChecked(true);

            if (joinInfoStep4.device_list != null && joinInfoStep4.device_list.size() > 0) {
                tv_device_state.setText("已添加");
            } else {
                tv_device_state.setText("");
            }

        } else {
            sb_device.setChecked(false);
        }

    }

    @OnClick({R.id.rl_time, R.id.rl_tag, R.id.rl_device, R.id.commit_tv, R.id.agreement_tv})
    public void onClick(View view) {

        // Each editor row first drops price focus and hides the keyboard, then starts its screen
        // with a request code that onActivityResult matches: 401 for hours, 403 for tags and 404
        // for devices.
        switch (view.getId()) {

            case R.id.rl_time:

                clearFocus();

                closeInputMethod(view);

                intent = new Intent(context, BusinessHoursActivity.class);
                if (joinInfoStep4 != null) {
                    intent.putExtra("start_time", joinInfoStep4.start_time);
                    intent.putExtra("end_time", joinInfoStep4.end_time);
                }
                startActivityForResult(intent, 401);

                break;

            case R.id.rl_tag:

                clearFocus();

                closeInputMethod(view);

                intent = new Intent(context, StoreTagActivity.class);
                // tags may be null here; tagList is passed only when it is non-empty, which
                // carries the previous selection back into the tag screen.
                intent.putExtra("tags", (Serializable) tags);
                if (tagList != null && tagList.size() != 0) {
                    intent.putExtra("tagList", (Serializable) tagList);
                }
                startActivityForResult(intent, 403);

                break;

            case R.id.rl_device:

                if (!ClickUtil.isClick(1500)) {
                    return;
                }

                clearFocus();

                closeInputMethod(view);

                intent = new Intent(context, DeviceBindActivity.class);

                // Each device list is sent only when it is non-null and non-empty.
                if (joinInfoStep4 != null) {

                    if (joinInfoStep4.device_type_list != null && joinInfoStep4.device_type_list.size() > 0) {
                        intent.putExtra("device_type_list", (Serializable) joinInfoStep4.device_type_list);
                    }

                    if (joinInfoStep4.device_list != null && joinInfoStep4.device_list.size() > 0) {
                        intent.putExtra("device_list", (Serializable) joinInfoStep4.device_list);
                    }

                    if (joinInfoStep4.board_list != null && joinInfoStep4.board_list.size() > 0) {
                        intent.putExtra("board_list", (Serializable) joinInfoStep4.board_list);
                    }

                }

                startActivityForResult(intent, 404);

                break;

            case R.id.commit_tv:

                clearFocus();

                // checkCommit also writes the joined info_tag and the normalised avg_amount into
                // joinInfoStep4, and commitData reads those values.
                if (checkCommit()) {

                    requestData();

                }

                break;

            case R.id.agreement_tv:

                clearFocus();

                if (ClickUtil.isClick()) {
                    // Opens the service agreement page in the in-app web view, using the localized
                    // title.
                    intent = new Intent(context, WebViewShowActivity.class);
                    intent.putExtra("title", getString(R.string.open_shop_agreement));
                    intent.putExtra("url", Urls_h5.protocol_service_url);
                    startActivity(intent);
                }

                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK leave all state unchanged; request code 402 is matched but
        // does nothing.
        switch (requestCode) {

            case 401:

                if (resultCode == Activity.RESULT_OK) {

                    // data is dereferenced directly, so a RESULT_OK reply must carry an Intent.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        if (joinInfoStep4 != null) {

                            // Both values overwrite the model even when null, but the label
                            // updates only when both are non-empty, so a cleared result keeps the
                            // old text.
                            joinInfoStep4.start_time = bundle.getString("start_time");
                            joinInfoStep4.end_time = bundle.getString("end_time");

                            if (!StringUtil.isEmpty(joinInfoStep4.start_time) && !StringUtil.isEmpty(joinInfoStep4.end_time)) {
                                String start_time = joinInfoStep4.start_time;
                                String end_time = joinInfoStep4.end_time;
                                tv_time_state.setText(start_time + "-" + end_time);
                            }

                        }

                    }

                }

                break;

            case 402:

                break;

            case 403:

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = data.getExtras();

                    if (bundle != null) {

                        // Replaces tagList wholesale; the label shows the added state only if at
                        // least one bean has is_select == 1.
                        tagList = (List<TagBean>) bundle.getSerializable("tagList");

                        boolean isContains = false;

                        if (tagList != null && tagList.size() > 0) {

                            for (TagBean tagBean : tagList) {
                                if (tagBean.is_select == 1) {
                                    isContains = true;
                                }
                            }

                        }

                        if (isContains) {
                            tv_tag_state.setText("已添加");
                        } else {
                            tv_tag_state.setText("");
                        }

                    }

                }

                break;

            case 404:

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (joinInfoStep4 != null) {
                            // Replaces the model's device list; an empty or missing list clears
                            // the label.
                            joinInfoStep4.device_list = (List<DeviceInfo>) bundle.getSerializable("device_list");
                            if (joinInfoStep4.device_list != null && joinInfoStep4.device_list.size() > 0) {
                                tv_device_state.setText("已添加");
                            } else {
                                tv_device_state.setText("");
                            }
                        }
                    }

                }

                break;

        }

    }

    /**
     * Returns false with a toast at the first failing rule. The hours check rejects exactly one
     * end being set; both set or both empty both pass.
     */
    private boolean checkCommit() {

        if (!StringUtil.isEmpty(joinInfoStep4.start_time) && StringUtil.isEmpty(joinInfoStep4.end_time) ||
                StringUtil.isEmpty(joinInfoStep4.start_time) && !StringUtil.isEmpty(joinInfoStep4.end_time)) {
            ToastUtil.getInstanc(context).showToast("请完善营业时间");
            return false;
        }

        // Rebuilds info_tag from the selected tags joined by commas: selecting A and C gives A,C,
        // and selecting none gives an empty string.
        if (tagList != null && tagList.size() > 0) {

            StringBuilder sb = new StringBuilder();

            for (TagBean tagBean : tagList) {
                if (1 == tagBean.is_select) {
                    sb.append(tagBean.name);
                    sb.append(",");
                }
            }

            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
                joinInfoStep4.info_tag = sb.toString();
            } else {
                joinInfoStep4.info_tag = "";
            }

        }

        // An empty price is allowed and skipped. Text that does not parse counts as 0 and fails. A
        // valid value is re-formatted and written back, so 25 becomes 25.0 in both the model and
        // the field.
        joinInfoStep4.avg_amount = price_et.getText().toString().trim();

        if (!StringUtil.isEmpty(joinInfoStep4.avg_amount)) {

            try {
                priceD = Double.valueOf(joinInfoStep4.avg_amount);
            } catch (NumberFormatException e) {
                priceD = 0;
            }
            if (priceD <= 0) {
                ToastUtil.getInstanc(context).showToast("请输入有效的人均价格");
                return false;
            }
            joinInfoStep4.avg_amount = String.valueOf(priceD);
            price_et.setText(joinInfoStep4.avg_amount);
        }

        // With the switch on, at least one bound device is required.
        if (sb_device.isChecked()) {
            if (joinInfoStep4.device_list == null || joinInfoStep4.device_list.size() == 0) {
                ToastUtil.getInstanc(context).showToast("请添加设备绑定");
                return false;
            }
        }

        return true;
    }

    private void requestData() {

        showLoading();

        // Uses the same deferred pattern as obtainData: the loading view is shown first, and the
        // request runs 200 ms later on the same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                commitData();

            }
        }, 200);

    }

    private void commitData() {

        Map<String, Object> map = new HashMap<>();

        // reJoin and verifyId are always put, even when verifyId is null, and type is always
        // service; the fields below are included only when non-empty.
        map.put("reJoin", reJoin);
        map.put("verifyId", verifyId);
        map.put("type", "service");

        if (!StringUtil.isEmpty(joinInfoStep4.start_time)) {
            map.put("start_time", joinInfoStep4.start_time);
        }

        if (!StringUtil.isEmpty(joinInfoStep4.end_time)) {
            map.put("end_time", joinInfoStep4.end_time);
        }

        if (!StringUtil.isEmpty(joinInfoStep4.info_tag)) {
            map.put("info_tag", joinInfoStep4.info_tag);
        }

        if (!StringUtil.isEmpty(joinInfoStep4.avg_amount)) {
            map.put("avg_amount", joinInfoStep4.avg_amount);
        }

        // Devices are sent only while the switch is on, as a JSON array string of objects holding
        // type, device_sn and qr_code when present. A device whose put throws is left out of the
        // array.
        if (sb_device.isChecked()) {

            if (joinInfoStep4.device_list != null && joinInfoStep4.device_list.size() > 0) {

                JSONArray array = new JSONArray();

                for (DeviceInfo deviceInfo : joinInfoStep4.device_list) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", deviceInfo.type);
                        object.put("device_sn", deviceInfo.device_sn);
                        if (!StringUtil.isEmpty(deviceInfo.qr_code)) {
                            object.put("qr_code", deviceInfo.qr_code);
                        }
                        array.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                map.put("device_list", String.valueOf(array));
            }

        }

        // Logs every request parameter as key==value.
        Set<String> keySet = map.keySet();
        for (String str : keySet) {
            LogUtil.e("joinNewStep4-->" + str + "==" + map.get(str));
        }

        StoreModelFactory.getInstance(context).joinNewStep4(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {

                hideLoading();

                if (code == 200) {

                    // Marks the record as submitted, so hasCaogao then reports no draft.
                    joinInfoStep4.flag = true;

                    intent = new Intent(context, PerfectShopResultActivity.class);
                    intent.putExtra("status", "0");
                    startActivity(intent);
                    ((JoinStepActivity) context).finish();

                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }

            }

            @Override
            public void onFailure(Object data) {

                hideLoading();

                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });

    }

    private void clearFocus() {
        // Only the price field can hold focus among this step's inputs.
        price_et.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies the price text and the selected tags into the model the same way checkCommit does,
     * but without validation. It then reports a draft when both hour ends, the tags, or the price
     * have content.
     */
    private boolean checkCaogao() {

        joinInfoStep4.avg_amount = price_et.getText().toString().trim();

        if (tagList != null && tagList.size() > 0) {

            StringBuilder sb = new StringBuilder();

            for (TagBean tagBean : tagList) {
                if (1 == tagBean.is_select) {
                    sb.append(tagBean.name);
                    sb.append(",");
                }
            }

            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
                joinInfoStep4.info_tag = sb.toString();
            } else {
                joinInfoStep4.info_tag = "";
            }

        }

        return !StringUtil.isEmpty(joinInfoStep4.start_time) && !StringUtil.isEmpty(joinInfoStep4.end_time) ||
                !StringUtil.isEmpty(joinInfoStep4.info_tag) ||
                !StringUtil.isEmpty(joinInfoStep4.avg_amount);
    }

    /**
     * Reports no draft when there is no model or when the record has already been submitted (flag
     * true).
     */
    public boolean hasCaogao() {

        if (joinInfoStep4 == null) {
            return false;
        }

        if (joinInfoStep4.flag) {
            return false;
        }

        return checkCaogao();
    }

    public JoinInfoStep4 getJoinInfoStep4() {
        // Returns the fragment's own instance, so callers see its live fields and can change them.
        return joinInfoStep4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {

    }

}
