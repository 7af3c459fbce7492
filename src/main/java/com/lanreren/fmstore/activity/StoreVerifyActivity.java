/*
 * Runs the store's real-name verification screen: the user enters a name and an 18-character ID
 * number, either by typing or by scanning the card front with the Baidu OCR camera, and attaches
 * front and back card photos. Photos picked through Matisse are compressed with Luban into local
 * paths, then uploaded to Qiniu with a token fetched from the server, and the returned keys are
 * submitted with the name and number. The key shared state is the pair of local paths (front_img,
 * behind_img), the pending-upload flags (isPosUpdate, isOppUpdate) and the remote keys
 * (hand_idcard_front, hand_idcard_behind). Submission follows doSubmit, hasFullData, uploadImg,
 * upload, userVerify, and goes straight to userVerify when no new photo is waiting. When the
 * status passed in is 1 or 3, the existing verification record is loaded first and prefills the
 * form.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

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
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.VerifyDetail;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QiniuUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Supplies the layout and view setup through the base class hooks setContentView and initView, and
 * uses the inherited showLoading, hideLoading and context throughout.
 */
public class StoreVerifyActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.name_et)
    EditText name_et;

    @BindView(R.id.card_et)
    EditText card_et;

    @BindView(R.id.idcard_front_iv)
    ImageView idcard_front_iv;

    @BindView(R.id.idcard_behind_iv)
    ImageView idcard_behind_iv;

    @BindView(R.id.scan_idcard_iv)
    ImageView scan_idcard_iv;

    @BindView(R.id.upload_front_tv)
    TextView upload_front_tv;

    @BindView(R.id.upload_behind_tv)
    TextView upload_behind_tv;

    /**
     * Records which side the next gallery pick fills: 0 for front, 1 for back. It is set in
     * onClick before the gallery opens and read back in onActivityResult.
     */
    private int curPos = 0;
    private Intent intent;
    /**
     * Local path of the compressed front photo. It stays empty until a picture is picked, and
     * initVerifyData resets it to "" in the editable case.
     */
    private String front_img;
    private String behind_img;
    /**
     * Qiniu token from getUploadToken, shared by every put call in upload.
     */
    private String upload_token;

    /**
     * 判断是否更新
     */
    private boolean isPosUpdate;
    /**
     * True while a newly picked back photo still needs uploading. It is set in compressImage and
     * cleared only when that photo's upload succeeds.
     */
    private boolean isOppUpdate;
    /**
     * Name and number are captured from the fields by hasFullData, so userVerify sends the values
     * that passed validation.
     */
    private String real_name;
    private String idcard_num;
    /**
     * Remote key of the front photo. It comes from the server record and is replaced by the upload
     * key, and it is what userVerify finally submits.
     */
    private String hand_idcard_front;
    private String hand_idcard_behind;
    /**
     * Verification status from the launching intent, 0 when absent. Status 1 makes the form
     * read-only; statuses 1 and 3 load existing data.
     */
    private int is_verify;
    private VerifyDetail verifyDetail;
    /**
     * Becomes true only when OCR authorisation returns a non-empty token.
     */
    private boolean hasGotToken = false;


    @Override
    public int setContentView() {
        return R.layout.activity_store_verify;
    }

    /**
     * OCR authorisation and the detail request both run asynchronously, so the scan button may be
     * tapped before the token arrives; checkTokenStatus covers that case.
     */
    @Override
    public void initView() {
        title_tv.setText("实名认证");
        tv_sure.setText("确定");
        initTokenWithAkSk();
        initData();
    }

    //以ak，sk方式授权
    private void initTokenWithAkSk() {
        // On error the flag stays false, so the next scan tap retries authorisation.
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
     * Used as a gate before opening the OCR camera. If the token has not arrived, it starts a new
     * authorisation, shows a wait message and returns false, so the first early tap does nothing.
     * A later tap succeeds once onResult has set the flag.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            initTokenWithAkSk();
            ToastUtil.getInstanc(context).showToast("图片识别服务还在初始化中，请稍等");
        }
        return hasGotToken;
    }

    /**
     * Only statuses 1 and 3 request the stored record; any other value, including the default 0,
     * leaves an empty form.
     */
    private void initData() {
        is_verify = getIntent().getIntExtra("is_verify", 0);
        if (is_verify == 1 || is_verify == 3) {
            verifyDetail();
        }
    }

    private void verifyDetail() {
        //获取认证数据
        StoreModelFactory.getInstance(context).verifyDetail(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The data is cast to VerifyDetail only for code 200 with a non-null payload;
                // other codes are ignored silently.
                if (code == 200 && data != null) {
                    verifyDetail = (VerifyDetail) data;
                    initVerifyData();
                }
            }

            @Override
            public void onFailure(Object data) {
                // Skips the toast when the activity is already closing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    /**
     * Fills the form from the stored record. Status 1 hides every edit control and disables both
     * fields; any other status keeps them usable and shows existing photos with "replace" labels.
     */
    private void initVerifyData() {
        if (verifyDetail != null) {
            name_et.setText(verifyDetail.real_name);
            card_et.setText(verifyDetail.idcard_num);
            if (is_verify == 1) {
                //认证成功不需要更改
                tv_sure.setVisibility(View.GONE);
                scan_idcard_iv.setVisibility(View.GONE);
                upload_front_tv.setVisibility(View.GONE);
                upload_behind_tv.setVisibility(View.GONE);
                name_et.setEnabled(false);
                card_et.setEnabled(false);
                // Overwrites the raw number set above with the text CommonUtil.settingIdCard
                // returns; this is done only in the read-only case.
                card_et.setText(CommonUtil.settingIdCard(verifyDetail.idcard_num));


            } else {
                //其他状态都可以更改
                tv_sure.setVisibility(View.VISIBLE);
                scan_idcard_iv.setVisibility(View.VISIBLE);
                upload_front_tv.setVisibility(View.VISIBLE);
                upload_behind_tv.setVisibility(View.VISIBLE);
                // Clearing the local paths makes hasFullData fall back to the server keys, so an
                // unchanged record can be resubmitted without new photos.
                front_img = "";
                behind_img = "";

                // Filters the name as it is typed. The text is rewritten only when
                // StringUtil.stringFilter changes it, so the setText call re-enters onTextChanged
                // once, finds the texts equal and stops. The cursor is moved to the end after the
                // rewrite. The watcher is attached only here, when an editable record was loaded.
                name_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String etContent = name_et.getText().toString();
                        String formatContent = StringUtil.stringFilter(etContent);
                        if (!etContent.equals(formatContent)) {
                            name_et.setText(formatContent);
                            name_et.setSelection(formatContent.length());
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            hand_idcard_front = verifyDetail.hand_idcard_front;
            hand_idcard_behind = verifyDetail.hand_idcard_behind;
            // Verified records show the photos centre-cropped with no labels. Editable records set
            // each label to "replace" or "upload" depending on whether a stored key exists.
            if (is_verify == 1) {
                if (!StringUtil.isEmpty(hand_idcard_front)) {
                    idcard_front_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtil.loadImageView(context, hand_idcard_front, idcard_front_iv);
                }
                if (!StringUtil.isEmpty(hand_idcard_behind)) {
                    idcard_behind_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtil.loadImageView(context, hand_idcard_behind, idcard_behind_iv);
                }
            } else {
                if (!StringUtil.isEmpty(hand_idcard_front)) {
                    upload_front_tv.setText("更换身份证正面照");
                    GlideUtil.loadImageView(context, hand_idcard_front, idcard_front_iv);
                } else {
                    upload_front_tv.setText("上传身份证正面照");
                }
                if (!StringUtil.isEmpty(hand_idcard_behind)) {
                    upload_behind_tv.setText("更换身份证背面照");
                    GlideUtil.loadImageView(context, hand_idcard_behind, idcard_behind_iv);
                } else {
                    upload_behind_tv.setText("上传身份证背面照");
                }
            }
        }
    }

    /**
     * Each action except back is guarded by ClickUtil.isClick, so rapid repeated taps start at
     * most one submit, scan or picker.
     */
    @OnClick({R.id.left_iv, R.id.scan_idcard_iv, R.id.tv_sure, R.id.upload_front_tv, R.id.upload_behind_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                //提交审核
                if (ClickUtil.isClick()) {
                    doSubmit();
                }
                break;


            case R.id.scan_idcard_iv:
                if (ClickUtil.isClick()) {
                    if (!checkTokenStatus()) {
                        return;
                    }
                    // The camera writes to the file from FileUtils.getSaveFile. onActivityResult
                    // reads the same path again, so both calls must resolve to one file. Only the
                    // front side is requested, and request code 3010 routes the result to
                    // recIDCard.
                    Intent intent = new Intent(context, CameraActivity.class);
                    intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                            FileUtils.getSaveFile(context).getAbsolutePath());
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                            CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                    startActivityForResult(intent, 3010);
                }
                break;
            case R.id.upload_front_tv:
                if (ClickUtil.isClick()) {
                    // The side is stored before the permission request because the permission
                    // callback opens the gallery without knowing which button was tapped.
                    curPos = 0;
                    getCameraPermission();
                }
                break;
            case R.id.upload_behind_tv:
                if (ClickUtil.isClick()) {
                    curPos = 1;
                    getCameraPermission();
                }
                break;
        }
    }

    /**
     * Asks for CAMERA at runtime on API 23 and above, because the gallery offers in-picker
     * capture. With the permission already granted, or on older APIs, the gallery opens
     * immediately. Request code 1001 is matched in onRequestPermissionsResult.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //如果没有权限,申请权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                //有权限去打开相册
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens only if CAMERA is among the granted results; a denial returns silently
        // with no message.
        if (requestCode == 1001) { //多个权限情况下，循环判断是否允许开启相机权限
            boolean cameraGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permission=======" + permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && permissions[i].equals(Manifest.permission.CAMERA)) {
                    cameraGranted = true;
                }
            }
            //true则有相应的权限，去走后续的逻辑
            if (cameraGranted) {
                openGallery();
            }
        }
    }

    /**
     * New photos are uploaded first, and the upload chain calls userVerify itself. Without new
     * photos the stored keys are submitted directly.
     */
    private void doSubmit() {
        if (hasFullData()) {
            if (isPosUpdate || isOppUpdate) {
                uploadImg();
            } else {
                userVerify();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: name, number present,
     * number length exactly 18, front photo, back photo. For example, a 17-character number is
     * rejected, but the characters themselves are not checked. A photo counts as present when
     * either a new local path or a stored server key exists.
     */
    private boolean hasFullData() {
        real_name = name_et.getText().toString().trim();
        if (StringUtil.isEmpty(real_name)) {
            ToastUtil.getInstanc(context).showToast("请填写真实姓名");
            return false;
        }
        idcard_num = card_et.getText().toString().trim();
        if (StringUtil.isEmpty(idcard_num)) {
            ToastUtil.getInstanc(context).showToast("请填写身份证号码");
            return false;
        } else {
            if (idcard_num.length() != 18) {
                ToastUtil.getInstanc(context).showToast("请填写正确的身份证号");
                return false;
            }
        }

        if (StringUtil.isEmpty(front_img) && StringUtil.isEmpty(hand_idcard_front)) {
            ToastUtil.getInstanc(context).showToast("请上传身份证正面照");
            return false;
        }

        if (StringUtil.isEmpty(behind_img) && StringUtil.isEmpty(hand_idcard_behind)) {
            ToastUtil.getInstanc(context).showToast("请上传身份证背面照");
            return false;
        }
        return true;
    }


    /**
     * Opens a single-image picker with in-picker capture through the app's FileProvider authority.
     * The GIF filter uses 320x320 and 5 * Filter.K * Filter.K as its limits. Results return under
     * request code 1000.
     */
    private void openGallery() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(1.0f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    // Both picker listeners only log; the chosen path is taken from the result
                    // intent instead.
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(false)
                .maxOriginalSize(1)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, and curPos decides its side. Because curPos is
        // always 0 or 1, exactly one of the two branches runs.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList != null && curPos == 0) {
                compressImage(curPos, pathList.get(0));
            }
            if (pathList != null && curPos == 1) {
                compressImage(curPos, pathList.get(0));
            }
        } else if (requestCode == 3010 && resultCode == RESULT_OK && data != null) {
            String type = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            String filePath = FileUtils.getSaveFile(context).getAbsolutePath();
            if (!StringUtil.isEmpty(type)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(type)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(type)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                }
            }
        }
    }

    /**
     * Sends the captured photo to OCR with direction detection and image quality 20 under a
     * loading indicator. A result overwrites both text fields but not the photos, so the user
     * still uploads card images separately. Errors are only logged.
     */
    private void recIDCard(String idCardSide, String filePath) {
        showLoading();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面

        /**
         * ID_CARD_SIDE_FRONT:  正面
         * ID_CARD_SIDE_BACK:  反面
         */
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                hideLoading();
                // The view references are checked because the callback may arrive after the views
                // are gone.
                if (result != null) {
                    if (name_et != null) {
                        String name = result.getName().toString();
                        name_et.setText(name);
                    }
                    if (card_et != null) {
                        String idNumber = result.getIdNumber().toString();
                        card_et.setText(idNumber);
                    }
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
     * Compresses the picked image into FileUtils.getCompressPath(), with files under the ignoreBy
     * threshold passed through as they are. On success the file becomes the pending photo for the
     * given side: its flag is set, the path is stored, and the label and preview are updated.
     * Errors only hide the loading indicator, so the previous photo remains.
     */
    private void compressImage(int pos, String imagePath) {
        Luban.with(this)
                .load(imagePath)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getCompressPath())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        String filePath = file.getPath();
                        if (!StringUtil.isEmpty(filePath)) {
                            // pos mirrors curPos at the time of the pick: 0 fills the front and 1
                            // fills the back.
                            if (pos == 0) {
                                isPosUpdate = true;
                                front_img = filePath;
                                upload_front_tv.setText("更换身份证正面照");
                                GlideUtil.loadImageView(context, filePath, idcard_front_iv);

                            }
                            if (pos == 1) {
                                isOppUpdate = true;
                                behind_img = filePath;
                                upload_behind_tv.setText("更换身份证背面照");
                                GlideUtil.loadImageView(context, filePath, idcard_behind_iv);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                    }
                }).launch();
    }

    /**
     * Fetches one upload token and then starts an upload for each side that has a pending new
     * photo. Both uploads may be in flight at once. The loading indicator shown here is hidden by
     * the upload callbacks or by the failure branches below.
     */
    private void uploadImg() {
        //获取七牛上传token
        showLoading();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    upload_token = data.toString();
                    LogUtil.e("token======" + upload_token);
                    // Example: if only the front was replaced, isPosUpdate is true and isOppUpdate
                    // is false, so a single upload runs. Its completion clears the last flag and
                    // triggers userVerify.
                    if (isPosUpdate && !StringUtil.isEmpty(front_img)) {
                        upload("pos", front_img);
                    }
                    if (isOppUpdate && !StringUtil.isEmpty(behind_img)) {
                        upload("opp", behind_img);
                    }
                } else {
                    if (!isFinishing()) {
                        hideLoading();
                        ToastUtil.getInstanc(context).showToast(data.toString());
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    /**
     * Uploads with a null key and takes the stored key from the response's "key" field. flag
     * ("pos" or "opp") tells the callback which remote key and pending flag to update.
     */
    private void upload(String flag, String cropImagePath) {
        File testFile = new File(cropImagePath);
        QiniuUtil.getInstance().getUploadManager().put(testFile, null, upload_token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                String file_key = res.getString("key");
                                LogUtil.e("==========upload File=========" + file_key);
                                if ("pos".equals(flag)) {
                                    isPosUpdate = false;
                                    hand_idcard_front = file_key;
                                }
                                if ("opp".equals(flag)) {
                                    isOppUpdate = false;
                                    hand_idcard_behind = file_key;
                                }
                                // Each completion checks both flags, so only the upload that
                                // clears the last pending flag posts userVerify, after a 200 ms
                                // delay. A failed upload leaves its flag set, so no submission
                                // happens and the next tap on confirm uploads again.
                                if (!isPosUpdate && !isOppUpdate) {
                                    //都更新完成
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            userVerify();
                                        }
                                    }, 200);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                    hideLoading();
                                }
                            }
                            Log.e("qiniu", "Upload Success");
                            if (!isFinishing()) {
                                hideLoading();
                            }
                        } else {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);

    }

    /**
     * Submits the name, number and both remote keys. Each key is cut at its last "!", so
     * "a.jpg!thumb" becomes "a.jpg", while a key with no "!" is sent unchanged. The trimmed key is
     * also written back to the field.
     */
    private void userVerify() {
        Map<String, Object> map = new HashMap<>();
        map.put("real_name", real_name);
        map.put("idcard_num", idcard_num);

        // 去掉图片地址中 "!" 之后的样式后缀
        if (hand_idcard_front.contains("!")) {
            hand_idcard_front = hand_idcard_front.substring(0, hand_idcard_front.lastIndexOf("!"));
        }
        if (hand_idcard_behind.contains("!")) {
            hand_idcard_behind = hand_idcard_behind.substring(0, hand_idcard_behind.lastIndexOf("!"));
        }
        map.put("hand_idcard_front", hand_idcard_front);
        map.put("hand_idcard_behind", hand_idcard_behind);

        showLoading();
        //请求提交认证
        StoreModelFactory.getInstance(context).storeVerify(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (!isFinishing()) {
                    hideLoading();
                }
                // On success the result screen opens with status 1, and this screen finishes so
                // that back does not return to the form. For any other code the server message is
                // shown and the form stays open for another attempt.
                if (code == 200) {
                    intent = new Intent(context, SubmitResultActivity.class);
                    intent.putExtra("title", "实名认证");
                    intent.putExtra("status", 1);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }


}
