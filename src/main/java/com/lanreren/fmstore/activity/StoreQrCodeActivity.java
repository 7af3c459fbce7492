/*
 * Shows a shop's logo, name, phone and a QR code of its shop URL, taken from the ShopInfo passed
 * in the intent. The QR image is generated once into a file named from the URL's hash and then
 * loaded from that file. The confirm button copies what the QR view shows into a bitmap, saves it
 * through FileUtils, and reports the result in a toast on the UI thread.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopInfo;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class StoreQrCodeActivity extends DarkBaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Read from the "shopInfo" extra; when it is null the header and QR views stay empty.
     */
    private ShopInfo shopInfo;

    @Override
    public int setContentView() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initView() {
        title_tv.setText("门店二维码");
        initData();

    }

    private void initData() {
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        if (shopInfo != null) {
            GlideUtil.loadImageView(context, shopInfo.getLogo(), head_iv);
            tv_name.setText(shopInfo.getName());
            tv_mobile.setText(shopInfo.getTel());
            String shop_url = shopInfo.getShop_url();
            // An empty shop URL leaves the QR view blank.
            if (!StringUtil.isEmpty(shop_url)) {
                // The name comes from String.hashCode, so the same URL always maps to the same
                // file and reuses it; the hash can be negative, which gives a name like
                // "-123.jpg".
                String fileName = shop_url.hashCode() + ".jpg";
                String filePath = FileUtils.getCodePath() + "/" + fileName;
                LogUtil.e("======filePath=========" + filePath);
                File file = new File(filePath);
                // A 300 by 300 image is written only when the file does not already exist, and it
                // is displayed only when createQRImage reports success.
                if (!file.exists()) {
                    boolean qrImage = QRCodeUtil.createQRImage(shopInfo.getShop_url(), 300, 300,
                            null, filePath);
                    if (qrImage) {
                        GlideUtil.loadImageView(context, filePath, iv_qr);
                    }
                } else {
                    GlideUtil.loadImageView(context, filePath, iv_qr);
                }
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                // Saves only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick()) {
                    saveQrBitmap();
                }
                break;
        }
    }


    private void saveQrBitmap() {
        // The drawing cache holds what iv_qr currently renders, so the saved file matches the
        // screen rather than the original QR file.
        iv_qr.setDrawingCacheEnabled(true);
        iv_qr.buildDrawingCache();
        Bitmap bitmap = iv_qr.getDrawingCache();
        String fileName = FileUtils.getShareCodePath();
        FileUtils.saveBitmapToFile(context, fileName, bitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(final String path) {
                // Both results are posted through runOnUiThread so the toast is shown on the main
                // thread, whatever thread calls back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存成功");
                    }
                });
            }

            @Override
            public void onSavedFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstanc(context).showToast("保存失败");
                    }
                });

            }
        });
    }

}
