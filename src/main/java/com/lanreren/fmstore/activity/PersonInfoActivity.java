/*
 * Personal info screen that loads the user's profile from the server, shows the avatar, phone,
 * nickname, sex, verification state and bank-binding state, and caches the profile locally. Every
 * edit (sex from a bottom dialog, nickname returned by another screen, avatar from an image
 * picker) is sent through updateUserInfo, which reloads the profile on success. A new avatar
 * passes through a fixed chain: camera permission, Matisse picker (request 1000), Luban
 * compression, upload-token request, Qiniu upload, then an avatar update with the returned key.
 * The fields uploadPath and token carry data between those asynchronous steps, so the token must
 * be fetched before upload runs.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.bean.VerifyDetail;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QiniuUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.BottomAnimDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人信息
 */
public class PersonInfoActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.head_rl)
    RelativeLayout head_rl;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.nick_rl)
    RelativeLayout nick_rl;
    @BindView(R.id.mobile_rl)
    RelativeLayout mobile_rl;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.user_nick_tv)
    TextView user_nick_tv;
    @BindView(R.id.verify_tv)
    TextView verify_tv;
    @BindView(R.id.bind_tv)
    TextView bind_tv;
    @BindView(R.id.verify_rl)
    RelativeLayout verify_rl;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.qrcode_rl)
    RelativeLayout qrcode_rl;

    /**
     * Reused by every navigation branch; each branch overwrites it before starting an activity.
     */
    private Intent intent;
    private UserInfo userInfo;
    /**
     * Holds at most one entry, the current avatar URL, and is passed to the photo browser as its
     * image list.
     */
    private List<String> headList;
    private BottomAnimDialog sexDialog;
    /**
     * Replaced with a fresh map before each update request, so only the one edited key is sent.
     */
    private Map<String, Object> params;
    /**
     * Set by the compression callback and read by getUploadToken once a token arrives.
     */
    private String uploadPath = "";
    private String token;
    /**
     * Taken from the launching intent; stays null when the extra is absent.
     */
    private String type;
    /**
     * Filled by verifyDetail(); its msg becomes the failure reason shown when verification has
     * failed.
     */
    private VerifyDetail verifyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_person_info;
    }

    /**
     * Sets the visible rows from the launch type, builds the sex dialog before any click can reach
     * it, then starts the profile and verification-detail requests in parallel.
     */
    @Override
    public void initView() {
        title_tv.setText("个人信息");
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // The literal is the receiver, so a null type falls to the else branch and the QR-code row
        // is shown.
        if ("service".equals(type)) {
            qrcode_rl.setVisibility(View.GONE);
        } else {
            qrcode_rl.setVisibility(View.VISIBLE);
        }
        headList = new ArrayList<>();
        initSexBottomDialog();
        getUserInfo();
        verifyDetail();
    }

    /**
     * Fetches the profile and, on code 200 with a non-null result, fills every row and stores the
     * object under "user_info"; any other code is ignored without a message.
     */
    private void getUserInfo() {
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if (code == 200) {
                    userInfo = (UserInfo) t;
                    if (userInfo != null) {
                        GlideUtil.loadImageByHead(context, userInfo.avatar, head_iv);
                        mobile_tv.setText(CommonUtil.settingPhone(userInfo.mobile));
                        user_nick_tv.setText(userInfo.user_nickname);
                        // Sex codes: 1 is male, 2 is female, and any other value leaves the row
                        // blank; the sex dialog sends the same codes.
                        if (userInfo.sex == 1) {
                            sex_tv.setText("男");
                        } else if (userInfo.sex == 2) {
                            sex_tv.setText("女");
                        } else {
                            sex_tv.setText("");
                        }

                        // The list is only replaced when a non-empty avatar arrives.
                        if (!StringUtil.isEmpty(userInfo.avatar)) {
                            headList.clear();
                            headList.add(userInfo.avatar);
                        }

                        // bankCount is forced to 0 for every status except 1, so the bind row
                        // reads "未绑定" unless the user is verified; e.g. is_verify 2 with bankCount
                        // 3 still shows unbound, and the zeroed count is what gets cached.
                        if (userInfo.is_verify == 0) {
                            userInfo.bankCount = 0;
                            verify_tv.setText("未认证");
                        } else if (userInfo.is_verify == 1) {
                            verify_tv.setText("已认证");
                        } else if (userInfo.is_verify == 2) {
                            userInfo.bankCount = 0;
                            verify_tv.setText("认证中");
                        } else if (userInfo.is_verify == 3) {
                            userInfo.bankCount = 0;
                            verify_tv.setText("认证失败");
                        }

                        if (userInfo.bankCount > 0) {
                            bind_tv.setText("已绑定");
                        } else {
                            bind_tv.setText("未绑定");
                        }

                        // The cached copy includes the bankCount overrides made above.
                        SPUtil.putObject(context, "user_info", userInfo);
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    /**
     * Below API 23 the camera permission is granted at install time, so the picker opens directly;
     * otherwise the request uses code 1001, which onRequestPermissionsResult matches.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toMatisse();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            toMatisse();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted becomes true only when the CAMERA entry itself is granted; an empty result
        // array, as on a cancelled request, leaves it false and shows the camera dialog.
        if (requestCode == 1001) {
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        granted = true;
                    }
                }
            }
            LogUtil.e("=======granted=======" + granted);
            if (granted) {
                toMatisse();
            } else {
                showCameraDialog();
            }
        }
    }

    /**
     * Opens the picker for one image with in-picker capture through the app's file provider; the
     * chosen path comes back in onActivityResult under request code 1000. The select and check
     * listeners only log.
     */
    private void toMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false) //选择mime的类型
                .countable(true)
                .capture(true) // 是否提供拍照功能
                .captureStrategy(new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))//存储到哪里
                .maxSelectable(1) // 图片选择的最多数量
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //图像选择和预览活动所需的方向
                .thumbnailScale(1.0F)
                .imageEngine(new Glide4Engine())    // 选择图片加载器
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(false)
                .maxOriginalSize(1) //设置原图大小
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(1000);
    }

    /**
     * One handler for all clickable rows; the nickname row is launched for result 5001 so the new
     * name returns through onActivityResult.
     */
    @OnClick({R.id.nick_rl, R.id.mobile_rl, R.id.qrcode_rl, R.id.head_iv, R.id.sex_rl, R.id.head_rl, R.id.left_iv, R.id.bank_rl, R.id.verify_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nick_rl:
                intent = new Intent(context, UpdateNameActivity.class);
                if (null != userInfo) {
                    intent.putExtra("nickName", userInfo.user_nickname);
                }
                startActivityForResult(intent, 5001);
                break;
            case R.id.qrcode_rl:
                intent = new Intent(context, ShareGalleryActivity.class);
                startActivity(intent);
                break;
            case R.id.mobile_rl:
                intent = new Intent(context, UpdateMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.head_iv:
                // With an existing avatar a tap opens the full-size viewer; with none it goes
                // straight to picking a new one.
                if (userInfo != null && !StringUtil.isEmpty(userInfo.avatar)) {
                    intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putExtra("curImageUrl", userInfo.avatar);
                    intent.putExtra("imageUrls", (Serializable) headList);
                    startActivity(intent);
                } else {
                    getCameraPermission();
                }
                break;
            case R.id.sex_rl:
                // sexDialog is nulled in onDestroy, so a late click just returns.
                if (null == sexDialog) {
                    return;
                }
                if (sexDialog.isShowing()) {
                    sexDialog.dismiss();
                } else {
                    sexDialog.show();
                }
                break;
            case R.id.head_rl:
                getCameraPermission();
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.bank_rl:
                // Bank cards are gated on verification: 0 offers to start verifying, 1 opens the
                // card list, 2 and 3 only show a toast. Other values and a not-yet-loaded profile
                // do nothing.
                if (null == userInfo) {
                    return;
                } else if (userInfo.is_verify == 0) {
                    showUserVerifyDialog();
                } else if (userInfo.is_verify == 1) {
                    intent = new Intent(context, CardListActivity.class);
                    startActivity(intent);
                } else if (userInfo.is_verify == 2) {
                    ToastUtil.getInstanc(context).showToast("正在认证中,请耐心等待");
                } else if (userInfo.is_verify == 3) {
                    ToastUtil.getInstanc(context).showToast("认证失败,请先实名认证");
                }
                break;
            case R.id.verify_rl:
                // Statuses 0 and 1 both open StoreVerifyActivity with the status passed along; 2
                // shows the submit-result page with status 1, and 3 shows it with status 3 and the
                // failure reason, which is empty if verifyDetail has not loaded yet.
                if (null == userInfo) {
                    return;
                } else if (userInfo.is_verify == 0) { //未认证
                    intent = new Intent(context, StoreVerifyActivity.class);
                    intent.putExtra("is_verify", userInfo.is_verify);
                    startActivity(intent);
                } else if (userInfo.is_verify == 1) { //已认证
                    intent = new Intent(context, StoreVerifyActivity.class);
                    intent.putExtra("is_verify", userInfo.is_verify);
                    startActivity(intent);
                } else if (userInfo.is_verify == 2) { //认证中
                    intent = new Intent(context, SubmitResultActivity.class);
                    intent.putExtra("title", "实名认证");
                    intent.putExtra("status", 1);
                    startActivity(intent);
                } else if (userInfo.is_verify == 3) { //认证失败
                    intent = new Intent(context, SubmitResultActivity.class);
                    intent.putExtra("title", "实名认证");
                    intent.putExtra("status", 3);
                    intent.putExtra("reason", verifyDetail != null ? verifyDetail.msg : "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 审核详情
     */
    private void verifyDetail() {
        // Stores the latest detail in the field for any code-200 reply, but caches it under
        // "user_verify" only when its status is 2. The failure toast is skipped once the activity
        // is finishing.
        StoreModelFactory.getInstance(context).verifyDetail(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if (code == 200) {
                    verifyDetail = (VerifyDetail) t;
                    if (verifyDetail != null && verifyDetail.status == 2) {
                        SPUtil.putObject(context, "user_verify", verifyDetail);
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    /**
     * The three items map to male (sex 1), female (sex 2) and cancel; each dismisses the dialog
     * first, and the first two send a single-key update.
     */
    private void initSexBottomDialog() {
        sexDialog = new BottomAnimDialog(context, "男", "女", "取消");
        sexDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                sexDialog.dismiss();
                params = new HashMap<>();
                params.put("sex", 1);
                updateUserInfo(params);
            }

            @Override
            public void onItem2Listener() {
                sexDialog.dismiss();
                params = new HashMap<>();
                params.put("sex", 2);
                updateUserInfo(params);
            }

            @Override
            public void onItem3Listener() {
                sexDialog.dismiss();
            }
        });
    }

    /**
     * Shared sink for all profile edits; on code 200 it reloads the profile so the rows and the
     * cached copy match the server, otherwise it shows a generic failure toast.
     */
    public void updateUserInfo(Map<String, Object> map) {
        UserModelFactory.getInstance(this).modifyUserInfo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if (code == 200) {
                    ToastUtil.getInstanc(context).showToast("修改成功");
                    getUserInfo();
                } else {
                    ToastUtil.getInstanc(context).showToast("修改失败");
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    /**
     * Confirming opens verification with is_verify 0, the same screen the verify row opens for an
     * unverified user; cancelling only closes the dialog.
     */
    private void showUserVerifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("请先进行实名认证");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                intent = new Intent(context, StoreVerifyActivity.class);
                intent.putExtra("is_verify", 0);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading indicator shown here is hidden on a compression error, a token failure or
        // when the upload completes, whichever ends the chain.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            //头像上传
            List<String> mSelectPath = Matisse.obtainPathResult(data);
            showLoading();
            // Images below the ignoreBy threshold are left as is; with the picker limited to one
            // image, onSuccess runs once and hands its file to the token step.
            Luban.with(this)
                    .load(mSelectPath)                                   // 传入要压缩的图片列表
                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                    .setTargetDir(FileUtils.getCompressPath())    // 设置压缩后文件存储位置
                    .setFocusAlpha(false)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadPath = file.getPath();
                            getUploadToken();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        }
                    }).launch();
        } else if (requestCode == 5001 && resultCode == RESULT_OK) {
            //修改昵称
            Bundle bundle = data.getExtras();
            // Only a non-null bundle triggers the update; the nickname is sent as returned, even
            // if null.
            if (bundle != null) {
                String nickName = bundle.getString("nickName");
                params = new HashMap<>();
                params.put("user_nickname", nickName);
                updateUserInfo(params);
            }
        }
    }

    /**
     * Uploads the compressed file with a null key and the token from getUploadToken, then reads
     * the stored key from the response JSON and saves it as the avatar, so the profile gets a key
     * rather than a full URL.
     */
    private void upload(String infilepath) {
        File File = new File(infilepath);
        final UploadManager uploadManager = QiniuUtil.getInstance().getUploadManager();
        uploadManager.put(File, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //完成回调
                if (!isFinishing()) {
                    // Loading is hidden before the result is checked, so it closes on both success
                    // and failure.
                    hideLoading();
                }
                if (info.isOK()) {
                    try {
                        String path = res.getString("key");
                        params = new HashMap<>();
                        params.put("avatar", path);
                        updateUserInfo(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("qiniu", "Upload Success");
                } else {
                    Log.i("qiniu", "Upload Fail");
                }
                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    // 获取七牛上传凭证
    private void getUploadToken() {
        // Requests a fresh upload token for each avatar change; on code 200 it stores the token
        // and uploads uploadPath, otherwise it hides loading and shows the reply as the message.
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object t) {
                if (code == 200) {
                    token = t.toString();
                    upload(uploadPath);
                } else {
                    if (!isFinishing()) {
                        hideLoading();
                    }
                    ToastUtil.getInstanc(context).showToast(t.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()) {
                    hideLoading();
                }
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Only the "updateUserInfo" event is handled; it reloads both the profile and the
        // verification detail on the main thread.
        if ("updateUserInfo".equals(event.getData())) {
            getUserInfo();
            verifyDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving the activity, and
        // nulling it makes later sex-row clicks a no-op.
        if (null != sexDialog) {
            sexDialog.dismiss();
            sexDialog = null;
        }
        super.onDestroy();
    }

}
