/*
 * Sends product-comment actions through the shared novate client: a new or follow-up comment, a
 * reply, and deleting a reply. Each outcome is reported to an OnReqResultListener. Each method
 * posts the caller's map to one Urls endpoint. Transport errors go through checkRequestData to
 * onFailure, decoding failures go to onFailure with the exception_hint string, and decoded replies
 * of any code go to onSuccess. comment decodes a typed BaseResult<CommentBean> with Gson and
 * catches only I/O and Gson parse errors. reply and delReply read just code and msg with
 * JSONObject and catch every Exception.
 */
package com.lanreren.fmstore.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseFactory;
import com.lanreren.fmstore.base.BaseResult;
import com.lanreren.fmstore.base.MyBaseSubscriber;
import com.lanreren.fmstore.base.Urls;
import com.lanreren.fmstore.bean.CommentBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * @文件名: CommentModelFactory
 * @描述:商品评论类工厂类
 */
public class CommentModelFactory extends BaseFactory {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static CommentModelFactory factory;
    private Context mContext;
    /**
     * Overwritten by each failing callback just before it is passed to onFailure.
     */
    private String errStr;

    public CommentModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Keeps only the first application context and never calls initNovate, so novate must already
     * be set when a request method runs.
     */
    public static CommentModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new CommentModelFactory(context.getApplicationContext());
        }
        return factory;
    }

    /*---------------------------------------1.1 用户评论或追评-----------------------------------------------------------*/

    public void comment(Map<String, Object> map, OnReqResultListener listener) {
        // Logs every key and value before posting; an empty map logs nothing and is still sent.
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }

        novate.post(Urls.comment, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // checkRequestData maps the cause's text to the message the listener receives.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Type type = new TypeToken<BaseResult<CommentBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // A read error, a Gson parse error or a null result from an empty body is
                    // caught below. An exception from the listener escapes onNext.
                    BaseResult<CommentBean> baseResult = gson.fromJson(result, type);
                    // Turning a null result into an IOException sends it to the catch below and
                    // onFailure; a NullPointerException on baseResult.code would not be caught by
                    // that catch.
                    if (baseResult == null) {
                        throw new IOException("empty comment response");
                    }

                    // Code 200 delivers the CommentBean in data; any other code delivers msg
                    // through onSuccess, not onFailure.
                    if (baseResult.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, baseResult.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, baseResult.msg);
                        }
                    }

                    // Runs only after the listener returns, so failed decodes leave no response
                    // log here.
                    LogUtil.e("=====comment=====" + result);
                } catch (IOException | JsonParseException e) {
                    LogUtil.e(CommentModelFactory.this.TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(
                                R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /*---------------------------------------1.2 回复评论-----------------------------------------------------------*/

    public void reply(Map<String, Object> map, OnReqResultListener listener) {

        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }

        novate.post(Urls.reply, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====reply====" + result);
                    // Only code and msg are read; a missing key makes JSONObject throw, which
                    // becomes onFailure.
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches pass code and msg to onSuccess. The listener is used without a
                    // null check; a null listener ends in the catch, which then reports nothing.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(CommentModelFactory.this.TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(
                                R.string.exception_hint);
                        listener.onFailure(errStr);
                    }

                }
            }
        });
    }
    /*--------------------------------------------1.3 删除回复----------------------------------------------------------*/


    public void delReply(Map<String, Object> map,OnReqResultListener listener) {
        novate.post(Urls.delReply, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    // Same code-and-msg handling as reply. Here the response is logged only after
                    // the listener returns, and the catch does not log the exception.
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }

                    LogUtil.e("====delReply====" + result);
                } catch (Exception e) {
                    if (listener != null) {
                        errStr = mContext.getResources().getString(
                                R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

}
