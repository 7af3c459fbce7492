/*
 * Sends bill requests through the shared novate client and reports each reply to an
 * OnReqResultListener. Each request method logs its parameters entry by entry, then posts them to
 * its Urls endpoint with a MyBaseSubscriber bound to mContext. getBillView decodes the body with
 * Gson into a list of BillView, while saveBill, editBillConfig and deleteBillConfig read only code
 * and msg with JSONObject. Non-200 codes are still delivered through onSuccess; onFailure carries
 * either checkRequestData's text for transport errors or exception_hint for bodies that cannot be
 * read or parsed. getInstance creates novate when it is null before returning the shared instance.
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
import com.lanreren.fmstore.bean.BillView;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BillModelFactory extends BaseFactory {
    /**
     * Passed to every subscriber and used for the exception_hint lookup; via getInstance it is the
     * application context.
     */
    private Context mContext;
    private static BillModelFactory factory;

    public BillModelFactory(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Same shared-instance rule as the other factories: the first application context is kept, and the client
     * is created on any call that finds novate null.
     */
    public static BillModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new BillModelFactory(
                    context.getApplicationContext());
        }
        if (novate == null) {
            initNovate(context);
        }
        return factory;
    }

    /**
     * Written by every failing callback on this instance just before onFailure, so it holds only
     * the most recent failure text.
     */
    private String errStr;

    /**
     * Description:获取账单明细
     */
    public void getBillView(Map<String, Object> params, final OnReqResultListener listener) {
        // Logs each key and value under one tag; a null params map throws NullPointerException
        // before the post.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            LogUtil.e("------getBill------" + entry.getKey() + "=====" + entry.getValue());
        }

        novate.post(Urls.billView, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // checkRequestData turns the cause of the novate error into the text given to
                    // onFailure; a null listener gets nothing.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body in one call and decodes it with the platform default
                    // charset.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("======getBill====" + result);
                    // The TypeToken subclass keeps the generic type at runtime, so Gson builds
                    // BillView objects rather than generic maps.
                    Type type = new TypeToken<BaseResult<List<BillView>>>() {
                    }.getType();
                    BaseResult<List<BillView>> resultT = new Gson().fromJson(result, type);
                    // If the body is empty, resultT is null, this line throws, and the catch
                    // reports exception_hint. A code of 200 passes the BillView list, and any
                    // other code passes msg, both through onSuccess.
                    if (resultT.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.msg);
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
     * Description:账单录入
     */
    public void saveBill(Map<String, Object> params, final OnReqResultListener listener) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            LogUtil.e("------saveBill------" + entry.getKey() + "=====" + entry.getValue());
        }

        novate.post(Urls.saveBill, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("====saveBill====" + reposeStr);
                    // Only code and msg are read; a missing key throws JSONException, which the
                    // catch reports as exception_hint.
                    JSONObject json = new JSONObject(reposeStr);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // Both branches are the same call, so {"code":500,"msg":"x"} gives
                    // onSuccess(500, "x") just as a 200 reply does. With a null listener this line
                    // throws, and the catch then skips onFailure.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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
     * Description:新增修改账单模板
     */
    public void editBillConfig(Map<String, Object> params, final OnReqResultListener listener) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            LogUtil.e("------editBillConfig------" + entry.getKey() + "=====" + entry.getValue());
        }

        // Posts to Urls.editBillConfig and reports code and msg the same way saveBill does.
        novate.post(Urls.editBillConfig, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("===editBillConfig====" + reposeStr);
                    JSONObject json = new JSONObject(reposeStr);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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
     * Description:删除账单模板
     */
    public void deleteBillConfig(Map<String, Object> params, final OnReqResultListener listener) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            LogUtil.e("------deleteBillConfig------" + entry.getKey() + "=====" + entry.getValue());
        }

        // Posts to Urls.deleteBillConfig, with the same reply handling as saveBill.
        novate.post(Urls.deleteBillConfig, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("=====deleteBillConfig====" + reposeStr);
                    JSONObject json = new JSONObject(reposeStr);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // Either branch ends in onSuccess(code, msg), so the listener alone decides
                    // what a non-200 code means.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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


}
