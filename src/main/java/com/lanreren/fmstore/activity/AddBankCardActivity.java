/*
 * Lets the user add a new bank card, or edit the one passed in the "bankCard" extra, and submits
 * it to the server. initView fills the form from that card or from a fresh "02" card, builds the
 * type dialog and starts OCR token setup, then at least 500 ms later loads the province/city list
 * from the SPUtil cache or the server; that list builds the location popup and, when editing,
 * remaps the card's bank codes to list ids. The bank, sub-branch and card-scan pickers return
 * through onActivityResult under request codes 3001, 3002 and 3006, and each one writes into the
 * shared bankCard field and clears the values that depend on it. The confirm button runs
 * addBankCard or editBankCard, which validate, build a parameter map and, on a 200 code, post
 * EventBus refresh events and finish.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Bank;
import com.lanreren.fmstore.bean.BankCard;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.RecognizeService;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.BottomAnimDialog;
import com.lanreren.fmstore.widget.SelectPcWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddBankCardActivity extends DarkBaseActivity {
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.bank_type_tv)
    TextView bank_type_tv;//银行卡类型
    @BindView(R.id.bank_name_tv)
    TextView bank_name_tv;//银行名称
    @BindView(R.id.bank_start_tv)
    TextView bank_start_tv;//开户网点（开户网点名称，代表一个唯一的的联行号）
    @BindView(R.id.bank_addr_rl)
    RelativeLayout bank_addr_rl;//开户地点
    @BindView(R.id.bank_addr_tv)
    TextView bank_addr_tv;//开户地点
    @BindView(R.id.bank_num_et)
    EditText bank_num_et;//银行账号
    @BindView(R.id.sub_bank_rl)
    RelativeLayout sub_bank_rl;//开户网点

    /**
     * Province list whose entries each carry a city list. It is either replaced by the cached copy
     * or refilled in place by getPcdList.
     */
    private ArrayList<PcdBean> pcdList = new ArrayList<>();
    /**
     * Built only after pcdList has loaded, so taps on the location row do nothing until then.
     */
    private SelectPcWindow addrPop;
    /**
     * The card being built or edited. Every picker writes into it and both submit methods read
     * from it; initBankCard creates it when no extra is given, so it is set once initView has run.
     */
    private BankCard bankCard;
    private BottomAnimDialog typeDialog;

    private Intent intent;
    /**
     * hasExtra chooses between edit and add everywhere. hasGotToken is set only from the OCR
     * callback and gates the scan button.
     */
    private boolean hasExtra, hasGotToken = false;
    /**
     * Last bank returned by BankSelectActivity; its id, code and name are copied into bankCard.
     */
    private Bank bank;

    @Override
    public int setContentView() {
        return  R.layout.activity_add_bankcard;
    }

    @Override
    public void initView() {
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);

        //是否是编辑了
        hasExtra = getIntent().hasExtra("bankCard");
        if(hasExtra) {
            title_tv.setText("编辑银行卡");
            bankCard = (BankCard) getIntent().getSerializableExtra("bankCard");
        } else {
            title_tv.setText("添加银行卡");
        }

        CommonUtil.bankCardInput(bank_num_et);

        initBankCard();

        initTypeBottomDialog();
        initTokenWithAkSk();

        // A no-argument Handler posts to the calling thread's Looper, so the address load runs
        // after initView returns and at least 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPcdData();
            }
        },500);

    }

    /**
     * 获取省市地址数据
     */
    private void initPcdData() {
        // A cached list is used whenever the "pcdList" key exists. If it reads back as null,
        // the list is fetched again.
        if(SPUtil.contains(context,"pcdList")) {
            pcdList = (ArrayList<PcdBean>) SPUtil.getObject(context,"pcdList");
            if(pcdList != null) {
                initAddressPop();
                fillBankCard();
            } else {
                pcdList = new ArrayList<>();
                getPcdList();
            }
        } else {
            getPcdList();
        }
    }

    /**
     * 使用AK，SK初始化
     */
    private void initTokenWithAkSk() {
        // The token request is asynchronous. The flag turns true only when a non-empty token comes
        // back; on error the stack trace is printed and the flag stays false, so the next scan tap
        // retries.
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if(!StringUtil.isEmpty(result.getAccessToken())) {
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
     * 检测token状态
     */
    private boolean checkTokenStatus() {
        // While no token exists, this starts another token request and shows a toast, then returns
        // false so the caller aborts; the user must tap again after the callback sets the flag.
        if (!hasGotToken) {
            initTokenWithAkSk();
            ToastUtil.getInstanc(context).showToast("图片识别服务还在初始化中，请稍等");
        }
        return hasGotToken;
    }

    /**
     * 初始化省市选择Pop
     */
    private void initAddressPop() {
        // Confirming a location stores the list ids, bank codes and names of both levels, then
        // clears the sub-branch, since a joint-bank number belongs to one location.
        addrPop = new SelectPcWindow(context);
        addrPop.setOnPcSure(new SelectPcWindow.OnPcListener() {
            @Override
            public void onSureClick(PcdBean province, PcdBean city) {
                addrPop.dismiss();
                // The label is the two names joined with no separator; for example, province "A"
                // and city "B" display as "AB".
                bank_addr_tv.setText(province.name+city.name);

                bankCard.province_id   = province.id;//所在省('省'，'市'必填)
                bankCard.city_id       = city.id;//所在市

                bankCard.province_code = province.bank_code;
                bankCard.city_code     = city.bank_code;

                bankCard.province_name = province.name;
                bankCard.city_name     = city.name;

                bankCard.lbnk_no    = "";//开户网点id(联行号)
                bankCard.bank_start = "";//开户网点名称
                bank_start_tv.setText("");
            }
        });
        addrPop.initPcData(pcdList);
    }

    /**
     * 获取省市地址信息
     */
    private void getPcdList() {
        // The request sends an empty parameter map. A 200 reply with a non-empty list builds the
        // popup, runs the edit remap and caches the list. An empty list leaves addrPop null. Any
        // other code shows the returned object's text.
        Map<String,Object> map = new HashMap<>();
        showLoading();
        StoreModelFactory.getInstance(context).getPcdList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                hideLoading();
                if(code == 200) {
                    if(object!=null) {
                        pcdList.clear();
                        pcdList.addAll((List<PcdBean>) object);
                        if(pcdList.size()>0) {
                            initAddressPop();
                            fillBankCard();
                            SPUtil.putObject(context,"pcdList",pcdList);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
            @Override
            public void onFailure(Object object) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }

    /**
     * 进行基础信息的填充
     */
    private void fillBankCard() {
        // In edit mode the incoming card carries bank codes in province_id and city_id. This moves
        // each code to province_code/city_code and puts the matching pcdList id into the id field.
        // The location popup and SubBankSelectActivity use those ids, and submission sends the
        // code fields, or the unconverted ids when no code is set. It runs only once pcdList is
        // loaded. A province or city with no matching
        // bank_code keeps its original values.
        if(hasExtra&&pcdList!=null&&pcdList.size()>0) {
            for (PcdBean pcd:pcdList) {
                if(pcd.bank_code.equals(bankCard.province_id)) {
                    bankCard.province_code = bankCard.province_id;
                    bankCard.province_id   = pcd.id;
                    // Cities are searched only inside the matched province and are compared with
                    // city_id, which still holds a bank code here. For example, province_id
                    // "110000" matching a province with bank_code "110000" and id "1" becomes
                    // province_code "110000" and province_id "1".
                    for (PcdBean cty:pcd.city) {
                        if(cty.bank_code.equals(bankCard.city_id)) {
                            bankCard.city_code = bankCard.city_id;
                            bankCard.city_id   = cty.id;
                        }
                    }
                }
            }
        }
    }

    /**
     * 填充信息
     */
    private void initBankCard() {
        // Runs before the address list loads, so in edit mode it shows the stored names, which the
        // later remap leaves alone. "01" (head office) hides the location and sub-branch rows,
        // "02" shows and fills them, and any other type blanks the label and hides both rows.
        if(bankCard!=null) {
            if("01".equals(bankCard.bank_type)) {
                bank_type_tv.setText("总行");
                bank_addr_rl.setVisibility(View.GONE);//开户地点
                sub_bank_rl.setVisibility(View.GONE);//开户支行
            } else if("02".equals(bankCard.bank_type)) {
                bank_type_tv.setText("支行");
                bank_addr_tv.setText(bankCard.province_name+bankCard.city_name);//开户地点

                bank_start_tv.setText(bankCard.bank_start);//开户网点（开户网点名称，代表一个唯一的的联行号）
                bank_addr_rl.setVisibility(View.VISIBLE);//开户地点
                sub_bank_rl.setVisibility(View.VISIBLE);//开户支行
            } else {
                bank_type_tv.setText("");
                bank_addr_rl.setVisibility(View.GONE);//开户地点
                sub_bank_rl.setVisibility(View.GONE);//开户支行
            }
            bank_name_tv.setText(bankCard.bank_name);//银行卡名称
            bank_num_et.setText(bankCard.bank_sn);//银行账号
        } else {
            // A new card defaults to "02", so the location and sub-branch rows start visible.
            bankCard = new BankCard();

            bankCard.bank_type = "02";
            bank_type_tv.setText("支行");
            bank_addr_rl.setVisibility(View.VISIBLE);//开户地点
            sub_bank_rl.setVisibility(View.VISIBLE);//开户支行
        }
    }

    @OnClick({R.id.left_iv,R.id.right_tv,R.id.bank_name_rl,R.id.bank_type_rl,R.id.bank_addr_rl,R.id.sub_bank_rl,R.id.scan_iv})
    public void onClick(View view) {
        // Submit and scan are ignored when ClickUtil.isClick returns false. The picker rows clear
        // focus from the number field before opening.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if(ClickUtil.isClick()) {
                    bank_num_et.clearFocus();
                    if(hasExtra) {
                        editBankCard();
                    } else {
                        addBankCard();
                    }
                }
                break;
            case R.id.bank_name_rl:
                closeInputMethod(view);
                bank_num_et.clearFocus();
                // The current bank name is passed along when one is set; the choice comes back
                // under request code 3001.
                intent = new Intent(context, BankSelectActivity.class);
                if(!StringUtil.isEmpty(bankCard.bank_name)) {
                    intent.putExtra("bank_name",bankCard.bank_name);
                }
                startActivityForResult(intent,3001);
                break;
            case R.id.bank_type_rl:
                closeInputMethod(bank_num_et);
                bank_num_et.clearFocus();
                if(typeDialog!=null) {
                    typeDialog.show();
                }
                break;
            case R.id.bank_addr_rl:
                closeInputMethod(bank_num_et);
                bank_num_et.clearFocus();
                if(addrPop!=null) {
                    if(addrPop.isShowing()) {
                        addrPop.dismiss();
                    } else {
                        addrPop.show();
                    }
                }
                break;
            case R.id.scan_iv:
                if(ClickUtil.isClick()) {
                    if(!checkTokenStatus()) {
                        return;
                    }
                    intent = new Intent(context, CameraActivity.class);
                    // The camera writes to the same FileUtils save file that onActivityResult
                    // later reads for recognition under code 3006.
                    intent.putExtra("outputFilePath", FileUtils.getSaveFile(context).getAbsolutePath());
                    intent.putExtra("contentType", "bankCard");
                    startActivityForResult(intent, 3006);
                }
                break;
            case R.id.sub_bank_rl:
                closeInputMethod(view);
                bank_num_et.clearFocus();
                // A sub-branch query needs both a bank and a location. The ids must parse as
                // integers, and a zero id counts as no location. List ids, not bank codes, are
                // sent along with bnk_id.
                if(StringUtil.isEmpty(bankCard.bank_name)) {
                    ToastUtil.getInstanc(context).showToast("请选择银行名称");
                    return;
                } else if(StringUtil.isEmpty(bankCard.province_id)||StringUtil.isEmpty(bankCard.city_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择开户地点");
                    return;
                } else {
                    int province_id = Integer.valueOf(bankCard.province_id);
                    int city_id     = Integer.valueOf(bankCard.city_id);
                    if(province_id==0||city_id==0) {
                        ToastUtil.getInstanc(context).showToast("请选择开户地点");
                        return;
                    }
                }
                intent = new Intent(context, SubBankSelectActivity.class);
                intent.putExtra("lbnkProv",bankCard.province_id);
                intent.putExtra("lbnkCity",bankCard.city_id);
                intent.putExtra("bnkCd",bankCard.bnk_id);
                if(!StringUtil.isEmpty(bankCard.bank_start)) {
                    intent.putExtra("sub_bank_name",bankCard.bank_start);
                }
                startActivityForResult(intent,3002);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Recognition reads back the file the camera wrote. Only a BankCardResult is used, and its
        // number replaces whatever is in the field; any other result just hides the loading view.
        if (requestCode == 3006 && resultCode == RESULT_OK) {
            showLoading();
            RecognizeService.recBankCard(context, FileUtils.getSaveFile(context).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(Object result) {
                            hideLoading();
                            if (result != null&&(result instanceof BankCardResult)) {
                                BankCardResult bankCardResult = (BankCardResult) result;
                                if (bank_num_et != null) {
                                    bank_num_et.setText(bankCardResult.getBankCardNumber());
                                }
                            }
                        }
                    });
        } else if (requestCode == 3001 && resultCode == RESULT_OK) {
            // A newly chosen bank invalidates any sub-branch picked for the previous bank, so the
            // branch number and name are cleared.
            Bundle bundle = data.getExtras();
            if(bundle!=null) {
                bank = (Bank) bundle.getSerializable("bank");
                if(bank!=null) {
                    bankCard.bnk_id   = bank.id;
                    bankCard.bnk_cd   = bank.bank_code;
                    bankCard.bank_name= bank.bank_name;

                    bank_name_tv.setText(bankCard.bank_name);

                    bank_start_tv.setText("");
                    bankCard.lbnk_no    = "";//开户网点id
                    bankCard.bank_start = "";//开户网点名称
                }
            }
        } else if (requestCode == 3002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if(bundle!=null) {
                // lbnkNo is the branch's joint-bank number that is submitted, and lbnkNm is its
                // display name, which is also shown in the row.
                bankCard.lbnk_no = bundle.getString("lbnkNo");
                bankCard.bank_start = bundle.getString("lbnkNm");
                bank_start_tv.setText(bankCard.bank_start);
            }
        }
    }

    /**
     * 初始化类型的弹窗
     */
    private void initTypeBottomDialog() {
        // The three choices are head office, branch and cancel, handled in that order by the three
        // listener methods.
        typeDialog = new BottomAnimDialog(context, "总行", "支行", "取消");
        typeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                // Switching to head office only hides the rows. The stored location and branch
                // values stay in bankCard, but neither submit method sends them for "01".
                typeDialog.dismiss();
                bank_type_tv.setText("总行");
                bankCard.bank_type = "01";
                bank_addr_rl.setVisibility(View.GONE);//开户地点
                sub_bank_rl.setVisibility(View.GONE);//开户支行
            }

            @Override
            public void onItem2Listener() {
                // Choosing branch clears every location and sub-branch value, even when the type
                // was already "02", so the user must pick them again.
                typeDialog.dismiss();
                bank_type_tv.setText("支行");
                bankCard.bank_type = "02";
                bank_addr_rl.setVisibility(View.VISIBLE);//开户地点
                sub_bank_rl.setVisibility(View.VISIBLE);//开户支行
                bankCard.province_id   = "";//所在省('省'，'市'必填)
                bankCard.city_id       = "";//所在市
                bankCard.province_code = "";
                bankCard.city_code     = "";
                bankCard.province_name = "";
                bankCard.city_name     = "";
                bankCard.bank_start    = "";//开户网点名称
                bankCard.lbnk_no       = "";//开户网点id(联行号)
                bank_addr_tv.setText("");
                bank_start_tv.setText("");
            }

            @Override
            public void onItem3Listener() {
                typeDialog.dismiss();
            }
        });
    }

    /**
     * 添加银行卡方法
     */
    private void addBankCard() {
        bankCard.bank_name = bank_name_tv.getText().toString();//银行卡名称
        bankCard.bank_sn   = bank_num_et.getText().toString();//银行账号

        if (TextUtils.isEmpty(bankCard.bank_name)) {
            ToastUtil.getInstanc(this).showToast("请选择银行名称");
            return;
        }
        //bank_type 银行卡类型，01 总行 02 支行
        if ("02".equals(bankCard.bank_type)) {
            bankCard.bank_start = bank_start_tv.getText().toString();
            if (TextUtils.isEmpty(bankCard.bank_start)) {
                ToastUtil.getInstanc(this).showToast("请选择支行名称");
                return;
            }
        }
        if (TextUtils.isEmpty(bankCard.bank_sn)) {
            ToastUtil.getInstanc(this).showToast("请输入银行卡号");
            return;
        }
        // The length check counts digits only, so grouping spaces do not count toward the 16.
        if (bankCard.bank_sn.replaceAll(" ","").length() < 16) {
            ToastUtil.getInstanc(this).showToast("请输入正确的银行卡号");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        // For "02", province and city are sent as bank codes, not list ids. Spaces are stripped
        // from the card number before sending.
        map.put("bank_type",bankCard.bank_type);//银行卡类型，01 总行 02 支行
        map.put("bank_name",bankCard.bank_name);
        map.put("bnk_cd",bankCard.bnk_cd);
        map.put("bank_sn",bankCard.bank_sn.replaceAll(" ",""));

        if("02".equals(bankCard.bank_type)) {
            map.put("province_id",bankCard.province_code);//所在省
            map.put("city_id",bankCard.city_code);//所在市
            map.put("lbnk_no",bankCard.lbnk_no);//开户网点id
            map.put("bank_start",bankCard.bank_start);//开户网点名称
        }

        showLoading();
        UserModelFactory.getInstance(this).addBankCard(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code,Object object) {
                // The server's message is shown whatever the code. The loading view is hidden only
                // while the activity is not finishing, and only a 200 code posts refresh events
                // and closes the screen.
                if(!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(object.toString());
                if(code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateUserInfo"));
                    EventBus.getDefault().post(new MsgEvent("obtainBankList"));
                    EventBus.getDefault().post(new MsgEvent("updateWebView"));
                    AddBankCardActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Object object) {
                if(!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });
    }

    /**
     * 编辑银行卡方法
     */
    private void editBankCard() {
        bankCard.bank_name = bank_name_tv.getText().toString();
        bankCard.bank_sn   = bank_num_et.getText().toString();

        if (TextUtils.isEmpty(bankCard.bank_name)) {
            ToastUtil.getInstanc(this).showToast("请选择银行名称");
            return;
        }
        //bank_type 银行卡类型，01 总行 02 支行
        if ("02".equals(bankCard.bank_type)) {
            if (TextUtils.isEmpty(bankCard.province_id) || TextUtils.isEmpty(bankCard.city_id)) {
                ToastUtil.getInstanc(this).showToast("请选择开户地点");
                return;
            }
            bankCard.bank_start = bank_start_tv.getText().toString();
            if (TextUtils.isEmpty(bankCard.lbnk_no)) {
                ToastUtil.getInstanc(this).showToast("请选择支行名称");
                return;
            }
        }

        if (TextUtils.isEmpty(bankCard.bank_sn)) {
            ToastUtil.getInstanc(this).showToast("请输入银行卡号");
            return;
        }
        if (bankCard.bank_sn.replaceAll(" ","").length() < 16) {
            ToastUtil.getInstanc(this).showToast("请输入正确的银行卡号");
            return;
        }
        Map<String,Object> map = new HashMap<>();
        if(bankCard!=null) {
            //bank_type      银行卡的类型 01总行 02支行
            //bank_sn        银行卡号
            //bnk_cd         所属银行
            //bank_name      所属银行名称
            //city_id        所属城市id (支行传)
            //province_id    所属省份id
            //bank_start     支行名称(支行传)
            //lbnk_no     联行号
            map.put("bank_id",bankCard.id);
            map.put("bank_type",bankCard.bank_type);
            map.put("bank_sn",bankCard.bank_sn.replaceAll(" ",""));
            map.put("bnk_cd",bankCard.bnk_cd);
            map.put("bank_name",bankCard.bank_name);
            if("02".equals(bankCard.bank_type)) {
                // Falls back to the raw id when no code was set, for example when the remap in
                // fillBankCard found no province with a matching bank_code.
                map.put("province_id",TextUtils.isEmpty(bankCard.province_code) ? bankCard.province_id : bankCard.province_code);
                map.put("city_id",TextUtils.isEmpty(bankCard.city_code) ? bankCard.city_id : bankCard.city_code);
                map.put("lbnk_no",bankCard.lbnk_no);
                map.put("bank_start",bankCard.bank_start);
            }
        }
        showLoading();
        UserModelFactory.getInstance(this).editBankCard(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if(!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(object.toString());
                if(code == 200) {
                    // Posts two refresh events on success; unlike addBankCard, it posts no
                    // "updateWebView" event.
                    EventBus.getDefault().post(new MsgEvent("updateUserInfo"));
                    EventBus.getDefault().post(new MsgEvent("obtainBankList"));
                    AddBankCardActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Object object) {
                if(!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so its window does not stay attached after
        // the activity is gone.
        if(addrPop!=null) {
            addrPop.dismiss();
            addrPop = null;
        }
        super.onDestroy();
    }
}
