/*
 * Runs the second step of a merchant sign-up flow. It collects the business-license identity, the
 * registered region and address, the permit-expiry choice and up to thirteen photo slots, then
 * submits them as one request. initView reads flow settings from the hosting JoinStepActivity,
 * starts OCR token setup, loads the region list and, after a 200 ms delay, fetches saved step-two
 * data; a server record or a locally stored draft is then painted into the views by initStep2Data.
 * Each photo slot goes through onClick (which sets curPos), the camera permission, the Matisse
 * picker, Luban compression and then the shared joinInfoStep2 model, where it is marked pending
 * with an isUpdateN flag. Tapping next runs a name-duplicate check, then checkCommit, then Qiniu
 * uploads for the pending slots, and finally commitData, which posts a "joinStep3" MsgEvent.
 */
package com.lanreren.fmstore.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.CheckMerchantName;
import com.lanreren.fmstore.bean.JoinInfoStep2;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QiniuUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.AlphabetReplaceMethod;
import com.lanreren.fmstore.widget.BottomAnimDialog;
import com.lanreren.fmstore.widget.SelectPcdWindow;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.suke.widget.SwitchButton;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Registers itself as the TextWatcher on the type label, the name fields, the license fields and
 * the address fields. Any edit in one of them goes through afterTextChanged, which recomputes
 * whether next is enabled and whether the organisation-code and tax certificates are required.
 */
public class JoinStep2Fragment extends BaseFragment implements TextWatcher{

    @BindView(R.id.tv_shop_type)
    TextView tv_shop_type;
    @BindView(R.id.et_license_name)
    EditText et_license_name;
    @BindView(R.id.et_license_num)
    EditText et_license_num;
    @BindView(R.id.xkz_flag_tv)
    TextView xkz_flag_tv;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_detailAddr)
    EditText et_detailAddr;
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;
    @BindView(R.id.et_shop_alias_name)
    EditText et_shop_alias_name;
    @BindView(R.id.next_tv)
    TextView next_tv;
    /**
     * When checked, the license has no expiry date. The validity-date row is hidden, and
     * commitData leaves business_permit_date out of the request.
     */
    @BindView(R.id.sb_license)
    SwitchButton sb_license;
    /**
     * Visible only for food merchants from step one. When on, the third-party, salesman and
     * cashier photos are required, and the permit photo is also required because the merchant is
     * food.
     */
    @BindView(R.id.sb_lvzhou)
    SwitchButton sb_lvzhou;
    /**
     * Visible only for food merchants. When on, the third-party and second-cashier photos are
     * required; the third-party requirement is shared with sb_lvzhou.
     */
    @BindView(R.id.sb_lanhai)
    SwitchButton sb_lanhai;
    @BindView(R.id.rl_yxq)
    RelativeLayout rl_yxq;
    @BindView(R.id.select_valid_tv)
    TextView select_valid_tv;
    @BindView(R.id.yyzz_iv)
    ImageView yyzz_iv;
    @BindView(R.id.del_yyzz_iv)
    ImageView del_yyzz_iv;
    @BindView(R.id.jyxkz_iv)
    ImageView jyxkz_iv;
    @BindView(R.id.del_xkz_iv)
    ImageView del_xkz_iv;
    @BindView(R.id.dmz_iv)
    ImageView dmz_iv;
    @BindView(R.id.del_dmz_iv)
    ImageView del_dmz_iv;
    @BindView(R.id.djz_iv)
    ImageView djz_iv;
    @BindView(R.id.del_djz_iv)
    ImageView del_djz_iv;
    @BindView(R.id.mdzp_iv)
    ImageView mdzp_iv;
    @BindView(R.id.del_mdzp_iv)
    ImageView del_mdzp_iv;
    @BindView(R.id.logo_iv)
    ImageView logo_iv;
    @BindView(R.id.del_logo_iv)
    ImageView del_logo_iv;
    @BindView(R.id.indoor_iv)
    ImageView indoor_iv;
    @BindView(R.id.del_indoor_iv)
    ImageView del_indoor_iv;
    @BindView(R.id.interior_iv)
    ImageView interior_iv;
    @BindView(R.id.del_interior_iv)
    ImageView del_interior_iv;
    @BindView(R.id.salesman_logo_iv)
    ImageView salesman_logo_iv;
    @BindView(R.id.del_salesman_logo_iv)
    ImageView del_salesman_logo_iv;
    @BindView(R.id.cashier_iv)
    ImageView cashier_iv;
    @BindView(R.id.del_cashier_iv)
    ImageView del_cashier_iv;
    @BindView(R.id.third_part_iv)
    ImageView third_part_iv;
    @BindView(R.id.del_third_part_iv)
    ImageView del_third_part_iv;
    @BindView(R.id.alicashier_iv)
    ImageView alicashier_iv;
    @BindView(R.id.del_alicashier_iv)
    ImageView del_alicashier_iv;
    @BindView(R.id.protocol_iv)
    ImageView protocol_iv;
    @BindView(R.id.del_protocol_iv)
    ImageView del_protocol_iv;
    @BindView(R.id.rl_step2)
    RelativeLayout rl_step2;
    /**
     * The asterisk labels named *_xin_tv mark a photo as currently required; the code toggles them
     * to match the rules that checkCommit enforces.
     */
    @BindView(R.id.dmz_xin_tv)
    TextView dmz_xin_tv;
    @BindView(R.id.djz_xin_tv)
    TextView djz_xin_tv;
    @BindView(R.id.third_part_xin_tv)
    TextView third_part_xin_tv;
    @BindView(R.id.salesman_logo_xin_tv)
    TextView salesman_logo_xin_tv;
    @BindView(R.id.cashier_xin_tv)
    TextView cashier_xin_tv;
    @BindView(R.id.alicashier_xin_tv)
    TextView alicashier_xin_tv;
    @BindView(R.id.protocol_xin_tv)
    TextView protocol_xin_tv;
    @BindView(R.id.lvzhou_rl)
    RelativeLayout lvzhou_rl;
    @BindView(R.id.lanhai_rl)
    RelativeLayout lanhai_rl;
    @BindView(R.id.et_addr_no)
    EditText et_addr_no;

    /**
     * Selects which of the thirteen photo slots the next picked image fills. onClick sets it
     * before the permission and picker flow, and onActivityResult passes it to compressImage; the
     * values 1 to 13 follow the order of the slot comments in compressImage, and 0 means none has
     * been chosen yet.
     */
    private int curPos = 0;

    /**
     * Built once in initTimePicker during initView, so the rl_yxq click can call isShowing on it
     * without a null check.
     */
    private TimePickerView pvTime;

    private BottomAnimDialog shopTypeDialog;

    /**
     * Stays null until the region list is available from the cache or the network; while it is
     * null, tapping the address row does nothing.
     */
    private SelectPcdWindow addrPop;
    private ArrayList<PcdBean> pcdList;

    /**
     * The single model that the views read from and write to. It is replaced wholesale by the
     * server response in joinInfoStep2() or by a stored draft in fillSP, so listeners always read
     * the field again rather than holding an older reference.
     */
    private JoinInfoStep2 joinInfoStep2;

    /**
     * These four values and isNew below are copied from JoinStepActivity in initView. verifyId and
     * reJoin are sent with every request; type and spMobile only build the draft key in fillSP.
     */
    private int reJoin;
    private String verifyId;
    private String type;
    private String spMobile;

    /**
     * Looked up by the tag "JoinStep1Fragment". Its joinInfoStep1 supplies the default region and
     * address and the isFood flag. The green-switch listener and checkCommit dereference it
     * without a null check, so step one must be attached under that tag before those run.
     */
    private JoinStep1Fragment step1Fragment;
    /**
     * When true, initStep2Data returns immediately, so no fetched or stored values are shown in
     * the views.
     */
    private boolean isNew;

    /**
     * Upload token fetched once per submit in uploadImg and shared by every upload started in that
     * batch.
     */
    private String token;

    /**
     * Each flag means its slot holds a local file path that has not been uploaded yet. A flag is
     * set when compression succeeds or when loaded data has only the raw image value, and cleared
     * on delete or on a successful upload. doSubmit uploads while any flag is set; commitData runs
     * once all thirteen are clear.
     */
    private boolean isUpdate1;
    private boolean isUpdate2;
    private boolean isUpdate3;
    private boolean isUpdate4;
    private boolean isUpdate5;
    private boolean isUpdate6;
    private boolean isUpdate7;
    private boolean isUpdate8;
    private boolean isUpdate9;
    private boolean isUpdate10;
    private boolean isUpdate11;
    private boolean isUpdate12;
    private boolean isUpdate13;

    /**
     * Last measured character length of the license-number field, recomputed before every
     * certificate-requirement decision.
     */
    private int length;
    /**
     * True only when merchant_type is "01" and the license number is exactly 15 or 20 characters
     * long. For example, an enterprise with a 15-character number needs the organisation-code and
     * tax photos, while an 18-character number or an individual merchant ("05") does not.
     */
    private boolean isUploadCert;
    private String shop_name;
    /**
     * Integer returned by the registration-code check. The value 2 shows the protocol asterisk and
     * makes the protocol photo mandatory in checkCommit; it stays 0 until a check returns.
     */
    private int checkLisenseCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy. The empty onEvent subscriber gives
        // EventBus a @Subscribe method, which register requires.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_join_step2;
    }

    @Override
    public void initView() {
        if (getFragmentManager() != null) {
            // findFragmentByTag returns null when step one is not in the same manager, so later
            // uses guard with a null check where they can.
            step1Fragment = (JoinStep1Fragment) getFragmentManager().findFragmentByTag("JoinStep1Fragment");
        }
        // The green and blue rows start hidden until initStep2Data or onHiddenChanged learn from
        // step one whether the merchant is food.
        lvzhou_rl.setVisibility(View.GONE);
        lanhai_rl.setVisibility(View.GONE);
        pcdList = new ArrayList<>();
        joinInfoStep2 = new JoinInfoStep2();
        tv_shop_type.addTextChangedListener(this);
        et_shop_alias_name.addTextChangedListener(this);
        et_shop_name.addTextChangedListener(this);
        // Losing focus on the shop name runs the duplicate check with an empty flag. A duplicate
        // shows the suggestion dialog, but the check never submits by itself.
        et_shop_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    checkShopName("");
                }
            }
        });
        et_license_name.addTextChangedListener(this);
        et_license_num.addTextChangedListener(this);
        // Losing focus on the license number asks the server about the code, which updates
        // checkLisenseCode and the protocol asterisk.
        et_license_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    checkRegistCode();
                }
            }
        });
        tv_address.addTextChangedListener(this);
        et_detailAddr.addTextChangedListener(this);
        // Stays disabled until afterTextChanged sees all seven watched fields non-empty.
        next_tv.setEnabled(false);

        // checkCommit and checkCaogao upper-case the text when they store it, so the submitted
        // code is upper case whatever the user typed.
        et_license_num.setTransformationMethod(new AlphabetReplaceMethod());
        // The switch and the model field are set to the same default before the listener is
        // attached, so this initial state is established without running the listener.
        sb_license.setChecked(false);
        joinInfoStep2.business_permit_isvalid = 0;
        sb_license.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    rl_yxq.setVisibility(View.GONE);
                    if (joinInfoStep2 != null) {
                        joinInfoStep2.business_permit_isvalid = 1;
                    }
                } else {
                    rl_yxq.setVisibility(View.VISIBLE);
                    if (joinInfoStep2 != null) {
                        joinInfoStep2.business_permit_isvalid = 0;
                    }
                }
            }
        });
        sb_lvzhou.setChecked(false);
        joinInfoStep2.greenstatus = 0;
        // Turning the switch on shows the cashier, third-party and salesman asterisks, and the
        // permit asterisk only for food merchants. Turning it off hides the third-party asterisk
        // only when sb_lanhai is also off, because both switches require that photo.
        sb_lvzhou.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    joinInfoStep2.greenstatus = 1;
                    cashier_xin_tv.setVisibility(View.VISIBLE);
                    third_part_xin_tv.setVisibility(View.VISIBLE);
                    salesman_logo_xin_tv.setVisibility(View.VISIBLE);
                    if (step1Fragment.joinInfoStep1.isFood) {
                        xkz_flag_tv.setVisibility(View.VISIBLE);
                    } else {
                        xkz_flag_tv.setVisibility(View.GONE);
                    }
                } else {
                    joinInfoStep2.greenstatus = 0;
                    if (!sb_lanhai.isChecked()) {
                        third_part_xin_tv.setVisibility(View.GONE);
                    }
                    salesman_logo_xin_tv.setVisibility(View.GONE);
                    cashier_xin_tv.setVisibility(View.GONE);
                    xkz_flag_tv.setVisibility(View.GONE);
                }
            }
        });
        sb_lanhai.setChecked(false);
        joinInfoStep2.blueseastatus = 0;
        // Mirrors the sb_lvzhou listener: the third-party asterisk is shared and stays visible
        // while the other switch is on, and the second-cashier asterisk belongs only to this
        // switch.
        sb_lanhai.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    joinInfoStep2.blueseastatus = 1;
                    third_part_xin_tv.setVisibility(View.VISIBLE);
                    alicashier_xin_tv.setVisibility(View.VISIBLE);
                } else {
                    joinInfoStep2.blueseastatus = 0;
                    if (!sb_lvzhou.isChecked()) {
                        third_part_xin_tv.setVisibility(View.GONE);
                    }
                    alicashier_xin_tv.setVisibility(View.GONE);
                }
            }
        });

        // Resets the requirement state to "no extra certificates or optional photos"; loaded data
        // or user choices switch these back on.
        isUploadCert = false;
        dmz_xin_tv.setVisibility(View.GONE);
        djz_xin_tv.setVisibility(View.GONE);
        third_part_xin_tv.setVisibility(View.GONE);
        salesman_logo_xin_tv.setVisibility(View.GONE);
        cashier_xin_tv.setVisibility(View.GONE);
        alicashier_xin_tv.setVisibility(View.GONE);

        // The context is cast to JoinStepActivity, so this fragment works only when that activity
        // hosts it.
        type = ((JoinStepActivity)context).type;
        reJoin = ((JoinStepActivity)context).reJoin;
        isNew = ((JoinStepActivity)context).isNew;
        verifyId = ((JoinStepActivity)context).verifyId;
        spMobile = ((JoinStepActivity)context).mobile;
        // The picker and the shop-type dialog are built before any data arrives. The OCR token,
        // the region list and the saved-data fetch then all run asynchronously and in parallel.
        initTimePicker();
        initShopTypeDialog();

        initTokenWithAkSk();

        initPcdListData();
        obtainData();
    }

    /**
     * Set only when the OCR token callback returns a non-empty token. checkTokenStatus uses it to
     * gate the license-scan button.
     */
    private boolean hasGotToken = false;
    /**
     * Asynchronous OCR access-token setup. A failure is only printed, and the next
     * checkTokenStatus call tries the setup again.
     */
    private void initTokenWithAkSk() {
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                if (!StringUtil.isEmpty(token)) {
                    hasGotToken = true;
                }
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, context, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Returns the current token state without waiting. When no token is ready yet, it starts
     * another setup and shows a wait toast, so the scan tap is dropped and the user must tap again
     * once the token arrives.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            initTokenWithAkSk();
            ToastUtil.getInstanc(context).showToast("图片识别服务还在初始化中，请稍等");
        }
        return hasGotToken;
    }

    /**
     * Uses the region list cached under "pcdList" when present, so the address popup can be built
     * without a network call. If the cached value reads back as null, no popup is built and no
     * network fetch is made.
     */
    private void initPcdListData() {
        if (SPUtil.contains(context, "pcdList")) {
            pcdList = (ArrayList<PcdBean>) SPUtil.getObject(context, "pcdList");
            if (pcdList != null) {
                initAddressPop();
            }
        } else {
            getPcdList();
        }
    }

    /**
     * Shows the loading indicator immediately and sends the fetch 200 ms later; the request
     * callbacks hide the indicator.
     */
    private void obtainData() {
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                joinInfoStep2();
            }
        }, 200);
    }

    /**
     * Always sends type "service", and verifyId only when it is non-empty. On code 200 the model
     * is replaced: flag true means the server already holds step two and its values are shown,
     * while flag false falls back to the local draft stored under suffix 1.
     */
    private void joinInfoStep2() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "service");
        if (!StringUtil.isEmpty(verifyId)) {
            params.put("verifyId", verifyId);
        }
        StoreModelFactory.getInstance(context).joinInfoStep2(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    joinInfoStep2 = (JoinInfoStep2) o;
                    if (joinInfoStep2 != null) {
                        if (joinInfoStep2.flag) {
                            initStep2Data();
                        } else {
                            fillSP(1);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * Builds the draft key from a prefix, spMobile and flag; for example, type "help", mobile "M"
     * and flag 1 read key "helpM1". "service" uses the type itself as prefix and "BD" uses
     * lower-case "bd". For any other type, or when the key is absent, the server object is kept
     * and still painted if it is non-null.
     */
    private void fillSP(int flag) {
        if ("service".equals(type)) {
            String key = type + spMobile + flag;
            if (SPUtil.contains(context, key)) {
                joinInfoStep2 = (JoinInfoStep2) SPUtil.getObject(context, key);
            }
        } else if ("help".equals(type)) {
            String key = "help" + spMobile + flag;
            if (SPUtil.contains(context, key)) {
                joinInfoStep2 = (JoinInfoStep2) SPUtil.getObject(context, key);
            }
        } else if ("BD".equals(type)) {
            String key = "bd" + spMobile + flag;
            if (SPUtil.contains(context, key)) {
                joinInfoStep2 = (JoinInfoStep2) SPUtil.getObject(context, key);
            }
        }
        if (joinInfoStep2 != null) {
            initStep2Data();
        }
    }

    /**
     * Paints the model into every view. Merchant type "01" shows as 企业商户 and "05" as 个体商户, and the
     * type is also pushed to the activity. Region and address gaps are filled from step one, then
     * the food switches, the permit date, the certificate rule and the thirteen photo slots are
     * restored.
     */
    private void initStep2Data() {
        if (isNew) {
            return;
        }
        if ("01".equals(joinInfoStep2.merchant_type)) {
            tv_shop_type.setText("企业商户");
        } else if ("05".equals(joinInfoStep2.merchant_type)) {
            tv_shop_type.setText("个体商户");
        }
        ((JoinStepActivity)context).merchant_type = joinInfoStep2.merchant_type;

        et_shop_alias_name.setText(joinInfoStep2.merchant_alias_name);
        et_shop_name.setText(joinInfoStep2.merchant_name);
        et_license_name.setText(joinInfoStep2.merchant_company);
        et_license_num.setText(joinInfoStep2.regist_code);
        if (step1Fragment != null) {
            // Name and id of each region level are replaced together whenever either one is empty,
            // so a name can never be paired with another place's id.
            if (StringUtil.isEmpty(joinInfoStep2.reg_province) || StringUtil.isEmpty(joinInfoStep2.reg_province_id)) {
                joinInfoStep2.reg_province = step1Fragment.joinInfoStep1.province;
                joinInfoStep2.reg_province_id = step1Fragment.joinInfoStep1.province_id;
            }
            if (StringUtil.isEmpty(joinInfoStep2.reg_city) || StringUtil.isEmpty(joinInfoStep2.reg_city_id)) {
                joinInfoStep2.reg_city = step1Fragment.joinInfoStep1.city;
                joinInfoStep2.reg_city_id = step1Fragment.joinInfoStep1.city_id;
            }
            if (StringUtil.isEmpty(joinInfoStep2.reg_district) || StringUtil.isEmpty(joinInfoStep2.reg_district_id)) {
                joinInfoStep2.reg_district = step1Fragment.joinInfoStep1.district;
                joinInfoStep2.reg_district_id = step1Fragment.joinInfoStep1.district_id;
            }
            if (StringUtil.isEmpty(joinInfoStep2.reg_addr)) {
                joinInfoStep2.reg_addr = step1Fragment.joinInfoStep1.address;
            }

            // The green and blue switches are offered only to food merchants; for any other
            // merchant both are forced off and their rows hidden.
            if (step1Fragment.joinInfoStep1.isFood) {
                if (joinInfoStep2.greenstatus == 1) {//1是，0否
                    sb_lvzhou.setChecked(true);
                    xkz_flag_tv.setVisibility(View.VISIBLE);
                    cashier_xin_tv.setVisibility(View.VISIBLE);
                    third_part_xin_tv.setVisibility(View.VISIBLE);
                    salesman_logo_xin_tv.setVisibility(View.VISIBLE);
                } else {
                    sb_lvzhou.setChecked(false);
                    if (!sb_lanhai.isChecked()) {
                        third_part_xin_tv.setVisibility(View.GONE);
                    }
                    salesman_logo_xin_tv.setVisibility(View.GONE);
                    cashier_xin_tv.setVisibility(View.GONE);
                    xkz_flag_tv.setVisibility(View.GONE);
                }

                if (joinInfoStep2.blueseastatus == 1) {//1是，0否
                    sb_lanhai.setChecked(true);
                    third_part_xin_tv.setVisibility(View.VISIBLE);
                    alicashier_xin_tv.setVisibility(View.VISIBLE);
                } else {
                    sb_lanhai.setChecked(false);
                    if (!sb_lvzhou.isChecked()) {
                        third_part_xin_tv.setVisibility(View.GONE);
                    }
                    alicashier_xin_tv.setVisibility(View.GONE);
                }
                lvzhou_rl.setVisibility(View.VISIBLE);
                lanhai_rl.setVisibility(View.VISIBLE);
            } else {
                sb_lvzhou.setChecked(false);
                sb_lanhai.setChecked(false);
                lvzhou_rl.setVisibility(View.GONE);
                lanhai_rl.setVisibility(View.GONE);
                xkz_flag_tv.setVisibility(View.GONE);
            }
        }
        // Region names are joined without separators, so province "P", city "C" and district "D"
        // show as "PCD"; empty parts are skipped.
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(joinInfoStep2.reg_province)) {
            sb.append(joinInfoStep2.reg_province);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.reg_city)) {
            sb.append(joinInfoStep2.reg_city);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.reg_district)) {
            sb.append(joinInfoStep2.reg_district);
        }
        tv_address.setText(sb.toString());

        et_detailAddr.setText(joinInfoStep2.reg_addr);
        et_addr_no.setText(joinInfoStep2.reg_addr_no);

        if (joinInfoStep2.business_permit_isvalid == 1) {//1是，0否
            sb_license.setChecked(true);
            rl_yxq.setVisibility(View.GONE);
        } else {
            sb_license.setChecked(false);
            rl_yxq.setVisibility(View.VISIBLE);
            // business_permit_date holds epoch seconds (see initTimePicker); an empty value leaves
            // the label blank with a "请选择" hint, which checkCommit treats as no date chosen.
            if (StringUtil.isEmpty(joinInfoStep2.business_permit_date)) {
                select_valid_tv.setHint("请选择");
                select_valid_tv.setText("");
            } else {
                String dateYMD = DateUtil.formateDateYMD(joinInfoStep2.business_permit_date);
                select_valid_tv.setText(dateYMD);
            }
        }

        // Uses the same 15-or-20-length rule as afterTextChanged, measured on the field right
        // after setText filled it from regist_code.
        if ("01".equals(joinInfoStep2.merchant_type)) {
            length = et_license_num.length();
            if (length == 15 || length == 20) {
                isUploadCert = true;
                dmz_xin_tv.setVisibility(View.VISIBLE);
                djz_xin_tv.setVisibility(View.VISIBLE);
            } else {
                isUploadCert = false;
                dmz_xin_tv.setVisibility(View.GONE);
                djz_xin_tv.setVisibility(View.GONE);
            }
        } else {
            isUploadCert = false;
            dmz_xin_tv.setVisibility(View.GONE);
            djz_xin_tv.setVisibility(View.GONE);
        }

        // Each slot prefers its *_url value for display. When only the raw value is present, the
        // slot's isUpdate flag is set, so on submit that value is handed to upload and opened as a
        // local file path.
        if (!StringUtil.isEmpty(joinInfoStep2.img_business_license_url)) {
            del_yyzz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_business_license_url, yyzz_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_business_license)) {
            isUpdate1 = true;
            del_yyzz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_business_license, yyzz_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_business_permit_url)) {
            del_xkz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_business_permit_url, jyxkz_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
            isUpdate2 = true;
            del_xkz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_business_permit, jyxkz_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_org_code_url)) {
            del_dmz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_org_code_url, dmz_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_org_code)) {
            isUpdate3 = true;
            del_dmz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_org_code, dmz_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_tax_reg_url)) {
            del_djz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_tax_reg_url, djz_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_tax_reg)) {
            isUpdate4 = true;
            del_djz_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_tax_reg, djz_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_door_url)) {
            del_mdzp_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_door_url, mdzp_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_door)) {
            isUpdate5 = true;
            del_mdzp_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_door, mdzp_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_merchant_logo_url)) {
            del_logo_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_merchant_logo_url, logo_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_merchant_logo)) {
            isUpdate6 = true;
            del_logo_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_merchant_logo, logo_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_indoor_url)) {
            del_indoor_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_indoor_url, indoor_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_indoor)) {
            isUpdate7 = true;
            del_indoor_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_indoor, indoor_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_interior_url)) {
            del_interior_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_interior_url, interior_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_interior)) {
            isUpdate8 = true;
            del_interior_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_interior, interior_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_3rd_part_url)) {
            del_third_part_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_3rd_part_url, third_part_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
            isUpdate9 = true;
            del_third_part_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_3rd_part, third_part_iv);
        }
        // This slot has no *_url variant, so any saved salesman photo marks slot 10 for upload
        // again.
        if (!StringUtil.isEmpty(joinInfoStep2.img_salesman_logo)) {
            isUpdate10 = true;
            del_salesman_logo_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_salesman_logo, salesman_logo_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_cashier_url)) {
            del_cashier_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_cashier_url, cashier_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_cashier)) {
            isUpdate11 = true;
            del_cashier_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_cashier, cashier_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_alicashier_url)) {
            del_alicashier_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_alicashier_url, alicashier_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_alicashier)) {
            isUpdate12 = true;
            del_alicashier_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_alicashier, alicashier_iv);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_standard_protocol_url)) {
            del_protocol_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_standard_protocol_url, protocol_iv);
        } else if (!StringUtil.isEmpty(joinInfoStep2.img_standard_protocol)) {
            isUpdate13 = true;
            del_protocol_iv.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, joinInfoStep2.img_standard_protocol, protocol_iv);
        }
    }

    /**
     * Bottom dialog with three choices. Item 1 sets enterprise ("01"), item 2 sets individual
     * ("05"), item 3 only closes it. Setting the label text also goes through afterTextChanged, so
     * the next button state is refreshed as well.
     */
    private void initShopTypeDialog() {
        shopTypeDialog = new BottomAnimDialog(context, "企业商户", "个体商户", "取消");
        shopTypeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                if (shopTypeDialog != null) {
                    shopTypeDialog.dismiss();
                }
                if (tv_shop_type != null) {
                    tv_shop_type.setText("企业商户");
                }
                if (joinInfoStep2 != null) {
                    joinInfoStep2.merchant_type = "01";
                }
                if (getActivity() != null) {
                    ((JoinStepActivity)getActivity()).merchant_type = "01";
                }

                // An enterprise with a 20-character number, for example, makes the
                // organisation-code and tax photos required at once, without waiting for another
                // edit.
                if (et_license_num != null) {
                    length = et_license_num.length();
                    if (length == 15 || length == 20) {
                        isUploadCert = true;
                        dmz_xin_tv.setVisibility(View.VISIBLE);
                        djz_xin_tv.setVisibility(View.VISIBLE);
                    } else {
                        isUploadCert = false;
                        dmz_xin_tv.setVisibility(View.GONE);
                        djz_xin_tv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onItem2Listener() {
                if (shopTypeDialog != null) {
                    shopTypeDialog.dismiss();
                }
                if (tv_shop_type != null) {
                    tv_shop_type.setText("个体商户");
                }
                if (joinInfoStep2 != null) {
                    joinInfoStep2.merchant_type = "05";
                }
                if (getActivity() != null) {
                    ((JoinStepActivity)getActivity()).merchant_type = "05";
                }

                // An individual merchant never needs the organisation-code and tax certificates,
                // whatever the license length.
                isUploadCert = false;
                dmz_xin_tv.setVisibility(View.GONE);
                djz_xin_tv.setVisibility(View.GONE);
            }

            @Override
            public void onItem3Listener() {
                if (shopTypeDialog != null) {
                    shopTypeDialog.dismiss();
                }
            }
        });
    }

    /**
     * One handler for every clickable view. Most branches first call clearFocus(false) so that
     * edit fields lose focus and run their own focus-loss checks; the shop-name field is left
     * focused by design, see clearFocus.
     */
    @OnClick({R.id.rl_shop_type, R.id.next_tv, R.id.rl_yxq, R.id.yyzz_iv, R.id.dmz_iv, R.id.djz_iv, R.id.mdzp_iv,
            R.id.logo_iv, R.id.indoor_iv, R.id.interior_iv, R.id.third_part_iv, R.id.salesman_logo_iv,
            R.id.cashier_iv, R.id.alicashier_iv, R.id.protocol_iv, R.id.scan_card_iv,
            R.id.del_yyzz_iv, R.id.del_xkz_iv, R.id.jyxkz_iv,  R.id.del_dmz_iv, R.id.del_djz_iv,
            R.id.del_mdzp_iv, R.id.del_logo_iv, R.id.del_indoor_iv, R.id.del_interior_iv,
            R.id.del_third_part_iv, R.id.del_salesman_logo_iv, R.id.del_cashier_iv, R.id.del_alicashier_iv,
            R.id.del_protocol_iv, R.id.addr_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop_type:
                clearFocus(false);
                if (shopTypeDialog != null) {
                    if (shopTypeDialog.isShowing()) {
                        shopTypeDialog.dismiss();
                    } else {
                        shopTypeDialog.show();
                    }
                }
                break;
            case R.id.next_tv:
                // If the shop-name field holds focus, clearing it runs its focus listener, which
                // checks the name without "submit", so this tap does not submit. Otherwise the
                // other fields are cleared and the check runs with "submit", leading to doSubmit
                // when the name is not a duplicate.
                if (rl_step2.hasFocus()) {
                    if (et_shop_name.isFocused()) {
                        et_shop_name.clearFocus();
                    } else {
                        clearFocus(false);
                        checkShopName("submit");
                    }
                } else {
                    checkShopName("submit");
                }
                break;
            case R.id.rl_yxq:
                clearFocus(false);
                if (!pvTime.isShowing()) {
                    pvTime.show();
                }
                break;
            case R.id.yyzz_iv:
                clearFocus(false);
                // curPos is recorded before the permission and picker flow, because the picked
                // image comes back later in onActivityResult, which reads this value.
                if (ClickUtil.isClick()) {
                    curPos = 1;
                    getCameraPermission();
                }
                break;
            case R.id.jyxkz_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 2;
                    getCameraPermission();
                }
                break;
            case R.id.dmz_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 3;
                    getCameraPermission();
                }
                break;
            case R.id.djz_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 4;
                    getCameraPermission();
                }
                break;
            case R.id.mdzp_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 5;
                    getCameraPermission();
                }
                break;
            case R.id.logo_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 6;
                    getCameraPermission();
                }
                break;
            case R.id.indoor_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 7;
                    getCameraPermission();
                }
                break;
            case R.id.interior_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 8;
                    getCameraPermission();
                }
                break;
            case R.id.third_part_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 9;
                    getCameraPermission();
                }
                break;
            case R.id.salesman_logo_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 10;
                    getCameraPermission();
                }
                break;
            case R.id.cashier_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 11;
                    getCameraPermission();
                }
                break;
            case R.id.alicashier_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 12;
                    getCameraPermission();
                }
                break;
            case R.id.protocol_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    curPos = 13;
                    getCameraPermission();
                }
                break;
            // Each delete branch clears the pending flag, hides its delete icon, empties the model
            // value and restores the placeholder. The emptied value makes checkCommit reject a
            // required slot and makes commitData omit an optional one.
            case R.id.del_yyzz_iv:
                clearFocus(false);
                isUpdate1 = false;
                del_yyzz_iv.setVisibility(View.GONE);
                joinInfoStep2.img_business_license = "";
                yyzz_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_xkz_iv:
                clearFocus(false);
                isUpdate2 = false;
                del_xkz_iv.setVisibility(View.GONE);
                joinInfoStep2.img_business_permit = "";
                jyxkz_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_dmz_iv:
                clearFocus(false);
                isUpdate3 = false;
                del_dmz_iv.setVisibility(View.GONE);
                joinInfoStep2.img_org_code = "";
                dmz_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_djz_iv:
                clearFocus(false);
                isUpdate4 = false;
                del_djz_iv.setVisibility(View.GONE);
                joinInfoStep2.img_tax_reg = "";
                djz_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_mdzp_iv:
                clearFocus(false);
                isUpdate5 = false;
                del_mdzp_iv.setVisibility(View.GONE);
                joinInfoStep2.img_door = "";
                mdzp_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_logo_iv:
                clearFocus(false);
                isUpdate6 = false;
                del_logo_iv.setVisibility(View.GONE);
                joinInfoStep2.img_merchant_logo = "";
                logo_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_indoor_iv:
                clearFocus(false);
                isUpdate7 = false;
                del_indoor_iv.setVisibility(View.GONE);
                joinInfoStep2.img_indoor = "";
                indoor_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_interior_iv:
                clearFocus(false);
                isUpdate8 = false;
                del_interior_iv.setVisibility(View.GONE);
                joinInfoStep2.img_interior = "";
                interior_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_third_part_iv:
                clearFocus(false);
                isUpdate9 = false;
                del_third_part_iv.setVisibility(View.GONE);
                joinInfoStep2.img_3rd_part = "";
                third_part_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_salesman_logo_iv:
                clearFocus(false);
                isUpdate10 = false;
                del_salesman_logo_iv.setVisibility(View.GONE);
                joinInfoStep2.img_salesman_logo = "";
                salesman_logo_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_cashier_iv:
                clearFocus(false);
                isUpdate11 = false;
                del_cashier_iv.setVisibility(View.GONE);
                joinInfoStep2.img_cashier = "";
                cashier_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_alicashier_iv:
                clearFocus(false);
                isUpdate12 = false;
                del_alicashier_iv.setVisibility(View.GONE);
                joinInfoStep2.img_alicashier = "";
                alicashier_iv.setImageResource(R.mipmap.img_upload);
                break;
            case R.id.del_protocol_iv:
                clearFocus(false);
                isUpdate13 = false;
                del_protocol_iv.setVisibility(View.GONE);
                joinInfoStep2.img_standard_protocol = "";
                protocol_iv.setImageResource(R.mipmap.img_upload);
                break;
            // Toggles the region popup, which exists only once the region list has loaded.
            case R.id.addr_rl:
                clearFocus(false);
                if (addrPop != null) {
                    if (addrPop.isShowing()) {
                        addrPop.dismiss();
                    } else {
                        addrPop.show();
                    }
                }
                break;
            // The OCR camera writes its photo to the path from FileUtils.getSaveFile;
            // onActivityResult reads the same path for request 3009 instead of reading the
            // returned intent.
            case R.id.scan_card_iv:
                clearFocus(false);
                if (ClickUtil.isClick()) {
                    if (!checkTokenStatus()) {
                        return;
                    }
                    // 调用拍照界面
                    Intent intent = new Intent(context, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtils.getSaveFile(context).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_GENERAL);
                    startActivityForResult(intent, 3009);
                }
                break;
        }
    }

    private void checkRegistCode(String reg) {
        // Sends the trimmed code with verifyId. On code 200 the body is cast to Integer; 2 shows
        // the protocol asterisk and any other value hides it.
        showHintLoading("营业执照验证中...");
        Map<String, Object> params = new HashMap<>();
        params.put("regist_code", reg);
        params.put("verifyId", verifyId);
        StoreModelFactory.getInstance(context).checkRegistCode(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    if (o != null) {
                        checkLisenseCode = (Integer) o;
                        if (checkLisenseCode == 2) {
                            if (protocol_xin_tv != null) {
                                protocol_xin_tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (protocol_xin_tv != null) {
                                protocol_xin_tv.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * 验证商户名称
     * @param name
     */
    private void checkMerchantName(String name, String flag) {
        // On code 200, result 2 means the name is already taken: the keyboard is closed and the
        // suggested name offered, and no submit follows. Any other result submits only when flag
        // is "submit"; the focus-loss path passes "" and so never submits.
        showHintLoading("查重等待中...");
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("verifyId", verifyId);
        StoreModelFactory.getInstance(context).checkMerchantName(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    if (o != null) {
                        CheckMerchantName checkMerchantName = (CheckMerchantName)o;
                        if (checkMerchantName.result == 2) {
                            closeInputMethod(rl_step2);
                            showSugestDialog(checkMerchantName.suggest);
                        } else {
                            if ("submit".equals(flag)) {
                                doSubmit();
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * The dialog cannot be cancelled and has only a confirm button. Confirming clears focus
     * including the shop-name field and puts the suggestion into it, which runs afterTextChanged;
     * the user must then tap next again to submit.
     */
    private void showSugestDialog(String suggest) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("此商户名称重复，是否使用推荐商户名称'" + suggest + "'");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                clearFocus(true);
                et_shop_name.setText(suggest);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void checkShopName(String flag) {
        // The name is trimmed, so a name of only spaces enables next (raw length above 0) but
        // sends no check, and tapping next then does nothing.
        shop_name = et_shop_name.getText().toString().trim();
        if (!StringUtil.isEmpty(shop_name)) {
            checkMerchantName(shop_name, flag);
        }
    }

    private void checkRegistCode() {
        // Stores the trimmed code without upper-casing; checkCommit upper-cases it later at submit
        // time.
        joinInfoStep2.regist_code = et_license_num.getText().toString().trim();
        if (!StringUtil.isEmpty(joinInfoStep2.regist_code)) {
            checkRegistCode(joinInfoStep2.regist_code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 comes from openGallery and returns the image for the slot in curPos.
        // Request 3009 comes from the OCR camera started in onClick.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null) {
                    // Only the first picked path is used (the picker allows one), and it is
                    // compressed only when curPos is a valid slot, 1 to 13.
                    if (curPos > 0 && curPos <=13) {
                        compressImage(curPos, pathList.get(0));
                    }
                }
            }
        } else if (requestCode == 3009 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String filePath = FileUtils.getSaveFile(context).getAbsolutePath();
                if (!StringUtil.isEmpty(filePath)) {
                    recBusinessLicense(filePath);
                }
            }
        }
    }

    /**
     * Sends the scanned photo to OCR business-license recognition and reads words_result. The
     * entries keyed 单位名称, 社会信用代码 and 地址 fill the license-name, license-number and detail-address
     * fields, each only when present. Filling the number does not run checkRegistCode, because no
     * focus change happens.
     */
    private void recBusinessLicense(String filePath) {
        showLoading();
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance(context).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                hideLoading();
                LogUtil.e("OcrResponseResult==" + result.getJsonRes());
                JSONObject words_result = null;
                try {
                    words_result = new JSONObject(result.getJsonRes()).optJSONObject("words_result");
                    if (words_result == null) {
                        return;
                    }
                    JSONObject com_name = words_result.optJSONObject("单位名称");
                    JSONObject reg_num = words_result.optJSONObject("社会信用代码");
                    JSONObject addr = words_result.optJSONObject("地址");
                    if (et_license_name != null && com_name != null) {
                        et_license_name.setText(com_name.optString("words"));
                    }
                    if (et_license_num != null && reg_num != null) {
                        et_license_num.setText(reg_num.optString("words"));
                    }
                    if (et_detailAddr != null && addr != null) {
                        et_detailAddr.setText(addr.optString("words"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError error) {
                hideLoading();
                LogUtil.e("OCRError==" + error.getMessage());
            }
        });
    }

    /**
     * Validation comes first. When any slot is pending, the commit is left to the last upload
     * completion; otherwise the data is committed directly.
     */
    private void doSubmit() {
        if (checkCommit()) {
            if (isUpdate1 || isUpdate2 || isUpdate3 || isUpdate4 || isUpdate5 || isUpdate6
                    || isUpdate7 || isUpdate8 || isUpdate9 || isUpdate10 || isUpdate11
                    || isUpdate12 || isUpdate13) {
                uploadImg();
            } else {
                requestData();
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. As a
     * side effect, the trimmed text of each field is copied into the model, which commitData then
     * reads. The length rule is only a minimum: a 14-character code fails with the 15-or-18
     * message, while 20 passes.
     */
    private boolean checkCommit() {
        if (StringUtil.isEmpty(joinInfoStep2.merchant_type)) {
            ToastUtil.getInstanc(context).showToast("请选择商户类型");
            return false;
        }
        joinInfoStep2.merchant_alias_name = et_shop_alias_name.getText().toString().trim();
        if (StringUtil.isEmpty(joinInfoStep2.merchant_alias_name)) {
            ToastUtil.getInstanc(context).showToast("请输入商户简称");
            return false;
        }
        joinInfoStep2.merchant_name = et_shop_name.getText().toString().trim();
        if (StringUtil.isEmpty(joinInfoStep2.merchant_name)) {
            ToastUtil.getInstanc(context).showToast("请输入商户名称");
            return false;
        }
        joinInfoStep2.merchant_company = et_license_name.getText().toString().trim();
        if (StringUtil.isEmpty(joinInfoStep2.merchant_company)) {
            ToastUtil.getInstanc(context).showToast("请输入营业执照名称");
            return false;
        }
        joinInfoStep2.regist_code = et_license_num.getText().toString().trim().toUpperCase();
        if (StringUtil.isEmpty(joinInfoStep2.regist_code)) {
            ToastUtil.getInstanc(context).showToast("请输入营业执照编号");
            return false;
        }
        if (joinInfoStep2.regist_code.length() < 15) {
            ToastUtil.getInstanc(context).showToast("请输入15位或18位的营业执照编号");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep2.reg_province_id) || StringUtil.isEmpty(joinInfoStep2.reg_city_id)
                || StringUtil.isEmpty(joinInfoStep2.reg_district_id)) {
            ToastUtil.getInstanc(context).showToast("请选择营业执照地区");
            return false;
        }
        joinInfoStep2.reg_addr = et_detailAddr.getText().toString().trim();
        if (StringUtil.isEmpty(joinInfoStep2.reg_addr)) {
            ToastUtil.getInstanc(context).showToast("请输入营业执照地址");
            return false;
        }
        joinInfoStep2.reg_addr_no = et_addr_no.getText().toString().trim();
        // The expiry date is judged by the label text rather than by business_permit_date, so a
        // date restored by initStep2Data counts as chosen.
        if (!sb_license.isChecked() && StringUtil.isEmpty(select_valid_tv.getText().toString().trim())) {
            ToastUtil.getInstanc(context).showToast("请选择营业执照有效期");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep2.img_business_license)) {
            ToastUtil.getInstanc(context).showToast("请上传营业执照");
            return false;
        }
        // The permit photo is mandatory only for a food merchant with the green switch on; this
        // matches the permit asterisk shown by the switch listener.
        if (step1Fragment.joinInfoStep1.isFood) {
            if (joinInfoStep2.greenstatus == 1) {
                if (StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
                    ToastUtil.getInstanc(context).showToast("请上传经营许可证");
                    return false;
                }
            }
        }
        if (isUploadCert) {
            if (StringUtil.isEmpty(joinInfoStep2.img_org_code)) {
                ToastUtil.getInstanc(context).showToast("请上传组织机构代码证");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep2.img_tax_reg)) {
                ToastUtil.getInstanc(context).showToast("请上传税务登记证");
                return false;
            }
        }
        if (StringUtil.isEmpty(joinInfoStep2.img_door)) {
            ToastUtil.getInstanc(context).showToast("请上传门店招牌");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep2.img_merchant_logo)) {
            ToastUtil.getInstanc(context).showToast("请上传门店logo");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep2.img_indoor)) {
            ToastUtil.getInstanc(context).showToast("请上传门店前台");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep2.img_interior)) {
            ToastUtil.getInstanc(context).showToast("请上传门店内景");
            return false;
        }
        // Both switches require the third-party screenshot, so with both on it is checked twice,
        // with the same message.
        if (sb_lvzhou.isChecked()) {
            if (StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
                ToastUtil.getInstanc(context).showToast("请上传主流餐饮平台入驻截图");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep2.img_salesman_logo)) {
                ToastUtil.getInstanc(context).showToast("请上传业务员与门头合照");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep2.img_cashier)) {
                ToastUtil.getInstanc(context).showToast("请上传微信物料收银台照");
                return false;
            }
        }
        if (sb_lanhai.isChecked()) {
            if (StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
                ToastUtil.getInstanc(context).showToast("请上传主流餐饮平台入驻截图");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep2.img_alicashier)) {
                ToastUtil.getInstanc(context).showToast("请上传支付宝物料收银台照");
                return false;
            }
        }
        // checkLisenseCode keeps the last server answer, so this rule tracks the most recent code
        // check, not the code currently typed.
        if (checkLisenseCode == 2 && StringUtil.isEmpty(joinInfoStep2.img_standard_protocol)) {
            ToastUtil.getInstanc(context).showToast("请上传门店总分关系证明");
            return false;
        }
        return true;
    }

    /**
     * Waits 200 ms like obtainData. The loading indicator shown here is hidden by commitData's
     * callbacks.
     */
    private void requestData() {
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commitData();
            }
        }, 200);
    }

    /**
     * Always sends type "service", whatever the activity's type. Fields that checkCommit requires
     * are always put; conditional images are put when their rule applies or when they are
     * non-empty. On code 200 with a body, flag becomes true so hasCaogao reports no draft, and the
     * "joinStep3" event lets the host move on.
     */
    private void commitData() {
        Map<String, Object> params = new HashMap<>();
        params.put("reJoin", reJoin);
        params.put("verifyId", verifyId);
        params.put("type", "service");
        params.put("merchant_type", joinInfoStep2.merchant_type);
        params.put("merchant_alias_name", joinInfoStep2.merchant_alias_name);
        params.put("merchant_name", joinInfoStep2.merchant_name);
        params.put("merchant_company", joinInfoStep2.merchant_company);
        params.put("regist_code", joinInfoStep2.regist_code);
        params.put("reg_province_id", joinInfoStep2.reg_province_id);
        params.put("reg_city_id", joinInfoStep2.reg_city_id);
        params.put("reg_district_id", joinInfoStep2.reg_district_id);
        params.put("reg_addr", joinInfoStep2.reg_addr);
        if (!StringUtil.isEmpty(joinInfoStep2.reg_addr_no)) {
            params.put("reg_addr_no", joinInfoStep2.reg_addr_no);
        }
        params.put("business_permit_isvalid", joinInfoStep2.business_permit_isvalid);
        // A date is sent only when the license has an expiry, that is when the switch is off.
        if (joinInfoStep2.business_permit_isvalid == 0) {
            params.put("business_permit_date", joinInfoStep2.business_permit_date);
        }
        params.put("img_business_license", joinInfoStep2.img_business_license);
        // For a food merchant with the green switch on, the permit image is sent unconditionally
        // because checkCommit already required it; in every other case it is sent only when
        // present.
        if (step1Fragment.joinInfoStep1.isFood) {
            if (joinInfoStep2.greenstatus == 1) {
                params.put("img_business_permit", joinInfoStep2.img_business_permit);
            } else {
                if (!StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
                    params.put("img_business_permit", joinInfoStep2.img_business_permit);
                }
            }
        } else {
            if (!StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
                params.put("img_business_permit", joinInfoStep2.img_business_permit);
            }
        }
        // With isUploadCert true both certificate keys are always sent, since checkCommit rejected
        // empty ones.
        if (isUploadCert) {
            params.put("img_org_code", joinInfoStep2.img_org_code);
            params.put("img_tax_reg", joinInfoStep2.img_tax_reg);
        } else {
            if (!StringUtil.isEmpty(joinInfoStep2.img_org_code)) {
                params.put("img_org_code", joinInfoStep2.img_org_code);
            }
            if (!StringUtil.isEmpty(joinInfoStep2.img_tax_reg)) {
                params.put("img_tax_reg", joinInfoStep2.img_tax_reg);
            }
        }
        params.put("img_door", joinInfoStep2.img_door);
        params.put("img_merchant_logo", joinInfoStep2.img_merchant_logo);
        params.put("img_indoor", joinInfoStep2.img_indoor);
        params.put("img_interior", joinInfoStep2.img_interior);
        // The switch states are sent only for food merchants; for any other merchant the server
        // gets neither key.
        if (step1Fragment != null) {
            if (step1Fragment.joinInfoStep1.isFood) {
                params.put("greenstatus", joinInfoStep2.greenstatus);
                params.put("blueseastatus", joinInfoStep2.blueseastatus);
            }
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
            params.put("img_3rd_part", joinInfoStep2.img_3rd_part);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_salesman_logo)) {
            params.put("img_salesman_logo", joinInfoStep2.img_salesman_logo);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_cashier)) {
            params.put("img_cashier", joinInfoStep2.img_cashier);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_alicashier)) {
            params.put("img_alicashier", joinInfoStep2.img_alicashier);
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_standard_protocol)) {
            params.put("img_standard_protocol", joinInfoStep2.img_standard_protocol);
        }

        // Every parameter is logged before sending, one line per key, including the image keys
        // returned by the uploads.
        for (String key : params.keySet()) {
            LogUtil.e("joinNewStep2--->" + key + "===" + params.get(key));
        }

        StoreModelFactory.getInstance(context).joinNewStep2(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    if (o != null) {
                        joinInfoStep2.flag = true;
                        EventBus.getDefault().post(new MsgEvent("joinStep3"));
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    /**
     * On API 23 and above, CAMERA must be granted at runtime before the picker opens. Request 1001
     * is answered in onRequestPermissionsResult; on a denial nothing happens and curPos keeps its
     * value.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                final String[] pers = {Manifest.permission.CAMERA};
                requestPermissions(pers, 1001);
            }
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker opens only when CAMERA appears among the granted results; the slot chosen
        // before the request is still in curPos.
        if (requestCode == 1001) {
            boolean isGetCameraPermission = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permission=======" + permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                    isGetCameraPermission = true;
                }
            }
            if (isGetCameraPermission) {
                openGallery();
            }
        }
    }

    private void openGallery() {
        // Opens a single-image picker that can also take a photo through the app's file provider,
        // in portrait only. The result arrives in onActivityResult under request 1000; the
        // selection and check listeners only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                // 启用拍照
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                // 数量选择
                .maxSelectable(1)
                // 选择列表大小过滤
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                // 显示的列数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                // 图片和视屏方向
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                // 缩略图比例
                .thumbnailScale(1f)
                // 引擎（GlideEngine、PicassoEngine、PickerEngine、Glide4Engine）
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                // 原图
                .originalEnable(false)
                // 最大原图大小
                .maxOriginalSize(1)
                // 自动隐藏顶部状态bar
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                // 结果 requestCode
                .forResult(1000);

    }

    /**
     * 鲁班压缩
     * @param url
     */
    private void compressImage(final int flag, String url) {
        // Luban skips compressing files under 100 KB (ignoreBy works in KB) and writes its output
        // to FileUtils.getCompressPath. flag is the slot captured at pick time, so a later curPos
        // change does not move this image.
        Luban.with(context)
                .load(url)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getCompressPath())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        String url = file.getPath();//压缩后的路径

                        if (StringUtil.isEmpty(url)) {
                            return;
                        }
                        // Exactly one branch matches a slot from 1 to 13. Each stores the
                        // compressed path, marks the slot pending for upload and shows the local
                        // file.
                        if (flag == 1) {//营业执照
                            isUpdate1 = true;
                            del_yyzz_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_business_license = url;
                            GlideUtil.loadImageView(context, url, yyzz_iv);
                        }
                        if (flag == 2) {//经营许可证
                            isUpdate2 = true;
                            del_xkz_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_business_permit = url;
                            GlideUtil.loadImageView(context, url, jyxkz_iv);
                        }
                        if (flag == 3) {//代码证
                            isUpdate3 = true;
                            del_dmz_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_org_code = url;
                            GlideUtil.loadImageView(context, url, dmz_iv);
                        }
                        if (flag == 4) {//登记证
                            isUpdate4 = true;
                            del_djz_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_tax_reg = url;
                            GlideUtil.loadImageView(context, url, djz_iv);
                        }
                        if (flag == 5) {//门店招牌
                            isUpdate5 = true;
                            del_mdzp_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_door = url;
                            GlideUtil.loadImageView(context, url, mdzp_iv);
                        }
                        if (flag == 6) {//门店logo
                            isUpdate6 = true;
                            del_logo_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_merchant_logo = url;
                            GlideUtil.loadImageView(context, url, logo_iv);
                        }
                        if (flag == 7) {//门店前台
                            isUpdate7 = true;
                            del_indoor_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_indoor = url;
                            GlideUtil.loadImageView(context, url, indoor_iv);
                        }
                        if (flag == 8) {//门店内景
                            isUpdate8 = true;
                            del_interior_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_interior = url;
                            GlideUtil.loadImageView(context, url, interior_iv);
                        }
                        if (flag == 9) {//主流餐饮平台入驻
                            isUpdate9 = true;
                            del_third_part_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_3rd_part = url;
                            GlideUtil.loadImageView(context, url, third_part_iv);
                        }
                        if (flag == 10) {//业务员与门头合照
                            isUpdate10 = true;
                            del_salesman_logo_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_salesman_logo = url;
                            GlideUtil.loadImageView(context, url, salesman_logo_iv);
                        }
                        if (flag == 11) {//微信物料收银台照
                            isUpdate11 = true;
                            del_cashier_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_cashier = url;
                            GlideUtil.loadImageView(context, url, cashier_iv);
                        }
                        if (flag == 12) {//支付宝物料收银台照
                            isUpdate12 = true;
                            del_alicashier_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_alicashier = url;
                            GlideUtil.loadImageView(context, url, alicashier_iv);
                        }
                        if (flag == 13) {//门店总分关系证明
                            isUpdate13 = true;
                            del_protocol_iv.setVisibility(View.VISIBLE);
                            joinInfoStep2.img_standard_protocol = url;
                            GlideUtil.loadImageView(context, url, protocol_iv);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    /**
     * Fetches one upload token, then starts an upload for every pending slot with a non-empty
     * path; the uploads are not chained. On a token error the loading indicator is hidden and no
     * upload starts.
     */
    private void uploadImg() {
        showLoading();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                if (code == 200) {
                    token = o.toString();
                    if (isUpdate1 && !StringUtil.isEmpty(joinInfoStep2.img_business_license)) {
                        upload("isUpdate1", joinInfoStep2.img_business_license);
                    }
                    if (isUpdate2 && !StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
                        upload("isUpdate2", joinInfoStep2.img_business_permit);
                    }
                    if (isUpdate3 && !StringUtil.isEmpty(joinInfoStep2.img_org_code)) {
                        upload("isUpdate3", joinInfoStep2.img_org_code);
                    }
                    if (isUpdate4 && !StringUtil.isEmpty(joinInfoStep2.img_tax_reg)) {
                        upload("isUpdate4", joinInfoStep2.img_tax_reg);
                    }
                    if (isUpdate5 && !StringUtil.isEmpty(joinInfoStep2.img_door)) {
                        upload("isUpdate5", joinInfoStep2.img_door);
                    }
                    if (isUpdate6 && !StringUtil.isEmpty(joinInfoStep2.img_merchant_logo)) {
                        upload("isUpdate6", joinInfoStep2.img_merchant_logo);
                    }
                    if (isUpdate7 && !StringUtil.isEmpty(joinInfoStep2.img_indoor)) {
                        upload("isUpdate7", joinInfoStep2.img_indoor);
                    }
                    if (isUpdate8 && !StringUtil.isEmpty(joinInfoStep2.img_interior)) {
                        upload("isUpdate8", joinInfoStep2.img_interior);
                    }
                    if (isUpdate9 && !StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
                        upload("isUpdate9", joinInfoStep2.img_3rd_part);
                    }
                    if (isUpdate10 && !StringUtil.isEmpty(joinInfoStep2.img_salesman_logo)) {
                        upload("isUpdate10", joinInfoStep2.img_salesman_logo);
                    }
                    if (isUpdate11 && !StringUtil.isEmpty(joinInfoStep2.img_cashier)) {
                        upload("isUpdate11", joinInfoStep2.img_cashier);
                    }
                    if (isUpdate12 && !StringUtil.isEmpty(joinInfoStep2.img_alicashier)) {
                        upload("isUpdate12", joinInfoStep2.img_alicashier);
                    }
                    if (isUpdate13 && !StringUtil.isEmpty(joinInfoStep2.img_standard_protocol)) {
                        upload("isUpdate13", joinInfoStep2.img_standard_protocol);
                    }
                } else {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    private void upload(final String flag, String path) {
        File file = new File(path);
        // A null key is passed, so the stored name comes from the service's response JSON, which
        // the completion handler reads.
        QiniuUtil.getInstance().getUploadManager().put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        //jsonObject 包含hash、key等信息，具体字段取决于上传策略的设置
                        if (info.isOK()) {
                            try {
                                String url = jsonObject.getString("key");
                                LogUtil.e("=====upload File=====" + url);
                                if ("isUpdate1".equals(flag)) {
                                    isUpdate1 = false;
                                    joinInfoStep2.img_business_license = url;
                                }
                                if ("isUpdate2".equals(flag)) {
                                    isUpdate2 = false;
                                    joinInfoStep2.img_business_permit = url;
                                }
                                if ("isUpdate3".equals(flag)) {
                                    isUpdate3 = false;
                                    joinInfoStep2.img_org_code = url;
                                }
                                if ("isUpdate4".equals(flag)) {
                                    isUpdate4 = false;
                                    joinInfoStep2.img_tax_reg = url;
                                }
                                if ("isUpdate5".equals(flag)) {
                                    isUpdate5 = false;
                                    joinInfoStep2.img_door = url;
                                }
                                if ("isUpdate6".equals(flag)) {
                                    isUpdate6 = false;
                                    joinInfoStep2.img_merchant_logo = url;
                                }
                                if ("isUpdate7".equals(flag)) {
                                    isUpdate7 = false;
                                    joinInfoStep2.img_indoor = url;
                                }
                                if ("isUpdate8".equals(flag)) {
                                    isUpdate8 = false;
                                    joinInfoStep2.img_interior = url;
                                }
                                if ("isUpdate9".equals(flag)) {
                                    isUpdate9 = false;
                                    joinInfoStep2.img_3rd_part = url;
                                }
                                if ("isUpdate10".equals(flag)) {
                                    isUpdate10 = false;
                                    joinInfoStep2.img_salesman_logo = url;
                                }
                                if ("isUpdate11".equals(flag)) {
                                    isUpdate11 = false;
                                    joinInfoStep2.img_cashier = url;
                                }
                                if ("isUpdate12".equals(flag)) {
                                    isUpdate12 = false;
                                    joinInfoStep2.img_alicashier = url;
                                }
                                if ("isUpdate13".equals(flag)) {
                                    isUpdate13 = false;
                                    joinInfoStep2.img_standard_protocol = url;
                                }
                                // Completions can arrive in any order, and only the one that
                                // clears the last remaining flag sees all thirteen false and
                                // schedules commitData, 200 ms later. With three pending slots,
                                // only the third completion commits.
                                if (!isUpdate1 && !isUpdate2 && !isUpdate3 && !isUpdate4 && !isUpdate5 && !isUpdate6
                                        && !isUpdate7 && !isUpdate8 && !isUpdate9 && !isUpdate10 && !isUpdate11
                                        && !isUpdate12 && !isUpdate13) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            commitData();
                                        }
                                    }, 200);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("qiniu", "Upload Success");
                            hideLoading();
                        } else {
                            // A failed upload leaves its flag set and its local path in place, so
                            // the next submit uploads that slot again. The error text is shown
                            // through the handler below.
                            hideLoading();
                            Log.i("qiniu", "Upload Fail");
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = info;
                            handler.sendMessage(msg);
                        }

                        Log.e("qiniu", key + ",\r\n "
                                + info + ",\r\n "
                                + jsonObject);
                    }
                }, null);
    }

    /**
     * Handles only message 2, whose obj is the failed upload's ResponseInfo; its error text is
     * shown as a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                ToastUtil.getInstanc(context).showToast(info.error);
            }
        }
    };

    /**
     * Sends an empty request. The list is rebuilt in place, and the popup is built and the list
     * cached under "pcdList" only when at least one region came back.
     */
    private void getPcdList() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getPcdList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    if (o != null) {
                        pcdList.clear();
                        pcdList.addAll(((List<PcdBean>) o));
                        if (pcdList.size() > 0) {
                            initAddressPop();
                            SPUtil.putObject(context, "pcdList", pcdList);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    private void initAddressPop() {
        addrPop = new SelectPcdWindow(context);
        // The callback passes names and then ids: cal1 is stored as the city id and cal2 as the
        // district id, and the label shows the three names joined.
        addrPop.setOnPcdSure(new SelectPcdWindow.OnPcdSureListener() {
            @Override
            public void onSureClick(String province, String city, String district, String province_id, String cal1, String cal2) {
                addrPop.dismiss();
                tv_address.setText(province + city + district);
                joinInfoStep2.reg_province = province;
                joinInfoStep2.reg_city = city;
                joinInfoStep2.reg_district = district;
                joinInfoStep2.reg_province_id = province_id;
                joinInfoStep2.reg_city_id = cal1;
                joinInfoStep2.reg_district_id = cal2;
            }
        });
        addrPop.initPcdData(pcdList);
    }

    /**
     * Only dates from tomorrow up to fifty years ahead can be picked. The chosen day is set to
     * 23:59:59 and stored as epoch seconds, so picking a day stores the last second of that day
     * divided down from milliseconds by 1000.
     */
    private void initTimePicker() {
        //起始时间
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, +1);
        //结束时间
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, +50);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 59);
                joinInfoStep2.business_permit_date = instance.getTimeInMillis() / 1000;
                select_valid_tv.setText(DateUtil.getDateStr(date));
            }
        })
                .setRangDate(start, end)
                .setBackgroundId(0)
                .build();
    }

    /**
     * Acts only when focus is inside rl_step2. The shop-name field loses focus only when b is
     * true, because its focus loss sends a duplicate-name request; the other five edit fields
     * always lose focus.
     */
    private void clearFocus(boolean b) {
        if (rl_step2.hasFocus()) {
            if (et_shop_name.isFocused()) {
                if (b) {
                    et_shop_name.clearFocus();
                }
            }
            et_shop_alias_name.clearFocus();
            et_license_name.clearFocus();
            et_license_num.clearFocus();
            et_detailAddr.clearFocus();
            et_addr_no.clearFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All seven fields must be non-empty by raw length, so text of only spaces counts as
        // filled here and is trimmed away only by checkCommit.
        if (tv_shop_type.length() > 0
                && et_shop_name.length() > 0
                && et_shop_alias_name.length() > 0
                && et_license_name.length() > 0
                && et_license_num.length() > 0
                && tv_address.length() > 0
                && et_detailAddr.length() > 0) {
            next_tv.setEnabled(true);
        } else {
            next_tv.setEnabled(false);
        }
        if (joinInfoStep2 != null) {
            // Only enterprise merchants re-evaluate the certificate rule on each edit; the "05"
            // case is cleared by the shop-type dialog instead.
            if ("01".equals(joinInfoStep2.merchant_type)) {
                length = et_license_num.length();
                if (length == 15 || length == 20) {
                    isUploadCert = true;
                    dmz_xin_tv.setVisibility(View.VISIBLE);
                    djz_xin_tv.setVisibility(View.VISIBLE);
                } else {
                    isUploadCert = false;
                    dmz_xin_tv.setVisibility(View.GONE);
                    djz_xin_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies the trimmed text into the model, then returns true at the first sign of user input.
     * The region counts only when all three ids are set, the date only when the switch is off and
     * the date is positive, the certificates only while isUploadCert holds, and the food-only
     * photos only for a food merchant.
     */
    private boolean checkCaogao() {
        joinInfoStep2.merchant_alias_name = et_shop_alias_name.getText().toString().trim();
        joinInfoStep2.merchant_name = et_shop_name.getText().toString().trim();
        joinInfoStep2.merchant_company = et_license_name.getText().toString().trim();
        joinInfoStep2.regist_code = et_license_num.getText().toString().trim().toUpperCase();
        joinInfoStep2.reg_addr = et_detailAddr.getText().toString().trim();
        joinInfoStep2.reg_addr_no = et_addr_no.getText().toString().trim();

        if (!StringUtil.isEmpty(joinInfoStep2.merchant_type)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.merchant_alias_name)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.merchant_name)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.merchant_company)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.regist_code)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.reg_province_id) && !StringUtil.isEmpty(joinInfoStep2.reg_city_id)
                && !StringUtil.isEmpty(joinInfoStep2.reg_district_id)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.reg_addr)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.reg_addr_no)) {
            return true;
        }
        if (!sb_license.isChecked() && joinInfoStep2.business_permit_date > 0) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_business_license)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_business_permit)) {
            return true;
        }
        if (isUploadCert) {
            if (!StringUtil.isEmpty(joinInfoStep2.img_org_code)) {
                return true;
            }
            if (!StringUtil.isEmpty(joinInfoStep2.img_tax_reg)) {
                return true;
            }
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_door)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_merchant_logo)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_indoor)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_interior)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep2.img_standard_protocol)) {
            return true;
        }
        if (step1Fragment != null) {
            if (step1Fragment.joinInfoStep1.isFood) {
                if (!StringUtil.isEmpty(joinInfoStep2.img_3rd_part)) {
                    return true;
                }
                if (!StringUtil.isEmpty(joinInfoStep2.img_salesman_logo)) {
                    return true;
                }
                if (!StringUtil.isEmpty(joinInfoStep2.img_cashier)) {
                    return true;
                }
                if (!StringUtil.isEmpty(joinInfoStep2.img_alicashier)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports an unsaved draft only when the server has not stored step two (flag false) and
     * something was entered. The non-name fields lose focus first so their last edits are read.
     */
    public boolean hasCaogao() {
        clearFocus(false);
        if (joinInfoStep2 == null) return false;
        if (!joinInfoStep2.flag && checkCaogao()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same instance this fragment keeps editing, so the caller sees later edits
     * through it.
     */
    public JoinInfoStep2 getJoinInfoStep2() {
        return joinInfoStep2;
    }

    /**
     * Each time the fragment is shown again, step one may have changed, so the region gaps are
     * refilled from it, the label and detail address rewritten, and the food switch rows
     * re-applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (step1Fragment != null) {
                if (StringUtil.isEmpty(joinInfoStep2.reg_province) || StringUtil.isEmpty(joinInfoStep2.reg_province_id)) {
                    joinInfoStep2.reg_province = step1Fragment.joinInfoStep1.province;
                    joinInfoStep2.reg_province_id = step1Fragment.joinInfoStep1.province_id;
                }
                if (StringUtil.isEmpty(joinInfoStep2.reg_city) || StringUtil.isEmpty(joinInfoStep2.reg_city_id)) {
                    joinInfoStep2.reg_city = step1Fragment.joinInfoStep1.city;
                    joinInfoStep2.reg_city_id = step1Fragment.joinInfoStep1.city_id;
                }
                if (StringUtil.isEmpty(joinInfoStep2.reg_district) || StringUtil.isEmpty(joinInfoStep2.reg_district_id)) {
                    joinInfoStep2.reg_district = step1Fragment.joinInfoStep1.district;
                    joinInfoStep2.reg_district_id = step1Fragment.joinInfoStep1.district_id;
                }
                if (StringUtil.isEmpty(joinInfoStep2.reg_addr)) {
                    joinInfoStep2.reg_addr = step1Fragment.joinInfoStep1.address;
                }

                StringBuilder sb = new StringBuilder();
                if (!StringUtil.isEmpty(joinInfoStep2.reg_province)) {
                    sb.append(joinInfoStep2.reg_province);
                }
                if (!StringUtil.isEmpty(joinInfoStep2.reg_city)) {
                    sb.append(joinInfoStep2.reg_city);
                }
                if (!StringUtil.isEmpty(joinInfoStep2.reg_district)) {
                    sb.append(joinInfoStep2.reg_district);
                }
                tv_address.setText(sb.toString());

                et_detailAddr.setText(joinInfoStep2.reg_addr);

                if (step1Fragment != null) {
                    if (step1Fragment.joinInfoStep1.isFood) {
                        if (joinInfoStep2.greenstatus == 1) {//1是，0否
                            sb_lvzhou.setChecked(true);
                            xkz_flag_tv.setVisibility(View.VISIBLE);
                        } else {
                            sb_lvzhou.setChecked(false);
                            xkz_flag_tv.setVisibility(View.GONE);
                        }

                        if (joinInfoStep2.blueseastatus == 1) {//1是，0否
                            sb_lanhai.setChecked(true);
                        } else {
                            sb_lanhai.setChecked(false);
                        }

                        lvzhou_rl.setVisibility(View.VISIBLE);
                        lanhai_rl.setVisibility(View.VISIBLE);
                    } else {
                        sb_lvzhou.setChecked(false);
                        sb_lanhai.setChecked(false);
                        lvzhou_rl.setVisibility(View.GONE);
                        lanhai_rl.setVisibility(View.GONE);
                        xkz_flag_tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog and popup are dismissed and released before the superclass teardown; EventBus
        // is unregistered last, matching the registration in onCreate.
        if (shopTypeDialog != null) {
            shopTypeDialog.dismiss();
            shopTypeDialog = null;
        }
        if (addrPop != null) {
            addrPop.dismiss();
            addrPop = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives MsgEvent on the main thread and does nothing; it exists so that the register call
     * in onCreate finds a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {

    }
}
