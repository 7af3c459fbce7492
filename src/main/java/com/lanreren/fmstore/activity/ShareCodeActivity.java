/*
 * Shows a promotion image made of a background picture with a QR code drawn in its top-right
 * corner. The user can share it to a WeChat chat or to Moments, or save it to storage. initView
 * reads the type, QR content and background path from the launching intent. getQrCode then builds
 * or reuses a cached QR file, and compose merges it onto the background into newBitmap. That
 * bitmap is the shared state: nothing is sent or saved while it is null, and onDestroy recycles
 * it.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.BitmapUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareCodeActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.content_iv)
    ImageView content_iv;

    /**
     * Text encoded into the QR code; when empty, no image is built and newBitmap stays null.
     */
    private String codeUrl;
    /**
     * File path of the background image; compose produces newBitmap only when this is non-null.
     */
    private String codeBg;
    private File codeFile;
    /**
     * Chooses the message title: "shop" gets the merchant title, and any other value, including
     * null, gets the plain one.
     */
    private String type;

    private IWXAPI wxapi;
    /**
     * Composite shown in content_iv and used for sharing and saving; this activity recycles it in
     * onDestroy.
     */
    private Bitmap newBitmap;
    /**
     * Side length in pixels of the square thumbnail attached to WeChat messages.
     */
    private static final int THUMB_SIZE = 150;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    public int setContentView() {
        return R.layout.activity_share_code;
    }

    @Override
    public void initView() {
        title_tv.setText("用户推广");

        // Any of the three extras may be absent, in which case getStringExtra yields null.
        type = getIntent().getStringExtra("type");
        codeUrl = getIntent().getStringExtra("codeUrl");
        codeBg = getIntent().getStringExtra("codeBg");

        if (!StringUtil.isEmpty(codeUrl)) {
            getQrCode(codeUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The true argument asks the WeChat SDK to check the app signature; the app id is then
        // registered before any share click can call sendReq.
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
    }

    private void getQrCode(String content) {
        // Naming the file by hashCode reuses one file per content string: "abc" hashes to 96354
        // and maps to 96354.jpg, while a negative hash gives a name such as -5.jpg.
        String picName = content.hashCode() + ".jpg";
        String filePath = FileUtils.getCodePath() + "/" + picName;
        LogUtil.e("======filePath=========" + filePath);
        codeFile = new File(filePath);
        // The QR image is generated only when no cached file exists; 290 is both its width and its
        // height in pixels.
        if (!codeFile.exists()) {
            QRCodeUtil.createQRImage(content,
                    290,
                    290, null, filePath);
        }
        // Runs whether the file was just written or was already present.
        compose(codeFile);
    }

    /**
     * The result keeps the background's size, and the QR is drawn at its own size at x = bgWidth -
     * qrWidth, y = 0. A 750-pixel-wide background with a 290-pixel QR places it at x = 460, and a
     * QR wider than the background is clipped on the left.
     */
    private Bitmap createBitmap(Bitmap bg, Bitmap qr) {
        int bgWidth = bg.getWidth();
        int bgHeight = bg.getHeight();
        int qrWidth = qr.getWidth();

        Bitmap resultBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bg, 0, 0, null);
        canvas.drawBitmap(qr, bgWidth - qrWidth, 0, null);
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    private void compose(File file) {

        // Decoded again from the QR file on every call.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // Without a background path nothing is drawn, and newBitmap keeps its previous value,
        // which is null on first entry.
        if (codeBg != null) {
            newBitmap = createBitmap(BitmapFactory.decodeFile(codeBg), bitmap);
            content_iv.setImageBitmap(newBitmap);
        }
    }

    private void saveShareImage(final Bitmap bitmap) {
        // Each callback switches to the UI thread with runOnUiThread before showing its toast,
        // since toasts must be shown on the main thread.
        FileUtils.saveBitmapToFile(context, FileUtils.getShareCodePath(), bitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String filePath) {
                ShareCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存成功");
                    }
                });

            }

            @Override
            public void onSavedFailed() {
                ShareCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存失败");
                    }
                });
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.wechat_ll, R.id.friends_ll, R.id.save_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.wechat_ll:
                // The install check shows its own toast when WeChat is missing.
                if (isWeiXinAppInstall()) {
                    if (newBitmap != null) {
                        sendWxImgTo1(newBitmap);
                    }
                }
                break;
            case R.id.friends_ll:
                // Moments needs WeChat installed and an API level at or above the timeline
                // minimum.
                if (isWXAppSupportAPI()) {
                    if (newBitmap != null) {
                        sendWxImgTo2(newBitmap);
                    }
                }
                break;
            case R.id.save_ll:
                if (newBitmap != null) {
                    saveShareImage(newBitmap);
                }
                break;
        }
    }

    /**
     * Sends the image to a WeChat chat; it differs from sendWxImgTo2 only in the scene.
     */
    private void sendWxImgTo1(Bitmap map) {
        WXImageObject imgObj = new WXImageObject(map);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        if ("shop".equals(type)){
            msg.title = "示例商家";
        } else {
            msg.title = "示例";
        }

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(map, THUMB_SIZE, THUMB_SIZE, true);
        // The 150x150 thumbnail is scaled without keeping the aspect ratio, and only its bytes go
        // into the message, so it is recycled right after.
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

    /**
     * Builds the same message as sendWxImgTo1 but posts it to the Moments timeline scene.
     */
    private void sendWxImgTo2(Bitmap map) {
        WXImageObject imgObj = new WXImageObject(map);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        if ("shop".equals(type)){
            msg.title = "示例商家";
        } else {
            msg.title = "示例";
        }

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(map, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /**
     * 构建一个唯一的标识符
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the prefix, so "img" becomes img followed by
        // the millisecond count; a null prefix gives the bare count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public boolean isWeiXinAppInstall() {
        // Recreates the API object on demand, but without the signature flag or the registerApp
        // call that onCreate uses.
        if (null == wxapi) {
            wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        }
        boolean installed = wxapi.isWXAppInstalled();
        if (!installed) {
            ToastUtil.getInstanc(this).showToast(R.string.no_install_wx);
            return false;
        } else {
            return true;
        }
    }

    public boolean isWXAppSupportAPI() {
        // Short-circuits: when WeChat is absent the install check's toast is shown and the version
        // is never queried, while an installed but too old WeChat returns false with no toast.
        return isWeiXinAppInstall() && wxapi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    @Override
    protected void onDestroy() {
        // The isRecycled guard avoids recycling twice, and the bitmap is released before the base
        // class tears down.
        if (newBitmap != null && !newBitmap.isRecycled()) {
            newBitmap.recycle();
        }

        super.onDestroy();
    }
}
