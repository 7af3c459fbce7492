/*
 * Wraps a set of store-service HTTP endpoints. Each public method posts its parameter map to one
 * Urls constant through the static novate client inherited from BaseFactory, then hands the
 * decoded answer to an OnReqResultListener. Callers get the shared instance from getInstance
 * before making requests, because getInstance also initialises novate when it is still null and
 * every request method uses novate directly. Responses are decoded in one of three ways: the whole
 * body parsed by Gson into BaseResult, a JSONObject code check with its own branch for code 10001
 * before Gson runs, or a plain code-and-msg read. Non-200 server codes still arrive through
 * onSuccess, while request errors and unreadable bodies go to onFailure, most texts passing
 * through the shared errStr field on the way.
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
import com.lanreren.fmstore.bean.RoleBean;
import com.lanreren.fmstore.bean.ServiceHomeBean;
import com.lanreren.fmstore.bean.ServiceMessage;
import com.lanreren.fmstore.bean.ServiceNoticeBean;
import com.lanreren.fmstore.bean.ServiceOperate;
import com.lanreren.fmstore.bean.ServiceShopOrderBean;
import com.lanreren.fmstore.bean.ShopAnalysis;
import com.lanreren.fmstore.bean.ShopHelp;
import com.lanreren.fmstore.bean.ShopManage;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.bean.ShopVerify;
import com.lanreren.fmstore.bean.ShopVerifyV1;
import com.lanreren.fmstore.bean.ShopWarn;
import com.lanreren.fmstore.bean.remote.ServceCanAppropriateResponse;
import com.lanreren.fmstore.bean.remote.ShopDeviceResponse;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ServiceModelFactory extends BaseFactory {
    /**
     * Lazily built singleton. Only getInstance assigns it, and this class never clears it.
     */
    private static ServiceModelFactory factory;
    /**
     * Used to build each MyBaseSubscriber and to look up the exception_hint and offline_hint
     * strings.
     */
    private Context mContext;
    /**
     * Scratch slot for the text handed to the listener. Each callback assigns it and reads it back
     * at once, so between calls it holds only whatever the last callback wrote.
     */
    private String errStr;

    /**
     * Public, so a caller can build a separate instance with any context. Such an instance still
     * uses the same static novate client and does not set factory.
     */
    public ServiceModelFactory(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * @param context 调用的上下文
     * @return ServiceModelFactory 对象
     */
    public static ServiceModelFactory getInstance(Context context) {
        // Only the first caller's application context builds the factory; contexts passed on later calls are
        // ignored here.
        if (factory == null) {
            // Using getApplicationContext keeps the long-lived singleton from holding on to the
            // caller's Activity or Service.
            factory = new ServiceModelFactory(context.getApplicationContext());
        }
        // Checked on every call, separately from the factory check. initNovate receives the
        // caller's own context, not the application context, whenever novate is null, even if the
        // factory already exists.
        if (novate == null) {
            initNovate(context);
        }
        return factory;
    }

    /**
     * Posts to Urls.v2OrderList and parses the whole body as BaseResult<ServiceShopOrderBean>.
     * Code 200 yields the bean and any other code yields the server msg, both through onSuccess.
     */
    public void v2OrderList(Map<String, Object> parameter, final OnReqResultListener listener) {
        // Logs every request parameter as one key/value line before sending. An empty map logs
        // nothing, and a null map throws here before any request is made.
        for (String key : parameter.keySet()) {
            LogUtil.e("v2OrderList==key==" + key + "==value==" + parameter.get(key));
        }
        // The outcome arrives later through this subscriber's onError or onNext, not through a
        // return value.
        novate.post(Urls.v2OrderList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Only this method and v2ServeCanAppropriate print the stack trace and push the
                // throwable to BuglyHelper in onError. The other onError handlers just pass a text
                // to the listener.
                e.printStackTrace();
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    // checkRequestData receives the string form of the wrapped cause, not e
                    // itself. That string is the cause's class name plus its message, so the text
                    // produced depends on the underlying exception.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory, and the String constructor decodes
                    // it with the platform default charset. A read failure throws IOException into
                    // the catch below.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========v2OrderList=========" + result);
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // data as a ServiceShopOrderBean rather than an untyped map.
                    Type type = new TypeToken<BaseResult<ServiceShopOrderBean>>() {
                    }.getType();
                    // For an empty body Gson returns null, and reading baseResult.code then
                    // throws. That exception lands in the catch and ends as onFailure.
                    BaseResult<ServiceShopOrderBean> baseResult = new Gson().fromJson(result, type);
                    if (baseResult.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, baseResult.data);
                        }
                    } else {
                        if (listener != null) {
                            // A non-200 code is still delivered through onSuccess, with msg as the
                            // payload. The listener must test the code before casting the object
                            // it receives.
                            listener.onSuccess(baseResult.code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BuglyHelper.getInstance().pushThrowable(e);
                    if (listener != null) {
                        // The generic exception_hint resource text is what the user sees when the
                        // body cannot be read or parsed.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * Posts to Urls.getUserApplyShop and, on code 200, delivers data as List<ShopHelp>. This is
     * the first of the methods that read the code with JSONObject before deciding whether to run
     * Gson at all.
     */
    public void getUserApplyShop(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.getUserApplyShop, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // All reading and parsing sit in one try block. Any failure from bytes(),
                // JSONObject or Gson therefore becomes a single onFailure carrying exception_hint.
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getUserApplyShop====" + result);
                    // The body is read as a JSONObject first, so the code can be checked without
                    // Gson. Text that is not a JSON object throws JSONException into the catch.
                    JSONObject obj = new JSONObject(result);
                    // optInt yields 0 when code is missing or cannot be converted to an int. Such
                    // a body falls into the last branch rather than failing.
                    int code = obj.optInt("code");
                    if (code == 200) {
                        // Gson parses the same text a second time. Only the 200 branch needs the
                        // typed list.
                        Type type = new TypeToken<BaseResult<List<ShopHelp>>>() {
                        }.getType();
                        BaseResult<List<ShopHelp>> baseResult = new Gson().fromJson(result, type);
                        // Each listener call has its own null check. Without a listener, the
                        // response is still read, parsed and logged.
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        // optString gives an empty text when msg is absent. A body lacking both
                        // code and msg therefore arrives as onSuccess with code 0 and an empty
                        // text.
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Logs its parameters, then routes the response like getUserApplyShop. A 200 payload here is a
     * List<ShopVerify>.
     */
    public void v2ShopVerifyList(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2ShopVerifyList==key==" + key + "==value==" + parameter.get(key));
        }
        novate.post(Urls.v2ShopVerifyList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("===v2ShopVerifyList====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    // ShopVerify is the bean here, whereas shopVerifyList parses ShopVerifyV1 from
                    // its own URL.
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopVerify>>>() {
                        }.getType();
                        BaseResult<List<ShopVerify>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Routes the response like getUserApplyShop but does not log its parameters. A 200 payload is
     * a List<ShopPartner>.
     */
    public void v2BdList(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.v2BdList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=======v2BdList======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopPartner>>>() {
                        }.getType();
                        BaseResult<List<ShopPartner>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Decodes exactly as v2BdList does. A 200 body is read as List<ShopPartner>, so the success
     * payload has the same type for both methods.
     */
    public void v2ServeDeviceToBd(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.v2ServeDeviceToBd, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=======v2ServeDeviceToBd======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopPartner>>>() {
                        }.getType();
                        BaseResult<List<ShopPartner>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * 设备解绑
     */
    public void v2ServeDeviceToUnbindBD(Map<String, Object> parameter, final OnReqResultListener listener) {
        // The third method that decodes List<ShopPartner>. Only the Urls constant and the log
        // label differ from v2ServeDeviceToBd.
        novate.post(Urls.v2ServeDeviceToUnbindBD, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=======v2ServeDeviceToUnbindBD======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopPartner>>>() {
                        }.getType();
                        BaseResult<List<ShopPartner>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Unlike the list endpoints, code 200 here delivers a single ShopDeviceResponse.DataBean
     * object as the payload.
     */
    public void v2shopDevice(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.v2shopDevice, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=======v2ServeDeviceToBd======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        // Only the nested DataBean type is given to Gson, so the outer
                        // ShopDeviceResponse is never built. BaseResult supplies code, msg and
                        // data instead.
                        Type type = new TypeToken<BaseResult<ShopDeviceResponse.DataBean>>() {
                        }.getType();
                        BaseResult<ShopDeviceResponse.DataBean> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Takes its parameters as map and, on code 200, delivers a
     * List<ServceCanAppropriateResponse.DataBean>. Both its onError and its catch also print the
     * throwable and push it to BuglyHelper.
     */
    public void v2ServeCanAppropriate(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.v2ServeCanAppropriate, map, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                e.printStackTrace();
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=======v2ServeDeviceToBd======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    // As in v2shopDevice, the response class serves only as the holder of the
                    // nested DataBean element type.
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ServceCanAppropriateResponse.DataBean>>>() {
                        }.getType();
                        BaseResult<List<ServceCanAppropriateResponse.DataBean>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BuglyHelper.getInstance().pushThrowable(e);
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * Logs its parameters, then routes the response like getUserApplyShop. A 200 payload is a
     * List<ServiceOperate>.
     */
    public void v2ShopAnalysisTotal(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2ShopAnalysisTotal==" + key + "==value==" + parameter.get(key));
        }
        novate.post(Urls.v2ShopAnalysisTotal, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("====v2ShopAnalysisTotal====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ServiceOperate>>>() {
                        }.getType();
                        BaseResult<List<ServiceOperate>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * 功能：商家管理
     */
    public void v2ShopList(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2ShopList==key==" + key + "==value==" + parameter.get(key));
        }
        // On code 200 the payload is a List<ShopManage>. Code 10001 and other codes go through the
        // offline_hint and msg branches.
        novate.post(Urls.v2ShopList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("======v2ShopList=====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopManage>>>() {
                        }.getType();
                        BaseResult<List<ShopManage>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * 功能：商家绑定设备
     */
    public void v2BindDevice(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2BindDevice==key==" + key + "==value==" + parameter.get(key));
        }
        novate.post(Urls.v2BindDevice, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==v2BindDevice==" + result);
                    JSONObject obj = new JSONObject(result);
                    // getInt and getString are strict: a body without code or msg throws
                    // JSONException and ends in onFailure. The optInt and optString reads
                    // elsewhere instead fall back to defaults.
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
                    // Both branches pass the server msg unchanged through onSuccess. Only the code
                    // tells success from refusal, and no data field is read.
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
     * 功能：获取商家绑定码
     */
    public void v2ShopCode(Map<String, Object> parameter, final OnReqResultListener listener) {
        // On code 200 the payload is the string data.shop_code rather than msg. Any other code
        // delivers msg.
        novate.post(Urls.v2ShopCode, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====v2ShopCode====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    // msg is read up front but used only when the code is not 200.
                    String msg = obj.optString("msg");
                    if (code == 200) {
                        // optJSONObject returns null when data is missing or is not an object. The
                        // next call then throws NullPointerException, which the catch turns into
                        // onFailure with exception_hint.
                        JSONObject jsonObject = obj.optJSONObject("data");
                        // optString gives an empty text when shop_code is absent, so a 200
                        // response can still deliver an empty code.
                        String shop_code = jsonObject.optString("shop_code");
                        // The literal 200 equals code in this branch.
                        listener.onSuccess(200, shop_code);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    // ServiceModelFactory.this picks the factory's TAG from inside the anonymous
                    // subscriber. This is the only catch that logs the exception message through
                    // LogUtil.
                    LogUtil.e(ServiceModelFactory.this.TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * 功能：商家解绑硬件
     */
    public void v2UntiedDevice(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2UntiedDevice==key==" + key + "==value==" + parameter.get(key));
        }
        // Uses the same strict code-and-msg handling as v2BindDevice, where any code is passed
        // back with msg through onSuccess.
        novate.post(Urls.v2UntiedDevice, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==v2UntiedDevice==" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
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
     * Posts to Urls.v2serveUntieAppropriateDevice, but logs its parameters and body under the
     * v2UntiedDevice label, so its log lines read as that method's. Its response handling is the
     * strict code-and-msg form of v2BindDevice.
     */
    public void v2serveUntieAppropriateDevice(Map<String, Object> parameter, final OnReqResultListener listener) {
        for (String key : parameter.keySet()) {
            LogUtil.e("v2UntiedDevice==key==" + key + "==value==" + parameter.get(key));
        }
        novate.post(Urls.v2serveUntieAppropriateDevice, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==v2UntiedDevice==" + result);
                    JSONObject obj = new JSONObject(result);
                    // getInt accepts a numeric string as well as a number, but it throws when code
                    // is missing. getString likewise throws when msg is absent.
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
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
     * Parsed whole with Gson like v2OrderList. 200 gives a ShopAnalysis, any other code gives the
     * server msg, and a body read or parse error reaches onFailure.
     */
    public void v2Analysis(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.v2Analysis, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==========v2Analysis=========" + result);
                    Type type = new TypeToken<BaseResult<ShopAnalysis>>() {
                    }.getType();
                    BaseResult<ShopAnalysis> baseResult = new Gson().fromJson(result, type);
                    // The code is read from the Gson-built BaseResult, so no separate JSONObject
                    // pass is made. Code 10001 gets no offline_hint text here and arrives with the
                    // server msg.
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
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * 获取绑定申请
     */
    public void shopVerifyList(Map<String, Object> parameter, final OnReqResultListener listener) {
        // Uses the JSONObject routing of getUserApplyShop. The 200 payload is a
        // List<ShopVerifyV1>, a different bean from v2ShopVerifyList's ShopVerify.
        novate.post(Urls.shopVerifyList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=====shopVerifyList=====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopVerifyV1>>>() {
                        }.getType();
                        BaseResult<List<ShopVerifyV1>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * 预警商家列表
     */
    public void v2WarnShop(Map<String, Object> parameter, final OnReqResultListener listener) {
        // The 200 payload is a List<ShopWarn>. Code 10001 and other codes go through onSuccess
        // with offline_hint or msg.
        novate.post(Urls.v2WarnShop, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("======v2WarnShop======" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<ShopWarn>>>() {
                        }.getType();
                        BaseResult<List<ShopWarn>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * 获取轮播通知列表
     */
    public void v2Slider(Map<String, Object> parameter, final OnReqResultListener listener) {
        // Decodes the whole body with Gson, as v2OrderList does. Code 200 delivers a
        // ServiceHomeBean and other codes deliver the server msg, both via onSuccess.
        novate.post(Urls.v2Slider, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==========v2Slider=========" + result);
                    Type type = new TypeToken<BaseResult<ServiceHomeBean>>() {
                    }.getType();
                    BaseResult<ServiceHomeBean> baseResult = new Gson().fromJson(result, type);
                    // The code comes from the parsed BaseResult. A body whose data does not fit
                    // ServiceHomeBean therefore fails inside Gson and reaches onFailure even when
                    // its code is 200.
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
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取公告
     */
    public void v2Announce(Map<String, Object> parameter, final OnReqResultListener listener) {
        // Parsed whole with Gson. 200 gives a ServiceNoticeBean and other codes give the server
        // msg; a body read or parse error reaches onFailure.
        novate.post(Urls.v2Announce, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("==========v2Announce=========" + result);
                    Type type = new TypeToken<BaseResult<ServiceNoticeBean>>() {
                    }.getType();
                    BaseResult<ServiceNoticeBean> baseResult = new Gson().fromJson(result, type);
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
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * 功能：获取角色列表
     */
    public void v2IdentityList(Map<String, Object> parameter, final OnReqResultListener listener) {
        // Uses the JSONObject routing. Code 200 delivers a List<RoleBean>, and 10001 delivers
        // offline_hint.
        novate.post(Urls.v2IdentityList, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("====v2IdentityList====" + result);
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<RoleBean>>>() {
                        }.getType();
                        BaseResult<List<RoleBean>> baseResult = new Gson().fromJson(result, type);
                        if (listener != null) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = obj.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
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
     * Decodes the whole body with Gson. Code 200 delivers a ServiceMessage and other codes deliver
     * msg, with no separate case for 10001.
     */
    public void v2GetMessage(Map<String, Object> parameter, final OnReqResultListener listener) {
        novate.post(Urls.v2GetMessage, parameter, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====v2GetMessage====" + result);
                    Type type = new TypeToken<BaseResult<ServiceMessage>>() {
                    }.getType();
                    BaseResult<ServiceMessage> baseResult = new Gson().fromJson(result, type);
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
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
}
