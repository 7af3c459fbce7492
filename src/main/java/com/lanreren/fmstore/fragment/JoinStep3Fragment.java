/*
 * Drives the settlement step of a merchant application and keeps all entered data in one
 * JoinInfoStep3 that the views, pickers and submit path read and write. initView sets up the
 * switches, dialogs, date pickers, region list and OCR token, then loads the step. The reply
 * either fills the form or falls back to a local draft, and initStep3Data copies that object into
 * the views and flags images that are still local. Pickers, scanners and the image chooser all
 * return through onActivityResult by request code; an image pick runs a permission check, the
 * chooser and compression, then lands in the slot held in curPos. Submitting validates with
 * checkCommit, uploads the flagged images and swaps their paths for upload keys, then commitData
 * sends the step and posts joinStep4. hasCaogao and getJoinInfoStep3 let the host ask about
 * unsaved input and read the object.
 */
package com.lanreren.fmstore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.BankSelectActivity;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.activity.SubBankSelectActivity;
import com.lanreren.fmstore.activity.UnCorporatSettleLetterActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.Bank;
import com.lanreren.fmstore.bean.JoinInfoStep2;
import com.lanreren.fmstore.bean.JoinInfoStep3;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QiniuUtil;
import com.lanreren.fmstore.util.RecognizeService;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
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
 * Third join step: the settlement account. It holds the legal person's ID (法人), the settlement
 * type (对公 / 对私), for 对私 who owns the account (法人 / 非法人, the latter with the settlement
 * person's ID and the authorisation letter), the private and the company bank account with their
 * bank and branch pickers, the rate and the ID, bank card and licence photos (uploaded to Qiniu on
 * submit).
 *
 * settle_type is "00" for 对公 and "01" for 对私, as ShopInfo.act_typ; settle_account_type is 1 for
 * 法人 and 2 for 非法人 (0 = not chosen). The isvalid flags are 1 for a long-term ID, 0 otherwise.
 */
public class JoinStep3Fragment extends BaseFragment {

    /**
     * Legal person's name and ID number; an ID-front scan always fills the number, and fills the
     * name only when it is still empty.
     */
    @BindView(R.id.et_fr_name)
    EditText et_fr_name;
    @BindView(R.id.et_fr_idcard)
    EditText et_fr_idcard;
    /**
     * Settlement person's name and ID, used only for 非法人结算 and scanned the same way as the legal
     * person's.
     */
    @BindView(R.id.et_js_name)
    EditText et_js_name;
    @BindView(R.id.et_js_idcard)
    EditText et_js_idcard;
    /**
     * Private account holder and card number; the number can also be filled from a bank-card scan.
     */
    @BindView(R.id.et_kh_name)
    EditText et_kh_name;
    @BindView(R.id.et_kh_account)
    EditText et_kh_account;
    /**
     * Labels of the two choices, written by updateSettleViews from the stored codes.
     */
    @BindView(R.id.tv_settle_type)
    TextView tv_settle_type;
    @BindView(R.id.tv_settle_account)
    TextView tv_settle_account;
    /**
     * Legal person's ID expiry and start date; each text comes from the picked date or from the
     * saved seconds.
     */
    @BindView(R.id.select_frvalid_tv)
    TextView select_frvalid_tv;
    @BindView(R.id.select_frvalid_tv_ks)
    TextView select_frvalid_tv_ks;
    /**
     * Settlement person's ID expiry and start date, filled the same way.
     */
    @BindView(R.id.select_jsvalid_tv)
    TextView select_jsvalid_tv;
    @BindView(R.id.select_jsksvalid_tv)
    TextView select_jsksvalid_tv;
    /**
     * Private account bank, region and branch; picking a new bank or region clears the branch
     * text.
     */
    @BindView(R.id.select_bnkname_tv)
    TextView select_bnkname_tv;
    @BindView(R.id.tv_bank_address)
    TextView tv_bank_address;
    @BindView(R.id.select_subbank_tv)
    TextView select_subbank_tv;
    /**
     * Row for choosing 法人 or 非法人, shown for 对私 only.
     */
    @BindView(R.id.rl_settle_account)
    RelativeLayout rl_settle_account;
    @BindView(R.id.rl_settle_rate)
    RelativeLayout rl_settle_rate;
    /**
     * Settlement rate; checkCommit only requires that it parse as a number.
     */
    @BindView(R.id.et_settle_rate)
    EditText et_settle_rate;
    /**
     * Legal-person rows; of these, only the expiry row rl_fr_yxq is ever hidden, and only while
     * the ID is long-term.
     */
    @BindView(R.id.rl_fr_name)
    RelativeLayout rl_fr_name;
    @BindView(R.id.rl_fr_card)
    RelativeLayout rl_fr_card;
    @BindView(R.id.rl_fr_isvalid)
    RelativeLayout rl_fr_isvalid;
    @BindView(R.id.rl_fr_yxq)
    RelativeLayout rl_fr_yxq;
    @BindView(R.id.rl_fr_ks)
    RelativeLayout rl_fr_ks;
    /**
     * Settlement-person rows, shown by updateSettleViews only for 非法人.
     */
    @BindView(R.id.rl_js_name)
    RelativeLayout rl_js_name;
    @BindView(R.id.rl_js_card)
    RelativeLayout rl_js_card;
    @BindView(R.id.rl_js_isvalid)
    RelativeLayout rl_js_isvalid;
    @BindView(R.id.rl_js_yxq)
    RelativeLayout rl_js_yxq;
    @BindView(R.id.rl_js_ks)
    RelativeLayout rl_js_ks;
    /**
     * Company account section, shown for 对公 only.
     */
    @BindView(R.id.comp_acc_bank_ll)
    LinearLayout comp_acc_bank_ll;
    @BindView(R.id.et_comp_name)
    EditText et_comp_name;
    @BindView(R.id.et_comp_account)
    EditText et_comp_account;
    @BindView(R.id.select_comp_bnkname_tv)
    TextView select_comp_bnkname_tv;
    @BindView(R.id.tv_comp_bank_address)
    TextView tv_comp_bank_address;
    @BindView(R.id.select_comp_subbank_tv)
    TextView select_comp_subbank_tv;
    /**
     * Long-term ID switches; checked sets the matching isvalid field to 1 and hides the expiry
     * row.
     */
    @BindView(R.id.sb_fr_idcard)
    SwitchButton sb_fr_idcard;
    @BindView(R.id.sb_js_idcard)
    SwitchButton sb_js_idcard;
    /**
     * The nine image slots, in curPos order 1 to 9 from fr_card_a_iv to bank_license_iv.
     */
    @BindView(R.id.fr_card_a_iv)
    ImageView fr_card_a_iv;
    @BindView(R.id.fr_card_b_iv)
    ImageView fr_card_b_iv;
    @BindView(R.id.js_card_a_iv)
    ImageView js_card_a_iv;
    @BindView(R.id.js_card_b_iv)
    ImageView js_card_b_iv;
    @BindView(R.id.hold_card_iv)
    ImageView hold_card_iv;
    @BindView(R.id.bank_a_iv)
    ImageView bank_a_iv;
    @BindView(R.id.bank_b_iv)
    ImageView bank_b_iv;
    @BindView(R.id.ff_sqs_iv)
    ImageView ff_sqs_iv;
    @BindView(R.id.bank_license_iv)
    ImageView bank_license_iv;
    /**
     * Required markers of the slots; updateSettleViews toggles those of the settlement ID, the
     * bank card, the letter and the licence, while the legal person's and hold markers are not
     * changed in this class.
     */
    @BindView(R.id.fr_a_xin_tv)
    TextView fr_a_xin_tv;
    @BindView(R.id.fr_b_xin_tv)
    TextView fr_b_xin_tv;
    @BindView(R.id.js_a_xin_tv)
    TextView js_a_xin_tv;
    @BindView(R.id.js_b_xin_tv)
    TextView js_b_xin_tv;
    @BindView(R.id.hold_xin_tv)
    TextView hold_xin_tv;
    @BindView(R.id.bank_a_xin_tv)
    TextView bank_a_xin_tv;
    @BindView(R.id.bank_b_xin_tv)
    TextView bank_b_xin_tv;
    @BindView(R.id.sqs_xin_tv)
    TextView sqs_xin_tv;
    @BindView(R.id.xkz_xin_tv)
    TextView xkz_xin_tv;
    /**
     * Delete buttons of the slots, shown once a slot holds an image and hidden again by
     * clearImage.
     */
    @BindView(R.id.del_fr_a_iv)
    ImageView del_fr_a_iv;
    @BindView(R.id.del_fr_b_iv)
    ImageView del_fr_b_iv;
    @BindView(R.id.del_js_a_iv)
    ImageView del_js_a_iv;
    @BindView(R.id.del_js_b_iv)
    ImageView del_js_b_iv;
    @BindView(R.id.del_hold_iv)
    ImageView del_hold_iv;
    @BindView(R.id.del_bank_a_iv)
    ImageView del_bank_a_iv;
    @BindView(R.id.del_bank_b_iv)
    ImageView del_bank_b_iv;
    @BindView(R.id.del_sqs_iv)
    ImageView del_sqs_iv;
    @BindView(R.id.del_xkz_iv)
    ImageView del_xkz_iv;
    /**
     * Step 2's merchant short name and licence name, shown read-only.
     */
    @BindView(R.id.tv_shjc)
    TextView tv_shjc;
    @BindView(R.id.tv_zzmc)
    TextView tv_zzmc;
    @BindView(R.id.tv_frks)
    TextView tv_frks;
    @BindView(R.id.tv_fryxq)
    TextView tv_fryxq;
    /**
     * Starts validation and submit.
     */
    @BindView(R.id.next_tv)
    TextView next_tv;

    /**
     * Settlement type codes, as ShopInfo.act_typ: "00" 对公结算, "01" 对私结算.
     */
    private static final String SETTLE_TYPE_PUBLIC = "00";
    /**
     * The only two accepted codes; any other settle_type, including null, fails checkCommit.
     */
    private static final String SETTLE_TYPE_PRIVATE = "01";
    /**
     * Who owns a private settlement account.
     */
    private static final int ACCOUNT_OWNER = 1;
    /**
     * 0, the int default, means no choice yet and fails checkCommit under 对私.
     */
    private static final int ACCOUNT_UNOWNER = 2;

    /**
     * Replaced wholesale by the server object or a draft, so listeners read this field at each
     * call instead of keeping a reference.
     */
    private JoinInfoStep3 joinInfoStep3;

    /**
     * Taken from the host and sent unchanged on commit.
     */
    private int reJoin;
    /**
     * Sent on load only when not empty, but always sent on commit.
     */
    private String verifyId;
    /**
     * The host's application type; it chooses the draft key prefix in fillSP.
     */
    private String type;
    /**
     * The host's mobile number, part of the draft key.
     */
    private String spMobile;
    /**
     * True keeps the form blank, ignoring server data and drafts.
     */
    private boolean isNew;

    /**
     * Step 2, looked up by tag, supplies the merchant short name and licence name shown here.
     */
    private JoinStep2Fragment step2Fragment;

    /**
     * Bottom sheets for settlement type and account owner; each cancel item changes nothing.
     */
    private BottomAnimDialog settleTypeDialog;
    private BottomAnimDialog settleAccountDialog;

    /**
     * Region pickers of the private account (addrPop) and of the company account (compAddrPop).
     */
    private SelectPcdWindow addrPop;
    private SelectPcdWindow compAddrPop;
    /**
     * Region tree shared by both popups, read from the cache or from the server.
     */
    private ArrayList<PcdBean> pcdList;

    /**
     * Start dates can be picked up to today, expiry dates from tomorrow on. timeFlag says whose
     * ID the open picker is for: 1 the legal person, 2 the settlement person.
     */
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * 0 until a date row is tapped; a date picked while it is 0 is stored nowhere.
     */
    private int timeFlag;

    /**
     * Image slot the current picker run is for, numbered like isUpdate1..9:
     * 1 img_owner_id_a, 2 img_owner_id_b, 3 img_settle_account_id_a, 4 img_settle_account_id_b,
     * 5 img_hold_id, 6 img_settle_bank_a, 7 img_settle_bank_b, 8 img_unowner_promiss,
     * 9 img_bank_license. 0 means none.
     */
    private int curPos = 0;

    /**
     * Qiniu upload token fetched by uploadImg for the current submit.
     */
    private String token;

    /**
     * True while the slot holds a local file that must be uploaded before commit.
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

    /**
     * Reused for each picker launch; only the latest launch's Intent is kept.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_join_step3;
    }

    @Override
    public void initView() {
        // No fragment manager, or no fragment under that tag, leaves step2Fragment null, and then
        // the merchant names are never shown.
        if (getFragmentManager() != null) {
            step2Fragment = (JoinStep2Fragment) getFragmentManager().findFragmentByTag("JoinStep2Fragment");
        }
        // Empty until initPcdListData fills or replaces it.
        pcdList = new ArrayList<>();
        // A blank object so the switch setup below has somewhere to write before the load replaces
        // it.
        joinInfoStep3 = new JoinInfoStep3();

        next_tv.setEnabled(true);
        // Typed numbers may contain spaces: checkCommit ignores them in the length check and
        // commitData strips them before sending.
        CommonUtil.bankCardInput(et_kh_account);
        CommonUtil.bankCardInput(et_comp_account);

        // The switches are reset before their listeners are attached, so the resets do not run
        // them; the matching fields are set by hand.
        sb_fr_idcard.setChecked(false);
        joinInfoStep3.owner_id_permit_isvalid = 0;
        sb_fr_idcard.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked means a long-term ID: no expiry date is asked for.
                if (isChecked) {
                    rl_fr_yxq.setVisibility(View.GONE);
                    if (joinInfoStep3 != null) {
                        // commitData reads this 1 to leave out the expiry date.
                        joinInfoStep3.owner_id_permit_isvalid = 1;
                    }
                } else {
                    rl_fr_yxq.setVisibility(View.VISIBLE);
                    if (joinInfoStep3 != null) {
                        joinInfoStep3.owner_id_permit_isvalid = 0;
                    }
                }
            }
        });
        sb_js_idcard.setChecked(false);
        joinInfoStep3.settle_account_permit_isvalid = 0;
        sb_js_idcard.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    rl_js_yxq.setVisibility(View.GONE);
                    if (joinInfoStep3 != null) {
                        joinInfoStep3.settle_account_permit_isvalid = 1;
                    }
                } else {
                    rl_js_yxq.setVisibility(View.VISIBLE);
                    if (joinInfoStep3 != null) {
                        joinInfoStep3.settle_account_permit_isvalid = 0;
                    }
                }
            }
        });

        // Until a type is chosen only the sections every type shares are shown.
        updateSettleViews();
        // Runs before the host values are read, as it needs only step 2.
        showMerchantNames();

        // The host must be JoinStepActivity. These values decide the request type, the draft key
        // and whether saved data is shown.
        type = ((JoinStepActivity) context).type;
        reJoin = ((JoinStepActivity) context).reJoin;
        isNew = ((JoinStepActivity) context).isNew;
        verifyId = ((JoinStepActivity) context).verifyId;
        spMobile = ((JoinStepActivity) context).mobile;

        initTimePicker();
        initSettleTypeDialog();
        initSettleAccountDialog();

        // Requested now so that a later scan usually finds the token ready; checkTokenStatus asks
        // again if it is not.
        initTokenWithAkSk();

        initPcdListData();
        // Started last; its result later fills the views from the server object or from a draft.
        obtainData();
    }

    /**
     * Set from the OCR init callback. It stays false after an error until a later retry succeeds.
     */
    private boolean hasGotToken = false;

    /**
     * Also called again by checkTokenStatus each time a scan finds no token yet.
     */
    private void initTokenWithAkSk() {
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // A local name that hides the upload-token field; only whether it is empty is
                // used.
                String token = result.getAccessToken();
                if (!StringUtil.isEmpty(token)) {
                    hasGotToken = true;
                }
            }

            @Override
            public void onError(OCRError error) {
                // Errors are only printed, and hasGotToken keeps its value.
                error.printStackTrace();
            }
        }, context, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * While the token is missing, this re-requests it, shows a wait toast and returns false, so
     * the caller should stop.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            initTokenWithAkSk();
            ToastUtil.getInstanc(context).showToast("图片识别服务还在初始化中，请稍等");
        }
        return hasGotToken;
    }

    /**
     * The region list is cached in SPUtil under "pcdList", so only a run without that key fetches
     * it.
     */
    private void initPcdListData() {
        if (SPUtil.contains(context, "pcdList")) {
            // An unchecked cast of the cached object; if it reads back null, the popups are not
            // built and the region rows do nothing.
            pcdList = (ArrayList<PcdBean>) SPUtil.getObject(context, "pcdList");
            if (pcdList != null) {
                initAddressPop();
            }
        } else {
            getPcdList();
        }
    }

    private void getPcdList() {
        // Hidden in both callbacks.
        showLoading();
        // The region list request takes no parameters.
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getPcdList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    if (o != null) {
                        // Cleared first so a repeated fetch does not double the list.
                        pcdList.clear();
                        pcdList.addAll(((List<PcdBean>) o));
                        // An empty list builds no popups and is not cached, so the next run
                        // fetches it again.
                        if (pcdList.size() > 0) {
                            initAddressPop();
                            // Cached only after the popups have been built from it.
                            SPUtil.putObject(context, "pcdList", pcdList);
                        }
                    }
                } else {
                    // A non-200 code leaves the popups unbuilt.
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
     * A branch belongs to a city, so choosing a new place clears the branch chosen before.
     */
    private void initAddressPop() {
        // Both popups are built together from one list, once per successful load.
        addrPop = new SelectPcdWindow(context);
        addrPop.setOnPcdSure(new SelectPcdWindow.OnPcdSureListener() {
            @Override
            public void onSureClick(String province, String city, String district, String province_id, String city_id, String district_id) {
                addrPop.dismiss();
                // Joined without separators, e.g. 广东省, 广州市 and 天河区 give 广东省广州市天河区.
                tv_bank_address.setText(province + city + district);
                joinInfoStep3.settle_bank_province = province;
                joinInfoStep3.settle_bank_city = city;
                joinInfoStep3.settle_bank_district = district;
                joinInfoStep3.settle_bank_province_id = province_id;
                joinInfoStep3.settle_bank_city_id = city_id;
                joinInfoStep3.settle_bank_district_id = district_id;
                // Clearing both the branch name and its code stops checkCommit from accepting a
                // branch from another city.
                joinInfoStep3.settle_bank = "";
                joinInfoStep3.settle_bank_code = "";
                select_subbank_tv.setText("");
            }
        });
        // Filled after the listener is set.
        addrPop.initPcdData(pcdList);

        // Same as addrPop but for the company fields; the branch it clears is company_bank with
        // company_bank_no.
        compAddrPop = new SelectPcdWindow(context);
        compAddrPop.setOnPcdSure(new SelectPcdWindow.OnPcdSureListener() {
            @Override
            public void onSureClick(String province, String city, String district, String province_id, String city_id, String district_id) {
                compAddrPop.dismiss();
                tv_comp_bank_address.setText(province + city + district);
                joinInfoStep3.company_bank_province = province;
                joinInfoStep3.company_bank_city = city;
                joinInfoStep3.company_bank_district = district;
                joinInfoStep3.company_bank_province_id = province_id;
                joinInfoStep3.company_bank_city_id = city_id;
                joinInfoStep3.company_bank_district_id = district_id;
                joinInfoStep3.company_bank = "";
                joinInfoStep3.company_bank_no = "";
                select_comp_subbank_tv.setText("");
            }
        });
        compAddrPop.initPcdData(pcdList);
    }

    private void initTimePicker() {
        // Start dates: from 50 years back up to today.
        Calendar startBegin = Calendar.getInstance();
        // Lower bound: the same day fifty years back.
        startBegin.add(Calendar.YEAR, -50);
        // Upper bound: today, so a start date cannot lie in the future.
        Calendar startEnd = Calendar.getInstance();
        pvStartTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                // The time of day is zeroed so the same day always yields the same seconds.
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 0);
                // Stored as Unix seconds at 00:00:00 local time on the picked day.
                long seconds = instance.getTimeInMillis() / 1000;
                // 1 or 2 comes from the tapped row; the text shown is formatted from the raw
                // picked date.
                if (timeFlag == 1) {
                    joinInfoStep3.owner_id_permit_start_date = seconds;
                    select_frvalid_tv_ks.setText(DateUtil.getDateStr(date));
                } else if (timeFlag == 2) {
                    joinInfoStep3.settle_account_permit_start_date = seconds;
                    select_jsksvalid_tv.setText(DateUtil.getDateStr(date));
                }
            }
        })
                .setRangDate(startBegin, startEnd)
                .setBackgroundId(0)
                .build();

        // Expiry dates: from tomorrow up to 50 years ahead, as the licence expiry in step 2.
        Calendar endBegin = Calendar.getInstance();
        // Lower bound: tomorrow, so an ID that expires today cannot be entered.
        endBegin.add(Calendar.DAY_OF_MONTH, +1);
        Calendar endEnd = Calendar.getInstance();
        // Upper bound: fifty years ahead.
        endEnd.add(Calendar.YEAR, +50);
        pvEndTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                // Set to the last second so the whole picked day still counts as valid.
                instance.set(Calendar.HOUR_OF_DAY, 23);
                instance.set(Calendar.MINUTE, 59);
                instance.set(Calendar.SECOND, 59);
                // Stored as Unix seconds at 23:59:59 local time on the picked day.
                long seconds = instance.getTimeInMillis() / 1000;
                // Same timeFlag routing as the start picker.
                if (timeFlag == 1) {
                    joinInfoStep3.owner_id_permit_date = seconds;
                    select_frvalid_tv.setText(DateUtil.getDateStr(date));
                } else if (timeFlag == 2) {
                    joinInfoStep3.settle_account_permit_date = seconds;
                    select_jsvalid_tv.setText(DateUtil.getDateStr(date));
                }
            }
        })
                .setRangDate(endBegin, endEnd)
                .setBackgroundId(0)
                .build();
    }

    private void initSettleTypeDialog() {
        // Items 1 to 3 map to 对公, 对私 and cancel.
        settleTypeDialog = new BottomAnimDialog(context, "对公结算", "对私结算", "取消");
        settleTypeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                settleTypeDialog.dismiss();
                if (joinInfoStep3 != null) {
                    // The owner choice is kept when switching to 对公; updateSettleViews and
                    // commitData use it only under 对私.
                    joinInfoStep3.settle_type = SETTLE_TYPE_PUBLIC;
                }
                // The views follow at once so the matching sections appear.
                updateSettleViews();
            }

            @Override
            public void onItem2Listener() {
                settleTypeDialog.dismiss();
                if (joinInfoStep3 != null) {
                    joinInfoStep3.settle_type = SETTLE_TYPE_PRIVATE;
                }
                updateSettleViews();
            }

            @Override
            public void onItem3Listener() {
                // Cancel leaves the type and the views unchanged.
                settleTypeDialog.dismiss();
            }
        });
    }

    private void initSettleAccountDialog() {
        settleAccountDialog = new BottomAnimDialog(context, "法人结算", "非法人结算", "取消");
        settleAccountDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                settleAccountDialog.dismiss();
                if (joinInfoStep3 != null) {
                    // Stored as 1 and sent only under 对私.
                    joinInfoStep3.settle_account_type = ACCOUNT_OWNER;
                }
                updateSettleViews();
            }

            @Override
            public void onItem2Listener() {
                settleAccountDialog.dismiss();
                if (joinInfoStep3 != null) {
                    // 2 reveals the settlement person's rows through updateSettleViews.
                    joinInfoStep3.settle_account_type = ACCOUNT_UNOWNER;
                }
                updateSettleViews();
            }

            @Override
            public void onItem3Listener() {
                settleAccountDialog.dismiss();
            }
        });
    }

    /**
     * Shows the sections and required markers the chosen types call for. 对公: the company
     * account and the account licence. 对私: the account owner choice and the bank card photos;
     * 非法人 adds the settlement person's ID and the authorisation letter. The legal person's ID
     * and the private account rows are always shown.
     */
    private void updateSettleViews() {
        // Also works before any data is loaded: no object means no type and no owner.
        String settleType = joinInfoStep3 == null ? null : joinInfoStep3.settle_type;
        int accountType = joinInfoStep3 == null ? 0 : joinInfoStep3.settle_account_type;
        boolean isPublic = SETTLE_TYPE_PUBLIC.equals(settleType);
        boolean isPrivate = SETTLE_TYPE_PRIVATE.equals(settleType);
        // 非法人 counts only under 对私, so an owner choice left over under 对公 shows no settlement
        // rows.
        boolean isUnowner = isPrivate && accountType == ACCOUNT_UNOWNER;

        if (isPublic) {
            tv_settle_type.setText("对公结算");
        } else if (isPrivate) {
            tv_settle_type.setText("对私结算");
        } else {
            tv_settle_type.setText("");
        }
        // The owner label is written even under 对公, although its row is hidden then.
        if (accountType == ACCOUNT_OWNER) {
            tv_settle_account.setText("法人结算");
        } else if (accountType == ACCOUNT_UNOWNER) {
            tv_settle_account.setText("非法人结算");
        } else {
            tv_settle_account.setText("");
        }

        comp_acc_bank_ll.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        xkz_xin_tv.setVisibility(isPublic ? View.VISIBLE : View.GONE);

        rl_settle_account.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        bank_a_xin_tv.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        bank_b_xin_tv.setVisibility(isPrivate ? View.VISIBLE : View.GONE);

        // One visibility value is shared by all settlement-person rows and markers.
        int unownerVisibility = isUnowner ? View.VISIBLE : View.GONE;
        rl_js_name.setVisibility(unownerVisibility);
        rl_js_card.setVisibility(unownerVisibility);
        rl_js_isvalid.setVisibility(unownerVisibility);
        rl_js_ks.setVisibility(unownerVisibility);
        // The expiry row also stays hidden while the ID is marked long-term.
        rl_js_yxq.setVisibility(isUnowner && !sb_js_idcard.isChecked() ? View.VISIBLE : View.GONE);
        js_a_xin_tv.setVisibility(unownerVisibility);
        js_b_xin_tv.setVisibility(unownerVisibility);
        sqs_xin_tv.setVisibility(unownerVisibility);
    }

    /**
     * Shows step 2's merchant short name and licence name; for 对公 the company account must be
     * held under that licence name.
     */
    private void showMerchantNames() {
        if (step2Fragment == null) {
            return;
        }
        // Step 2's current object, so edits made there appear here each time this method runs.
        JoinInfoStep2 joinInfoStep2 = step2Fragment.getJoinInfoStep2();
        if (joinInfoStep2 == null) {
            return;
        }
        tv_shjc.setText(joinInfoStep2.merchant_alias_name);
        tv_zzmc.setText(joinInfoStep2.merchant_company);
    }

    /**
     * Shows loading at once and starts the request 200 ms later. The loading view is hidden in the
     * request callbacks.
     */
    private void obtainData() {
        showLoading();
        // A Handler built without a looper posts to the current thread, here the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                joinInfoStep3();
            }
        }, 200);
    }

    private void joinInfoStep3() {
        Map<String, Object> params = new HashMap<>();
        // The request type is fixed to "service", while fillSP keys drafts by the host's type.
        params.put("type", "service");
        if (!StringUtil.isEmpty(verifyId)) {
            params.put("verifyId", verifyId);
        }
        StoreModelFactory.getInstance(context).joinInfoStep3(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // Loading is hidden before the code is checked, for every outcome.
                hideLoading();
                if (code == 200) {
                    // A null result keeps the blank object from initView.
                    if (o != null) {
                        // The blank object is dropped, so the switch defaults set in initView give
                        // way to the loaded values.
                        joinInfoStep3 = (JoinInfoStep3) o;
                        // flag true means this step is already saved on the server, so the server
                        // data fills the form. False falls back to a local draft stored under
                        // step index 2.
                        if (joinInfoStep3.flag) {
                            initStep3Data();
                        } else {
                            fillSP(2);
                        }
                    }
                } else {
                    // The server's error message.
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
     * Loads a locally saved draft for this step; the key is built as in the other steps, e.g. type
     * "service", mobile "123" and step 2 give "service1232". Any other type, or a key that is not
     * stored, keeps the server's object.
     */
    private void fillSP(int step) {
        // Stays null for any type other than the three listed, so no draft is read.
        String key = null;
        if ("service".equals(type)) {
            key = type + spMobile + step;
        } else if ("help".equals(type)) {
            // "help" with mobile "123" and step 2 gives "help1232"; "BD" is lowercased, giving
            // "bd1232".
            key = "help" + spMobile + step;
        } else if ("BD".equals(type)) {
            key = "bd" + spMobile + step;
        }
        if (key != null && SPUtil.contains(context, key)) {
            // Unchecked cast of the stored object.
            JoinInfoStep3 draft = (JoinInfoStep3) SPUtil.getObject(context, key);
            if (draft != null) {
                // A draft that reads back null keeps the server object.
                joinInfoStep3 = draft;
            }
        }
        if (joinInfoStep3 != null) {
            initStep3Data();
        }
    }

    private void initStep3Data() {
        // A new application keeps the form blank and ignores both server data and drafts.
        if (isNew) {
            // The loaded object is dropped; of the views, only the sections are reset, by
            // updateSettleViews, to the no-type state.
            joinInfoStep3 = new JoinInfoStep3();
            updateSettleViews();
            return;
        }
        // Null fields show as empty text.
        et_fr_name.setText(joinInfoStep3.owner_name);
        et_fr_idcard.setText(joinInfoStep3.owner_id_no);
        et_js_name.setText(joinInfoStep3.settle_account_name);
        et_js_idcard.setText(joinInfoStep3.settle_account_id);
        et_kh_name.setText(joinInfoStep3.settle_bank_account_name);
        et_kh_account.setText(joinInfoStep3.settle_bank_account);
        et_comp_name.setText(joinInfoStep3.company_account_name);
        et_comp_account.setText(joinInfoStep3.company_account_no);

        // The server may hint the allowed rate range.
        if (!StringUtil.isEmpty(joinInfoStep3.settle_rate_placeholder)) {
            // A server placeholder replaces the layout hint only when present.
            et_settle_rate.setHint(joinInfoStep3.settle_rate_placeholder);
        }
        et_settle_rate.setText(joinInfoStep3.settle_rate);

        // Setting a switch runs its listener, which sets the isvalid field and the expiry row.
        int frValid = joinInfoStep3.owner_id_permit_isvalid;
        int jsValid = joinInfoStep3.settle_account_permit_isvalid;
        sb_fr_idcard.setChecked(frValid == 1);
        // Restored from the saved value, whatever the listener wrote.
        joinInfoStep3.owner_id_permit_isvalid = frValid;
        // Set directly so the row matches the saved value even if setChecked did not fire the
        // listener.
        rl_fr_yxq.setVisibility(frValid == 1 ? View.GONE : View.VISIBLE);
        sb_js_idcard.setChecked(jsValid == 1);
        // The settlement expiry row is left to updateSettleViews below, which also checks for 非法人.
        joinInfoStep3.settle_account_permit_isvalid = jsValid;

        // Saved seconds are turned back into dates; unset values show the hint.
        setDateText(select_frvalid_tv_ks, joinInfoStep3.owner_id_permit_start_date);
        setDateText(select_frvalid_tv, joinInfoStep3.owner_id_permit_date);
        setDateText(select_jsksvalid_tv, joinInfoStep3.settle_account_permit_start_date);
        setDateText(select_jsvalid_tv, joinInfoStep3.settle_account_permit_date);

        select_bnkname_tv.setText(joinInfoStep3.settle_bank_name);
        // Only non-empty parts are joined, so a missing district still shows province and city.
        tv_bank_address.setText(joinRegion(joinInfoStep3.settle_bank_province,
                joinInfoStep3.settle_bank_city, joinInfoStep3.settle_bank_district));
        select_subbank_tv.setText(joinInfoStep3.settle_bank);
        select_comp_bnkname_tv.setText(joinInfoStep3.company_bank_name);
        tv_comp_bank_address.setText(joinRegion(joinInfoStep3.company_bank_province,
                joinInfoStep3.company_bank_city, joinInfoStep3.company_bank_district));
        select_comp_subbank_tv.setText(joinInfoStep3.company_bank);

        // Runs after the switches so the settlement expiry row sees their new state.
        updateSettleViews();

        // A non-empty *_url field is only displayed and leaves the flag false. Only when it is
        // empty is the bare field loaded and flagged, so that value goes through upload on the
        // next submit.
        isUpdate1 = showImage(joinInfoStep3.img_owner_id_a_url, joinInfoStep3.img_owner_id_a, fr_card_a_iv, del_fr_a_iv);
        isUpdate2 = showImage(joinInfoStep3.img_owner_id_b_url, joinInfoStep3.img_owner_id_b, fr_card_b_iv, del_fr_b_iv);
        isUpdate3 = showImage(joinInfoStep3.img_settle_account_id_a_url, joinInfoStep3.img_settle_account_id_a, js_card_a_iv, del_js_a_iv);
        isUpdate4 = showImage(joinInfoStep3.img_settle_account_id_b_url, joinInfoStep3.img_settle_account_id_b, js_card_b_iv, del_js_b_iv);
        isUpdate5 = showImage(joinInfoStep3.img_hold_id_url, joinInfoStep3.img_hold_id, hold_card_iv, del_hold_iv);
        isUpdate6 = showImage(joinInfoStep3.img_settle_bank_a_url, joinInfoStep3.img_settle_bank_a, bank_a_iv, del_bank_a_iv);
        isUpdate7 = showImage(joinInfoStep3.img_settle_bank_b_url, joinInfoStep3.img_settle_bank_b, bank_b_iv, del_bank_b_iv);
        isUpdate8 = showImage(joinInfoStep3.img_unowner_promiss_url, joinInfoStep3.img_unowner_promiss, ff_sqs_iv, del_sqs_iv);
        isUpdate9 = showImage(joinInfoStep3.img_bank_license_url, joinInfoStep3.img_bank_license, bank_license_iv, del_xkz_iv);
    }

    /**
     * Returns true when the slot holds a local value that still has to be uploaded.
     */
    private boolean showImage(String url, String value, ImageView imageView, ImageView delView) {
        // A server URL takes precedence over the bare value, so an image that is already uploaded
        // is shown from its URL and not sent again.
        if (!StringUtil.isEmpty(url)) {
            delView.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, url, imageView);
            return false;
        } else if (!StringUtil.isEmpty(value)) {
            delView.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(context, value, imageView);
            return true;
        }
        // With neither value, the image and its delete button are left as they were.
        return false;
    }

    private void setDateText(TextView textView, long seconds) {
        // Whatever StringUtil.isEmpty reports as unset shows the hint with no text.
        if (StringUtil.isEmpty(seconds)) {
            textView.setHint("请选择");
            textView.setText("");
        } else {
            // Otherwise the seconds are formatted by DateUtil.
            textView.setText(DateUtil.formateDateYMD(seconds));
        }
    }

    private String joinRegion(String province, String city, String district) {
        // E.g. "广东省", null and "天河区" give "广东省天河区".
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(province)) {
            sb.append(province);
        }
        if (!StringUtil.isEmpty(city)) {
            sb.append(city);
        }
        if (!StringUtil.isEmpty(district)) {
            sb.append(district);
        }
        return sb.toString();
    }

    @OnClick({R.id.rl_settle_type, R.id.rl_settle_account, R.id.rl_fr_yxq, R.id.rl_fr_ks, R.id.rl_js_yxq,
            R.id.rl_js_ks, R.id.fr_card_a_iv, R.id.fr_card_b_iv, R.id.js_card_a_iv, R.id.js_card_b_iv,
            R.id.hold_card_iv, R.id.bank_a_iv, R.id.bank_b_iv, R.id.ff_sqs_iv, R.id.bank_license_iv,
            R.id.del_fr_a_iv, R.id.del_fr_b_iv, R.id.del_js_a_iv, R.id.del_js_b_iv, R.id.del_hold_iv,
            R.id.del_bank_a_iv, R.id.del_bank_b_iv, R.id.del_sqs_iv, R.id.del_xkz_iv, R.id.next_tv,
            R.id.dg_bank_name_rl, R.id.dg_bank_addr_rl, R.id.dg_sub_bank_rl, R.id.bank_name_rl,
            R.id.bank_addr_rl, R.id.sub_bank_rl, R.id.sqs_pic_tv, R.id.scan_fr_iv, R.id.scan_js_iv,
            R.id.scan_comp_iv, R.id.scan_bank_iv})
    public void onClick(View v) {
        // One handler serves every bound view, keyed by view id.
        switch (v.getId()) {
            case R.id.rl_settle_type:
                // The keyboard is closed so it does not cover the bottom sheet.
                clearFocus();
                closeInputMethod(v);
                if (settleTypeDialog != null) {
                    settleTypeDialog.show();
                }
                break;
            case R.id.rl_settle_account:
                clearFocus();
                closeInputMethod(v);
                if (settleAccountDialog != null) {
                    settleAccountDialog.show();
                }
                break;
            case R.id.rl_fr_ks:
                clearFocus();
                closeInputMethod(v);
                // Set before the picker shows, so its callback writes the legal person's date.
                timeFlag = 1;
                // The guard stops a second tap from showing the picker again while it is open.
                if (!pvStartTime.isShowing()) {
                    pvStartTime.show();
                }
                break;
            case R.id.rl_fr_yxq:
                clearFocus();
                closeInputMethod(v);
                timeFlag = 1;
                if (!pvEndTime.isShowing()) {
                    pvEndTime.show();
                }
                break;
            case R.id.rl_js_ks:
                clearFocus();
                closeInputMethod(v);
                // 2 routes the picked date to the settlement person's fields.
                timeFlag = 2;
                if (!pvStartTime.isShowing()) {
                    pvStartTime.show();
                }
                break;
            case R.id.rl_js_yxq:
                clearFocus();
                closeInputMethod(v);
                timeFlag = 2;
                if (!pvEndTime.isShowing()) {
                    pvEndTime.show();
                }
                break;
            // curPos must be set before the picker opens, because onActivityResult reads it to
            // choose the slot.
            case R.id.fr_card_a_iv:
                pickImage(1);
                break;
            case R.id.fr_card_b_iv:
                pickImage(2);
                break;
            case R.id.js_card_a_iv:
                pickImage(3);
                break;
            case R.id.js_card_b_iv:
                pickImage(4);
                break;
            case R.id.hold_card_iv:
                pickImage(5);
                break;
            case R.id.bank_a_iv:
                pickImage(6);
                break;
            case R.id.bank_b_iv:
                pickImage(7);
                break;
            case R.id.ff_sqs_iv:
                pickImage(8);
                break;
            case R.id.bank_license_iv:
                pickImage(9);
                break;
            // Deleting clears the stored path or key and its upload flag, so submit reports the
            // image as missing if it is required.
            case R.id.del_fr_a_iv:
                clearFocus();
                // The flag is cleared so uploadImg does not try to send the removed file.
                isUpdate1 = false;
                // Emptying the value also drops any server key, so a required image must be picked
                // again.
                joinInfoStep3.img_owner_id_a = "";
                clearImage(fr_card_a_iv, del_fr_a_iv);
                break;
            case R.id.del_fr_b_iv:
                clearFocus();
                isUpdate2 = false;
                joinInfoStep3.img_owner_id_b = "";
                clearImage(fr_card_b_iv, del_fr_b_iv);
                break;
            case R.id.del_js_a_iv:
                clearFocus();
                isUpdate3 = false;
                joinInfoStep3.img_settle_account_id_a = "";
                clearImage(js_card_a_iv, del_js_a_iv);
                break;
            case R.id.del_js_b_iv:
                clearFocus();
                isUpdate4 = false;
                joinInfoStep3.img_settle_account_id_b = "";
                clearImage(js_card_b_iv, del_js_b_iv);
                break;
            case R.id.del_hold_iv:
                clearFocus();
                isUpdate5 = false;
                joinInfoStep3.img_hold_id = "";
                clearImage(hold_card_iv, del_hold_iv);
                break;
            case R.id.del_bank_a_iv:
                clearFocus();
                isUpdate6 = false;
                joinInfoStep3.img_settle_bank_a = "";
                clearImage(bank_a_iv, del_bank_a_iv);
                break;
            case R.id.del_bank_b_iv:
                clearFocus();
                isUpdate7 = false;
                joinInfoStep3.img_settle_bank_b = "";
                clearImage(bank_b_iv, del_bank_b_iv);
                break;
            case R.id.del_sqs_iv:
                clearFocus();
                isUpdate8 = false;
                joinInfoStep3.img_unowner_promiss = "";
                clearImage(ff_sqs_iv, del_sqs_iv);
                break;
            case R.id.del_xkz_iv:
                clearFocus();
                isUpdate9 = false;
                joinInfoStep3.img_bank_license = "";
                clearImage(bank_license_iv, del_xkz_iv);
                break;
            case R.id.next_tv:
                clearFocus();
                closeInputMethod(v);
                // Validation may stop here with a toast, and nothing is sent then.
                doSubmit();
                break;
            // Bank and branch pickers, as in AddBankCardActivity: 3001/3002 for the private
            // account, 3003/3004 for the company account.
            case R.id.bank_name_rl:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, BankSelectActivity.class);
                // The current bank is passed so the list can mark it.
                if (!StringUtil.isEmpty(joinInfoStep3.settle_bank_name)) {
                    intent.putExtra("bank_name", joinInfoStep3.settle_bank_name);
                }
                // The result returns with request 3001, which also clears the branch.
                startActivityForResult(intent, 3001);
                break;
            case R.id.dg_bank_name_rl:
                clearFocus();
                closeInputMethod(v);
                intent = new Intent(context, BankSelectActivity.class);
                if (!StringUtil.isEmpty(joinInfoStep3.company_bank_name)) {
                    intent.putExtra("bank_name", joinInfoStep3.company_bank_name);
                }
                startActivityForResult(intent, 3003);
                break;
            case R.id.bank_addr_rl:
                clearFocus();
                closeInputMethod(v);
                // Null while the region list has not loaded; the tap then does nothing.
                if (addrPop != null) {
                    // A second tap closes the open popup.
                    if (addrPop.isShowing()) {
                        addrPop.dismiss();
                    } else {
                        addrPop.show();
                    }
                }
                break;
            case R.id.dg_bank_addr_rl:
                clearFocus();
                closeInputMethod(v);
                if (compAddrPop != null) {
                    if (compAddrPop.isShowing()) {
                        compAddrPop.dismiss();
                    } else {
                        compAddrPop.show();
                    }
                }
                break;
            case R.id.sub_bank_rl:
                clearFocus();
                closeInputMethod(v);
                // A branch search needs both the bank and the city, so each missing one stops with
                // a toast.
                if (StringUtil.isEmpty(joinInfoStep3.settle_bank_name)) {
                    ToastUtil.getInstanc(context).showToast("请选择银行名称");
                    return;
                }
                if (StringUtil.isEmpty(joinInfoStep3.settle_bank_city_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择开户地点");
                    return;
                }
                intent = new Intent(context, SubBankSelectActivity.class);
                // The branch list is narrowed by city id and bank id.
                intent.putExtra("lbnkCity", joinInfoStep3.settle_bank_city_id);
                intent.putExtra("bnkCd", joinInfoStep3.settle_bank_id);
                // The current branch is passed on when one has been chosen.
                if (!StringUtil.isEmpty(joinInfoStep3.settle_bank)) {
                    intent.putExtra("sub_bank_name", joinInfoStep3.settle_bank);
                }
                // The picker returns lbnkNo and lbnkNm through request 3002.
                startActivityForResult(intent, 3002);
                break;
            case R.id.dg_sub_bank_rl:
                clearFocus();
                closeInputMethod(v);
                // Same checks as for the private branch, using the company fields.
                if (StringUtil.isEmpty(joinInfoStep3.company_bank_name)) {
                    ToastUtil.getInstanc(context).showToast("请选择对公账户银行名称");
                    return;
                }
                if (StringUtil.isEmpty(joinInfoStep3.company_bank_city_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择对公账户开户地点");
                    return;
                }
                intent = new Intent(context, SubBankSelectActivity.class);
                intent.putExtra("lbnkCity", joinInfoStep3.company_bank_city_id);
                intent.putExtra("bnkCd", joinInfoStep3.company_bank_id);
                if (!StringUtil.isEmpty(joinInfoStep3.company_bank)) {
                    intent.putExtra("sub_bank_name", joinInfoStep3.company_bank);
                }
                startActivityForResult(intent, 3004);
                break;
            case R.id.sqs_pic_tv:
                clearFocus();
                // Sample letters for 非法人结算.
                intent = new Intent(context, UnCorporatSettleLetterActivity.class);
                startActivity(intent);
                break;
            // OCR: 3010/3011 the legal / settlement person's ID front, 3006/3007 the private /
            // company bank card.
            case R.id.scan_fr_iv:
                clearFocus();
                // "IDCardFront" tells the camera screen which card frame to show.
                scanCard("IDCardFront", 3010);
                break;
            case R.id.scan_js_iv:
                clearFocus();
                scanCard("IDCardFront", 3011);
                break;
            case R.id.scan_bank_iv:
                clearFocus();
                // "bankCard" is used for both account numbers; the request code decides which
                // field is filled.
                scanCard("bankCard", 3006);
                break;
            case R.id.scan_comp_iv:
                clearFocus();
                scanCard("bankCard", 3007);
                break;
        }
    }

    private void pickImage(int pos) {
        clearFocus();
        // Only a tap that ClickUtil.isClick lets through changes curPos.
        if (ClickUtil.isClick()) {
            // Set before the permission check, because the chooser result can arrive much later,
            // after the permission dialog.
            curPos = pos;
            getCameraPermission();
        }
    }

    private void clearImage(ImageView imageView, ImageView delView) {
        // The placeholder image replaces the slot's picture.
        delView.setVisibility(View.GONE);
        imageView.setImageResource(R.mipmap.img_upload);
    }

    private void scanCard(String contentType, int requestCode) {
        if (ClickUtil.isClick()) {
            // Without the OCR token, the camera is not opened.
            if (!checkTokenStatus()) {
                return;
            }
            Intent intent = new Intent(context, CameraActivity.class);
            // The camera writes its photo to this path, which onActivityResult builds again.
            intent.putExtra("outputFilePath", FileUtils.getSaveFile(context).getAbsolutePath());
            intent.putExtra("contentType", contentType);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, whatever the request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1000 is the image chooser started by openGallery.
        if (requestCode == 1000) {
            if (data != null) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() > 0) {
                    // A curPos outside 1 to 9 means no slot was chosen, so the image is dropped.
                    if (curPos > 0 && curPos <= 9) {
                        // openGallery allows one selection, so only the first path is used.
                        compressImage(curPos, pathList.get(0));
                    }
                }
            }
        } else if (requestCode == 3001 || requestCode == 3003) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            // The picker returns the chosen Bank as a Serializable under "bank".
            Bank bank = (Bank) data.getExtras().getSerializable("bank");
            if (bank == null) {
                return;
            }
            // A branch belongs to one bank, so picking a new bank drops the branch chosen before.
            if (requestCode == 3001) {
                // bank.id is later passed to SubBankSelectActivity as bnkCd.
                joinInfoStep3.settle_bank_id = bank.id;
                joinInfoStep3.settle_bank_name = bank.bank_name;
                joinInfoStep3.settle_bank = "";
                joinInfoStep3.settle_bank_code = "";
                select_bnkname_tv.setText(bank.bank_name);
                select_subbank_tv.setText("");
            } else {
                // Same for the company account, whose branch code field is company_bank_no.
                joinInfoStep3.company_bank_id = bank.id;
                joinInfoStep3.company_bank_name = bank.bank_name;
                joinInfoStep3.company_bank = "";
                joinInfoStep3.company_bank_no = "";
                select_comp_bnkname_tv.setText(bank.bank_name);
                select_comp_subbank_tv.setText("");
            }
        } else if (requestCode == 3002 || requestCode == 3004) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            // The branch's 联行号 and name.
            if (requestCode == 3002) {
                // A missing extra gives null here, which checkCommit then reports as no branch
                // chosen.
                joinInfoStep3.settle_bank_code = bundle.getString("lbnkNo");
                joinInfoStep3.settle_bank = bundle.getString("lbnkNm");
                select_subbank_tv.setText(joinInfoStep3.settle_bank);
            } else {
                joinInfoStep3.company_bank_no = bundle.getString("lbnkNo");
                joinInfoStep3.company_bank = bundle.getString("lbnkNm");
                select_comp_subbank_tv.setText(joinInfoStep3.company_bank);
            }
        } else if (requestCode == 3010 || requestCode == 3011) {
            // The camera writes to the file handed to it, so the same path is rebuilt here.
            String filePath = FileUtils.getSaveFile(context).getAbsolutePath();
            if (requestCode == 3010) {
                // Both ID scans read the same saved file; only the target fields differ.
                recIDCard(filePath, et_fr_name, et_fr_idcard);
            } else {
                recIDCard(filePath, et_js_name, et_js_idcard);
            }
        } else if (requestCode == 3006 || requestCode == 3007) {
            final EditText target = requestCode == 3006 ? et_kh_account : et_comp_account;
            // Hidden in the recognition callback.
            showLoading();
            RecognizeService.recBankCard(context, FileUtils.getSaveFile(context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(Object result) {
                            hideLoading();
                            // A recognized number replaces whatever was typed; anything else
                            // leaves the field as it was.
                            if (result instanceof BankCardResult && target != null) {
                                target.setText(((BankCardResult) result).getBankCardNumber());
                            }
                        }
                    });
        }
    }

    /**
     * Reads the front of an ID card. The number is always filled in, the name only when the field
     * is still empty.
     */
    private void recIDCard(String filePath, final EditText nameEt, final EditText cardEt) {
        showLoading();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // Only the front side is read.
        param.setIdCardSide(IDCardParams.ID_CARD_SIDE_FRONT);
        // Lets the OCR handle a rotated photo.
        param.setDetectDirection(true);
        param.setImageQuality(20);

        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                hideLoading();
                if (result != null) {
                    // The number always replaces what was typed.
                    if (cardEt != null && result.getIdNumber() != null) {
                        cardEt.setText(result.getIdNumber().toString());
                    }
                    // The name goes only into an empty field, so a typed name is kept.
                    if (nameEt != null && nameEt.length() == 0 && result.getName() != null) {
                        nameEt.setText(result.getName().toString());
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                hideLoading();
                // The fields are left as they were.
                LogUtil.e("OCRError==" + error.getMessage());
            }
        });
    }

    private void doSubmit() {
        // checkCommit also copies the typed text into joinInfoStep3 before checking.
        if (checkCommit()) {
            // Any pending local image sends the submit through uploadImg, which calls commitData
            // after the last upload. Otherwise the values already stored are committed directly.
            if (isUpdate1 || isUpdate2 || isUpdate3 || isUpdate4 || isUpdate5 || isUpdate6
                    || isUpdate7 || isUpdate8 || isUpdate9) {
                uploadImg();
            } else {
                requestData();
            }
        }
    }

    /**
     * Copies the typed text into joinInfoStep3.
     */
    private void readForm() {
        // Upper-cased, so a trailing x in an ID number is sent as X.
        joinInfoStep3.owner_name = et_fr_name.getText().toString().trim();
        joinInfoStep3.owner_id_no = et_fr_idcard.getText().toString().trim().toUpperCase();
        joinInfoStep3.settle_account_name = et_js_name.getText().toString().trim();
        joinInfoStep3.settle_account_id = et_js_idcard.getText().toString().trim().toUpperCase();
        joinInfoStep3.settle_bank_account_name = et_kh_name.getText().toString().trim();
        // Kept with any spaces; commitData strips them.
        joinInfoStep3.settle_bank_account = et_kh_account.getText().toString().trim();
        joinInfoStep3.company_account_name = et_comp_name.getText().toString().trim();
        joinInfoStep3.company_account_no = et_comp_account.getText().toString().trim();
        // Kept as text; checkCommit only checks that it parses.
        joinInfoStep3.settle_rate = et_settle_rate.getText().toString().trim();
    }

    /**
     * Checks run in this order and stop at the first failure, so the user sees one toast at a
     * time.
     */
    private boolean checkCommit() {
        // Read first, so every check sees the current text.
        readForm();
        boolean isPublic = SETTLE_TYPE_PUBLIC.equals(joinInfoStep3.settle_type);
        boolean isPrivate = SETTLE_TYPE_PRIVATE.equals(joinInfoStep3.settle_type);
        // Neither code is set, e.g. settle_type is still null on a blank form.
        if (!isPublic && !isPrivate) {
            ToastUtil.getInstanc(context).showToast("请选择结算类型");
            return false;
        }
        // The owner choice is checked only for 对私.
        if (isPrivate && joinInfoStep3.settle_account_type != ACCOUNT_OWNER
                && joinInfoStep3.settle_account_type != ACCOUNT_UNOWNER) {
            ToastUtil.getInstanc(context).showToast("请选择结算账户");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep3.settle_rate)) {
            ToastUtil.getInstanc(context).showToast("请输入结算费率");
            return false;
        }
        try {
            // Only a parse check, with no range: "0.38" passes, while "0.3.8" or "0,38" fails.
            Double.parseDouble(joinInfoStep3.settle_rate);
        } catch (NumberFormatException e) {
            ToastUtil.getInstanc(context).showToast("请输入正确的结算费率");
            return false;
        }
        // The legal person.
        if (StringUtil.isEmpty(joinInfoStep3.owner_name)) {
            ToastUtil.getInstanc(context).showToast("请输入法人姓名");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep3.owner_id_no)) {
            ToastUtil.getInstanc(context).showToast("请输入法人身份证号");
            return false;
        }
        // A start date that StringUtil.isEmpty reports as unset fails here.
        if (StringUtil.isEmpty(joinInfoStep3.owner_id_permit_start_date)) {
            ToastUtil.getInstanc(context).showToast("请选择法人身份证开始日期");
            return false;
        }
        // A long-term ID needs no expiry date; this reads the switch itself.
        if (!sb_fr_idcard.isChecked() && StringUtil.isEmpty(joinInfoStep3.owner_id_permit_date)) {
            ToastUtil.getInstanc(context).showToast("请选择法人身份证有效期");
            return false;
        }
        // Image fields hold a local path before upload and the upload key after it; any non-empty
        // value passes.
        if (StringUtil.isEmpty(joinInfoStep3.img_owner_id_a)) {
            ToastUtil.getInstanc(context).showToast("请上传法人身份证正面照");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep3.img_owner_id_b)) {
            ToastUtil.getInstanc(context).showToast("请上传法人身份证反面照");
            return false;
        }
        if (StringUtil.isEmpty(joinInfoStep3.img_hold_id)) {
            ToastUtil.getInstanc(context).showToast("请上传手持身份证照");
            return false;
        }
        // The settlement person, for 非法人结算 only.
        if (isPrivate && joinInfoStep3.settle_account_type == ACCOUNT_UNOWNER) {
            if (StringUtil.isEmpty(joinInfoStep3.settle_account_name)) {
                ToastUtil.getInstanc(context).showToast("请输入结算人姓名");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.settle_account_id)) {
                ToastUtil.getInstanc(context).showToast("请输入结算人身份证号");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.settle_account_permit_start_date)) {
                ToastUtil.getInstanc(context).showToast("请选择结算人身份证开始日期");
                return false;
            }
            // Same rule as for the legal person, using the settlement switch.
            if (!sb_js_idcard.isChecked() && StringUtil.isEmpty(joinInfoStep3.settle_account_permit_date)) {
                ToastUtil.getInstanc(context).showToast("请选择结算人身份证有效期");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.img_settle_account_id_a)) {
                ToastUtil.getInstanc(context).showToast("请上传结算人身份证正面照");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.img_settle_account_id_b)) {
                ToastUtil.getInstanc(context).showToast("请上传结算人身份证反面照");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.img_unowner_promiss)) {
                ToastUtil.getInstanc(context).showToast("请上传非法人结算授权书");
                return false;
            }
        }
        // The private account is required for 对私 and checked for 对公 only once a number is
        // typed.
        if (isPrivate || !StringUtil.isEmpty(joinInfoStep3.settle_bank_account)) {
            if (StringUtil.isEmpty(joinInfoStep3.settle_bank_account_name)) {
                ToastUtil.getInstanc(context).showToast("请输入开户名");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.settle_bank_account)) {
                ToastUtil.getInstanc(context).showToast("请输入银行卡号");
                return false;
            }
            // Spaces are ignored before counting: "1234 5678 9012 3456" has 16 digits and passes,
            // while 15 digits fail.
            if (joinInfoStep3.settle_bank_account.replaceAll(" ", "").length() < 16) {
                ToastUtil.getInstanc(context).showToast("请输入正确的银行卡号");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.settle_bank_name)) {
                ToastUtil.getInstanc(context).showToast("请选择银行名称");
                return false;
            }
            // All three region ids are required, not only the city id used for the branch search.
            if (StringUtil.isEmpty(joinInfoStep3.settle_bank_province_id) || StringUtil.isEmpty(joinInfoStep3.settle_bank_city_id)
                    || StringUtil.isEmpty(joinInfoStep3.settle_bank_district_id)) {
                ToastUtil.getInstanc(context).showToast("请选择开户地点");
                return false;
            }
            // The branch name is checked, but its code is not.
            if (StringUtil.isEmpty(joinInfoStep3.settle_bank)) {
                ToastUtil.getInstanc(context).showToast("请选择支行名称");
                return false;
            }
        }
        // Card photos are required only for 对私.
        if (isPrivate) {
            if (StringUtil.isEmpty(joinInfoStep3.img_settle_bank_a)) {
                ToastUtil.getInstanc(context).showToast("请上传银行卡正面照");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.img_settle_bank_b)) {
                ToastUtil.getInstanc(context).showToast("请上传银行卡反面照");
                return false;
            }
        }
        // The company account, for 对公 only.
        if (isPublic) {
            if (StringUtil.isEmpty(joinInfoStep3.company_account_name)) {
                ToastUtil.getInstanc(context).showToast("请输入对公账户名称");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.company_account_no)) {
                ToastUtil.getInstanc(context).showToast("请输入对公账号");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.company_bank_name)) {
                ToastUtil.getInstanc(context).showToast("请选择对公账户银行名称");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.company_bank_province_id) || StringUtil.isEmpty(joinInfoStep3.company_bank_city_id)
                    || StringUtil.isEmpty(joinInfoStep3.company_bank_district_id)) {
                ToastUtil.getInstanc(context).showToast("请选择对公账户开户地点");
                return false;
            }
            if (StringUtil.isEmpty(joinInfoStep3.company_bank)) {
                ToastUtil.getInstanc(context).showToast("请选择对公账户支行名称");
                return false;
            }
            // The account licence photo is the last check.
            if (StringUtil.isEmpty(joinInfoStep3.img_bank_license)) {
                ToastUtil.getInstanc(context).showToast("请上传开户许可证");
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as obtainData: loading first, commit 200 ms later.
     */
    private void requestData() {
        // The loading view shown here is hidden in commitData's callbacks.
        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commitData();
            }
        }, 200);
    }

    /**
     * Builds the step-3 request. Sections that the chosen types do not ask for are left out; when
     * reached through doSubmit, pending local files have already been replaced by upload keys.
     */
    private void commitData() {
        boolean isPublic = SETTLE_TYPE_PUBLIC.equals(joinInfoStep3.settle_type);
        boolean isPrivate = SETTLE_TYPE_PRIVATE.equals(joinInfoStep3.settle_type);

        Map<String, Object> params = new HashMap<>();
        // An int, sent as the host gave it.
        params.put("reJoin", reJoin);
        // Sent even when empty, unlike in the load request.
        params.put("verifyId", verifyId);
        params.put("type", "service");
        params.put("settle_type", joinInfoStep3.settle_type);
        params.put("settle_rate", joinInfoStep3.settle_rate);

        params.put("owner_name", joinInfoStep3.owner_name);
        params.put("owner_id_no", joinInfoStep3.owner_id_no);
        params.put("owner_id_permit_isvalid", joinInfoStep3.owner_id_permit_isvalid);
        // The start date is sent whether or not the ID is long-term.
        params.put("owner_id_permit_start_date", joinInfoStep3.owner_id_permit_start_date);
        // The expiry date is sent only while the ID is not long-term.
        if (joinInfoStep3.owner_id_permit_isvalid == 0) {
            params.put("owner_id_permit_date", joinInfoStep3.owner_id_permit_date);
        }
        params.put("img_owner_id_a", joinInfoStep3.img_owner_id_a);
        params.put("img_owner_id_b", joinInfoStep3.img_owner_id_b);
        params.put("img_hold_id", joinInfoStep3.img_hold_id);

        if (isPrivate) {
            // Only 对私 sends the owner choice and, for 非法人, the settlement person.
            params.put("settle_account_type", joinInfoStep3.settle_account_type);
            if (joinInfoStep3.settle_account_type == ACCOUNT_UNOWNER) {
                params.put("settle_account_name", joinInfoStep3.settle_account_name);
                params.put("settle_account_id", joinInfoStep3.settle_account_id);
                params.put("settle_account_permit_isvalid", joinInfoStep3.settle_account_permit_isvalid);
                params.put("settle_account_permit_start_date", joinInfoStep3.settle_account_permit_start_date);
                // Same expiry rule as for the legal person.
                if (joinInfoStep3.settle_account_permit_isvalid == 0) {
                    params.put("settle_account_permit_date", joinInfoStep3.settle_account_permit_date);
                }
                params.put("img_settle_account_id_a", joinInfoStep3.img_settle_account_id_a);
                params.put("img_settle_account_id_b", joinInfoStep3.img_settle_account_id_b);
                params.put("img_unowner_promiss", joinInfoStep3.img_unowner_promiss);
            }
        }

        // Follows checkCommit: the private account is sent under 对私, and under 对公 only when a
        // number was typed.
        if (isPrivate || !StringUtil.isEmpty(joinInfoStep3.settle_bank_account)) {
            params.put("settle_bank_account_name", joinInfoStep3.settle_bank_account_name);
            // Spaces are removed only from the value sent.
            params.put("settle_bank_account", joinInfoStep3.settle_bank_account.replaceAll(" ", ""));
            params.put("settle_bank_id", joinInfoStep3.settle_bank_id);
            params.put("settle_bank_name", joinInfoStep3.settle_bank_name);
            // The branch's 联行号 from the branch picker.
            params.put("settle_bank_code", joinInfoStep3.settle_bank_code);
            params.put("settle_bank", joinInfoStep3.settle_bank);
            params.put("settle_bank_province_id", joinInfoStep3.settle_bank_province_id);
            params.put("settle_bank_city_id", joinInfoStep3.settle_bank_city_id);
            params.put("settle_bank_district_id", joinInfoStep3.settle_bank_district_id);
        }
        // Card photos are sent whenever present, even under 对公, where they are optional.
        if (!StringUtil.isEmpty(joinInfoStep3.img_settle_bank_a)) {
            params.put("img_settle_bank_a", joinInfoStep3.img_settle_bank_a);
        }
        if (!StringUtil.isEmpty(joinInfoStep3.img_settle_bank_b)) {
            params.put("img_settle_bank_b", joinInfoStep3.img_settle_bank_b);
        }

        if (isPublic) {
            params.put("company_account_name", joinInfoStep3.company_account_name);
            // Spaces are stripped here too, while the stored value keeps them.
            params.put("company_account_no", joinInfoStep3.company_account_no.replaceAll(" ", ""));
            params.put("company_bank_id", joinInfoStep3.company_bank_id);
            params.put("company_bank_name", joinInfoStep3.company_bank_name);
            params.put("company_bank_no", joinInfoStep3.company_bank_no);
            params.put("company_bank", joinInfoStep3.company_bank);
            params.put("company_bank_province_id", joinInfoStep3.company_bank_province_id);
            params.put("company_bank_city_id", joinInfoStep3.company_bank_city_id);
            params.put("company_bank_district_id", joinInfoStep3.company_bank_district_id);
            // Under 对公 the licence goes with the company account fields.
            params.put("img_bank_license", joinInfoStep3.img_bank_license);
        }

        // Logs every parameter that is about to be submitted.
        for (String key : params.keySet()) {
            LogUtil.e("joinNewStep3--->" + key + "===" + params.get(key));
        }

        // Loading stays visible until one of these callbacks runs.
        StoreModelFactory.getInstance(context).joinNewStep3(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                hideLoading();
                if (code == 200) {
                    // Marks the step as saved so hasCaogao stops reporting a draft, then tells
                    // the host to move to step 4.
                    joinInfoStep3.flag = true;
                    EventBus.getDefault().post(new MsgEvent("joinStep4"));
                } else {
                    // The step stays unsaved, so hasCaogao still reports a draft.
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
     * From API 23 onward the camera permission must be granted at run time before the picker
     * opens.
     */
    private void getCameraPermission() {
        // Below API 23 the install-time grant is enough, and the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                final String[] pers = {Manifest.permission.CAMERA};
                // 1001 is matched in onRequestPermissionsResult.
                requestPermissions(pers, 1001);
            }
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            boolean isGetCameraPermission = false;
            // Checks every result, as the two arrays line up by index.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                    isGetCameraPermission = true;
                }
            }
            // A refusal does nothing more; the user must tap the slot again.
            if (isGetCameraPermission) {
                openGallery();
            }
        }
    }

    private void openGallery() {
        // Single-image picker with in-app capture; the result returns to onActivityResult with
        // request 1000.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(1f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        // Selection changes are only logged; the result is read in
                        // onActivityResult.
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(false)
                .maxOriginalSize(1)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        // Only logged.
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(1000);
    }

    /**
     * Compresses the picked image (files of 100 KB or less are left as they are) and puts the
     * result into the slot given by flag, flagged for upload.
     */
    private void compressImage(final int flag, String url) {
        // Runs asynchronously; onStart and onSuccess or onError bracket the loading view.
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
                        // A compressed file without a path is dropped, and the slot stays as it
                        // was.
                        String path = file.getPath();
                        if (StringUtil.isEmpty(path)) {
                            return;
                        }
                        // flag is the slot fixed when compression began, so a later tap on another
                        // slot cannot redirect this result.
                        switch (flag) {
                            case 1://法人身份证正面
                                // The new local path replaces any server key and marks the slot
                                // for upload.
                                isUpdate1 = true;
                                joinInfoStep3.img_owner_id_a = path;
                                showLocalImage(path, fr_card_a_iv, del_fr_a_iv);
                                break;
                            case 2://法人身份证反面
                                isUpdate2 = true;
                                joinInfoStep3.img_owner_id_b = path;
                                showLocalImage(path, fr_card_b_iv, del_fr_b_iv);
                                break;
                            case 3://结算人身份证正面
                                isUpdate3 = true;
                                joinInfoStep3.img_settle_account_id_a = path;
                                showLocalImage(path, js_card_a_iv, del_js_a_iv);
                                break;
                            case 4://结算人身份证反面
                                isUpdate4 = true;
                                joinInfoStep3.img_settle_account_id_b = path;
                                showLocalImage(path, js_card_b_iv, del_js_b_iv);
                                break;
                            case 5://手持身份证
                                isUpdate5 = true;
                                joinInfoStep3.img_hold_id = path;
                                showLocalImage(path, hold_card_iv, del_hold_iv);
                                break;
                            case 6://银行卡正面
                                isUpdate6 = true;
                                joinInfoStep3.img_settle_bank_a = path;
                                showLocalImage(path, bank_a_iv, del_bank_a_iv);
                                break;
                            case 7://银行卡反面
                                isUpdate7 = true;
                                joinInfoStep3.img_settle_bank_b = path;
                                showLocalImage(path, bank_b_iv, del_bank_b_iv);
                                break;
                            case 8://非法人结算授权书
                                isUpdate8 = true;
                                joinInfoStep3.img_unowner_promiss = path;
                                showLocalImage(path, ff_sqs_iv, del_sqs_iv);
                                break;
                            case 9://开户许可证
                                isUpdate9 = true;
                                joinInfoStep3.img_bank_license = path;
                                showLocalImage(path, bank_license_iv, del_xkz_iv);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The slot keeps its previous image on failure.
                        hideLoading();
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    private void showLocalImage(String path, ImageView imageView, ImageView delView) {
        delView.setVisibility(View.VISIBLE);
        GlideUtil.loadImageView(context, path, imageView);
    }

    /**
     * Fetches a new upload token on each submit, then starts the uploads of the pending slots.
     */
    private void uploadImg() {
        // Stays shown through the uploads until commitData's callback or a failure hides it.
        showLoading();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // One token serves every upload of this submit.
                if (code == 200) {
                    token = o.toString();
                    // Each pending slot is started in turn without waiting, so uploads can finish
                    // in any order; the empty check skips a flagged slot that has since been
                    // emptied.
                    if (isUpdate1 && !StringUtil.isEmpty(joinInfoStep3.img_owner_id_a)) {
                        upload("isUpdate1", joinInfoStep3.img_owner_id_a);
                    }
                    if (isUpdate2 && !StringUtil.isEmpty(joinInfoStep3.img_owner_id_b)) {
                        upload("isUpdate2", joinInfoStep3.img_owner_id_b);
                    }
                    if (isUpdate3 && !StringUtil.isEmpty(joinInfoStep3.img_settle_account_id_a)) {
                        upload("isUpdate3", joinInfoStep3.img_settle_account_id_a);
                    }
                    if (isUpdate4 && !StringUtil.isEmpty(joinInfoStep3.img_settle_account_id_b)) {
                        upload("isUpdate4", joinInfoStep3.img_settle_account_id_b);
                    }
                    if (isUpdate5 && !StringUtil.isEmpty(joinInfoStep3.img_hold_id)) {
                        upload("isUpdate5", joinInfoStep3.img_hold_id);
                    }
                    if (isUpdate6 && !StringUtil.isEmpty(joinInfoStep3.img_settle_bank_a)) {
                        upload("isUpdate6", joinInfoStep3.img_settle_bank_a);
                    }
                    if (isUpdate7 && !StringUtil.isEmpty(joinInfoStep3.img_settle_bank_b)) {
                        upload("isUpdate7", joinInfoStep3.img_settle_bank_b);
                    }
                    if (isUpdate8 && !StringUtil.isEmpty(joinInfoStep3.img_unowner_promiss)) {
                        upload("isUpdate8", joinInfoStep3.img_unowner_promiss);
                    }
                    if (isUpdate9 && !StringUtil.isEmpty(joinInfoStep3.img_bank_license)) {
                        upload("isUpdate9", joinInfoStep3.img_bank_license);
                    }
                } else {
                    // No upload starts, and the flags stay set for the next submit.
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

    /**
     * Uploads one local image to Qiniu. On success the local path is replaced by the returned key
     * and the slot's flag cleared; the last upload to finish starts commitData. A failed upload
     * keeps its flag and path, so the next submit uploads only that image again.
     */
    private void upload(final String flag, String path) {
        // path is the local file from compressImage, or a bare value loaded from the server or a
        // draft.
        File file = new File(path);
        // A null key leaves naming to the upload service, whose reply carries the key it used.
        QiniuUtil.getInstance().getUploadManager().put(file, null, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                        // isOK holds only for a successful upload response.
                        if (info.isOK()) {
                            try {
                                // The stored value becomes the returned key, which commitData
                                // sends instead of the path.
                                String url = jsonObject.getString("key");
                                LogUtil.e("=====upload File=====" + url);
                                // flag names the slot, e.g. "isUpdate3" updates
                                // img_settle_account_id_a.
                                if ("isUpdate1".equals(flag)) {
                                    isUpdate1 = false;
                                    joinInfoStep3.img_owner_id_a = url;
                                }
                                if ("isUpdate2".equals(flag)) {
                                    isUpdate2 = false;
                                    joinInfoStep3.img_owner_id_b = url;
                                }
                                if ("isUpdate3".equals(flag)) {
                                    isUpdate3 = false;
                                    joinInfoStep3.img_settle_account_id_a = url;
                                }
                                if ("isUpdate4".equals(flag)) {
                                    isUpdate4 = false;
                                    joinInfoStep3.img_settle_account_id_b = url;
                                }
                                if ("isUpdate5".equals(flag)) {
                                    isUpdate5 = false;
                                    joinInfoStep3.img_hold_id = url;
                                }
                                if ("isUpdate6".equals(flag)) {
                                    isUpdate6 = false;
                                    joinInfoStep3.img_settle_bank_a = url;
                                }
                                if ("isUpdate7".equals(flag)) {
                                    isUpdate7 = false;
                                    joinInfoStep3.img_settle_bank_b = url;
                                }
                                if ("isUpdate8".equals(flag)) {
                                    isUpdate8 = false;
                                    joinInfoStep3.img_unowner_promiss = url;
                                }
                                if ("isUpdate9".equals(flag)) {
                                    isUpdate9 = false;
                                    joinInfoStep3.img_bank_license = url;
                                }
                                // True only once every pending slot has uploaded. E.g. with three
                                // pending slots, the first two successes leave a flag set, and the
                                // third clears the last one and starts the commit.
                                if (!isUpdate1 && !isUpdate2 && !isUpdate3 && !isUpdate4 && !isUpdate5
                                        && !isUpdate6 && !isUpdate7 && !isUpdate8 && !isUpdate9) {
                                    // Posted 200 ms later, as in requestData; the loading view
                                    // from uploadImg is still shown.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            commitData();
                                        }
                                    }, 200);
                                }
                            } catch (JSONException e) {
                                // A response without "key" hides loading and stops here; the slot
                                // keeps its path and flag.
                                e.printStackTrace();
                                hideLoading();
                            }
                            Log.e("qiniu", "Upload Success");
                        } else {
                            // Other uploads may still finish, but the commit does not start while
                            // this slot's flag stays set.
                            hideLoading();
                            Log.i("qiniu", "Upload Fail");
                            // Handed to handler with what 2 so info.error is shown as a toast.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = info;
                            handler.sendMessage(msg);
                        }
                    }
                }, null);
    }

    /**
     * Shows the upload-failure toast on the thread that built the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 2 are handled.
            if (msg.what == 2) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                ToastUtil.getInstanc(context).showToast(info.error);
            }
        }
    };

    /**
     * Used before pickers, dialogs and submit so that no field keeps focus.
     */
    private void clearFocus() {
        et_fr_name.clearFocus();
        et_fr_idcard.clearFocus();
        et_js_name.clearFocus();
        et_js_idcard.clearFocus();
        et_kh_name.clearFocus();
        et_kh_account.clearFocus();
        et_settle_rate.clearFocus();
        et_comp_name.clearFocus();
        et_comp_account.clearFocus();
    }

    /**
     * Returns true as soon as any field, choice or image holds a value. Field text is copied into
     * joinInfoStep3 on the way.
     */
    private boolean checkCaogao() {
        // As a side effect, the typed text is written into joinInfoStep3, just as before a submit.
        readForm();
        String[] values = {
                joinInfoStep3.settle_type, joinInfoStep3.settle_rate,
                joinInfoStep3.owner_name, joinInfoStep3.owner_id_no,
                joinInfoStep3.settle_account_name, joinInfoStep3.settle_account_id,
                joinInfoStep3.settle_bank_account_name, joinInfoStep3.settle_bank_account,
                joinInfoStep3.settle_bank_name, joinInfoStep3.settle_bank,
                joinInfoStep3.company_account_name, joinInfoStep3.company_account_no,
                joinInfoStep3.company_bank_name, joinInfoStep3.company_bank,
                joinInfoStep3.img_owner_id_a, joinInfoStep3.img_owner_id_b,
                joinInfoStep3.img_settle_account_id_a, joinInfoStep3.img_settle_account_id_b,
                joinInfoStep3.img_hold_id, joinInfoStep3.img_settle_bank_a,
                joinInfoStep3.img_settle_bank_b, joinInfoStep3.img_unowner_promiss,
                joinInfoStep3.img_bank_license
        };
        // The first non-empty text or image value ends the check.
        for (String value : values) {
            if (!StringUtil.isEmpty(value)) {
                return true;
            }
        }
        // Any owner choice counts as input.
        if (joinInfoStep3.settle_account_type != 0) {
            return true;
        }
        // A region counts only when all three ids are set.
        if (!StringUtil.isEmpty(joinInfoStep3.settle_bank_province_id) && !StringUtil.isEmpty(joinInfoStep3.settle_bank_city_id)
                && !StringUtil.isEmpty(joinInfoStep3.settle_bank_district_id)) {
            return true;
        }
        if (!StringUtil.isEmpty(joinInfoStep3.company_bank_province_id) && !StringUtil.isEmpty(joinInfoStep3.company_bank_city_id)
                && !StringUtil.isEmpty(joinInfoStep3.company_bank_district_id)) {
            return true;
        }
        // Dates count when they are greater than 0.
        return joinInfoStep3.owner_id_permit_start_date > 0 || joinInfoStep3.owner_id_permit_date > 0
                || joinInfoStep3.settle_account_permit_start_date > 0 || joinInfoStep3.settle_account_permit_date > 0;
    }

    /**
     * Tells the host whether leaving would lose entered data. Returns false once this step is
     * saved (flag true), when no data is loaded, or when nothing has been entered.
     */
    public boolean hasCaogao() {
        // et_fr_name is null before the views are bound, so an early call reports nothing to lose.
        if (joinInfoStep3 == null || et_fr_name == null) {
            return false;
        }
        clearFocus();
        // A saved step (flag true) never counts as a draft.
        if (!joinInfoStep3.flag && checkCaogao()) {
            return true;
        }
        return false;
    }

    /**
     * Returns this fragment's own instance, so the caller sees the same object this fragment
     * edits.
     */
    public JoinInfoStep3 getJoinInfoStep3() {
        return joinInfoStep3;
    }

    /**
     * Each time the step is shown again, step 2's names are shown afresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tv_shjc is null when the views are not bound yet.
        if (!hidden && tv_shjc != null) {
            showMerchantNames();
        }
    }

    /**
     * The dialogs and popups are dismissed before destruction so their windows do not stay
     * attached to a finishing activity.
     */
    @Override
    public void onDestroy() {
        // Each one is also nulled so nothing uses it after destruction.
        if (settleTypeDialog != null) {
            settleTypeDialog.dismiss();
            settleTypeDialog = null;
        }
        if (settleAccountDialog != null) {
            settleAccountDialog.dismiss();
            settleAccountDialog = null;
        }
        if (addrPop != null) {
            addrPop.dismiss();
            addrPop = null;
        }
        if (compAddrPop != null) {
            compAddrPop.dismiss();
            compAddrPop = null;
        }
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {

    }
}
