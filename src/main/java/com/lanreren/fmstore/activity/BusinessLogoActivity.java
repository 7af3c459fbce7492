/*
 * Lets the merchant pick one logo image, shows it, and on confirm compresses it with Luban, gets
 * an upload token, uploads it with the Qiniu SDK and returns the updated PsPhotoInfo as this
 * activity's result. The PsPhotoInfo read from the intent is the shared state: localLogoPic holds
 * a device path, and logo holds either an http URL or a "#"-prefixed uploaded key. imgStr mirrors
 * the image on screen and uses "-1" for none. Submission runs doSumbit, compressImage,
 * getUploadToken, upload and toJump in that order, with each step started from the previous step's
 * callback. Leaving by back or the left icon also returns the info when a logo is present.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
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

public class BusinessLogoActivity extends DarkBaseActivity {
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
     * Request codes that onActivityResult uses to tell the picker result from the "imgList"
     * result.
     */
    private static final int REQUEST_CODE_GALLERY = 8720;
    private static final int REQUEST_CODE_UPDTAE = 8721;

    /**
     * Passed in and handed back, so edits made here reach the caller through setResult.
     */
    private PsPhotoInfo psPhotoInfo;
    private boolean isModify;
    /**
     * "-1" means no image; any other value is a path or URL that Glide loads and compressImage
     * uses as its source.
     */
    private String imgStr;

    @Override
    public int setContentView() {
        return R.layout.activity_business_logo;
    }

    @Override
    public void initView() {
        title_tv.setText("商家标志");
        tv_sure.setText("确定");
        tv_sure.setVisibility(View.VISIBLE);

        // Only the presence of the extra matters, not its value; in modify mode the example views
        // are hidden.
        isModify = getIntent().hasExtra("isModify");
        if (isModify){
            eg_ll.setVisibility(View.GONE);
            eg_iv.setVisibility(View.GONE);
        }

        // The code below reads fields of this object with no null check, so callers must supply
        // the extra.
        psPhotoInfo = (PsPhotoInfo) getIntent().getSerializableExtra("psPhotoInfo");

        // A local path wins over logo, and logo is shown only if it contains "http". For example,
        // an empty localLogoPic with logo "#k1" gives imgStr "-1": nothing is shown and confirm
        // stays disabled.
        if (StringUtil.isEmpty(psPhotoInfo.localLogoPic) && StringUtil.isEmpty(psPhotoInfo.logo)){
            imgStr = "-1";
        }else if (!StringUtil.isEmpty(psPhotoInfo.localLogoPic)){
            imgStr = psPhotoInfo.localLogoPic;
        }else if (!StringUtil.isEmpty(psPhotoInfo.logo) && psPhotoInfo.logo.contains("http")){
            imgStr = psPhotoInfo.logo;
        }else {
            imgStr = "-1";
        }

        // Confirm is enabled only while there is an image to show, and the label switches between
        // its upload and change texts.
        if (imgStr.equals("-1")){
            tv_sure.setEnabled(false);
            upload_img_tv.setText("上传图片");
        }else {
            tv_sure.setEnabled(true);
            upload_img_tv.setText("更换图片");
            Glide.with(context).load(imgStr).into(upload_iv);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker allows one image. A single path replaces localLogoPic and clears logo, so
        // hasRepeatPic returns false and the new file is uploaded on confirm.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            List<String> imgList = Matisse.obtainPathResult(data);
            if (imgList != null && imgList.size() == 1){
                imgStr = imgList.get(0);
                psPhotoInfo.localLogoPic = imgList.get(0);
                psPhotoInfo.logo = "";
            }else {
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localLogoPic) || !StringUtil.isEmpty(psPhotoInfo.logo)) {
                    psPhotoInfo.localLogoPic = "";
                    psPhotoInfo.logo = "";
                }
            }

            if (imgStr.equals("-1")){
                tv_sure.setEnabled(false);
                upload_img_tv.setText("上传图片");
            }else {
                tv_sure.setEnabled(true);
                upload_img_tv.setText("更换图片");
                Glide.with(context).load(imgStr).into(upload_iv);
            }
        }else if (requestCode == REQUEST_CODE_UPDTAE && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            List<String> imgList = bundle.getStringArrayList("imgList");
            if (imgList != null && imgList.size() == 1){
                imgStr = imgList.get(0);
            }else {
                imgStr = "-1";
                if (!StringUtil.isEmpty(psPhotoInfo.localLogoPic) || !StringUtil.isEmpty(psPhotoInfo.logo)) {
                    psPhotoInfo.localLogoPic = "";
                    psPhotoInfo.logo = "";
                }
            }

            if (imgStr.equals("-1")){
                tv_sure.setEnabled(false);
                upload_img_tv.setText("上传图片");
            }else {
                tv_sure.setEnabled(true);
                upload_img_tv.setText("更换图片");
                Glide.with(context).load(imgStr).into(upload_iv);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.upload_img_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // With no logo, setResult is skipped and the caller gets the default cancelled
                // result.
                if (checkCaogaoData()) {
                    setResult();
                }
                finish();
                break;
            case R.id.tv_sure:
                // Submission starts only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick()) {
                    doSumbit();
                }
                break;
            case R.id.upload_img_tv:
                toMatisse();
                break;
        }
    }

    /**
     * 调用马蒂斯
     */
    private void toMatisse() {
        // Opens the picker for one image, with camera capture through the app's FileProvider
        // authority and a portrait layout. The result comes back to onActivityResult under
        // REQUEST_CODE_GALLERY. Both listeners only log.
        Matisse.from(BusinessLogoActivity.this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.lanreren.fmstore.fileprovider", ""))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(1f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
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
     * True only when psPhotoInfo exists and has either an uploaded logo or a local path; it
     * decides whether leaving returns a result.
     */
    private boolean checkCaogaoData() {
        if (psPhotoInfo == null) {
            return false;
        } else {
            if (!StringUtil.isEmpty(psPhotoInfo.logo)) {
                return true;
            } else if (!StringUtil.isEmpty(psPhotoInfo.localLogoPic)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /************图片压缩上传********************/
    private String token;
    /**
     * Paths to compress, built from imgStr.
     */
    private List<String> localList = new ArrayList<>();
    /**
     * Keys returned by successful uploads; its size is compared with compressList to detect that
     * all uploads are done.
     */
    private List<String> uploadList = new ArrayList<>();
    /**
     * Paths of the compressed files; its size is compared with localList to detect that
     * compression is done.
     */
    private List<String> compressList = new ArrayList<>();

    /**
     * hasFullData is checked first. An already uploaded logo skips compression and upload and
     * finishes with the existing value.
     */
    private void doSumbit() {
        if (hasFullData()) {  //图片上传 -- 压缩 -- 上传七牛
            if (hasRepeatPic()) { //表示之前上传过，这次不用上传直接使用之前上传成功的图片
                toFinish();
            } else {
                compressImage();
            }
        }
    }

    private boolean hasFullData() {
        if (StringUtil.isEmpty(psPhotoInfo.localLogoPic) && StringUtil.isEmpty(psPhotoInfo.logo)) {
            ToastUtil.getInstanc(context).showToast("请上传商家标志");
            return false;
        }
        return true;
    }

    /**
     * An http URL or a "#" key counts as uploaded. After toJump stores "#k1", a second confirm
     * finishes at once.
     */
    private boolean hasRepeatPic() {
        if (!StringUtil.isEmpty(psPhotoInfo.logo)) {
            if (psPhotoInfo.logo.contains("http")) {
                return true;
            } else if (psPhotoInfo.logo.contains("#")) {
                return true;
            }
        }
        return false;

    }

    /**
     * The lists are cleared so that a retry does not mix in results from an earlier attempt.
     */
    private void compressImage() {
        localList.clear();
        compressList.clear();
        if (!imgStr.equals("-1")){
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
                        compressList.add(file.getPath());
                        // The token is requested only after every source file is compressed; with
                        // the single logo, the first success triggers it.
                        if (compressList.size() == localList.size()) {
                            getUploadToken();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure stops the chain and shows the error text.
                        if (!isFinishing())
                            hideLoading();
                        ToastUtil.getInstanc(context).showToast(e.toString());
                    }
                }).launch();
    }

    /**
     * uploadList is emptied before any upload starts, so the count check in upload counts only
     * this round.
     */
    private void getUploadToken() {
        uploadList.clear();
        UserModelFactory.getInstance(context).getUploadToken(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Only code 200 yields a token; every compressed file is then uploaded with it.
                // Other codes show data's text.
                if (code == 200) {
                    token = data.toString();
                    for (String path : compressList) {
                        upload(path);
                    }
                } else {
                    if (!isFinishing())
                        hideLoading();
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
        // A null key is passed, and the key that is used is read back from the response's "key"
        // field.
        QiniuUtil.getInstance().getUploadManager().put(file, null, token, new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The loading state is hidden on every completion, success or failure.
                if (!isFinishing())
                    hideLoading();
                if (info.isOK()) {
                    try {
                        String value = response.getString("key");
                        LogUtil.e("==========upload File=========" + value);
                        uploadList.add(value);
                        // toJump runs once the number of returned keys equals the number of
                        // compressed files.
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

    private void toJump() {
        // The "#" prefix marks the key as uploaded so that hasRepeatPic skips a new upload.
        // localLogoPic gets the original, uncompressed path.
        psPhotoInfo.logo = "#" + uploadList.get(0);
        psPhotoInfo.localLogoPic = localList.get(0);
        toFinish();
    }

    /**
     * Uses the same "psPhotoInfo" key that initView reads, so the caller reads it back the same
     * way.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("psPhotoInfo", psPhotoInfo);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
    }

    private void toFinish(){
        setResult();
        finish();
    }

    /**
     * Same rule as the left icon: a result is set only when a logo exists, and the activity then
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (checkCaogaoData()) {
            setResult();
        }
        super.onBackPressed();
    }

}
