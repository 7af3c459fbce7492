/*
 * Posts statistics requests through the shared novate client and turns each JSON reply into a
 * callback on an OnReqResultListener. Callers get the singleton from getInstance, which also makes
 * sure novate is set up, then call one of six request methods with a parameter map. Each method
 * follows the same path: it logs the parameters, posts to its Urls entry, parses the body as a
 * BaseResult of an endpoint-specific bean, and reports the code with either the data or the
 * message. Request errors and unreadable bodies are reported instead as a failure string.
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
import com.lanreren.fmstore.bean.ShopTongjiBean;
import com.lanreren.fmstore.bean.TongjiOfJiaoyiBean;
import com.lanreren.fmstore.bean.TongjiOfJiaoyiDataBean;
import com.lanreren.fmstore.bean.TongjiOfShouyiBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

public class TongjiModelFactory extends BaseFactory {

    /**
     * The single shared instance, created on the first getInstance call; later calls return it
     * whatever context they pass.
     */
    private static  TongjiModelFactory factory;
    /**
     * Holds the latest failure text. Every error path overwrites it just before handing it to the
     * listener, and because the factory is a singleton, all requests share this one field.
     */
    private String errStr;
    /**
     * The context given to the constructor (getInstance passes the application context). It
     * supplies resource strings and is handed to each MyBaseSubscriber.
     */
    private Context mContext;

    public TongjiModelFactory(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Wraps the application context so the singleton does not keep the caller's own context.
     * initNovate runs whenever novate is still null, even if the factory already exists.
     */
    public static TongjiModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new TongjiModelFactory(context.getApplicationContext());
        }
        if (novate == null){
            initNovate(context);
        }
        return factory;
    }
    /**
     * Returns at once; the listener is called later from the subscriber. A null listener does not
     * stop the request, but its outcome is then dropped. On code 200 the data arrives as a
     * ShopTongjiBean.
     */
    public void getNewAnalysis(Map<String,Object> paramMap,  OnReqResultListener listener){
        // Logs one line per parameter key and value before posting. An empty map logs nothing and
        // is still posted.
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getNewAnalysis==key==" + key + "==value==" + paramMap.get(key));
        }

        // novate is the static client prepared by initNovate. The subscriber receives the raw
        // ResponseBody, so all parsing happens in onNext below.
        novate.post(Urls.getNewAnalysis, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The cause's text goes through checkRequestData to produce the message the
                    // listener receives.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body and decodes it with the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getNewAnalysis=========" + result);
                    // The anonymous TypeToken subclass keeps the generic argument at runtime.
                    // Without it, Gson would build data as a map rather than a ShopTongjiBean.
                    Type type = new TypeToken<BaseResult<ShopTongjiBean>>() {
                    }.getType();
                    // An empty body makes fromJson return null. The code check below then throws,
                    // and the catch reports exception_hint.
                    BaseResult<ShopTongjiBean> dataBean = new Gson().fromJson(result, type);
                    // The listener must read the code to know what the second argument is: 200
                    // gives the bean in data, while any other code, for example 401, gives the msg
                    // field.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            // Non-200 codes arrive through onSuccess, not onFailure; onFailure is
                            // kept for request errors and unreadable or unparsable bodies.
                            listener.onSuccess(dataBean.code, dataBean.msg);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body cannot be read or parsed; the listener gets the
                    // generic exception_hint text instead of a server message.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }

        });
    }


    /**
     * Same flow as getNewAnalysis, posted to Urls.getShouyiTongji; on 200 the data is a
     * TongjiOfShouyiBean.
     */
    public void getShouyiTongji(Map<String,Object> paramMap,  OnReqResultListener listener){
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getShouyiTongji==key==" + key + "==value==" + paramMap.get(key));
        }

        novate.post(Urls.getShouyiTongji, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // As in getNewAnalysis, checkRequestData turns the cause's text into the
                    // failure message.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getShouyiTongji=========" + result);
                    // The TypeToken keeps TongjiOfShouyiBean as the runtime type of data.
                    Type type = new TypeToken<BaseResult<TongjiOfShouyiBean>>() {
                    }.getType();
                    BaseResult<TongjiOfShouyiBean> dataBean = new Gson().fromJson(result, type);
                    // On 200 the payload is the bean; on any other code it is the msg field, and
                    // both go through onSuccess.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.msg);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        // An unreadable or unparsable body, including an empty one, gets the
                        // generic exception_hint text.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }

        });
    }


    /**
     * Same flow posted to Urls.getJiaoyiTongji. Here the data is a TongjiOfJiaoyiDataBean, unlike
     * getJiaoyiTongjiList, which parses TongjiOfJiaoyiBean.
     */
    public void getJiaoyiTongji(Map<String,Object> paramMap,  OnReqResultListener listener){
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getJiaoyiTongji==key==" + key + "==value==" + paramMap.get(key));
        }

        novate.post(Urls.getJiaoyiTongji, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // Failure text comes from checkRequestData applied to the cause's text.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getJiaoyiTongji=========" + result);
                    // The TypeToken fixes data to TongjiOfJiaoyiDataBean for Gson.
                    Type type = new TypeToken<BaseResult<TongjiOfJiaoyiDataBean>>() {
                    }.getType();
                    BaseResult<TongjiOfJiaoyiDataBean> dataBean = new Gson().fromJson(result, type);
                    // The listener tells the bean and msg payloads apart by the code alone.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.msg);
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
     * Same flow posted to Urls.getShouyiTongjiList. It parses the same TongjiOfShouyiBean as
     * getShouyiTongji and getShouyiTongjiDetailList.
     */
    public void getShouyiTongjiList(Map<String,Object> paramMap,  OnReqResultListener listener){
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getShouyiTongjiList==key==" + key + "==value==" + paramMap.get(key));
        }

        novate.post(Urls.getShouyiTongjiList, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========getShouyiTongjiList=========" + result);
                    // The TypeToken keeps TongjiOfShouyiBean as the type of data.
                    Type type = new TypeToken<BaseResult<TongjiOfShouyiBean>>() {
                    }.getType();
                    BaseResult<TongjiOfShouyiBean> dataBean = new Gson().fromJson(result, type);
                    // Code 200 delivers the bean; any other code delivers the msg field through
                    // onSuccess as well.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.msg);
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
     * Same flow posted to Urls.getShouyiTongjiDetailList, also parsing TongjiOfShouyiBean.
     */
    public void getShouyiTongjiDetailList(Map<String,Object> paramMap,  OnReqResultListener listener){
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getShouyiTongjiDetailList==key==" + key + "==value==" + paramMap.get(key));
        }

        novate.post(Urls.getShouyiTongjiDetailList, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // Failure text comes from checkRequestData applied to the cause's text.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getShouyiTongjiDetailList=========" + result);
                    Type type = new TypeToken<BaseResult<TongjiOfShouyiBean>>() {
                    }.getType();
                    BaseResult<TongjiOfShouyiBean> dataBean = new Gson().fromJson(result, type);
                    // Code 200 delivers the bean; other codes deliver the msg field.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.msg);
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
     * Same flow posted to Urls.getJiaoyiTongjiList; on 200 the data is a TongjiOfJiaoyiBean.
     */
    public void getJiaoyiTongjiList(Map<String,Object> paramMap,  OnReqResultListener listener){
        Iterator<String> it = paramMap.keySet().iterator();
        String key;
        while (it.hasNext()) {
            key = it.next();
            LogUtil.e("getJiaoyiTongjiList==key==" + key + "==value==" + paramMap.get(key));
        }

        novate.post(Urls.getJiaoyiTongjiList, paramMap, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========getJiaoyiTongjiList=========" + result);
                    // The TypeToken fixes data to TongjiOfJiaoyiBean for Gson.
                    Type type = new TypeToken<BaseResult<TongjiOfJiaoyiBean>>() {
                    }.getType();
                    BaseResult<TongjiOfJiaoyiBean> dataBean = new Gson().fromJson(result, type);
                    // Code 200 delivers the bean; other codes deliver the msg field, and both go
                    // through onSuccess.
                    if (dataBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(dataBean.code, dataBean.msg);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        // A body that cannot be read or parsed gets the generic exception_hint
                        // text.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }

        });
    }




}
