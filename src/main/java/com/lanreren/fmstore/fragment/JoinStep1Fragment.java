/*
 * Collects the first step of a merchant join form (contact name, mobile, ID number, email, store
 * phone, business category, region and street address) into a shared JoinInfoStep1 model and
 * submits it to the server. initView reads type, reJoin, isNew, verifyId and mobile from the
 * hosting JoinStepActivity. It then starts OCR token setup, builds the region popup and requests
 * the region list. Only a successful region response triggers draft filling: from the server when
 * verifyId is set, otherwise from a SharedPreferences draft keyed by type. Category picking and
 * ID-card scanning return through onActivityResult, and the region popup writes its ids straight
 * into the model. The next button validates the form, submits after a short delay, and on success
 * writes the new verifyId back to the activity and posts a "joinStep2" MsgEvent.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.CateList_Activity;
import com.lanreren.fmstore.activity.JoinStepActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.JoinInfoStep1;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.SelectPcdWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家入驻填写信息fragment
 */
public class JoinStep1Fragment extends BaseFragment implements TextWatcher {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.tv_cate)
    TextView tv_cate;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.et_detailAddr)
    EditText et_detailAddr;
    @BindView(R.id.next_tv)
    TextView next_tv;
    /**
     * Shared form model. Server or SP draft loading replaces it as a whole object, so every
     * callback reads the field at call time rather than holding an earlier instance.
     */
    public JoinInfoStep1 joinInfoStep1;
    private String type;   //类型
    private int reJoin;   //是否需要重新入驻
    private String verifyId; //验证id
    private String spMobile;  //用户电话号码（根据sp保存电话号码获取本地草稿的电话号码） 当叫他人入驻的时候
    /**
     * Set to true only by the OCR token success callback; it is never reset to false.
     */
    private boolean hasGotToken = false; //识别证件
    private Intent intent;
    private SelectPcdWindow addrPop;    //弹出地区
    private List<PcdBean> pcdList;    //地区数据
    /**
     * When true, initStep1Data returns before filling any view, so a loaded draft stays in the
     * model but is not shown.
     */
    private boolean isNew;  //是否是新数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; removing either side leaves EventBus
        // registration unbalanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_join_step1;
    }

    /**
     * 初始化控件方法
     */
    @Override
    public void initView() {
        //联系人信息
        joinInfoStep1 = new JoinInfoStep1();
        // false marks data not yet submitted. hasCaogao only reports drafts while this is false,
        // and a successful commit sets it to true.
        joinInfoStep1.flag = false;
        pcdList = new ArrayList<>();
        // One watcher serves all eight fields, so any edit, including programmatic setText calls,
        // re-runs afterTextChanged to recompute the next button state.
        et_name.addTextChangedListener(this);
        et_mobile.addTextChangedListener(this);
        et_email.addTextChangedListener(this);
        et_card.addTextChangedListener(this);
        et_tel.addTextChangedListener(this);
        tv_cate.addTextChangedListener(this);
        tv_address.addTextChangedListener(this);
        et_detailAddr.addTextChangedListener(this);
        // Starts disabled and is enabled only once all eight watched fields are non-empty.
        next_tv.setEnabled(false);
        //从主界面传过来的类型
        type = ((JoinStepActivity) context).type;
        //是否需要重新提交数据
        reJoin = ((JoinStepActivity) context).reJoin;
        // Every value comes from casting context to JoinStepActivity, so this fragment only works
        // inside that activity.
        isNew = ((JoinStepActivity) context).isNew;
        verifyId = ((JoinStepActivity) context).verifyId;
        spMobile = ((JoinStepActivity) context).mobile;
        // The popup must exist before getPcdList runs, because the success callback feeds region
        // data into addrPop. The token request runs asynchronously alongside it.
        initTokenWithAkSk();  //初始化
        initAddressPop(); //初始化地址弹出页面
        getPcdList(); //获取省市区
    }

    /**
     * 获取省市区数据
     */
    private void getPcdList() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getPcdList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                // Draft filling happens only on code 200. A non-200 code or a failure leaves the
                // form empty with just a toast.
                if (code == 200) {
                    //获取成功
                    pcdList = (List<PcdBean>) result;
                    // A null or empty list leaves the popup without data and skips caching, but
                    // draft loading below still runs.
                    if (pcdList != null && pcdList.size() != 0) {
                        if (addrPop != null) {
                            addrPop.initPcdData(pcdList);
                        }
                        //缓存省市区数据到SP中
                        SPUtil.putObject(context, "pcdList", pcdList);
                    }
                    //获取草稿信息
                    if (!StringUtil.isEmpty(verifyId)) {
                        //编辑草稿信息
                        obtainData();
                    } else {
                        //从SP中获取草稿信息
                        fillSP();
                    }
                } else {
                    //获取有误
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

    /**
     * 获取草稿信息
     */
    private void obtainData() {
        // The loading indicator shown here is hidden in the callbacks of joinInfoStep1().
        showLoading();
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                joinInfoStep1();

            }
        };

        // The request is sent 200 ms later through a Handler on the calling thread's looper, not
        // immediately.
        handler.postDelayed(runnable, 200);
    }

    /**
     * 获取草稿信息
     */
    private void joinInfoStep1() {
        Map<String, Object> params = new HashMap<>();
        // The query always sends type "service", whatever the fragment's own type field holds.
        params.put("type", "service");
        params.put("verifyId", verifyId);
        StoreModelFactory.getInstance(context).joinInfoStep1(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code == 200) {
                    //获取成功
                    joinInfoStep1 = (JoinInfoStep1) result;
                    // A null result has already replaced the model with null, so nothing is
                    // filled.
                    if (joinInfoStep1 != null) {
                        // flag true means the server holds saved step-one data. Otherwise the
                        // local SP draft is used instead.
                        if (joinInfoStep1.flag) {
                            //保存过了
                            initStep1Data();
                        } else {
                            //未保存
                            fillSP();
                        }
                    }
                } else {
                    //获取有误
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

    /**
     * 表单填写
     */
    private void fillSP() {

        // Draft keys depend on type: "service" reads "service0", "help" reads "help"+mobile+"0"
        // (mobile "123" gives "help1230"), and "BD" reads "bd"+mobile+"0". Other types load
        // nothing.
        if ("service".equals(type)) {
            //商家入驻
            String key = type + "0";
            if (SPUtil.contains(context, key)) {
                // The stored object replaces the model wholesale, including its flag and region
                // ids.
                joinInfoStep1 = (JoinInfoStep1) SPUtil.getObject(context, key);
                if (joinInfoStep1 != null) {
                    initStep1Data();
                }
            }
        } else if ("help".equals(type)) {
            //叫人入驻填写
            if (!StringUtil.isEmpty(spMobile)) {
                String key = "help" + spMobile + "0";
                if (SPUtil.contains(context, key)) {
                    joinInfoStep1 = (JoinInfoStep1) SPUtil.getObject(context, key);
                    if (joinInfoStep1 != null) {
                        initStep1Data();
                    }
                } else {
                    // With no draft for this helper mobile, the mobile is pre-filled from the
                    // activity and locked against editing.
                    joinInfoStep1.concat_mobile = spMobile;
                    et_mobile.setEnabled(false);
                    et_mobile.setText(joinInfoStep1.concat_mobile);
                }
            }
        } else if ("BD".equals(type)) {
            //BD入驻申请
            String key = "bd" + spMobile + "0";
            // String concatenation turns a null spMobile into "bdnull0", so that exact key is
            // looked up.
            if (SPUtil.contains(context, key)) {
                joinInfoStep1 = (JoinInfoStep1) SPUtil.getObject(context, key);
                if (joinInfoStep1 != null) {
                    initStep1Data();
                }
            }
        }
    }

    /**
     * 初始化第一步数据
     */
    private void initStep1Data() {
        if (isNew) {
            return;
        }
        //联系人姓名
        et_name.setText(joinInfoStep1.concat_name);
        //联系人电话
        if (StringUtil.isEmpty(joinInfoStep1.concat_mobile)) {
            // An empty stored mobile falls back to the activity's mobile before it is shown.
            joinInfoStep1.concat_mobile = ((JoinStepActivity) context).mobile;
        }
        // The help flow keeps the mobile field locked, and every other type leaves it editable.
        if ("help".equals(type)) {
            et_mobile.setEnabled(false);
            et_mobile.setText(joinInfoStep1.concat_mobile);
        } else {
            et_mobile.setEnabled(true);
            et_mobile.setText(joinInfoStep1.concat_mobile);
        }
        //店面电话
        et_tel.setText(joinInfoStep1.tel);
        //身份证号
        et_card.setText(joinInfoStep1.concat_idnum);
        //联系人邮箱
        et_email.setText(joinInfoStep1.concat_email);
        //经营类别
        tv_cate.setText(joinInfoStep1.cate_name);
        // Only sets isFood to true here, never back to false. A later category pick overwrites it
        // in onActivityResult.
        if (!StringUtil.isEmpty(joinInfoStep1.cate_name) && joinInfoStep1.cate_name.contains("美食")) {
            //美食类别，需要显示营业执照证件是否需要提供的提示
            joinInfoStep1.isFood = true;
        }
        //地址
        StringBuilder addressDes = new StringBuilder();
        // Parts are joined with no separator and empty parts are skipped, e.g. province "A", city
        // "" and district "C" give "AC".
        if (!StringUtil.isEmpty(joinInfoStep1.province)) {
            addressDes.append(joinInfoStep1.province);
        }
        if (!StringUtil.isEmpty(joinInfoStep1.city)) {
            addressDes.append(joinInfoStep1.city);
        }
        if (!StringUtil.isEmpty(joinInfoStep1.district)) {
            addressDes.append(joinInfoStep1.district);
        }
        // This setText also fires afterTextChanged, which updates the next button.
        tv_address.setText(addressDes.toString());

        et_detailAddr.setText(joinInfoStep1.address);
    }

    /**
     * 初始化地址选择弹出窗口
     */
    private void initAddressPop() {
        // Created once here. Its region data arrives later from getPcdList's success callback.
        addrPop = new SelectPcdWindow(context);
        addrPop.setOnPcdSure(new SelectPcdWindow.OnPcdSureListener() {
            @Override
            public void onSureClick(String province, String city, String district, String provice_id, String city_id, String district_id) {
                addrPop.dismiss();
                StringBuilder addressDes = new StringBuilder();
                addressDes.append(province)
                        .append(city)
                        .append(district);
                if (tv_address != null) {
                    tv_address.setText(addressDes.toString());
                }
                // The ids stored here are what commitData sends. The TextView only shows the
                // names.
                if (joinInfoStep1 != null) {
                    joinInfoStep1.province = province;
                    joinInfoStep1.city = city;
                    joinInfoStep1.district = district;
                    joinInfoStep1.province_id = provice_id;
                    joinInfoStep1.city_id = city_id;
                    joinInfoStep1.district_id = district_id;
                }
            }
        });
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.scan_card_iv, R.id.next_tv, R.id.cate_rl, R.id.addr_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            //经营类别
            case R.id.cate_rl:
                // Clearing focus and hiding the keyboard before leaving keeps the soft input from
                // lingering over the next screen.
                clearFocus();
                closeInputMethod(v);
                //类别选择
                intent = new Intent(context, CateList_Activity.class);
                // Request code 1002 is matched in onActivityResult to read the chosen category.
                startActivityForResult(intent, 1002);
                break;
            //地址
            case R.id.addr_rl:
                clearFocus();
                closeInputMethod(v);
                if (addrPop != null) {
                    // A second tap on the row closes an open popup instead of reopening it.
                    if (addrPop.isShowing()) {
                        addrPop.dismiss();
                    } else {
                        addrPop.show();
                    }
                }
                break;
            //扫描身份证
            case R.id.scan_card_iv:
                clearFocus();
                // Proceeds only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick()) {
                    //扫描身份证
                    if (!checkTokenStatus()) {
                        // Without a token the scan is refused. checkTokenStatus has already
                        // restarted initialisation and told the user to wait.
                        return;
                    }
                    Intent intent;
                    intent = new Intent(context, CameraActivity.class);
                    // The camera writes to the same file that onActivityResult later reads through
                    // FileUtils.getSaveFile, so both calls must resolve to one path.
                    intent.putExtra("outputFilePath", FileUtils.getSaveFile(context).getAbsolutePath());
                    // Asks for the front side. onActivityResult dispatches on the contentType the
                    // camera returns, not on this value.
                    intent.putExtra("contentType", "IDCardFront");
                    startActivityForResult(intent, 3010);
                }
                break;
            case R.id.next_tv:
                clearFocus();
                // checkCommit also copies the field texts into the model, and commitData sends
                // those copied values.
                if (checkCommit()) {
                    requestData();
                }
                break;
        }
    }

    /***
     * 使用AK，SK生成token, 需要用户自行注册百度云并申请对应功能，然后获取到正确的AK/SK
     */
    private void initTokenWithAkSk() {
        // Asynchronous: only a success with a non-empty token sets hasGotToken. An error is just
        // printed, so the flag stays false until checkTokenStatus retries.
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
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
     * 用AK/SK初始化后，检查token
     */
    private boolean checkTokenStatus() {
        // Each call made without a token starts a new initialisation and returns false for this
        // tap, even if that initialisation later succeeds.
        if (!hasGotToken) {
            initTokenWithAkSk();
            ToastUtil.getInstanc(context).showToast("图片识别服务还在初始化中，请稍等");
        }
        return hasGotToken;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled picker leaves the model and views unchanged.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            //经营类别选择回调
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (joinInfoStep1 != null) {
                    //类别id
                    joinInfoStep1.cate_id = bundle.getString("cateId");
                    //类别名
                    String caName = bundle.getString("cateName");
                    //小类名
                    String suCaName = bundle.getString("surCateName");
                    // Stored as sub-category, dash, category, e.g. surCateName "A" and cateName
                    // "B" give "A-B".
                    joinInfoStep1.cate_name = suCaName + "-" + caName;
                    if (!StringUtil.isEmpty(joinInfoStep1.cate_name)) {
                        tv_cate.setText(joinInfoStep1.cate_name);
                    } else {
                        tv_cate.setText("");
                    }
                    //判断是否是美食类别
                    if (bundle.containsKey("isFood")) {
                        // A missing isFood extra resets the flag to false, replacing any value set
                        // in initStep1Data.
                        joinInfoStep1.isFood = bundle.getBoolean("isFood");
                    } else {
                        joinInfoStep1.isFood = false;
                    }
                }
            }
        } else if (requestCode == 3010 && resultCode == Activity.RESULT_OK) {
            //扫描身份证回调
            if (data != null) {
                String contentType = data.getStringExtra("contentType");

                // The path is recomputed from FileUtils rather than read from the result intent.
                String filePath = FileUtils.getSaveFile(context).getAbsolutePath();
                if (!StringUtil.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // Only the front and back content types trigger recognition. Any other
                        // value is ignored.
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }

            }
        }
    }

    /**
     * 识别身份证
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(String idCardSide, String filePath) {
        showLoading();
        IDCardParams param = new IDCardParams();
        // The image comes from the file the camera activity wrote to.
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        // Recognition runs asynchronously, so the callbacks null-check views and the model before
        // touching them.
        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                hideLoading();
                if (result != null) {
                    //身份证号
                    if (et_card != null) {
                        // The recognised ID number always overwrites whatever was typed.
                        et_card.setText(result.getIdNumber().toString());
                    }
                    //姓名
                    if (et_name != null && joinInfoStep1 != null) {
                        // The current name text is copied into the model first. The recognised
                        // name is used only when the field is empty, so a typed name is kept.
                        joinInfoStep1.concat_name = et_name.getText().toString().trim();
                        if (StringUtil.isEmpty(joinInfoStep1.concat_name)) {
                            et_name.setText(result.getName().toString());
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                hideLoading();
                // Errors are only logged. The loading indicator is still hidden so the screen is
                // not left blocked.
                LogUtil.e("OCRError==" + error.getMessage());
            }
        });
    }

    /**
     * 检查文本框数据是否完整
     */
    private boolean checkCommit() {
        //商家入驻 叫人入驻 资源推荐 BD入驻
        if ("service".equals(type) || "help".equals(type) || "resource".equals(type) || "BD".equals(type)) {
            //联系人姓名
            joinInfoStep1.concat_name = et_name.getText().toString().trim();
            // Checks run in field order and stop at the first empty one with a toast. Each value
            // is copied into the model as it passes. Types outside these four skip the contact
            // checks entirely.
            if (StringUtil.isEmpty(joinInfoStep1.concat_name)) {
                ToastUtil.getInstanc(context).showToast("请输入联系人");
                return false;
            }
            //联系人电话
            joinInfoStep1.concat_mobile = et_mobile.getText().toString().trim();
            if (StringUtil.isEmpty(joinInfoStep1.concat_mobile)) {
                ToastUtil.getInstanc(context).showToast("请输入联系电话");
                return false;
            }
            joinInfoStep1.concat_idnum = et_card.getText().toString().trim();
            if (StringUtil.isEmpty(joinInfoStep1.concat_idnum)) {
                ToastUtil.getInstanc(context).showToast("请输入联系人身份证号");
                return false;
            }
            //联系人邮箱
            joinInfoStep1.concat_email = et_email.getText().toString().trim();
            if (StringUtil.isEmpty(joinInfoStep1.concat_email)) {
                ToastUtil.getInstanc(context).showToast("请输入联系邮箱");
                return false;
            }
            //店面电话
            joinInfoStep1.tel = et_tel.getText().toString().trim();
            if (StringUtil.isEmpty(joinInfoStep1.tel)) {
                ToastUtil.getInstanc(context).showToast("请输入门店电话");
                return false;
            }
        }

        //详细地址
        joinInfoStep1.address = et_detailAddr.getText().toString().trim().replaceAll(" ", "");
        // All spaces are removed, not only the trimmed ends, e.g. "No 5 Road" becomes "No5Road".
        // Category and region are not checked here, but the next button stays disabled while their
        // TextViews are empty.
        if (StringUtil.isEmpty(joinInfoStep1.address)) {
            ToastUtil.getInstanc(context).showToast("请输入门店详细地址");
            return false;
        }

        return true;
    }

    /**
     * 请求上传
     */
    private void requestData() {
        // The indicator shown here is hidden in commitData's callbacks. The submit itself is
        // delayed by 200 ms.
        showLoading();
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                commitData();

            }
        };

        handler.postDelayed(runnable, 200);
    }

    /**
     * 上传数据
     */
    private void commitData() {
        Map<String, Object> params = new HashMap<>();
        //是否需要重新提交数据
        params.put("reJoin", reJoin);
        // With reJoin 1, verifyId is always sent, even when empty. Otherwise it is sent only if
        // non-empty.
        if (reJoin == 1) {
            //需要使用草稿数据 使用传递的入驻进度id
            params.put("verifyId", verifyId);
        } else {
            //有入驻进度id时一并提交
            if (!StringUtil.isEmpty(verifyId)) {
                params.put("verifyId", verifyId);
            }
        }
        // The submit type is fixed to "service" for every flow.
        params.put("type", "service");
        //联系人姓名
        params.put("concat_name", joinInfoStep1.concat_name);
        //联系人电话
        params.put("concat_mobile", joinInfoStep1.concat_mobile);
        //联系人身份证号
        params.put("concat_idnum", joinInfoStep1.concat_idnum);
        //联系人邮箱
        params.put("concat_email", joinInfoStep1.concat_email);
        //店面电话
        params.put("tel", joinInfoStep1.tel);
        //经营类别
        params.put("cate_id", joinInfoStep1.cate_id);
        //地址
        params.put("address", joinInfoStep1.address);
        //省id
        params.put("province_id", joinInfoStep1.province_id);
        //市id
        params.put("city_id", joinInfoStep1.city_id);
        //区id
        params.put("district_id", joinInfoStep1.district_id);
        // Every outgoing parameter, personal data included, is written to the log.
        for (String str : params.keySet()) {
            LogUtil.e("joinNewStep1--->" + str + "===" + params.get(str));
        }

        StoreModelFactory.getInstance(context).joinNewStep1(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                if (code == 200) {
                    //获取成功
                    if (result != null) {
                        // The returned verifyId is written back to the activity together with
                        // reJoin 1 and the mobile, so any later submit reuses that id. flag true
                        // makes hasCaogao return false from now on.
                        verifyId = (String) result;
                        ((JoinStepActivity) context).verifyId = verifyId;
                        joinInfoStep1.flag = true;
                        ((JoinStepActivity) context).reJoin = 1;
                        ((JoinStepActivity) context).mobile = joinInfoStep1.concat_mobile;
                        // This fragment's own onEvent ignores every event, including this one.
                        EventBus.getDefault().post(new MsgEvent("joinStep2"));
                    }
                } else {
                    //获取有误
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

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The two TextViews count too, so category and region must both be set programmatically
        // before next is enabled.
        if (et_name.length() > 0 && et_mobile.length() > 0 && et_card.length() > 0 && et_email.length() > 0 && tv_cate.length() > 0 && et_tel.length() > 0 && tv_address.length() > 0 && et_detailAddr.length() > 0) {
            next_tv.setEnabled(true);
        } else {
            next_tv.setEnabled(false);
        }
        // Keeps the model's address in step with typing, with every space removed as in
        // checkCommit.
        if (et_detailAddr.length() > 0) {
            if (joinInfoStep1 != null) {
                //地址
                joinInfoStep1.address = et_detailAddr.getText().toString().trim().replaceAll(" ", "");
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the EditTexts are cleared. The category and address TextViews are left as they are.
     */
    private void clearFocus() {
        et_name.clearFocus();
        et_mobile.clearFocus();
        et_email.clearFocus();
        et_card.clearFocus();
        et_tel.clearFocus();
        et_detailAddr.clearFocus();
    }

    //判断数据填写
    private boolean checkCaogao() {
        //联系人姓名
        joinInfoStep1.concat_name = et_name.getText().toString().trim();
        //联系人电话
        joinInfoStep1.concat_mobile = et_mobile.getText().toString().trim();
        joinInfoStep1.concat_idnum = et_card.getText().toString().trim();
        //联系人邮箱
        joinInfoStep1.concat_email = et_email.getText().toString().trim();
        //店面电话
        joinInfoStep1.tel = et_tel.getText().toString().trim();

        //地址
        joinInfoStep1.address = et_detailAddr.getText().toString().trim().replaceAll(" ", "");

        // Any single non-empty field counts as a draft. Region counts only when all three ids are
        // set.
        if (!StringUtil.isEmpty(joinInfoStep1.concat_name)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.concat_mobile)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.concat_idnum)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.concat_email)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.tel)) {
            return true;
        }

        //经营类别
        if (!StringUtil.isEmpty(joinInfoStep1.cate_id)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.province_id) && !StringUtil.isEmpty(joinInfoStep1.city_id) && !StringUtil.isEmpty(joinInfoStep1.district_id)) {
            return true;
        }

        if (!StringUtil.isEmpty(joinInfoStep1.address)) {
            return true;
        }

        return false;
    }

    /**
     * 是否有草稿
     *
     * @return
     */
    public boolean hasCaogao() {
        // A model nulled by an empty server response reports no draft.
        if (joinInfoStep1 == null) {
            return false;
        }
        // Once submitted (flag true) nothing counts as a draft. Note that checkCaogao also
        // overwrites the model with the current field texts.
        if (!joinInfoStep1.flag) {
            //未提交数据 判断是否是草稿 无数据直接关闭 否则弹出草稿选项
            boolean hasCaogao = checkCaogao();
            if (hasCaogao) {
                return true;
            }
        }
        return false;
    }

    public JoinInfoStep1 getJoinInfoStep1() {
        return joinInfoStep1;
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed and released so its window does not outlive the fragment.
        if (addrPop != null) {
            addrPop.dismiss();
            addrPop = null;
        }
        super.onDestroy();
        // Unregistered after super.onDestroy, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
