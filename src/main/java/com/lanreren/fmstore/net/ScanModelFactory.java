/*
 * Wraps the scanning endpoints: looking up a scanned code's details, verifying a QR code, and
 * fetching a staff member's info. Each method posts a parameter map through the inherited novate
 * client and handles the reply in a MyBaseSubscriber, decoding the body as a BaseResult of that
 * endpoint's bean. Each outcome goes to the OnReqResultListener: code 200 passes data to
 * onSuccess, other codes pass the server msg to onSuccess, and transport or parsing failures go to
 * onFailure. One instance is shared, and errStr is the field its callbacks overwrite with the
 * latest failure text.
 */
package com.lanreren.fmstore.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseFactory;
import com.lanreren.fmstore.base.BaseResult;
import com.lanreren.fmstore.base.MyBaseSubscriber;
import com.lanreren.fmstore.base.Urls;
import com.lanreren.fmstore.bean.ScanCodeBean;
import com.lanreren.fmstore.bean.ScanCodeDetailBean;
import com.lanreren.fmstore.bean.StaffBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Description: 扫码功能接口
 */
public class ScanModelFactory extends BaseFactory {

    /**
     * Created lazily from the application context, so the shared instance never holds on to the
     * activity that first asked for it.
     */
    private static ScanModelFactory factory;

    public static ScanModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new ScanModelFactory(context.getApplicationContext());
        }
        return factory;
    }

    private Context mContext;
    private String errStr;

    public ScanModelFactory(Context context) {
        super(context);
        mContext = context;

    }

    /**
     * 扫码后，根据code值（或订单号），获取code详情
     *
     * @param codeId
     * @param orderId
     */
    public void getScanCodeDetail(String codeId, String orderId, final OnReqResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // The shop id saved in shared preferences under shopId goes with every lookup; when none
        // was saved it is sent as an empty string.
        String shopId = (String) SPUtil.get(mContext, "shopId", "");
        map.put("shop_id", shopId);
        // The code id takes precedence: with codeId "A1" and orderId "O9" only code_id=A1 is sent,
        // and when both are empty the request carries shop_id alone.
        if (!StringUtil.isEmpty(codeId)) {
            map.put("code_id", codeId);
        } else if (!StringUtil.isEmpty(orderId)) {
            map.put("order_id", orderId);
        }
        LogUtil.e("=======code_id===========" + codeId);
        novate.post(Urls.scanCodeDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The cause's text is normalised by checkRequestData from the base class
                    // before the listener sees it.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                try {
                    // The body is read in full and decoded with the platform default charset; a
                    // ResponseBody can be consumed only once, so it is read a single time here.
                    String result = new String(o.bytes());
                    Type type = new TypeToken<BaseResult<ScanCodeDetailBean>>() {
                    }.getType();
                    BaseResult<ScanCodeDetailBean> baseBean = new Gson().fromJson(result, type);
                    // Non-200 replies still reach onSuccess, with msg in place of the detail bean,
                    // so callers must test the code before casting the payload.
                    if (baseBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.msg);
                        }
                    }
                    LogUtil.e("==========result=========" + result);
                } catch (Exception e) {
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 二维码核销
     *
     * @param map
     * @param listener
     */
    public void scanVerifyCode(Map<String, Object> map, final OnReqResultListener listener) {

        // The caller builds the whole parameter map; nothing is added here, unlike
        // getScanCodeDetail, which injects shop_id itself.
        novate.post(Urls.scanVerifyCode, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                try {
                    String result = new String(o.bytes());
                    LogUtil.e("=====scanVerifyCode=====" + result);
                    Type type = new TypeToken<BaseResult<ScanCodeBean>>() {
                    }.getType();

                    // A successful verification carries a ScanCodeBean; the same 200 versus
                    // non-200 split as the other requests applies.
                    BaseResult<ScanCodeBean> baseBean = new Gson().fromJson(result, type);
                    if (baseBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.msg);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * 获取人员信息
     *
     * @param map
     * @param listener
     */
    public void scanGetUserInfo(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts the caller's map unchanged to the user endpoint; a successful reply carries a
        // StaffBean.
        novate.post(Urls.getUser, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                try {
                    String result = new String(o.bytes());
                    LogUtil.e("==========scanGetUserInfo=========" + result);
                    Type type = new TypeToken<BaseResult<StaffBean>>() {
                    }.getType();
                    BaseResult<StaffBean> baseBean = new Gson().fromJson(result, type);
                    if (baseBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.msg);
                        }
                    }
                    // The raw result is logged a second time, after the listener has already been
                    // notified.
                    LogUtil.e("==========scanGetUserInfo=========" + result);
                } catch (Exception e) {
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

}
