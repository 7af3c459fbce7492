/*
 * Runs a store account's settings screen. It toggles voice announcement and shift handover, opens
 * the password, message, device and about screens, clears cached files and logs out. initView
 * wires the two switch listeners, starts a background cache-size scan and asks the server for the
 * shift mode; the scan reports back through WeakRefHandler to mCallback on the main thread.
 * onResume re-reads stored user, voice and shift state and queries whether the withdrawal and
 * operate passwords exist. The switch listener, the server callbacks and onActivityResult all
 * share the shift fields, and each change ends in refreshUIByUserRole, which decides which rows
 * are visible.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.Constant;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CheckRefundPwdBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShiftModelBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.suke.widget.SwitchButton;
import com.tamic.novate.util.NetworkUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends DarkBaseActivity {

    /**
     * Server flags where 1 means the password is already set; both stay 0 until the checks started
     * in onResume answer, so a tap before then opens the "set" screen rather than the "update"
     * one.
     */
    private int pay_pwd_type, is_refund_pwd;

    @BindView(R.id.view_setting_shift)
    View view_setting_shift;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.cache_tv)
    TextView cache_tv;
    @BindView(R.id.voice_rl)
    View voice_rl;
    @BindView(R.id.login_pwd_rl)
    View login_pwd_rl;
    @BindView(R.id.operate_pwd_rl)
    View operate_pwd_rl;
    @BindView(R.id.pay_pwd_rl)
    View pay_pwd_rl;
    @BindView(R.id.sb_voice)
    SwitchButton sb_voice;//语音播报
    @BindView(R.id.sb_shift)
    SwitchButton sb_shift;//交接班

    @BindView(R.id.shift_setting_rl)
    RelativeLayout shift_setting_rl;//设置交接班
    @BindView(R.id.rec_device_rl)
    RelativeLayout rec_device_rl;//收款设备
    @BindView(R.id.pay_pwd_tv)
    TextView pay_pwd_tv;
    @BindView(R.id.operate_pwd_tv)
    TextView operate_pwd_tv;
    private Intent intent;
    private UserInfo userInfo;
    /**
     * shiftPlay mirrors the shift switch and the "shiftPlay" preference; isShiftOpen and
     * isShiftMultyStaff come only from the server answer or the ShiftSettingActivity result and
     * are read only by refreshUIByUserRole.
     */
    private boolean shiftPlay, voicePlay, isShiftOpen, isShiftMultyStaff;
    /**
     * Shift mode as reported by the server or returned by ShiftSettingActivity; it is passed back
     * to that screen each time, and the value 1 is treated as multi-staff mode.
     */
    private int succ_model;
    /**
     * operation is "open" or "close" and is sent unchanged by setShiftSuccession, so it must be
     * set before that call; shop_id is the key for every server request made here.
     */
    private String operation, shop_id;
    private LoginInfo loginInfo;
    private File dirFile;
    /**
     * Written by the background thread in obtainFileData just before it posts GET_FILE_SIZE, and
     * read by mCallback when that message arrives.
     */
    private double totalSize = 0;
    private WeakRefHandler mHandler;
    /**
     * Message codes that let mCallback tell the size-scan result from the cache-clear result.
     */
    private final int GET_FILE_SIZE = 8720;
    private final int DELETE_FILE_SIZE = 8721;

    @Override
    public int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        userInfo = UserUtil.getUserInfo(context);
        loginInfo = UserUtil.getLoginInfo(context);
        voicePlay = UserUtil.getVoiceState(context);
        StoreBean storeInfo = UserUtil.getStoreInfo(context);
        // The stored store's shop id wins over the login's; with neither store info nor login
        // info, shop_id stays null.
        if (storeInfo != null && !TextUtils.isEmpty(storeInfo.shop_id)) {
            shop_id = storeInfo.shop_id;
        } else if (loginInfo != null) {
            shop_id = loginInfo.shop_id;
        }
        title_tv.setText("设置");
        sb_voice.setEnableEffect(false);
        sb_voice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    voicePlay = true;
                } else {
                    voicePlay = false;
                }
                SPUtil.put(context, "voicePlay", voicePlay);
            }
        });


        sb_shift.setEnableEffect(false);
        sb_shift.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning on is applied at once: the mode row is shown, the preference saved, the
                // server told "open" and ShiftSettingActivity opened with request 1001 so a mode
                // can be chosen. Turning off only opens a confirm dialog; nothing changes until it
                // is confirmed.
                if (isChecked) {
                    shiftPlay = true;
                    operation = "open";
                    shift_setting_rl.setVisibility(View.VISIBLE);
                    SPUtil.put(context, "shiftPlay", shiftPlay);
                    setShiftSuccession(isChecked);
                    intent = new Intent(context, ShiftSettingActivity.class);
                    intent.putExtra("setting_shift_mode", succ_model);
                    startActivityForResult(intent, 1001);
                } else {
                    closeSuccModel(isChecked);
                }
            }
        });
        // Must be created before obtainFileData starts its thread, because that thread posts to
        // mHandler when it finishes.
        mHandler = new WeakRefHandler(mCallback);
        obtainFileData();
        refreshUIByUserRole();
        // The answer sets the switch and the shift flags, then recomputes row visibility a second
        // time, once the shift state is known.
        getSuccModel();
    }

    /**
     * Confirm dialog for turning shifts off; isChecked is false here, and the user must type
     * exactly "1" to confirm.
     */
    private void closeSuccModel(boolean isChecked) {
        try {
            //关闭交接班
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_shift_clock, null);
            AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
            // Only the two buttons can close the dialog; a back press or outside tap would leave
            // the switch off without the server being told or the switch restored.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView top_tv = dialogView.findViewById(R.id.top_tv);
            top_tv.setText("关闭交接班功能");
            TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
            TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
            EditText device_tag_et = dialogView.findViewById(R.id.device_tag_et);
            device_tag_et.setHint("请输入“1”确认关闭");
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // isChecked is false, so this turns the switch back on; because setChecked
                    // does not reach the listener, the open flow is not re-run.
                    sb_shift.setChecked(!isChecked);
                }
            });
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = device_tag_et.getText().toString();
                    // Empty and wrong input give the same toast and keep the dialog open; the text
                    // is compared without trimming, so " 1" is rejected.
                    if (StringUtil.isEmpty(data)) {
                        device_tag_et.clearFocus();
                        ToastUtil.getInstanc(context).showToast("请输入1");
                        return;
                    }
                    if (!"1".equals(data)) {
                        ToastUtil.getInstanc(context).showToast("请输入1");
                        return;
                    }
                    // Local state and the preference change before the server call; if the call
                    // fails, resetShiftToggle puts them back.
                    shiftPlay = false;
                    operation = "close";
                    shift_setting_rl.setVisibility(View.GONE);
                    SPUtil.put(context, "shiftPlay", shiftPlay);
                    setShiftSuccession(isChecked);
                    dialog.dismiss();
                }
            });
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
                // Width is fixed at 300dp converted to pixels by DensityUtil, and the height wraps
                // the content.
                dialog.getWindow().setLayout(DensityUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume, not only in initView, so stored values are current after
        // returning from another screen.
        userInfo = UserUtil.getUserInfo(context);
        loginInfo = UserUtil.getLoginInfo(context);
        voicePlay = UserUtil.getVoiceState(context);
        if (voicePlay) {
            sb_voice.setChecked(true);
        } else {
            sb_voice.setChecked(false);
        }
        shiftPlay = UserUtil.getShiftState(context);
        if (shiftPlay) {
            operation = "open";
            // With shifts on, the mode row follows the switch row, so roles that cannot see the
            // switch do not get the mode row either.
            shift_setting_rl.setVisibility(view_setting_shift.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            operation = "close";
            shift_setting_rl.setVisibility(View.GONE);
        }
        // Both password checks run on every resume. The operate password check is gated on
        // loginInfo, and it sends shop_id.
        checkPaymentPassword();
        if (loginInfo != null) {
            checkIsSetRefundPwd();
        }
    }

    /**
     * 判断是否已经有提现密码
     */
    private void checkPaymentPassword() {
        PwdModelFactory.getInstance(context).checkPaymentPassword(new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                // A 200 answer carries an int flag. The label reads "修改" only when the flag is 1
                // and the user is verified or unknown. For example, flag 1 with is_verify 0 still
                // shows "设置".
                if (type == 200) {
                    if (result != null) {
                        pay_pwd_type = (int) result;
                        if (userInfo != null) {
                            if (userInfo.is_verify == 1) {
                                if (pay_pwd_type == 1) {
                                    pay_pwd_tv.setText("修改提现密码");
                                } else {
                                    pay_pwd_tv.setText("设置提现密码");
                                }
                            } else {
                                pay_pwd_tv.setText("设置提现密码");
                            }
                        } else {
                            if (pay_pwd_type == 1) {
                                pay_pwd_tv.setText("修改提现密码");
                            } else {
                                pay_pwd_tv.setText("设置提现密码");
                            }
                        }
                    }
                } else {
                    // For a non-200 answer, the result's text is shown as the error toast.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * 判断是否已经有操作密码
     */
    private void checkIsSetRefundPwd() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        PwdModelFactory.getInstance(context).checkIsSetRefundPwd(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                // A 200 answer carries a CheckRefundPwdBean; is_refund_pwd 1 switches the label to
                // "修改操作密码" and also picks the update screen on tap.
                if (type == 200) {
                    if (result != null) {
                        CheckRefundPwdBean checkRefundPwdBean = (CheckRefundPwdBean) result;
                        is_refund_pwd = checkRefundPwdBean.is_refund_pwd;
                        if (is_refund_pwd == 1) {
                            operate_pwd_tv.setText("修改操作密码");
                        } else {
                            operate_pwd_tv.setText("设置操作密码");
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Undoes an optimistic switch change after a failed server call; isChecked is the state the
     * user tried to apply. Example: a failed open (true) leaves shiftPlay false, the switch off
     * and operation "close". shiftPlay must be set before refreshUIByUserRole, because
     * refreshSettingUI reads it for the mode row.
     */
    private void resetShiftToggle(boolean isChecked) {
        //失败回滚
        shiftPlay = !isChecked;
        if (isChecked) {
            sb_shift.setChecked(false);
            operation = "close";
            refreshUIByUserRole();
        } else {
            //开
            sb_shift.setChecked(true);
            operation = "open";
            refreshUIByUserRole();
        }
        //更新本地缓存
        SPUtil.put(context, "shiftPlay", shiftPlay);
    }

    /*
     *
     * 开启关闭交接班
     * */
    private void setShiftSuccession(boolean isChecked) {
        // Paired with hideLoading in both callbacks, so the spinner clears on success, on a
        // non-200 answer and on failure.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("operation", operation);
        ShiftModelFactory.getInstance(context).setShiftSuccession(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                if (type == 200) {
                    // Only the server's message is shown; the local state was already applied
                    // before the call.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                } else {
                    //出错 开关回滚
                    resetShiftToggle(isChecked);
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
                hideLoading();
            }

            @Override
            public void onFailure(Object error) {
                //失败回滚
                resetShiftToggle(isChecked);
                ToastUtil.getInstanc(context).showToast(error.toString());
                hideLoading();
            }
        });
    }

    @OnClick({R.id.logout_tv, R.id.left_iv, R.id.shift_setting_rl, R.id.view_setting_shift, R.id.voice_rl, R.id.pay_pwd_rl, R.id.login_pwd_rl, R.id.operate_pwd_rl, R.id.msg_rl, R.id.cache_rl, R.id.about_rl, R.id.rec_device_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            //关于
            case R.id.about_rl:
                intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.cache_rl:

                // Deletes the cache directory and the gallery files off the main thread, then
                // posts DELETE_FILE_SIZE so the label and toast are updated on the main thread.
                // The toast shows no matter what deleteFile did.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        dirFile = new File(FileUtils.getDir());
                        FileUtils.deleteFile(dirFile);

                        FileUtils.deleteFile(new File(Constant.GALLERY_FILE));
                        mHandler.sendEmptyMessage(DELETE_FILE_SIZE);
                    }
                }).start();
                break;
            case R.id.msg_rl:
                intent = new Intent(context, MsgSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rec_device_rl:
                intent = new Intent(context, RecDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.shift_setting_rl:
                // Reopens the mode screen with the current succ_model; the chosen mode comes back
                // in onActivityResult under request 1001.
                intent = new Intent(context, ShiftSettingActivity.class);
                intent.putExtra("setting_shift_mode", succ_model);
                startActivityForResult(intent, 1001);
                break;
            case R.id.view_setting_shift:
                // toggle(), unlike setChecked(), tells the switch's listener.
                sb_shift.toggle();
                break;
            case R.id.voice_rl:
                // toggle(), unlike setChecked(), tells the switch's listener, which saves voicePlay.
                sb_voice.toggle();
                break;
            case R.id.pay_pwd_rl:
                // With no userInfo the tap does nothing. A verified user with a password set gets
                // the update screen with type 1, and one without gets the set screen. An
                // unverified user only sees a toast.
                if (userInfo != null) {
                    if (userInfo.is_verify == 1) {//实名认证
                        if (pay_pwd_type == 1) {//是否已经设置过支付密码
                            intent = new Intent(context, UpdatePayPwdActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, SetPayPwdActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.getInstanc(context).showToast("您还没有实名认证，不能设置提现密码");
                    }
                }
                break;
            case R.id.operate_pwd_rl:
                // Same rule as the withdrawal password, but it is driven by is_refund_pwd.
                if (userInfo != null) {
                    if (userInfo.is_verify == 1) {//实名认证
                        if (is_refund_pwd == 1) {//是否已经设置过操作密码
                            intent = new Intent(context, UpdateOperatePwdActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, SetOperatePwdActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.getInstanc(context).showToast("您还没有实名认证，不能设置操作密码");
                    }
                }
                break;
            case R.id.login_pwd_rl:
                // The mobile number is added only when userInfo is loaded.
                intent = new Intent(context, ResetPwdActivity.class);
                intent.putExtra("title", "修改密码");
                if (userInfo != null) {
                    intent.putExtra("mobile", userInfo.mobile);
                }
                startActivity(intent);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.logout_tv:
                showLogoutDialog();
                break;
        }
    }

    /**
     * 获取交接班模式
     */
    private void getSuccModel() {
        // Reads the shop's shift state and mode from the server and sets the switch, the flags and
        // the rows from it.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        ShiftModelFactory.getInstance(context).getSuccModel(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                if (type == 200) {
                    if (result != null) {
                        ShiftModelBean shiftModelBean = (ShiftModelBean) result;
                        if (shiftModelBean.res != null) {
                            succ_model = shiftModelBean.res.succ_model;
                            //开关是否开启
                            if (shiftModelBean.res.status == 1) {
                                shiftPlay = true;
                                // setChecked here does not run the listener, so loading the state
                                // neither re-sends "open" nor opens ShiftSettingActivity.
                                sb_shift.setChecked(true);
                                isShiftOpen = true;
                                if (shiftModelBean.res.succ_model == 1) {
                                    isShiftMultyStaff = true;
                                } else {
                                    isShiftMultyStaff = false;
                                }
                            } else {
                                shiftPlay = false;
                                sb_shift.setChecked(false);
                                isShiftOpen = false;
                                isShiftMultyStaff = false;
                            }
                            refreshUIByUserRole();
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /*
     *注销
     * */
    private void showLogoutDialog() {
        // The negative button's empty handler only lets AlertDialog's default dismissal close the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * 注销登录接口
     */
    private void logout() {
        // Checked before showLoading, so an offline tap shows a toast and leaves no spinner
        // behind.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        showLoading();
        UserModelFactory.getInstance(context).logout(new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object result) {
                // The spinner is hidden only while the activity is not already finishing.
                if (!isFinishing()) {
                    hideLoading();
                }
                // On success the cleanup runs in order: customer-service logout, push tag removal,
                // removal of the three stored account keys, closing every tracked activity, then
                // the login screen.
                if (type == 200) {
                    //清除七鱼的用户数据
                    Unicorn.logout();

                    //清除用户别名、标签
                    if (loginInfo != null) {
                    TagAliasBean tagAliasBean = new TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    // The shared sequence is incremented before use so this action gets its own
                    // id. Its tags and alias are the user's id, so it is skipped without loginInfo.
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                    tagAliasBean.alias = loginInfo.id;
                    tagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
                    }
                    SPUtil.remove(context, "storeInfo");
                    SPUtil.remove(context, "user_info");
                    SPUtil.remove(context, "login_info");
                    // Every activity tracked by ActivityManager is finished before LoginActivity
                    // starts, so back from login cannot return to a logged-in screen.
                    ActivityManager.getInstance().finishAllActivity();
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);

                } else {
                    // A non-200 answer keeps all stored data and only shows the server's message.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }

            }

            @Override
            public void onFailure(Object error) {
                // On failure, nothing is cleared and the error is shown, so the user stays logged
                // in.
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }


    /**
     * Sums the cache directory and the gallery folder in MB on a worker thread; mCallback shows
     * the total once GET_FILE_SIZE arrives.
     */
    private void obtainFileData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 3：以MB为单位
                double cacheSize = FileUtils.getFileOrFilesSize(FileUtils.getDir(), 3);
                double cameraSize = FileUtils.getFileOrFilesSize(Constant.GALLERY_FILE, 3);
                totalSize = cacheSize + cameraSize;
                mHandler.sendEmptyMessage(GET_FILE_SIZE);
            }
        }).start();
    }

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_FILE_SIZE://查询缓存结束
                    // Rounds half up to two decimals. For example, 2.345678 becomes 2.35 and shows
                    // "2.35M"; a whole number prints as "2.0M", because the value goes back to
                    // double.
                    BigDecimal bigDecimal = new BigDecimal(totalSize);
                    //BigDecimal.ROUND_HALF_UP 四舍五入，并保留2两个小数
                    double total = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    cache_tv.setText(total + "M");
                    break;
                case DELETE_FILE_SIZE://删除缓存结束
                    // The size label is blanked rather than set to zero once clearing ends.
                    cache_tv.setText("");
                    ToastUtil.getInstanc(context).showToast("清除成功");
                    FileUtils.updateFileFromDatabase(context, FileUtils.getDir());
                    break;
            }
            // Returning true marks the message as handled for both codes, and also for any other
            // code.
            return true;
        }
    };

    /**
     * Chooses which rows this account sees; nothing changes while loginInfo is null.
     */
    private void refreshUIByUserRole() {
        StoreBean storeInfo = UserUtil.getStoreInfo(context);
        if (loginInfo != null) {
            // An empty loginInfo.shop_id (an operations centre) counts as 0. Accounts with shop
            // id above 0 and weight 1 never get the
            // operate password row. They get the shift settings only when the shift feature is
            // open in multi-staff mode.
            int shopId = TextUtils.isEmpty(loginInfo.shop_id) ? 0 : Integer.valueOf(loginInfo.shop_id);
            String shop_ids = loginInfo.shop_ids;//"1,2"
            if (shopId > 0 && loginInfo.weight == 1) {
                if (isShiftOpen && isShiftMultyStaff) {
                    refreshSettingUI(false, true, false);
                } else {
                    refreshSettingUI(false, false, false);
                }
            } else if (shop_ids.contains(",") && storeInfo != null && storeInfo.shop_id != null && storeInfo.shop_id.contains(",")) {
                refreshSettingUI(false, false, false);
            } else {
                refreshSettingUI(true, true, true);
            }
        }
    }

    /**
     * The shift switch row (with the mode row while shifts are on), the cashier device row and
     * the operate password row, as refreshUIByUserRole() decides for the role.
     */
    private void refreshSettingUI(boolean isShiftSwitchVisible, boolean isShiftSettingVisible, boolean isOperatePwdVisible) {
        view_setting_shift.setVisibility(isShiftSwitchVisible ? View.VISIBLE : View.GONE);
        // The mode row needs the switch row visible and shiftPlay true, so shiftPlay must be
        // current before this is called.
        shift_setting_rl.setVisibility(isShiftSwitchVisible && shiftPlay ? View.VISIBLE : View.GONE);
        rec_device_rl.setVisibility(isShiftSettingVisible ? View.VISIBLE : View.GONE);
        if (isOperatePwdVisible) {
            operate_pwd_rl.setVisibility(View.VISIBLE);
        } else {
            operate_pwd_rl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that carries data is used. A missing extra gives -1,
        // which counts as not multi-staff, and isShiftOpen stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    succ_model = data.getIntExtra("setting_shift_mode", -1);
                    if (succ_model == 1) {
                        isShiftMultyStaff = true;
                    } else {
                        isShiftMultyStaff = false;
                    }
                    refreshUIByUserRole();
                }
            }
        }
    }

    /**
     * 弱引用Handler
     */
    public class WeakRefHandler extends Handler {
        /**
         * Holds the callback weakly, so once it is collected, messages are dropped instead of
         * delivered; the one-argument constructor binds to the looper of the creating thread,
         * which is the main thread when built in initView.
         */
        private WeakReference<Handler.Callback> mWeakReference;

        public WeakRefHandler(Handler.Callback callback) {
            mWeakReference = new WeakReference<>(callback);
        }

        public WeakRefHandler(Handler.Callback callback, Looper looper) {
            super(looper);
            mWeakReference = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice, so the callback is checked and then fetched again before use.
            if (mWeakReference != null && mWeakReference.get() != null) {
                mWeakReference.get().handleMessage(msg);
            }
        }
    }
}
