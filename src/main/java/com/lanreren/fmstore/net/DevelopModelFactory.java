/*
 * Lists, publishes and deletes news entries by posting parameter maps to the news endpoints in
 * Urls through the shared novate client. getNews decodes the reply with Gson into a BaseResult
 * holding a list of DevelopBean. addNews and deleteNews read only code and msg with JSONObject.
 * Each method logs its parameters first and sends transport errors through checkRequestData to
 * onFailure. Decoding exceptions go to onFailure as the exception_hint string, and any decoded
 * code, including non-200 ones, goes to onSuccess.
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
import com.lanreren.fmstore.bean.DevelopBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DevelopModelFactory extends BaseFactory {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static DevelopModelFactory factory;
    private Context mContext;
    /**
     * Message of the most recent failure; each failing callback overwrites it before calling
     * onFailure.
     */
    private String errStr;

    public DevelopModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only the first application context is stored. novate is not checked here, unlike
     * CashCouponModelFactory.getInstance.
     */
    public static DevelopModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new DevelopModelFactory(context.getApplicationContext());
        }
        return factory;
    }


    /**
     * @描述: 查看新闻列表
     */
    public void getNews(Map<String,Object> map,OnReqResultListener listener) {

        // Logs every key and value; an empty map logs nothing and is still posted.
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }

        novate.post(Urls.news, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // checkRequestData turns the cause's text into the message passed to
                    // onFailure.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=====getNews=====" + result);
                    // The anonymous TypeToken subclass keeps BaseResult<List<DevelopBean>> at
                    // runtime so Gson can build the list elements.
                    Type type = new TypeToken<BaseResult<List<DevelopBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult<List<DevelopBean>> baseResult = gson.fromJson(result, type);
                    // Code 200 yields the DevelopBean list and other codes yield msg, both through
                    // onSuccess. An empty body makes fromJson return null, and the
                    // NullPointerException on baseResult.code lands in the catch.
                    if (baseResult.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, baseResult.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    // The exception is neither logged nor passed on; the listener only gets
                    // exception_hint.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(
                                R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * @描述: 发布新闻
     */
    public void addNews(Map<String,Object> map,OnReqResultListener listener) {

        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }

        novate.post(Urls.addNews, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    // A body without code or msg makes JSONObject throw, and the catch turns that
                    // into onFailure.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches call onSuccess with the same code and msg. A null listener
                    // throws here, and the catch then calls nothing.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }

                    // Runs only after the listener returns, so a failed decode is not logged.
                    LogUtil.e("=========addNews========" + result);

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


    /**
     * @描述: 删除新闻
     */
    public void deleteNews(Map<String,Object> map,OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.deleteNews, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    // Any code and its msg reach onSuccess without a comparison to 200; with a
                    // null listener the call throws and the catch reports nothing.
                    listener.onSuccess(code, msg);

                    LogUtil.e("==========deleteNews=========" + result);
                } catch (Exception e){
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
