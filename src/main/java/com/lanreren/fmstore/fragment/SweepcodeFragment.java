/*
 * Scans a barcode or QR code with the camera and charges the scanned payment code for the amount
 * passed in the hosting activity's intent. initView reads the intent extras and the cached shop,
 * then configures the scanner, and each completed scan vibrates and posts a barcode-pay request.
 * If the server answers with pay status "2" the result screen opens at once. Otherwise the run
 * flag, the time counter and the handler drive a loop that polls the order status every two
 * seconds until it settles or about a minute has passed. onDestroy stops that loop.
 */
package com.lanreren.fmstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.PreSettleResultActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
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

import org.json.JSONObject;

public class SweepcodeFragment extends BaseFragment implements OnScannerCompletionListener {
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.tv_title)
    TextView   tv_title;
    /**
     * Set to 1 or 2 only for the two pre-authorization titles and left at 0 otherwise; it is sent
     * as hotel_type.
     */
    private int         type;
    private LoginInfo   loginInfo;
    private StoreBean   storeBean;
    private String      title;
    /**
     * Taken from cached store info if present, else from login info; sent with the pay request and
     * handed to the result screen.
     */
    String              shop_id;
    private String      money;
    private String      hint;
    private String      orderId;
    /**
     * Seconds of polling so far, in steps of 2. The stop test compares it to exactly 60, so it
     * must start at 0 and only ever grow by 2.
     */
    private int time;
    /**
     * Gates polling. It is set true when a pending order starts polling and false in onDestroy, so
     * a status response that arrives after destruction is ignored.
     */
    private boolean run = false;
    private final Handler handler = new Handler();
    /**
     * Makes one status poll for orderId. Each pending answer reposts this same runnable, so only
     * one poll is queued at a time.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (run) {
                Map<String, Object> map = new HashMap<>();
                map.put("order_id", orderId);
                PwdModelFactory.getInstance(context).showOrderStatus(map, new OnReqResultListener() {
                    @Override
                    public void onSuccess(int type, Object mEntity) {
                        if (type == 200 && run) {
                            // "done" or "payed" ends polling as paid. With a title, the pre-settle
                            // result screen opens with the shop, order, title and hint; without
                            // one, a success toast shows and store home opens. Either way this
                            // activity finishes.
                            if (mEntity.toString().equalsIgnoreCase("done")||mEntity.toString().equalsIgnoreCase("payed")) {
                                hideLoading();
                                if (title!=null){
                                    Intent intent=new Intent(context, PreSettleResultActivity.class);
                                    intent.putExtra("shop_id",shop_id);
                                    intent.putExtra("order_id",orderId);
                                    intent.putExtra("title",title);
                                    intent.putExtra("hint",hint);
                                    startActivity(intent);
                                    getActivity().finish();
                                }else {
                                    ToastUtil.getInstanc(getActivity()).showToast("支付成功");
                                    startActivity(new Intent(context, StoreHomeActivity.class));
                                    getActivity().finish();
                                }
                            } else if (mEntity.toString().equalsIgnoreCase("error")){
                                hideLoading();
                                ToastUtil.getInstanc(getActivity()).showToast("支付失败");
                                getActivity().finish();
                            }else {
                                // Still pending. Polls run with time 0, 2, …, 58, and each one
                                // reposts 2 s later and adds 2. The poll that sees time 60 stops,
                                // so there are at most 31 polls over about 60 s. Unlike the error
                                // case, the screen stays open after this timeout.
                                if (time==60) {
                                    handler.removeCallbacks(task);
                                    hideLoading();
                                    ToastUtil.getInstanc(getActivity()).showToast("支付失败");
                                }else {
                                    handler.postDelayed(task, 2000);
                                    time = time + 2;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object mError) {
                        // A failed poll says nothing of the payment: it counts as still pending.
                        onSuccess(200, "");
                    }
                });
            }
        }
    };

    @Override
    public int setContentView() {
        return R.layout.activity_store_scan;
    }

    @Override
    public void initView() {
        init();
    }

    /**
     * Without an activity nothing is read and the scanner gets no options or completion listener.
     */
    private void init() {
        if (getActivity()!=null) {
            title = getActivity().getIntent().getStringExtra("title");
            money = getActivity().getIntent().getStringExtra("money");
            hint = getActivity().getIntent().getStringExtra("hint");
            if (StringUtil.isEmpty(title))
                tv_title.setText("条码收款");
            // Only the two pre-authorization titles change type; any other title keeps 0.
            if (title != null) {
                if (title.equalsIgnoreCase("在线预授"))
                    type = 1;
                if (title.equalsIgnoreCase("押金预授"))
                    type = 2;
            }
            // Cached store info takes precedence over login info as the source of shop_id.
            if (SPUtil.contains(context, "storeInfo")) {//判断是否有缓存
                storeBean = (StoreBean) SPUtil.getObject(getActivity(), "storeInfo");
                shop_id = storeBean.shop_id;
            } else {
                loginInfo = (LoginInfo) SPUtil.getObject(getActivity(), "login_info");
                shop_id = loginInfo.shop_id;
            }
            storeBean = (StoreBean) SPUtil.getObject(context, "storeInfo");
            //扫描控件属性设置构建者
            ScannerOptions.Builder scannerOptionsBuilder = new ScannerOptions.Builder();
            // The frame border, corners and laser line share one colour. The scan mode lists both
            // 2D formats and linear barcodes, so QR codes and ordinary bar codes are both read.
            scannerOptionsBuilder
                    .setFrameStrokeColor(getResources().getColor(R.color.color_4287FF))//设置取景框边框颜色
                    .setFrameStrokeWidth(1.5F)//设置取景框边框宽度
                    .setMediaResId(R.raw.beep)//设置扫描成功铃声
                    .setFrameSize(256, 256)//设置取景框大小
                    .setFrameCornerWidth(2)//设置取景框拐角宽度
                    .setFrameCornerColor(getResources().getColor(R.color.color_4287FF))//设置取景框拐角颜色
                    .setLaserLineColor(getResources().getColor(R.color.color_4287FF))//设置激光线颜色
                    .setFrameTopMargin(150)//设置取景框距离顶部的距离
                    .setScanMode(BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC,
                            BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                            BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8,
                            BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.MAXICODE,
                            BarcodeFormat.PDF_417, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION)//设置扫描格式
                    .setTipText("将二维码/条形码放入框内 即可自动扫描")//设置提示文字
                    .setTipTextSize(13)//设置文字大小
                    .setTipTextColor(Color.parseColor("#FFFFFF"));
            mScannerView.setScannerOptions(scannerOptionsBuilder.build());
            // Completed scans are delivered to onScannerCompletion below.
            mScannerView.setOnScannerCompletionListener(this);
        }
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // Vibrates before the result is checked, so even a scan with no display text gives
        // feedback.
        vibrate();
        //解析二维码结果
        if (parsedResult.getDisplayResult() != null) {
            String result = parsedResult.getDisplayResult();
            LogUtil.e("=====result====");
            // Login info is reread here because the pre-authorization branch needs the operator id
            // and nickname. init does not load it when store info is cached.
            loginInfo = (LoginInfo) SPUtil.getObject(getActivity(), "login_info");
            Map<String, Object> map = new HashMap<>();
            map.put("shop_id", shop_id);
            map.put("auth_code", result);
            map.put("amount", money);
            map.put("pay_from", "qrPay");
            // Pre-authorization orders also carry order type 4, the room from the intent,
            // hotel_type from type, and the operator as a JSON string of id and user_nickname.
            if (title != null && (title.equalsIgnoreCase("在线预授") || title.equalsIgnoreCase("押金预授"))) {
                    Map<Object, Object> objectMap = new HashMap<>();
                    objectMap.put("id", loginInfo.id);
                    objectMap.put("user_nickname", loginInfo.user_nickname);
                    JSONObject jsonObjectArgs = new JSONObject(objectMap);
                    map.put("order_type", 4);
                    map.put("room_id", getActivity().getIntent().getStringExtra("room"));
                    map.put("hotel_type", type);
                    map.put("operate_user", jsonObjectArgs.toString());
            }
            SweepLoading();
            // The request runs on an IO thread and its callbacks on the main thread, where
            // starting activities and posting to the handler happen.
            HttpManager.getInstence().getApiService().barCodePay(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<BarCodePayResponse>() {
                @Override
                protected void onSuccess(BarCodePayResponse baseResponse) {
                    // orderId is kept for the polling task and for the result screen.
                    orderId=baseResponse.getData().getOrderId();
                    // Pay status "2" counts as paid at once. Any other status resets time to 0,
                    // sets run, and posts the first poll without delay.
                    if (baseResponse.getData().getPayStatus().equalsIgnoreCase("2")){
                        hideLoading();
                        if (title!=null) {
                            Intent intent=new Intent(context, PreSettleResultActivity.class);
                            intent.putExtra("shop_id",shop_id);
                            intent.putExtra("order_id",orderId);
                            intent.putExtra("title",title);
                            intent.putExtra("hint",hint);
                            startActivity(intent);
                            getActivity().finish();
                        }else {
                            ToastUtil.getInstanc(getActivity()).showToast("支付成功");
                            startActivity(new Intent(context, StoreHomeActivity.class));
                            getActivity().finish();
                        }
                    }else {
                        hideLoading();
                        run=true;
                        time = 0;
                        handler.postDelayed(task, 0);
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    hideLoading();
                }
            });
        }
    }

    /**
     * 震动
     */
    private void vibrate() {
        //获取系统震动服务
        Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);//震动200毫秒
        vib.vibrate(200);
    }

    @Override
    public void onResume() {
        // Forwards resume and pause to the scanner view so its scanning follows the fragment's
        // lifecycle.
        mScannerView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // removeCallbacks only drops a queued poll. Clearing run first also makes the answer to a
        // request already in flight be ignored.
        run = false;
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    @OnClick({R.id.back_iv})
    public void onClick(View view) {
        // The only bound click is the back icon, which closes the hosting activity.
        switch (view.getId()) {
            case R.id.back_iv:
                if (getActivity() != null)
                    getActivity().finish();
                break;
        }
    }
}
