/*
 * Adds or edits a discount rule made of two amounts entered in et_man and et_jian for a given user
 * type. A "mjBean" extra means edit mode: the existing rule is prefilled and its user type is
 * locked. Otherwise the shop id comes from "shopId". Text watchers cap both amounts at five
 * integer digits and two decimals, and enable confirm once all three fields have text. Confirm
 * runs isFullData and then commitData, which picks the save or edit request. Either request, on
 * status 200, posts "updateManJian" through EventBus and finishes.
 */
package com.lanreren.fmstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.BillView;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.BillModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.BottomAnimDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddPaySettingActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.more_iv)
    ImageView more_iv;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.rl_user_type)
    RelativeLayout rl_user_type;

    @BindView(R.id.tv_user_type)
    TextView tv_user_type;

    @BindView(R.id.et_man)
    EditText et_man;

    @BindView(R.id.et_jian)
    EditText et_jian;

    private String shop_id;
    /**
     * 1 or 0, set in initView or by the dialog. It is sent only when adding a rule.
     */
    private int new_user;

    private BottomAnimDialog userDialog;
    /**
     * Non-null means edit mode; commitData branches on it.
     */
    private BillView.DiscountList discount;
    private String isService;

    /**
     * Filled by isFullData and read by commitData, so validation must run before any submit.
     */
    private String mvalue;
    private String jvalue;

    @Override
    public int setContentView() {
        return R.layout.activity_add_paybill_setting;
    }

    @Override
    public void initView() {
        // Watchers are attached before the edit branch sets text, so prefilled amounts also pass
        // through the digit limits and can enable confirm.
        tv_user_type.addTextChangedListener(new MyTextWatcher(tv_user_type));
        et_man.addTextChangedListener(new MyTextWatcher(et_man));
        et_jian.addTextChangedListener(new MyTextWatcher(et_jian));

        if (getIntent().hasExtra("mjBean")) {
            title_tv.setText("编辑");
            discount = (BillView.DiscountList) getIntent().getSerializableExtra("mjBean");
            if (discount != null) {
                shop_id = discount.shop_id;
                new_user = discount.new_user;
                // Any value other than 1 is shown with the second label.
                if (new_user == 1) {
                    tv_user_type.setText("新用户");
                } else {
                    tv_user_type.setText("老用户");
                }

                more_iv.setVisibility(View.GONE);
                // In edit mode the user type cannot change: the arrow is hidden and the row
                // ignores taps.
                rl_user_type.setEnabled(false);
                et_man.setText(discount.f);
                et_jian.setText(discount.m);
            } else {
                // The extra was present but held no bean: the screen falls back to add mode, with
                // shop_id left unset.
                new_user = 0;
            }
        } else {
            title_tv.setText("添加");

            new_user = 0;
            shop_id = getIntent().getStringExtra("shopId");
        }

        // When the extra is present but not "1", neither branch touches the inputs or confirm, so
        // they keep the state the layout gave them.
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
            if ("1".equals(isService)) {
                et_man.setEnabled(true);
                et_jian.setEnabled(true);

                tv_sure.setVisibility(View.VISIBLE);
            }
        } else {
            et_man.setEnabled(false);
            et_jian.setEnabled(false);

            tv_sure.setVisibility(View.GONE);
        }

        initBottomDialog();
    }

    /**
     * Registered for these three ids through the annotation rather than in initView.
     */
    @OnClick({R.id.tv_sure, R.id.left_iv, R.id.rl_user_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_user_type:
                if (userDialog != null) {
                    userDialog.show();
                }
                break;
            case R.id.tv_sure:
                // Nothing is sent unless both amounts pass validation.
                if (isFullData()) {
                    commitData();
                }
                break;
            default:
                break;
        }
    }

    private void initBottomDialog() {
        // Item 1 sets new_user to 1, item 2 sets it to 0, and item 3 only closes the dialog.
        userDialog = new BottomAnimDialog(context, "新用户", "老用户", "取消");
        userDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                userDialog.dismiss();
                new_user = 1;
                tv_user_type.setText("新用户");
            }

            @Override
            public void onItem2Listener() {
                userDialog.dismiss();
                new_user = 0;
                tv_user_type.setText("老用户");
            }

            @Override
            public void onItem3Listener() {
                userDialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: man non-empty, then man > 0, then jian
     * non-empty, then jian > 0, then jian < man. For example, man 100 with jian 20 passes, while
     * jian 100 fails because it must be strictly smaller.
     */
    private boolean isFullData() {
        mvalue = et_man.getText().toString().trim();
        if (StringUtil.isEmpty(mvalue)) {
            ToastUtil.getInstanc(context).showToast("请输入满值");
            return false;
        } else {
            double d_man = Double.valueOf(mvalue);
            if (d_man <= 0) {
                ToastUtil.getInstanc(context).showToast("请输入大于0的满值");
                return false;
            }

            jvalue = et_jian.getText().toString().trim();
            if (StringUtil.isEmpty(jvalue)) {
                ToastUtil.getInstanc(context).showToast("请输入减值");
                return false;
            } else {
                double d_jian = Double.valueOf(jvalue);
                if (d_jian <= 0) {
                    ToastUtil.getInstanc(context).showToast("请输入大于0的减值");
                    return false;
                } else {
                    if (d_jian >= d_man) {
                        ToastUtil.getInstanc(context).showToast("减值应小于满值");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void commitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);

        // Adding sends new_user and discount_type "2". Editing instead sends the bean's id and i
        // (as cid) and leaves the user type out.
        if (discount == null) {
            params.put("new_user", new_user);
            params.put("discount_type", "2");
            params.put("mvalue", mvalue);
            params.put("jvalue", jvalue);

            saveBill(params);
        } else {
            params.put("id", discount.id);
            params.put("cid", discount.i);
            params.put("mvalue", mvalue);
            params.put("jvalue", jvalue);

            editBillConfig(params);
        }
    }

    private void saveBill(Map<String, Object> params) {
        showLoading();
        BillModelFactory.getInstance(context).saveBill(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object result) {
                hideLoading();
                if (status == 200) {
                    // Other screens listening for this message can refresh before this one closes.
                    EventBus.getDefault().post(new MsgEvent("updateManJian"));
                    AddPaySettingActivity.this.finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                hideLoading();
                // Toasts the failure text without a null or empty check, unlike the other screens'
                // handlers.
                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });
    }

    private void editBillConfig(Map<String, Object> params) {
        showLoading();
        BillModelFactory.getInstance(context).editBillConfig(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object result) {
                hideLoading();
                if (status == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateManJian"));
                    AddPaySettingActivity.this.finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });
    }

    class MyTextWatcher implements TextWatcher {

        private TextView textID;

        private MyTextWatcher(TextView textView) {
            this.textID = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Every change first disables confirm; afterTextChanged re-enables it only if all
            // three fields still have text.
            tv_sure.setEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // textID tells which view this watcher instance was attached to, so one class serves
            // all three fields.
            if (textID == et_man) {
                String value = s.toString();
                int selectionStart = et_man.getSelectionStart();
                int index = value.indexOf(".");
                if (index < 0) {
                    // Without a dot, a sixth character is removed at the cursor. Typing 6 after
                    // 12345 deletes that 6. The edit re-triggers the watchers.
                    if (value.length() > 5) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    if (index == 0) {
                        // A leading dot becomes "0.", so "." turns into "0.". It returns because
                        // the insert re-runs this watcher on the new text.
                        s.insert(0, "0");
                        return;
                    }
                    if (index > 5) {
                        //保留5位整数
                        s.delete(selectionStart - 1, selectionStart);
                    }
                    // For "12.345", index is 2 and the length is 6, so 6 - 2 - 1 = 3 decimals,
                    // which is more than 2. The character before the cursor is dropped.
                    if (value.length() - index - 1 > 2) {
                        //保留2位小数
                        s.delete(selectionStart - 1, selectionStart);
                    }
                }
            }

            if (textID == et_jian) {
                String value = s.toString();
                int selectionStart = et_jian.getSelectionStart();
                int index = value.indexOf(".");
                if (index < 0) {
                    if (value.length() > 5) {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    if (index == 0) {
                        s.insert(0, "0");
                        return;
                    }
                    if (index > 5) {
                        //保留5位整数
                        s.delete(selectionStart - 1, selectionStart);
                    }
                    if (value.length() - index - 1 > 2) {
                        //保留2位小数
                        s.delete(selectionStart - 1, selectionStart);
                    }
                    // A trailing dot in et_jian returns early and skips the enable check below;
                    // the et_man branch has no such return.
                    if (value.length() - 1 == index) {
                        return;
                    }
                }
            }

            // Confirm is enabled only when the user type label and both amounts have text.
            if (tv_user_type.length() > 0
                    && et_man.length() > 0
                    && et_jian.length() > 0) {
                tv_sure.setEnabled(true);
            }
        }
    }
}
