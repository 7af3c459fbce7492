/*
 * Sends the app's message and push-setting requests as form posts through the shared novate client
 * and hands each outcome to an OnReqResultListener. A single instance made by getInstance holds
 * the application context, which each request uses for its subscriber and for the exception_hint
 * text. Each method posts the caller's map to one endpoint. A transport failure goes through
 * checkRequestData to onFailure, while a received body is parsed and passed to onSuccess together
 * with the server's code. Any exception while reading, parsing or dispatching the body becomes
 * onFailure with the exception_hint string.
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
import com.lanreren.fmstore.bean.MsgCount;
import com.lanreren.fmstore.bean.MsgNotify;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 消息模块
 */
public class MsgModelFactory extends BaseFactory {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static MsgModelFactory factory;
    private Context mContext;
    /**
     * Last failure text produced by any request of this instance. Each failing callback overwrites
     * it before passing it on, and a success leaves the previous value in place.
     */
    private String errStr;

    public MsgModelFactory(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Returns the shared instance. Only the first call's application context is kept; contexts passed
     * later are ignored. It also sets up the shared novate client if that is not set yet, so the
     * posts below have a client to use.
     */
    public static MsgModelFactory getInstance(Context context) {
        if (factory == null) factory = new MsgModelFactory(context.getApplicationContext());
        if (novate == null) initNovate(context);
        return factory;
    }

    /**
     * 获取通知
     */
    public void getMsgList(Map<String, Object> map, final OnReqResultListener listener) {
        // Reads the notification list. The listener receives a List of MsgNotify when the code is
        // 200 and the server's msg text otherwise.
        novate.post(Urls.jpushList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    // The cause of the novate error is turned to text and passed through
                    // checkRequestData, whose result is the message given to onFailure.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes reads the whole body into memory at once, and the String constructor
                    // decodes it with the platform default charset, which is UTF-8 on Android.
                    String data = new String(responseBody.bytes());
                    LogUtil.e("==========getMsgList=========" + data);
                    Type type = new TypeToken<BaseResult<List<MsgNotify>>>() {
                    }.getType();
                    BaseResult<List<MsgNotify>> bean = new Gson().fromJson(data, type);
                    // A non-200 code is still reported through onSuccess: a body
                    // {"code":500,"msg":"x"} gives onSuccess(500, "x"). The second argument is a
                    // list for 200 and a String otherwise, so the listener tells them apart by the
                    // code.
                    if (bean.code == 200) {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.msg);
                        }
                    }

                } catch (Exception e) {
                    // A failure to read or parse the body is caught here.
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 基础数据-获取推送数量
     */
    public void getPushCount(Map<String, Object> map, final OnReqResultListener listener) {
        // Each request parameter is logged under TAG before the post is sent.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e(TAG, "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.getPushCount, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = new String(responseBody.bytes());
                    LogUtil.e("======getPushCount=========" + data);
                    Type type = new TypeToken<BaseResult<MsgCount>>() {
                    }.getType();
                    // Here data is a single MsgCount object rather than a list. A body that Gson
                    // parses to null makes bean.code throw, which the catch reports as onFailure.
                    BaseResult<MsgCount> bean = new Gson().fromJson(data, type);
                    if (bean.code == 200) {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
    /**
     * 推送状态修改
     */
    public void changePushStatus(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.changePushStatus, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = new String(responseBody.bytes());
                    // Only the code is read from the reply; any data or msg in the body is
                    // ignored.
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // Passes the server's integer "code" on with an empty message. A body without
                    // that field fails inside getInt and ends in onFailure.
                    listener.onSuccess(code, "");
                    // Logging comes after the listener call, so it is skipped when onSuccess
                    // throws.
                    LogUtil.e("======changePushStatus=========" + data);
                } catch (Exception e) {
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
}
