/*
 * Lets the user pick one interior photo, compresses it with Luban, fetches an upload token,
 * uploads the result to Qiniu, and hands the updated PsPhotoInfo back to the calling screen.
 * imgStr is the image shown and later compressed, with "-1" meaning none. psPhotoInfo keeps the
 * local path in localInteriorPic and the remote value in interior_photo. The submit chain runs in
 * a fixed order: compressImage, then getUploadToken once every file is compressed, then upload for
 * each compressed file, then toJump once every key has come back. A key stored as "#key" marks a
 * photo that is already uploaded, so a later submit skips the upload.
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
import com.qiniu.android.storage.UploadManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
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

public class IndoorPhotoActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.eg_ll)
    LinearLayout eg_ll;

    @BindView(R.id.eg_iv)
    ImageView eg_iv;
    @BindView(R.id.upload_iv)
    ImageView upload_iv;
    @BindView(R.id.upload_img_tv)
    TextView upload_img_tv;

    /**
     * Request code for the Matisse picker started in toMatisse.
     */
    public static final int REQUEST_CODE_GALLERY = 8720;
    /**
     * Request code whose result carries the chosen paths in an "imgList" string-array extra.
     */
    public static final int REQUEST_CODE_UPDTAE = 8721;

    private PsPhotoInfo psPhotoInfo;
    private boolean isModify;
    /**
     * Holds "-1" when no image is chosen; otherwise a local file path or an http URL, which is
     * loaded into upload_iv and, on submit, compressed.
     */
    private String imgStr = "-1";
    /**
     * Filled by getUploadToken before any upload call reads it.
     */
    private String token;

    /**
     * localList holds the single source path, compressList holds Luban's output paths and
     * uploadList holds the returned keys; comparing their sizes tells each async step when the
     * previous step has finished.
     */
    private List<String> localList = new ArrayList<>();
    private List<String> uploadList = new ArrayList<>();
    private List<String> compressList = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.activity_indoor_photo;
    }

    @Override
    public void initView() {
        title_tv.setText("内景照");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);
        // Only the presence of the "isModify" extra matters, not its value; in modify mode the
        // example views are hidden.
        isModify = getIntent().hasExtra("isModify");
        if (isModify) {
            eg_ll.setVisibility(View.GONE);
            eg_iv.setVisibility(View.GONE);
        }
        // If no PsPhotoInfo is passed, imgStr stays "-1" and the confirm button stays disabled.
        psPhotoInfo = (PsPhotoInfo) getIntent().getSerializableExtra("psPhotoInfo");
        if (psPhotoInfo != null) {
            // A local path wins over the remote value, and the remote value is shown only if it
            // contains "http". For example, interior_photo "#abc" with an empty local path gives
            // imgStr "-1".
            if (StringUtil.isEmpty(psPhotoInfo.localInteriorPic) && StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
                imgStr = "-1";
            } else {
                if (!StringUtil.isEmpty(psPhotoInfo.localInteriorPic)) {
                    imgStr = psPhotoInfo.localInteriorPic;
                } else {
                    if (!StringUtil.isEmpty(psPhotoInfo.interior_photo) && psPhotoInfo.interior_photo.contains("http")) {
                        imgStr = psPhotoInfo.interior_photo;
                    } else {
                        imgStr = "-1";
                    }
                }
            }
        }
        // Confirm is enabled only when there is an image, and the label switches between "upload"
        // and "replace".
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
        // The picker allows one image, so exactly one path is accepted; any other count clears
        // both photo fields.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList != null && pathList.size() == 1) {
                imgStr = pathList.get(0);
                psPhotoInfo.localInteriorPic = pathList.get(0);
                // Clearing the remote value makes hasRepeatPic false, so the next submit uploads
                // the new local file.
                psPhotoInfo.interior_photo = "";
            } else {
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localInteriorPic) || !StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
                    psPhotoInfo.localInteriorPic = "";
                    psPhotoInfo.interior_photo = "";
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
            // This branch updates imgStr only; psPhotoInfo changes only when the list is not a
            // single path, in which case both fields are cleared.
            List<String> pathList = data.getExtras().getStringArrayList("imgList");
            if (pathList != null && pathList.size() == 1) {
                imgStr = pathList.get(0);
            } else {
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localInteriorPic) || !StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
                    psPhotoInfo.localInteriorPic = "";
                    psPhotoInfo.interior_photo = "";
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

    @OnClick({
            R.id.left_iv, R.id.upload_img_tv, R.id.tv_sure
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The back arrow returns psPhotoInfo only when some photo is set, and it finishes
                // the screen in every case.
                if (checkCaogaoData()) {
                    setResult();
                }
                finish();
                break;
            case R.id.upload_img_tv:
                toMatisse();
                break;
            case R.id.tv_sure:
                // doSumbit runs only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick()) {
                    doSumbit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a single-image picker with a camera option; photos taken are saved through the app's
     * file provider, and the choice comes back in onActivityResult under REQUEST_CODE_GALLERY.
     */
    private void toMatisse() {
        Matisse.from(IndoorPhotoActivity.this)
                // 选择图片格式
                .choose(MimeType.ofImage(), false)
                // 显示选中序号
                .countable(true)
                // 显示拍照功能
                .capture(true)
                // 拍照功能 设置拍照之后的存储位置
                .captureStrategy(
                        new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                // 设置最大选中图片数
                .maxSelectable(1)
                // 添加过滤器（过滤GIF动态图和图片过大）
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                // 设置列表中每项的期望尺寸
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                // 设置方向 竖屏
                .restrictOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                // 设置缩略图的清晰度
                .thumbnailScale(1.0f)
                // 设置图片加载引擎
                .imageEngine(new Glide4Engine())
                // 选择后回调处理
                .setOnSelectedListener(new OnSelectedListener() {
                    // Only logs the selection; the result is read in onActivityResult.
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                // 是否选择原图
                .originalEnable(false)
                // 原图最大
                .maxOriginalSize(1)
                // 单击预览时自动隐藏工具栏
                .autoHideToolbarOnSingleTap(true)
                // 原图勾选回调
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                // 启动的RequestCode
                .forResult(REQUEST_CODE_GALLERY);
    }

    /**
     * 检查是否存草稿
     */
    private boolean checkCaogaoData() {
        // Returns true when either the remote value or the local path is non-empty, which decides
        // whether leaving the screen sends a result.
        if (psPhotoInfo == null) {
            return false;
        }
        if (!StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
            return true;
        }
        return !StringUtil.isEmpty(psPhotoInfo.localInteriorPic);
    }

    private void doSumbit() {
        // hasFullData shows a toast and stops when there is no photo; hasRepeatPic returns
        // straight to the caller when nothing new needs uploading.
        if (hasFullData()) {
            if (hasRepeatPic()) {
                toFinish();
            } else {
                compressImage();
            }
        }
    }

    private boolean hasFullData() {
        if (StringUtil.isEmpty(psPhotoInfo.localInteriorPic) && StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
            ToastUtil.getInstanc(context).showToast("请上传内景照");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否重复
     */
    private boolean hasRepeatPic() {
        // An http URL is already remote, and a "#" prefix is written by toJump after a finished
        // upload, so neither case is uploaded again.
        if (!StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
            if (psPhotoInfo.interior_photo.contains("http")) {
                return true;
            } else if (psPhotoInfo.interior_photo.contains("#")) {
                return true;
            }
        }
        return false;
    }

    private void compressImage() {
        localList.clear();
        compressList.clear();
        // The list is built from imgStr, not from psPhotoInfo; with "-1" it stays empty.
        if (!imgStr.equals("-1")) {
            localList.add(imgStr);
        }
        Luban.with(this)
                .load(localList)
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
                        // Luban reports each file on its own, and the token is requested only once
                        // the output count matches the input count, which is 1 here.
                        compressList.add(file.getPath());
                        if (compressList.size() == localList.size()) {
                            getUploadToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is hidden only while the activity is still alive.
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    /**
     * 获取上传token
     */
    private void getUploadToken() {
        // Clearing first keeps keys from an earlier attempt out of the completion count in upload.
        uploadList.clear();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Code 200 means data is the token; one upload is started per compressed path.
                if (code == 200) {
                    token = data.toString();
                    for (String path : compressList) {
                        upload(path);
                    }
                } else {
                    if (!isFinishing()) {
                        hideLoading();
                    }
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

    private void upload(String path) {
        File file = new File(path);
        UploadManager uploadManager = QiniuUtil.getInstance().getUploadManager();
        //开始上传图片
        uploadManager.put(file, null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //  info.error中包含了错误信息，可打印调试
                if (!isFinishing()) {
                    // Loading is hidden on each completion, whether it succeeded or failed.
                    hideLoading();
                }
                if (info.isOK()) {
                    try {
                        String mKey = res.getString("key");
                        LogUtil.e("==========upload File=========" + mKey);
                        uploadList.add(mKey);
                        // toJump runs once a key has come back for every compressed file.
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
                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }

    private void toJump() {
        // The "#" prefix marks the value as an uploaded key; for example, key "abc" gives "#abc".
        // The local path is set to the original, uncompressed file.
        psPhotoInfo.interior_photo = "#" + uploadList.get(0);
        psPhotoInfo.localInteriorPic = localList.get(0);
        toFinish();
    }

    /**
     * Packs psPhotoInfo under "psPhotoInfo" with RESULT_OK for the calling activity.
     */
    private void setResult() {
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
        // Same rule as the back arrow: a result is sent only when a photo is set.
        if (checkCaogaoData()) {
            setResult();
        }
        super.onBackPressed();
    }
}
