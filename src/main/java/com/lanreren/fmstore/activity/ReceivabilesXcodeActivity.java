/*
 * Runs a camera barcode/QR scanner and turns each scan into a barcode payment request. initView
 * sets the title and the scanner options and registers the activity as the completion listener.
 * onResume and onPause pass the lifecycle on to the scanner view. On each scan the phone vibrates,
 * and the decoded text is sent as "auth_code" with the stored shop id, a fixed amount and a
 * "qrCode" source. The response data is shown as a toast.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.net.retrofit.BarCodePayResponse;
import com.lanreren.fmstore.net.retrofit.HttpManager;
import com.lanreren.fmstore.net.retrofit.HttpObserver;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 收款码扫一扫
 */
public class ReceivabilesXcodeActivity extends DarkBaseActivity implements OnScannerCompletionListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;

    private Intent intent;
    private String title;

    @Override
    protected void onResume() {
        // Lets the scanner view start and stop its camera work with the activity.
        mScannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_store_scan;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        // Falls back to "扫一扫" when the "title" extra is absent or empty.
        if (StringUtil.isEmpty(title)) {
            tv_title.setText("扫一扫");
        } else {
            tv_title.setText(title);
        }
        //设置参数
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        //扫码区域边框
        builder.setFrameStrokeColor(getResources().getColor(R.color.color_4287FF))
                //扫码区域边框宽度
                .setFrameStrokeWidth(1.5f)
                //播放哔的一声的文件
                .setMediaResId(R.raw.beep)
                //扫码区域大小
                .setFrameSize(256, 256)
                //扫码区域四角宽度
                .setFrameCornerWidth(2)
                //扫码区域四角颜色
                .setFrameCornerColor(getResources().getColor(R.color.color_4287FF))
                //扫码的激光条颜色
                .setLaserLineColor(getResources().getColor(R.color.color_4287FF))
                //扫码区域距离顶部高度
                .setFrameTopMargin(150)
                //指定扫码类型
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
                //扫码区域提示文本
                .setTipText("将二维码/条形码放入框内 即可自动扫描")
                .setTipTextSize(13)
                //扫码区域提示文本字体颜色
                .setTipTextColor(Color.parseColor("#FFFFFF"));
        // Options are applied once here. Scan results arrive in onScannerCompletion because this
        // activity is the listener.
        mScannerView.setScannerOptions(builder.build());
        mScannerView.setOnScannerCompletionListener(this);
    }


    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // Vibrates on every completed scan, even when no display text can be built from it.
        vibrate();
        // A request is sent only when the parsed result has display text.
        if (parsedResult.getDisplayResult() != null) {
            String result = parsedResult.getDisplayResult();
            LogUtil.e("=====result====" + result);
            // The shop id comes from the login info object stored under "login_info", not from an
            // intent extra.
            LoginInfo loginInfo = (LoginInfo) SPUtil.getObject(context, "login_info");
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("shop_id", loginInfo.shop_id);
            stringObjectMap.put("auth_code", result);
            // The amount sent is always the fixed string "0.01"; nothing on this screen sets it.
            stringObjectMap.put("amount", "0.01");
            stringObjectMap.put("pay_from", "qrCode");
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the toast is shown on the UI thread. Only the success path is overridden here.
            HttpManager.getInstence().getApiService().barCodePay(stringObjectMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<BarCodePayResponse>() {
                        @Override
                        protected void onSuccess(BarCodePayResponse barCodePayResponse) {
                            ToastUtil.getInstanc(context).showToast(barCodePayResponse.getData().toString());
                        }
                    });
        }

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }
}
