/*
 * Collects a service-provider application and submits it through UserModelFactory.v2BeService. The
 * form has two modes, held in nature: 0 for an individual (the default) and 1 for a company, which
 * also requires a company name. The activity watches four text fields and enables the submit
 * button only when every field the current mode needs has text. checkSumbit then reads and
 * validates the values into fields that v2BeService sends. On success the cached LoginInfo gets
 * beService 2 and is saved, which is the value for which the role selection screen shows the
 * result page.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明：服务商申请
 */
public class ServiceApplyActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.company_et)
    EditText company_et;
    @BindView(R.id.user_et)
    EditText user_et;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.city_et)
    EditText city_et;
    @BindView(R.id.xin_comp_tv)
    TextView xin_comp_tv;
    @BindView(R.id.company_iv)
    ImageView company_iv;
    @BindView(R.id.person_iv)
    ImageView person_iv;

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Toggle states of the three option images; each selected option adds its tv_ label to detail.
     */
    private boolean is_v1;
    private boolean is_v2;
    private boolean is_v3;
    /**
     * 0 means individual and 1 means company; the value decides which fields are required and
     * whether company_name is sent.
     */
    private int nature;
    /**
     * These fields are filled by checkSumbit and read by v2BeService, so a submission must go
     * through checkSumbit first.
     */
    private String company_name;
    private String real_name;
    private String mobile;
    private String city;
    private String detail;

    private Intent intent;
    private LoginInfo loginInfo;

    @Override
    public int setContentView() {
        return R.layout.activity_service_apply;
    }

    @Override
    public void initView() {
        title_tv.setText("服务商申请");
        tv_sure.setText("提交");
        tv_sure.setVisibility(View.VISIBLE);

        company_et.addTextChangedListener(this);
        user_et.addTextChangedListener(this);
        mobile_et.addTextChangedListener(this);
        city_et.addTextChangedListener(this);

        // Starts disabled because every field is empty; afterTextChanged and the mode taps keep it
        // in step afterwards.
        tv_sure.setEnabled(false);

        // Matches the individual mode's initial UI: the company hint is hidden and the person
        // option is shown checked.
        nature = 0;
        xin_comp_tv.setVisibility(View.GONE);
        person_iv.setImageResource(R.mipmap.iv_checked);
        company_iv.setImageResource(R.mipmap.iv_check);

        loginInfo = UserUtil.getLoginInfo(context);
    }

    /**
     * Called at the start of each tap handler, so no text field keeps focus once the user taps an
     * option or the submit button.
     */
    private void clearFocus(){
        company_et.clearFocus();
        user_et.clearFocus();
        mobile_et.clearFocus();
        city_et.clearFocus();
    }

    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.company_ll, R.id.person_ll, R.id.iv_1, R.id.iv_2, R.id.iv_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.company_ll:
                clearFocus();
                nature = 1;
                xin_comp_tv.setVisibility(View.VISIBLE);
                company_iv.setImageResource(R.mipmap.iv_checked);
                person_iv.setImageResource(R.mipmap.iv_check);

                // Recomputes the button state at once because switching to company adds company_et
                // to the requirement, and text changes alone would not reflect that until the next
                // edit.
                if (company_et.length() > 0 && user_et.length() > 0 && mobile_et.length() > 0 && city_et.length() > 0 && mobile_et.length() > 0) {
                    tv_sure.setEnabled(true);
                } else {
                    tv_sure.setEnabled(false);
                }
                break;
            case R.id.person_ll:
                clearFocus();
                nature = 0;
                xin_comp_tv.setVisibility(View.GONE);
                person_iv.setImageResource(R.mipmap.iv_checked);
                company_iv.setImageResource(R.mipmap.iv_check);

                // Switching to individual drops company_et from the requirement, so an empty
                // company name no longer blocks submission.
                if (user_et.length() > 0 && mobile_et.length() > 0 && city_et.length() > 0 && mobile_et.length() > 0) {
                    tv_sure.setEnabled(true);
                } else {
                    tv_sure.setEnabled(false);
                }
                break;

            case R.id.iv_1:
                clearFocus();
                if (is_v1) {
                    is_v1 = false;
                    iv_1.setImageResource(R.mipmap.iv_check);
                } else {
                    is_v1 = true;
                    iv_1.setImageResource(R.mipmap.iv_checked);
                }
                break;
            case R.id.iv_2:
                clearFocus();
                if (is_v2) {
                    is_v2 = false;
                    iv_2.setImageResource(R.mipmap.iv_check);
                } else {
                    is_v2 = true;
                    iv_2.setImageResource(R.mipmap.iv_checked);
                }
                break;
            case R.id.iv_3:
                clearFocus();
                if (is_v3) {
                    is_v3 = false;
                    iv_3.setImageResource(R.mipmap.iv_check);
                } else {
                    is_v3 = true;
                    iv_3.setImageResource(R.mipmap.iv_checked);
                }
                break;
            case R.id.tv_sure:
                clearFocus();
                // The button is enabled only when the required fields have text, but checkSumbit
                // still runs because a field holding only spaces has a length yet is empty after
                // stripping.
                if (checkSumbit()) {
                    v2BeService();
                }

                break;

        }
    }

    private boolean checkSumbit() {

        // The company name is checked only in company mode; in individual mode the field is
        // ignored, and any earlier company_name value is left in place but not sent.
        if (nature == 1) {
            // replaceAll removes every ASCII space, not just those at the ends, e.g. a mobile
            // typed as "138 0013 8000" becomes "13800138000".
            company_name = company_et.getText().toString().trim().replaceAll(" ", "");
            if (StringUtil.isEmpty(company_name)) {
                ToastUtil.getInstanc(context).showToast("请填写公司全称");
                return false;
            }
        }

        real_name = user_et.getText().toString().trim().replaceAll(" ", "");
        mobile = mobile_et.getText().toString().trim().replaceAll(" ", "");
        city = city_et.getText().toString().trim().replaceAll(" ", "");

        if (StringUtil.isEmpty(real_name)) {
            ToastUtil.getInstanc(context).showToast("请填写联系人姓名");
            return false;
        }

        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstanc(context).showToast("请填写联系人手机号码");
            return false;
        }

        if (StringUtil.isEmpty(city)) {
            ToastUtil.getInstanc(context).showToast("请填写所在城市");
            return false;
        }

        // Joins the selected labels with commas in tv_1, tv_2, tv_3 order, adding a comma only
        // when something precedes, so options 1 and 3 give "label1,label3" with no leading or
        // doubled comma.
        StringBuilder stringBuilder = new StringBuilder();
        if (is_v1) {
            stringBuilder.append(tv_1.getText().toString().trim());
        }
        if (is_v2) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(tv_2.getText().toString().trim());
        }
        if (is_v3) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(tv_3.getText().toString().trim());
        }

        detail = stringBuilder.toString();
        if (StringUtil.isEmpty(detail)) {
            ToastUtil.getInstanc(context).showToast("请选择服务商基础情况");
            return false;
        }

        return true;
    }

    private void v2BeService() {
        Map<String, Object> params = new HashMap<>();
        params.put("real_name", real_name);
        params.put("mobile", mobile);
        params.put("nature", nature);
        params.put("detail", detail);
        params.put("city", city);
        // company_name is sent only in company mode, so individual submissions leave the key out.
        if (nature == 1) {
            params.put("company_name", company_name);
        }

        showLoading();

        UserModelFactory.getInstance(context).v2BeService(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // Storing beService 2 under "login_info" matches the value for which
                // RoleSelectUserActivity opens the result page when the service option is tapped.
                if (code == 200) {
                    if(loginInfo != null){
                        loginInfo.beService = 2;
                        SPUtil.putObject(context, "login_info", loginInfo);
                    }

                    intent = new Intent(context, ApplyResultActivity.class);
                    intent.putExtra("status", 1);
                    startActivity(intent);
                    // The form finishes after starting the result screen, so back from the result
                    // does not return to the submitted form.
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

                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit of any of the four watched fields; the rule follows the current
        // nature, so company_et counts only in company mode.
        if (nature == 1) {
            if (company_et.length() > 0 && user_et.length() > 0 && mobile_et.length() > 0 && city_et.length() > 0 && mobile_et.length() > 0) {
                tv_sure.setEnabled(true);
            } else {
                tv_sure.setEnabled(false);
            }
        } else {
            if (user_et.length() > 0 && mobile_et.length() > 0 && city_et.length() > 0 && mobile_et.length() > 0) {
                tv_sure.setEnabled(true);
            } else {
                tv_sure.setEnabled(false);
            }
        }
    }
}
