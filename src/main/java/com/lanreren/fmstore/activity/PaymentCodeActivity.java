/*
 * Shows a shop's payment QR code and lets the user save a poster image of it. initView reads the
 * shop id and display name from the launching intent, then v2ShopCode asks the service for the
 * shop's code string. On success, getQrCode renders that string to a cached JPEG and displays it,
 * and the code text is shown below it. Saving needs that sequence to have run first: onClick
 * checks shopCode, composeBitmap draws qrBitmap and the shop name onto a background resource, and
 * saveShareImage writes compBitmap through FileUtils and toasts the outcome on the UI thread.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PaymentCodeActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shop_tv)
    TextView shop_tv;
    @BindView(R.id.qrcode_iv)
    ImageView qrcode_iv;
    @BindView(R.id.shop_code_tv)
    TextView shop_code_tv;
    /**
     * getQrCode sets qrBitmap and composeBitmap later reads it; compBitmap holds the last composed
     * poster for saveShareImage.
     */
    private Bitmap qrBitmap, compBitmap;
    /**
     * shopCode starts as the raw server string and may then be replaced by its shop_code query
     * parameter.
     */
    private String shopId, shopName, shopCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_payment_code;
    }

    @Override
    public void initView() {
        title_tv.setText("付款码");
        shopId = getIntent().getStringExtra("shopId");
        // A merchant_alias extra wins over shopName whenever the key is present, even if its value
        // is null.
        if (getIntent().hasExtra("merchant_alias")) {
            shopName = getIntent().getStringExtra("merchant_alias");
        } else {
            shopName = getIntent().getStringExtra("shopName");
        }
        shop_tv.setText(shopName);
        // The name is shown at once, but the QR image and code text appear only after the reply
        // arrives.
        v2ShopCode();
    }

    /**
     * 获取收款码
     */
    private void v2ShopCode() {
        Map<String, Object> parames = new HashMap<>();
        parames.put("shop_id", shopId);
        ServiceModelFactory.getInstance(context).v2ShopCode(parames, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Only code 200 with non-null data updates the screen; any other code shows the
                // data's text as a toast.
                if (code == 200) {
                    if (data != null) {
                        shopCode = data.toString();
                        // The QR image is built from the full string before the URL parsing below,
                        // so a URL-style code encodes the whole URL.
                        if(!StringUtil.isEmpty(shopCode)) {
                            getQrCode(shopCode);
                        }

                        //显示收款码
                        if (shop_code_tv != null) {
                            if (shopCode.contains("http")) {
                                Uri url = Uri.parse(shopCode);
                                shopCode = url.getQueryParameter("shop_code");
                                shop_code_tv.setText(shopCode);
                            } else {
                                shop_code_tv.setText(shopCode);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // The failure toast is skipped while the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    private void getQrCode(String shopCode) {
        //如果文件不存在，则生成二维码图片
        String codePath = shopCode.hashCode() + ".jpg";
        String logoPath = FileUtils.getCodePath() + "/" + codePath;
        LogUtil.e("======filePath=========" + logoPath);
        File qrFile = new File(logoPath);
        if (!qrFile.exists()) {
            // Renders a 210dp square image with no logo bitmap, written straight to logoPath.
            QRCodeUtil.createQRImage(shopCode, DensityUtil.dip2px(context,210), DensityUtil.dip2px(context,210), null, logoPath);
        }
        // Decodes from disk in both cases, whether the file was just generated or already cached.
        qrBitmap = BitmapFactory.decodeFile(qrFile.getPath());
        qrcode_iv.setImageBitmap(qrBitmap);
    }


    /**
     * 生成带背景图和文字的二维码
     */
    private void composeBitmap() {
        // The background is decoded afresh on every save; qrBitmap must already have been set by
        // getQrCode.
        compBitmap = createCustomBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.pay_code_bg, null), qrBitmap);
    }

    /**
     * 自定义二维码图片
     */
    private Bitmap createCustomBitmap(Bitmap bitmap1, Bitmap bitmap2) {

        // The output canvas takes the background's size, so the poster dimensions follow the
        // resource.
        int w = bitmap1.getWidth(), h = bitmap1.getHeight();
        int qrW = bitmap2.getWidth(), qrH = bitmap2.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(bitmap1, 0, 0, null);
        // The halves are integer-divided before the conversion to float, e.g. w=750 and qrW=421
        // give 375 - 210 = 165. The QR is centred horizontally and shifted 50 px below the
        // vertical centre.
        float qrX = w / 2 - qrW / 2;
        float qrY = h / 2 - qrH / 2 + 50;
        canvas.drawBitmap(bitmap2, qrX, qrY, null);

        //画文字
        Paint textPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint1.setColor(Color.parseColor("#FFFFFF"));
        textPaint1.setTextSize(DensityUtil.dip2px(context, 16));
        Rect textBounds1 = new Rect();
        String text1 = "商户简称:" + shopName;
        textPaint1.getTextBounds(text1, 0, text1.length(), textBounds1);

        // Centred with measureText. The baseline sits one full line height above qrY plus 20, e.g.
        // qrY=400 with a font height of 48 gives 372, which places the label just above the QR.
        canvas.drawText(text1, (w / 2f) - (getFontWidth(textPaint1, text1) / 2f),
                qrY - getFontHeight(textPaint1) + 20f, textPaint1);

        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * Full line height: descent minus the negative ascent.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float getFontWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    @OnClick({R.id.left_iv, R.id.save_pic_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.save_pic_tv:
                // Blocks saving when the server gave no code or URL parsing cleared it.
                if( StringUtil.isEmpty(shopCode)) {
                    ToastUtil.getInstanc(context).showToast("未绑定商家收款码，暂不能保存图片");
                    return;
                }
                composeBitmap();
                if (compBitmap != null) {
                    //保存图片到本地
                    saveShareImage();
                }
                break;
        }
    }

    /**
     * 保存图片
     */
    private void saveShareImage() {

        // Both callbacks switch to the UI thread with runOnUiThread before toasting, so they work
        // from whichever thread FileUtils calls them on.
        FileUtils.saveBitmapToFile(context, FileUtils.getShareCodePath(), compBitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String savePath) {
                LogUtil.e("===savePath===" + savePath);
                PaymentCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存成功");
                    }
                });
            }

            @Override
            public void onSavedFailed() {
                PaymentCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存失败");
                    }
                });
            }
        });
    }
}
