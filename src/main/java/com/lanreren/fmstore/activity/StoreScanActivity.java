/*
 * Camera scanner screen that reads QR and barcodes and turns each decoded text into navigation or
 * a result for the caller. initView reads the optional title and flag extras, configures the
 * scanner frame, sound and accepted formats, and registers the activity as the completion
 * listener. onResume and onPause pass the lifecycle on to the scanner view. On a scan, web links
 * are dispatched by the first non-empty query parameter among product_sn, order_code, user_code
 * and shop_code. Plain text is returned to the caller as shop_code or device_sn, depending on the
 * flag.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseActivity;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * Describe ：扫一扫
 */
public class StoreScanActivity extends BaseActivity implements OnScannerCompletionListener {
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * flag decides what a plain, non-link scan is returned as. It is set to "" when the caller
     * passes no flag extra, and with "" a plain-text scan falls through to the invalid-code toast.
     */
    private String title;
    private String flag;

    /**
     * The parsed query values are kept in fields and overwritten on each link scan.
     */
    private Intent intent;
    private String product_sn;
    private String order_code;
    private String user_code;
    private String shop_code;

    @Override
    public int setContentView() {
        return R.layout.activity_store_scan;
    }

    @Override
    public void initView() {

        title = getIntent().getStringExtra("title");

        // A missing or empty title extra falls back to the generic scan caption.
        if (StringUtil.isEmpty(title)){
            tv_title.setText("扫一扫");
        } else {
            tv_title.setText(title);
        }

        if (getIntent().hasExtra("flag")){
            flag = getIntent().getStringExtra("flag");
        } else {
            flag = "";
        }

        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        // Frame, corner and laser colours share one colour resource. The scan mode list accepts
        // every listed 1D and 2D format, not only QR codes.
        builder.setFrameStrokeColor(getResources().getColor(R.color.color_4287FF))
                .setFrameStrokeWidth(1.5f)//边框颜色和宽度
                .setMediaResId(R.raw.beep)
                .setFrameSize(256, 256)//扫描框大小
                .setFrameCornerWidth(2)//扫描框的角的宽度和颜色
                .setFrameCornerColor(getResources().getColor(R.color.color_4287FF))
                .setLaserLineColor(getResources().getColor(R.color.color_4287FF))//扫描线的颜色颜色
                .setFrameTopMargin(150)//扫描框距离标题栏的距离
                .setScanMode(
                        BarcodeFormat.QR_CODE,
                        BarcodeFormat.AZTEC,
                        BarcodeFormat.CODABAR,
                        BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93,
                        BarcodeFormat.CODE_128,
                        BarcodeFormat.DATA_MATRIX,
                        BarcodeFormat.EAN_8,
                        BarcodeFormat.EAN_13,
                        BarcodeFormat.ITF,
                        BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417,
                        BarcodeFormat.RSS_14,
                        BarcodeFormat.RSS_EXPANDED,
                        BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E,
                        BarcodeFormat.UPC_EAN_EXTENSION
                )
                .setTipText("将二维码/条形码放入框内 即可自动扫描")//扫描框下方的提示文本
                .setTipTextSize(13)//提示文本文字大小
                .setTipTextColor(Color.parseColor("#FFFFFF"));//提示文本文字颜色

        mScannerView.setScannerOptions(builder.build());
        mScannerView.setOnScannerCompletionListener(this);
    }

    @OnClick({R.id.back_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv){
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The scanner view is resumed and paused before the base class handles each step, so the
        // camera follows the activity's visibility.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        vibrate();
        // With no display text, nothing is dispatched and the screen stays open for another scan.
        if (parsedResult.getDisplayResult() != null){
            String result = parsedResult.getDisplayResult();
            LogUtil.e("=====result===="+result);
            // Any text beginning with "http" counts as a link, which also covers "https".
            if (result.startsWith("https") || result.startsWith("http")){
                Uri uri = Uri.parse(result);
                product_sn = uri.getQueryParameter("product_sn");
                order_code = uri.getQueryParameter("order_code");
                user_code = uri.getQueryParameter("user_code");
                shop_code = uri.getQueryParameter("shop_code");
                // The parameters are tested in a fixed priority. For a link carrying both
                // product_sn and user_code, only product_sn is used and coupon checking opens.
                if (!StringUtil.isEmpty(product_sn)){
                    intent = new Intent(context, CheckCouponActivity.class);
                    intent.putExtra("product_sn", product_sn);
                    startActivity(intent);

                } else if (!StringUtil.isEmpty(order_code)){
                    intent = new Intent(context, CheckCouponActivity.class);
                    // An order code also opens coupon checking, passed under the same product_sn
                    // extra key as a product number.
                    intent.putExtra("product_sn", order_code);
                    startActivity(intent);

                } else if (!StringUtil.isEmpty(user_code)){
                    intent = new Intent(context, StaffDetailActivity.class);
                    intent.putExtra("user_code", user_code);
                    startActivity(intent);
                } else if (!StringUtil.isEmpty(shop_code)){
                    // For a shop code, the code is returned to the caller as a RESULT_OK result
                    // instead of opening another screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_code", shop_code);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    ToastUtil.getInstanc(context).showToast("二维码无效");
                }
            } else {
                // Empty plain text neither returns a result nor shows a toast, but the screen
                // still closes below.
                if (!StringUtil.isEmpty(result)){
                    if ("shop_code".equals(flag)){
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_code", result);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    } else if ("device_sn".equals(flag)){
                        Bundle bundle = new Bundle();
                        bundle.putString("device_sn", result);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    } else {
                        ToastUtil.getInstanc(context).showToast("二维码无效");
                    }
                }
            }
            // Every scan with display text closes the scanner, whether it started another screen,
            // set a result or showed the invalid-code toast, so the caller receives any result set
            // above.
            finish();
        }
    }

    /**
     * 振动
     */
    private void vibrate() {
        // Vibrates for 200 milliseconds as feedback on each completed scan.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

}
