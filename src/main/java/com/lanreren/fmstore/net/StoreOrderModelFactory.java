/*
 * Sends quick-search, store order and hotel order requests to the server and turns each reply into
 * a callback on an OnReqResultListener. Every public method logs its parameter map, posts it to
 * one Urls endpoint through the static novate client from BaseFactory, and hands the reply to an
 * anonymous MyBaseSubscriber. The subscriber reads the body as text, then either parses it with
 * Gson into a BaseResult of a bean type or reads code and msg with org.json. Any code the server
 * returns reaches onSuccess. onFailure is used only for transport errors and for bodies that
 * cannot be read or parsed. The methods return nothing, and novate must be initialised, which
 * getInstance does, before one is called.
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
import com.lanreren.fmstore.bean.FastSearch;
import com.lanreren.fmstore.bean.FastSearchNewBean;
import com.lanreren.fmstore.bean.HotelOrderBean;
import com.lanreren.fmstore.bean.HotelOrderDetailBean;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.bean.StoreOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.tamic.novate.Throwable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Besides the context and the last failure text, it keeps no state between requests. Each call
 * builds its own subscriber, TypeToken and Gson, so no parse state is shared between requests.
 */
public class StoreOrderModelFactory extends BaseFactory {
    /**
     * The instance handed out by getInstance. It is created lazily on first use and is never
     * replaced or cleared here.
     */
    private static StoreOrderModelFactory factory;
    /**
     * The last failure text given to a listener. It is written just before each onFailure call and
     * read only by that call, so every failing request on the shared instance overwrites it.
     */
    private String errStr;
    /**
     * Used for the subscribers and for the fallback error string. With the cached instance this is
     * the application context of the first context ever passed to getInstance.
     */
    private Context mContext;

    /**
     * Passes the same context to BaseFactory's constructor before storing it. getInstance passes
     * an application context here, but direct callers may pass any context.
     */
    public StoreOrderModelFactory(Context context){
        super(context);
        this.mContext = context;
    }

    /**
     * Returns the single shared instance. Only the first caller's application context is stored in it. A
     * later context is used only when novate has not been set up yet, and then only to initialise
     * the client. The constructor is public, so instances created directly do not go through this
     * cache.
     */
    public static StoreOrderModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new StoreOrderModelFactory(context.getApplicationContext());
        }
        // novate is checked on its own, separately from the instance, so if it is null on any
        // call, even after the instance exists, it is set up from that call's context as passed.
        // Every request method dereferences novate, so this must run before the first request.
        if (novate == null) {
            initNovate(context);
        }
        return factory;
    }


    // 快速查询
    public void fastSearch(Map<String, Object> map, final OnReqResultListener listener) {
        // Logs each parameter as key and value before posting. The map must not be null, since
        // keySet would throw before any request is sent.
        for (String key : map.keySet()) {
            LogUtil.e(key + "===fastSearch====" + map.get(key));
        }
        novate.post(Urls.fastSearch, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            // Transport and HTTP failures arrive here. checkRequestData turns the text of the
            // throwable's cause into the message for the listener, and nothing is reported when
            // there is no listener.
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset. bytes() can throw IOException, which the catch below turns into the
                    // generic failure text.
                    String str = new String(responseBody.bytes());
                    LogUtil.e("===fastSearch===" + str);
                    // A loose first parse with org.json: optInt gives 0 for a missing code and
                    // optString gives an empty string for missing data, so only a body that is not
                    // a JSON object fails here.
                    JSONObject json = new JSONObject(str);
                    int code1 = json.optInt("code");
                    String data1 = json.optString("data");
                    // A 203 reply whose data is an empty object is answered with its msg. data is
                    // declared as a list below, and Gson cannot read an object as a list, so
                    // without this branch such a reply would throw in fromJson and reach
                    // onFailure. Example: {"code":203,"msg":"none","data":{}} gives onSuccess(203,
                    // "none").
                    if (code1 == 203 && "{}".equals(data1)) {
                        String msg1 = json.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code1, msg1);
                        }
                    } else {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // fills data with a List of FastSearch rather than raw maps.
                        Type type = new TypeToken<BaseResult<List<FastSearch>>>() {
                        }.getType();
                        BaseResult<List<FastSearch>> baseResult = new Gson().fromJson(str, type);
                        // Both outcomes go to onSuccess, so callers must check the code. 200
                        // brings the parsed list, and any other code brings the server's msg
                        // string. Example: {"code":401,"msg":"expired"} gives onSuccess(401,
                        // "expired").
                        if (baseResult.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Read and parse failures end here alike, including a Gson type mismatch or a
                    // null BaseResult. They are reported with the exception_hint resource string
                    // from the stored context.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }

            }
        });
    }

    // 新版快速查询
    public void fastSearchNew(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===fastSearchNew====" + map.get(key));
        }
        // Follows the same flow as fastSearch against the newer endpoint, except that data is
        // parsed as one FastSearchNewBean object instead of a list. Both error paths also print
        // the stack trace and push the throwable to BuglyHelper.
        novate.post(Urls.fastSearchNew, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                // The throwable is sent to BuglyHelper before the listener runs, and it is sent
                // even when there is no listener.
                BuglyHelper.getInstance().pushThrowable(e);
                e.printStackTrace();
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    LogUtil.e("===fastSearchNew===" + str);
                    JSONObject json = new JSONObject(str);
                    int code1 = json.optInt("code");
                    String data1 = json.optString("data");
                    // The 203 empty-data case is checked before Gson so it yields the message. For
                    // an object type, an empty data object would also parse, and it would end in
                    // the same onSuccess with msg, since 203 is not 200.
                    if (code1 == 203 && "{}".equals(data1)) {
                        String msg1 = json.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code1, msg1);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<FastSearchNewBean>>() {
                        }.getType();
                        BaseResult<FastSearchNewBean> baseResult = new Gson().fromJson(str, type);
                        if (baseResult.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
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

    // 快速查询 新增
    public void addFastSearch(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("addFastSearch==key==" + key + "==value==" + map.get(key));
        }
        // Only the status is read from the reply. No data payload is parsed for this request.
        novate.post(Urls.addFastSearch, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==addFastSearch==" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // getInt and getString, unlike the opt variants, throw JSONException when code
                    // or msg is missing or cannot be converted. A reply without them therefore
                    // goes to the catch and onFailure rather than to onSuccess.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches make the same call, so every code, success or not, reaches
                    // onSuccess with the msg, and the listener decides by code. Example:
                    // {"code":200,"msg":"ok"} gives onSuccess(200, "ok").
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

    // 快速查询 编辑
    public void editFastSearch(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("editFastSearch==key==" + key + "==value==" + map.get(key));
        }
        // Uses the same status-only handling as addFastSearch, posted to the edit endpoint. A
        // missing code or msg ends in onFailure with the exception hint.
        novate.post(Urls.editFastSearch, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==editFastSearch==" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Success and error codes are passed on identically, and nothing in this
                    // method tells them apart.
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

    // 快速查询 删除
    public void deleteFastSearch(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("deleteFastSearch==key==" + key + "==value==" + map.get(key));
        }
        // Same as the add and edit handlers, against the delete endpoint. The only outcomes are
        // onSuccess with the server's code and msg, or onFailure with the transport message or the
        // exception hint.
        novate.post(Urls.deleteFastSearch, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==deleteFastSearch==" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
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

    // 门店订单列表
    public void v2StoreOrderList(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===v2StoreOrderList====" + params.get(key));
        }
        // Posts to the store order list endpoint. The reply follows the same three-way split as
        // the quick search: 203 with empty data gives msg, 200 gives a StoreOrderBean, and other
        // codes give msg.
        novate.post(Urls.v2StoreOrderList, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("====v2StoreOrderList====" + str);
                    JSONObject json = new JSONObject(str);
                    // msg is read here so that the 203 branch can answer without Gson. optString
                    // yields an empty string when msg is absent.
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<StoreOrderBean>>() {
                        }.getType();
                        BaseResult<StoreOrderBean> baseResult = new Gson().fromJson(str, type);
                        // Example: {"code":200,"data":{...}} gives onSuccess(200, bean), while a
                        // 500 reply with msg "busy" gives onSuccess(500, "busy").
                        if (baseResult.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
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

    // 通用订单列表
    public void v2OrderListGeneral(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===v2OrderListGeneral====" + params.get(key));
        }
        // Uses the same request and parsing as the store order list, also into StoreOrderBean, but
        // posts to the general list endpoint and sends throwables to BuglyHelper on both error
        // paths.
        novate.post(Urls.v2OrderListGeneral, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                BuglyHelper.getInstance().pushThrowable(e);
                e.printStackTrace();
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("====v2OrderListGeneral====" + str);
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<StoreOrderBean>>() {
                        }.getType();
                        BaseResult<StoreOrderBean> baseResult = new Gson().fromJson(str, type);
                        if (baseResult.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are reported to BuglyHelper before the listener is told, so
                    // the report is made even when the listener is null.
                    BuglyHelper.getInstance().pushThrowable(e);
                    e.printStackTrace();
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }

            }
        });

    }


    // 酒店订单列表
    public void hotelOrderList(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===hotelOrderList====" + params.get(key));
        }
        // Uses the same split as the store order list, with data parsed as a HotelOrderBean.
        // Errors here are not sent to BuglyHelper.
        novate.post(Urls.hotelOrderList, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("====hotelOrderList====" + str);
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    String data = json.optString("data");
                    // Matches only an empty object. A missing data field yields an empty string
                    // and an object with keys yields its JSON text, so both go on to Gson.
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<HotelOrderBean>>() {
                        }.getType();
                        BaseResult<HotelOrderBean> baseResult = new Gson().fromJson(str, type);
                        if (baseResult.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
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

    // 订单详情
    public void v2GetDetail(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===v2GetDetail====" + params.get(key));
        }
        // There is no org.json pre-parse and no 203 check here: the body goes straight to Gson as
        // a BaseResult of OrderDetailBean.
        novate.post(Urls.v2GetDetail, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==========v2GetDetail=========" + str);
                    Type type = new TypeToken<BaseResult<OrderDetailBean>>() {
                    }.getType();
                    // fromJson returns null for an empty body, so the code access below throws and
                    // the catch reports the exception hint. Malformed JSON throws inside fromJson
                    // and ends the same way.
                    BaseResult<OrderDetailBean> baseResult = new Gson().fromJson(str, type);
                    // A non-200 reply still gets a full parse of data. If data has a shape Gson
                    // cannot map to OrderDetailBean, such as an array, the whole reply ends in
                    // onFailure even though only msg would have been passed on.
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

    // 订单详情
    public void v2OrderDetail(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===v2OrderDetail====" + params.get(key));
        }
        // Handled identically to v2GetDetail, with the same OrderDetailBean result type, but
        // posted to the v2OrderDetail endpoint.
        novate.post(Urls.v2OrderDetail, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==========v2OrderDetail=========" + str);
                    Type type = new TypeToken<BaseResult<OrderDetailBean>>() {
                    }.getType();
                    BaseResult<OrderDetailBean> baseResult = new Gson().fromJson(str, type);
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


    // 酒店订单详情
    public void hotelOrderDetail(final Map<String, Object> params, final OnReqResultListener listener) {
        for (String key : params.keySet()) {
            LogUtil.e(key + "===hotelOrderDetail====" + params.get(key));
        }
        // Uses the same direct Gson parse as the order detail methods, with a HotelOrderDetailBean
        // as the success payload.
        novate.post(Urls.hotelOrderDetail, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==========hotelOrderDetail=========" + str);
                    Type type = new TypeToken<BaseResult<HotelOrderDetailBean>>() {
                    }.getType();
                    BaseResult<HotelOrderDetailBean> baseResult = new Gson().fromJson(str, type);
                    // 200 passes the bean and any other code passes the msg string. Example:
                    // {"code":404,"msg":"gone"} gives onSuccess(404, "gone").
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

    // 酒店订单结账
    public void hotelSettleOrder(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("hotelSettleOrder==key==" + key + "==value==" + map.get(key));
        }
        // Status-only, like the quick-search writes: code and msg are read with the strict
        // getters, and every code goes to onSuccess.
        novate.post(Urls.hotelSettleOrder, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody onNext) {
                try {
                    String str = new String(onNext.bytes());
                    LogUtil.e("==hotelSettleOrder==" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    // A reply of {"code":200} with no msg throws at getString, so the settle call
                    // ends in onFailure with the exception hint even though the server reported
                    // 200.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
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
