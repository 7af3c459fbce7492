/*
 * Shows a payment QR code for the amount in the host activity's intent and, for a room order,
 * polls the order status until it is paid. initView reads title, hint and money from the intent;
 * the titles 在线预授 and 押金预授 set type to 1 and 2. init takes the shop id from stored storeInfo or
 * login_info, then requests a room order QR when a room extra exists and a plain pay QR otherwise.
 * The IsData flag blocks any further request while it is stored, and onDestroy removes it. Only
 * the room branch starts polling, which runs every 2 seconds and opens a result or home screen
 * once the status is done or payed.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.PreSettleResultActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.retrofit.GetQrCodePayNewResponse;
import com.lanreren.fmstore.net.retrofit.HttpManager;
import com.lanreren.fmstore.net.retrofit.HttpObserver;
import com.lanreren.fmstore.net.retrofit.MakeOrderQrCodeReseponse;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.ZXingUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * QrcodeFragment
 */

public class QrcodeFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.qrcode_money)
    TextView qrcode_money;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    private Bitmap bitMap;
    /**
     * Set only after a room order QR is shown. While it is false, neither task nor onStart sends
     * queries.
     */
    private boolean run = false;
    private final Handler handler = new Handler();
    private String amount;
    /**
     * Counts polling seconds in steps of 2 and is never reset. The run that finds it equal to 120
     * is the last one to reschedule nothing.
     */
    private int time;
    /**
     * Parsed from the room order QR data and sent with each status query. The plain pay branch
     * never sets it.
     */
    String orderid;
    String title;
    String hint;
    /**
     * Stays 0 when the title matches neither label; it is sent as hotel_type.
     */
    int type;
    StoreBean storeBean;
    String shop_id;
    LoginInfo info;

    @Override
    public int setContentView() {
        return R.layout.fragment_receivablestab_qrcode;
    }

    @Override
    public void initView() {
        title = getActivity().getIntent().getStringExtra("title");
        hint = getActivity().getIntent().getStringExtra("hint");
        // With no title the heading falls back to 二维码收款. A non-null title later routes payment
        // success to PreSettleResultActivity.
        if (title != null) {
            tv_title.setText(title);
            if (title.equalsIgnoreCase("在线预授")) {
                type = 1;
            }
            if (title.equalsIgnoreCase("押金预授")) {
                type = 2;
            }
        } else {
            tv_title.setText("二维码收款");
        }
        // amount is the raw extra string, possibly null, and goes into the request map unparsed.
        if (getActivity() != null) {
            amount = getActivity().getIntent().getStringExtra("money");
        } else {
            amount = "";
        }
        init();
    }

    void init() {
        //获取门店号
        if (SPUtil.contains(context, "storeInfo")) {
            // When storeInfo is stored it supplies shop_id; otherwise shop_id comes from
            // login_info.
            storeBean = (StoreBean) SPUtil.getObject(getActivity(),
                    "storeInfo");
            shop_id = storeBean.shop_id;
        } else {
            info = (LoginInfo) SPUtil.getObject(getActivity(), "login_info");
            shop_id = info.shop_id;
        }
        // While IsData is stored, init sends no request and the QR image stays unset.
        if (SPUtil.contains(context, "IsData")) {

        } else {
            // The presence of the room extra decides the order kind. With a room id, an order_type
            // 4 pre-authorisation order is created and polled; without one, a plain pay QR is
            // fetched and never polled.
            Map<String, Object> map = new HashMap<>();
            if (getActivity().getIntent().getStringExtra("room") != null) {
                // The flag is set before the request goes out, so it stays set whatever the
                // outcome until onDestroy.
                SPUtil.put(context, "IsData", true);
                map.put("room_id", getActivity().getIntent().getStringExtra("room"));
                map.put("hotel_type", type);
                map.put("shop_id", shop_id);
                map.put("total_amount", amount);
                map.put("order_type", 4);
                /**
                 * 预授支付二维码
                 */

                HttpManager.getInstence().getApiService().makeOrderQrcode(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<MakeOrderQrCodeReseponse>() {
                            @Override
                            protected void onSuccess(MakeOrderQrCodeReseponse reseponse) {
                                // The response can arrive after the fragment has left its
                                // activity. Returning early avoids using a null activity and its
                                // views.
                                if (getActivity() == null) {
                                    return;
                                }
                                String data = reseponse.getData();
                                // The amount shown is parsed again from the intent: "12.5" shows
                                // as ¥ 12.5 and "10" as ¥ 10.0.
                                qrcode_money.setText("¥ " + Double.parseDouble(getActivity().getIntent().getStringExtra("money")));
                                bitMap = ZXingUtils.createQRImage(data, 188, 188);
                                // Everything after the first order_id= becomes the id, so data
                                // ending in order_id=123 gives 123. Without the marker, indexOf
                                // gives -1 and the substring starts at index 8.
                                orderid = data.substring(data.indexOf("order_id=") + "order_id=".length());
                                iv_qrcode.setImageBitmap(bitMap);
                                run = true;
                                // A delay of 0 queues the first poll straight away on the
                                // main-thread handler.
                                handler.postDelayed(task, 0);
                            }
                        });
            } else {
                /**
                 * 收款二维码
                 */
                SPUtil.put(context, "IsData", true);
                // The amount goes under a different key here, and run is never set, so no polling
                // follows this QR.
                map.put("amount", amount);
                map.put("pay_from", "qrPay");
                map.put("shop_id", shop_id);
                HttpManager.getInstence().getApiService().getQrCodePay(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<GetQrCodePayNewResponse>() {
                            @Override
                            protected void onSuccess(GetQrCodePayNewResponse response) {
                                if (getActivity() == null) {
                                    return;
                                }
                                qrcode_money.setText("¥ " + Double.parseDouble(getActivity().getIntent().getStringExtra("money")));
                                bitMap = ZXingUtils.createQRImage(response.getData().getQrUrl(), 188, 188);
                                iv_qrcode.setImageBitmap(bitMap);
                            }
                        });
            }
        }
    }

    @OnClick(R.id.back_iv)
    public void onClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 轮询
     */
    private boolean state = false;
    /**
     * Each run sends one status query. It then stops if time is 120 or state is set; otherwise it
     * posts itself again after 2000 ms and adds 2 to time.
     */
    private final Runnable task = new Runnable() {
        public void run() {
            if (run) {
                Map<String, Object> map = new HashMap<>();
                map.put("order_id", orderid);
                PwdModelFactory.getInstance(context).showOrderStatus(map, new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        if (code == 200) {
                            // The statuses done and payed, in any letter case, count as paid. Any
                            // other code or status leaves polling running.
                            if (response.toString().equalsIgnoreCase("done") || response.toString().equalsIgnoreCase("payed")) {
                                hideLoading();
                                state = true;
                                // A non-null title leads to PreSettleResultActivity with the shop,
                                // order, title and hint. Otherwise a toast is shown and
                                // StoreHomeActivity opens.
                                if (title != null) {
                                    Intent intentInfo = new Intent(context,
                                            PreSettleResultActivity.class);
                                    intentInfo.putExtra("shop_id", shop_id);
                                    intentInfo.putExtra("order_id", orderid);
                                    intentInfo.putExtra("title", title);
                                    intentInfo.putExtra("hint", hint);
                                    startActivity(intentInfo);
                                    getActivity().finish();
                                    handler.removeCallbacks(task);
                                } else {
                                    ToastUtil.getInstanc(getActivity()).showToast("支付成功");
                                    startActivity(new Intent(context, StoreHomeActivity.class));
                                    getActivity().finish();
                                    handler.removeCallbacks(task);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object response) {

                    }
                });
                // This check comes after the query, so the run at time 120 still sends one last
                // query.
                if (time == 120) {
                    handler.removeCallbacks(task);
                    return;
                }
                if (state) {
                    handler.removeCallbacks(task);
                } else {
                    handler.postDelayed(task, 2000);
                    time += 2;
                }
            }
        }
    };


    /**
     * Resumes polling when the fragment starts again, but only for a shown and unpaid room order.
     * Removing pending runs first keeps a single chain of runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (run && !state) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, 0);
        }
    }

    @Override
    public void onStop() {
        // Polling pauses while the fragment is stopped; onStart resumes it without resetting time.
        handler.removeCallbacks(task);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(task);
        // Removing IsData lets a later init send its request again.
        SPUtil.remove(context, "IsData");
        super.onDestroy();
    }
}
