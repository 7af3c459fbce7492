/*
 * Lets the user pick or shoot one storefront photo and previews it. On confirm it compresses the
 * photo, uploads it to Qiniu and returns the updated PsPhotoInfo as the activity result. The
 * PsPhotoInfo comes from the launching intent and is changed in place: localDoorPic holds a local
 * path, and door_photo holds a remote URL or a '#'-prefixed upload key. imgStr tracks the image
 * shown, with "-1" meaning none, and decides whether confirm is enabled. Submission is a chain of
 * callbacks: compressImage, then getUploadToken once every compression finishes, then upload for
 * each file, then toJump once all keys are collected.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.PsPhotoInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GifSizeFilter;
import com.lanreren.fmstore.util.Glide4Engine;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OutdoorPhotoActivity extends DarkBaseActivity {
    /**
     * REQUEST_CODE_GALLERY is the code toMatisse launches the picker with; for
     * REQUEST_CODE_UPDTAE, onActivityResult reads an "imgList" string array from the returned
     * extras.
     */
    public static final int REQUEST_CODE_GALLERY = 8720;
    public static final int REQUEST_CODE_UPDTAE = 8721;

    /**
     * localList holds the path to compress, compressList the compressed output paths, and
     * uploadList the keys Qiniu returns; comparing their sizes decides when each stage of the
     * submit chain moves on.
     */
    private List<String> localList = new ArrayList<>();
    private List<String> uploadList = new ArrayList<>();
    private List<String> compressList = new ArrayList<>();

    /**
     * Set only by the presence of the "isModify" extra, whatever its value; when true, the example
     * layout and example image are hidden.
     */
    private boolean isModify;
    private PsPhotoInfo psPhotoInfo;

    /**
     * imgStr is the path or URL currently previewed, or "-1" when none; token is the Qiniu upload
     * token fetched just before uploading.
     */
    private String imgStr;
    private String token;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.eg_ll)
    LinearLayout eg_ll;
    @BindView(R.id.eg_iv)
    ImageView eg_iv;
    @BindView(R.id.upload_iv)
    ImageView upload_iv;
    @BindView(R.id.upload_img_tv)
    TextView upload_img_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @Override
    public void initView() {
        title_tv.setText("门头照");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);

        isModify = getIntent().hasExtra("isModify");
        if (isModify) {
            eg_ll.setVisibility(View.GONE);
            eg_iv.setVisibility(View.GONE);
        }

        psPhotoInfo = (PsPhotoInfo) getIntent().getSerializableExtra("psPhotoInfo");
        // A local pick takes priority over door_photo, and door_photo is shown only when it
        // contains "http". So a '#'-prefixed key with no local path gives imgStr "-1", which means
        // no preview and a disabled confirm.
        if (StringUtil.isEmpty(psPhotoInfo.localDoorPic) && StringUtil.isEmpty(psPhotoInfo.door_photo)) {
            imgStr = "-1";
        } else if (!StringUtil.isEmpty(psPhotoInfo.localDoorPic)) {
            imgStr = psPhotoInfo.localDoorPic;
        } else if (!StringUtil.isEmpty(psPhotoInfo.door_photo) && psPhotoInfo.door_photo.contains("http")) {
            imgStr = psPhotoInfo.door_photo;
        } else {
            imgStr = "-1";
        }

        // Confirm is enabled only while an image is shown; the same enable, label and preview
        // block runs again after each result in onActivityResult.
        if (imgStr.equals("-1")) {
            tv_sure.setEnabled(false);
            upload_img_tv.setText("上传图片");
        } else {
            tv_sure.setEnabled(true);
            upload_img_tv.setText("更换图片");
            Glide.with(context).load(imgStr).into(upload_iv);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择照片
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);

            // Exactly one path is accepted, matching maxSelectable(1). The new pick empties
            // door_photo, so hasRepeatPic later returns false and the photo gets compressed and
            // uploaded.
            if (pathList != null && pathList.size() == 1) {
                imgStr = pathList.get(0);
                psPhotoInfo.localDoorPic = imgStr;
                psPhotoInfo.door_photo = "";
            } else {
                // Any other result clears both stored values, so confirm is disabled and leaving
                // the screen then returns no draft.
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localDoorPic) || !StringUtil.isEmpty(psPhotoInfo.door_photo)) {
                    psPhotoInfo.localDoorPic = "";
                    psPhotoInfo.door_photo = "";
                }
            }

            if (imgStr.equals("-1")) {
                tv_sure.setEnabled(false);
                upload_img_tv.setText("上传图片");
            } else {
                tv_sure.setEnabled(true);
                upload_img_tv.setText("更换图片");
                Glide.with(context).load(imgStr).into(upload_iv);
            }
        } else if (requestCode == REQUEST_CODE_UPDTAE && resultCode == RESULT_OK) {
            // 编辑回调
            Bundle bundle = data.getExtras();
            // A list of any size other than one is treated as the photo being removed.
            List<String> imgList = bundle.getStringArrayList("imgList");

            if (imgList != null && imgList.size() == 1) {
                imgStr = imgList.get(0);
            } else {
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localDoorPic) || !StringUtil.isEmpty(psPhotoInfo.door_photo)) {
                    psPhotoInfo.localDoorPic = "";
                    psPhotoInfo.door_photo = "";
                }
            }

            if (imgStr.equals("-1")) {
                tv_sure.setEnabled(false);
                upload_img_tv.setText("上传图片");
            } else {
                tv_sure.setEnabled(true);
                upload_img_tv.setText("更换图片");
                Glide.with(context).load(imgStr).into(upload_iv);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.upload_img_tv, R.id.tv_sure})
    public void onClick(View v) {
        // All three bound views arrive here; left_iv is the last case, so its block needs no
        // break.
        switch (v.getId()) {
            case R.id.upload_img_tv: {
                toMatisse();
                break;
            }
            case R.id.tv_sure: {
                // When ClickUtil.isClick reports false, the whole submit is skipped for this tap.
                if (!ClickUtil.isClick())
                    return;

                /**
                 * 1、上传图片到七牛
                 * 2、拿到七牛返回的keys，并返回结果
                 */
                doSumbit();
                break;
            }
            case R.id.left_iv: {
                // A result is set only when the info still refers to a photo; otherwise the
                // activity finishes without setting one here.
                if (checkCaogaoData())
                    setResult();

                finish();
            }
        }
    }

    /**
     * 打开相册
     */
    private void toMatisse() {
        // Opens the Matisse picker for images only, with at most one selection and camera capture
        // through the app's file provider. GifSizeFilter applies limits of 320 by 320 and 5 * K *
        // K. The selected and checked listeners only log, and the chosen path comes back in
        // onActivityResult under REQUEST_CODE_GALLERY.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true) // 开启相机功能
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
                .forResult(REQUEST_CODE_GALLERY);
    }

    /**
     * @return 检查草稿数据
     */
    private boolean checkCaogaoData() {
        // Returns false for a null psPhotoInfo, otherwise true when either door_photo or
        // localDoorPic is non-empty; back and left_iv both use this to decide whether to return a
        // result.
        if (null == psPhotoInfo)
            return false;

        if (!StringUtil.isEmpty(psPhotoInfo.door_photo))
            return true;

        return !StringUtil.isEmpty(psPhotoInfo.localDoorPic);
    }

    /**
     * 提交
     */
    private void doSumbit() {
        // hasFullData shows a toast and stops when neither field is set. A remote URL or an
        // already uploaded '#' key is returned as it is, and anything else goes through
        // compression and upload.
        if (hasFullData()) {
            if (hasRepeatPic()) {
                // 有原图、没有编辑过，直接返回
                toFinish();
            } else {
                // 有编辑或者新增
                compressImage();
            }
        }
    }

    /**
     * @return 是否有图片
     */
    private boolean hasFullData() {
        if (StringUtil.isEmpty(psPhotoInfo.localDoorPic) && StringUtil.isEmpty(psPhotoInfo.door_photo)) {
            ToastUtil.getInstanc(context).showToast("请上传门头照");
            return false;
        }

        return true;
    }

    /**
     * @return 是否有重复上传的图片
     */
    private boolean hasRepeatPic() {
        // For example, door_photo "http…" or "#key" returns true, so the upload is skipped; after
        // a fresh pick door_photo is "", so this returns false.
        if (!StringUtil.isEmpty(psPhotoInfo.door_photo)) {
            // 原图
            if (psPhotoInfo.door_photo.contains("http"))
                return true;

            // 重复图片
            if (psPhotoInfo.door_photo.contains("#"))
                return true;
        }

        return false;
    }

    /**
     * 压缩图片
     */
    private void compressImage() {
        // Both lists are cleared first, so a repeated submit does not count results from an
        // earlier attempt.
        localList.clear();
        compressList.clear();
        if (!imgStr.equals("-1"))
            localList.add(imgStr);

        Luban.with(this)
                .load(localList)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getCompressPath())
                .setFocusAlpha(false)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The loading indicator shown here is hidden on a compression error, a
                        // token failure or an upload completion.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressList.add(file.getPath());

                        // Luban reports each file separately, so the token is fetched only once
                        // the number of outputs equals the number of inputs; with one image, that
                        // is the first success.
                        if (compressList.size() == localList.size()) {
                            getUploadToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UI work is skipped if the activity is already finishing, since the
                        // callback can arrive after the user has left.
                        if (!OutdoorPhotoActivity.this.isFinishing()) {
                            hideLoading();
                            ToastUtil.getInstanc(context).showToast(e.toString());
                        }
                    }
                }).launch();
    }

    /**
     * 获取上传token
     */
    private void getUploadToken() {
        // uploadList is emptied before uploading starts, so the size check in upload counts only
        // this round's keys.
        uploadList.clear();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // Only code 200 counts as success. The string form of result is stored as the
                // token, and every compressed file is then uploaded with it.
                if (code == 200) {
                    token = result.toString();

                    for (String imgStr : compressList) {
                        upload(imgStr);
                    }
                } else {
                    if (!OutdoorPhotoActivity.this.isFinishing()) {
                        hideLoading();
                        ToastUtil.getInstanc(context).showToast(result.toString());
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!OutdoorPhotoActivity.this.isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    /**
     * 上传图片到七牛
     *
     * @param path 图片路径
     */
    private void upload(String path) {
        File file = new File(path);

        // The key passed is null, so the stored key is read from Qiniu's response rather than
        // chosen here; token must already be set by getUploadToken.
        QiniuUtil.getInstance().getUploadManager().put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (!OutdoorPhotoActivity.this.isFinishing()) {
                    hideLoading();
                }

                // On success the returned key is collected, and toJump runs once there is a key
                // for every compressed file. A failed upload only shows Qiniu's error, so the
                // activity stays open.
                if (info.isOK()) {
                    try {
                        String resultKey = response.getString("key");
                        LogUtil.e("==========upload File=========" + resultKey);

                        uploadList.add(resultKey);
                        if (uploadList.size() == compressList.size()) {
                            toJump();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("qiniu", "Upload Success");
                } else {
                    Log.i("qiniu", "Upload Fail");

                    ToastUtil.getInstanc(context).showToast(info.error);
                }

                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * 记录上传结果并返回
     */
    private void toJump() {
        // The '#' prefix marks door_photo as an uploaded key, e.g. key "abc" becomes "#abc".
        // hasRepeatPic recognises this on a later confirm and skips re-uploading, while
        // localDoorPic keeps the uncompressed path for the preview.
        psPhotoInfo.door_photo = "#" + uploadList.get(0);
        psPhotoInfo.localDoorPic = localList.get(0);

        toFinish();
    }

    /**
     * 设置返回结果
     */
    private void setResult() {
        // Puts the changed psPhotoInfo back under the same "psPhotoInfo" key it was read from,
        // with RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putSerializable("psPhotoInfo", psPhotoInfo);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    private void toFinish() {
        setResult();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same rule as left_iv: a result is set only while a photo is
        // referenced.
        if (checkCaogaoData()) {
            setResult();
        }

        super.onBackPressed();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_outdoor_photo;
    }
}
