package com.lanreren.fmstore.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseFactory;
import com.lanreren.fmstore.base.BaseResult;
import com.lanreren.fmstore.base.MyBaseSubscriber;
import com.lanreren.fmstore.base.Urls;
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.bean.Bank;
import com.lanreren.fmstore.bean.Banners;
import com.lanreren.fmstore.bean.CateBean;
import com.lanreren.fmstore.bean.CheckMerchantName;
import com.lanreren.fmstore.bean.JoinInfoStep1;
import com.lanreren.fmstore.bean.JoinInfoStep2;
import com.lanreren.fmstore.bean.JoinInfoStep3;
import com.lanreren.fmstore.bean.JoinInfoStep4;
import com.lanreren.fmstore.bean.PcdBean;
import com.lanreren.fmstore.bean.SettlementLog;
import com.lanreren.fmstore.bean.StoreAnalysisBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.StoreHomeBean;
import com.lanreren.fmstore.bean.SubBankNew;
import com.lanreren.fmstore.bean.TagBean;
import com.lanreren.fmstore.bean.VerifyDetail;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.tamic.novate.Throwable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Relies on the inherited static novate client and initNovate; the methods here differ only in
 * endpoint, logging, the bean type they decode and how they branch on the response code.
 */
public class StoreModelFactory extends BaseFactory {
    /**
     * Holds the context passed to the constructor, which is the application context when built
     * through getInstance; the subscribers use it to build MyBaseSubscriber and to load string
     * resources.
     */
    private Context mContext;
    /**
     * Created lazily by getInstance and kept afterwards, so contexts passed on later calls do not
     * replace the one stored in the existing instance.
     */
    private static StoreModelFactory factory = null;
    /**
     * Scratch slot for the latest failure or hint text: every callback assigns it and passes it to
     * the listener at once. Because the instance is shared, its value between calls only reflects
     * whichever callback wrote it last.
     */
    private String errStr;

    /**
     * Stores the context exactly as given; getInstance passes the application context, so the
     * static instance does not hold on to an Activity.
     */
    public StoreModelFactory(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Builds the shared instance on the first call and checks the novate client on its own, so
     * every request method below should be reached through here (or after some other initNovate
     * call). Otherwise novate.post would dereference a null client. initNovate receives the
     * caller's context, not the application context.
     */
    public static StoreModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new StoreModelFactory(context.getApplicationContext());
        }
        // Checked apart from the instance, so a client that is still null is set up even when the
        // instance already existed.
        if (null == novate) {
            initNovate(context);
        }
        return factory;
    }

    /**
     * Asks for the shop application info with an empty parameter map and decodes data as
     * ApplyShopInfo.
     */
    public void applyShopInfo(final OnReqResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // The outcome reaches the caller only through the subscriber callbacks below; this method
        // returns nothing itself.
        novate.post(Urls.applyShopInfo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // The text is built from the cause of novate's Throwable by checkRequestData;
                    // the listener is told only when one was supplied.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // Reads the whole body into memory and turns it into text with the platform
                    // default charset.
                    String s = new String(body.bytes());
                    LogUtil.e("===applyShopInfo===" + s);
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseResult<ApplyShopInfo> at runtime, which Gson needs to build data as an
                    // ApplyShopInfo instead of a generic map.
                    Type type = new TypeToken<BaseResult<ApplyShopInfo>>() {
                    }.getType();
                    BaseResult<ApplyShopInfo> result = new Gson().fromJson(s, type);

                    // Non-200 codes also go through onSuccess, so the listener must check the code
                    // before using the second argument: code 200 arrives with an ApplyShopInfo,
                    // while for example code 500 arrives with the msg string.
                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    // Reached for an unreadable body, malformed JSON or a shape Gson cannot map.
                    // It is also reached for an exception thrown by the listener's own onSuccess,
                    // which then gets onFailure after onSuccess. The listener sees only the
                    // generic exception_hint text, never the exception message.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Submits the shop application with an empty map and decodes the answer with the same
     * ApplyShopInfo type as applyShopInfo, so a 200 reply hands the listener the same bean type.
     */
    public void applyShop(final OnReqResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        novate.post(Urls.applyShop, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    // Logs the raw reply before parsing, so malformed bodies still appear in the
                    // log even though the listener only gets exception_hint.
                    LogUtil.e("==========applyShop=========" + s);
                    Type type = new TypeToken<BaseResult<ApplyShopInfo>>() {
                    }.getType();
                    BaseResult<ApplyShopInfo> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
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
     * Posts the caller's map to the area-list endpoint and decodes data as a list of PcdBean.
     */
    public void getPcdList(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.getAreaList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====getPcdList=====" + s);
                    // Data is read as a JSON array; if the server sends an object there, Gson
                    // throws and the catch block reports exception_hint.
                    Type type = new TypeToken<BaseResult<List<PcdBean>>>() {
                    }.getType();
                    BaseResult<List<PcdBean>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    // Only the exception message is logged before the generic hint is passed on.
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the caller's map to the advs endpoint and decodes data as a list of Banners.
     */
    public void getAdvs(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.getAdvs, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====getAdv=====" + s);
                    Type type = new TypeToken<BaseResult<List<Banners>>>() {
                    }.getType();
                    BaseResult<List<Banners>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Loads the bank list with an empty map. Unlike the plain Gson methods, it first inspects the
     * raw JSON for one special reply before parsing with types.
     */
    public void getBankList(final OnReqResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        novate.post(Urls.getBankList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("===getBankList===" + s);

                    JSONObject mJson = new JSONObject(s);
                    // optInt and optString never throw: a missing code reads as 0 and a missing
                    // msg or data as an empty string, so a body without these keys falls through
                    // to the Gson branch.
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    String data = mJson.optString("data");
                    // org.json renders an empty object under data as the text {}. With code 203
                    // that reply is answered as (203, msg) here, because Gson cannot read {} as a
                    // List<Bank> and would otherwise end in the catch block. Example: code 203,
                    // msg "m", data {} gives onSuccess(203, "m"); code 203 with data [] skips this
                    // branch and reaches the typed parse.
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<List<Bank>>>() {
                        }.getType();
                        // Parses the same string a second time, now typed; the JSONObject above
                        // serves only the 203 check.
                        BaseResult<List<Bank>> result = new Gson().fromJson(s, type);

                        if (result.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts to the sub-bank endpoint and applies the same 203-with-empty-object check as
     * getBankList before decoding data as an ArrayList of SubBankNew.
     */
    public void getNewSubBankList(Map<String, Object> map, final OnReqResultListener listener) {
        // Logs every parameter key and value before sending; an empty map logs nothing and is
        // still posted.
        for (String key : map.keySet()) {
            LogUtil.e(key + "===getNewSubBankList====" + map.get(key));
        }
        novate.post(Urls.getNewSubBankList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("===getNewSubBankList===" + s);
                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    String data = mJson.optString("data");
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        // The declared ArrayList type means the listener receives data as an
                        // ArrayList<SubBankNew>.
                        Type type = new TypeToken<BaseResult<ArrayList<SubBankNew>>>() {
                        }.getType();
                        BaseResult<ArrayList<SubBankNew>> result = new Gson().fromJson(s, type);

                        if (result.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Loads the shop home data as a single StoreHomeBean, after the same 203 empty-object check as
     * the bank calls.
     */
    public void getShopIndex(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===getShopIndex====" + map.get(key));
        }
        novate.post(Urls.getShopIndex, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====getShopIndex====" + s);

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    String data = mJson.optString("data");
                    // For this object type an empty {} would not make Gson fail, so here the check
                    // only means a 203 reply with empty data is answered from the raw message
                    // without the typed parse.
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<StoreHomeBean>>() {
                        }.getType();
                        BaseResult<StoreHomeBean> result = new Gson().fromJson(s, type);

                        if (result.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Fetches shop analysis data as a StoreAnalysisBean with the 203 empty-object check. Both
     * failure paths also print the stack trace and push the throwable to BuglyHelper.
     */
    public void getShopAnalysis(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===getShopAnalysis====" + map.get(key));
        }
        novate.post(Urls.analysis, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Reporting runs before the listener check, so the error is recorded even when no
                // listener was passed.
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==getShopAnalysis===" + s);

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    String data = mJson.optString("data");
                    if (code == 203 && "{}".equals(data)) {
                        if (listener != null) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        Type type = new TypeToken<BaseResult<StoreAnalysisBean>>() {
                        }.getType();
                        BaseResult<StoreAnalysisBean> result = new Gson().fromJson(s, type);

                        if (result.code == 200) {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.data);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(result.code, result.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The parse exception itself is pushed, while the listener still sees only
                    // exception_hint.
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
     * Posts the caller's map and decodes data as a list of TagBean. Its catch block logs nothing,
     * so a parse failure shows up only as exception_hint to the listener.
     */
    public void getStoreTag(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.getStoreTag, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====getStoreTag=====" + s);
                    Type type = new TypeToken<BaseResult<List<TagBean>>>() {
                    }.getType();
                    BaseResult<List<TagBean>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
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
     * Sends edited shop info and reports only a code and the message; no data payload is decoded.
     */
    public void editShopInfo(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===editShopInfo====" + map.get(key));
        }
        novate.post(Urls.editInfo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("======editShopInfo====" + s);

                    JSONObject mJson = new JSONObject(s);
                    // getInt and getString throw JSONException when code or msg is missing,
                    // sending the reply to the catch block as exception_hint, whereas the opt
                    // getters used elsewhere would yield 0 or an empty string.
                    int code = mJson.getInt("code");
                    String msg = mJson.getString("msg");
                    // Both branches pass (code, msg) to onSuccess, so the listener decides from
                    // the code whether the edit went through. With a null listener the call throws
                    // inside the try, and the catch, seeing no listener, does nothing further.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the caller's map to the settlement-log endpoint and decodes data as a list of
     * SettlementLog.
     */
    public void settlementLog(Map<String, Object> map, final OnReqResultListener listener) {
        // The key and value log carries no method marker, unlike the other parameter logs.
        for (String key : map.keySet()) {
            LogUtil.e(key + "=======" + map.get(key));
        }
        novate.post(Urls.settlementLog, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====settlementLog=====" + s);
                    Type type = new TypeToken<BaseResult<List<SettlementLog>>>() {
                    }.getType();
                    BaseResult<List<SettlementLog>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the caller's map and decodes data as a list of StoreBean; non-200 replies pass the
     * server msg through unchanged.
     */
    public void getShopList(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===getShopList====" + map.get(key));
        }
        novate.post(Urls.getShopList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====getShopList=====" + s);
                    Type type = new TypeToken<BaseResult<List<StoreBean>>>() {
                    }.getType();
                    BaseResult<List<StoreBean>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Returns the same StoreBean list as getShopList, but branches on the raw code before any
     * typed parsing and answers code 10001 with a local string.
     */
    public void getShopListNew(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e(key + "===getShopListNew====" + map.get(key));
        }
        novate.post(Urls.getShopListNew, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                // Same reporting as getShopAnalysis: the stack trace is printed and the throwable
                // pushed before the listener hears of it.
                e.printStackTrace();
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("=====getShopListNew=====" + s);

                    JSONObject mJson = new JSONObject(s);
                    // Only the 200 branch runs Gson, so an error reply whose data is not a list
                    // cannot break the typed parse. A missing code reads as 0 and goes to the last
                    // branch.
                    int code = mJson.optInt("code");

                    if (code == 200) {
                        Type type = new TypeToken<BaseResult<List<StoreBean>>>() {
                        }.getType();
                        BaseResult<List<StoreBean>> result = new Gson().fromJson(s, type);
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        // Any other code passes the server msg, or an empty string when msg is
                        // absent.
                        errStr = mJson.optString("msg");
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
     * Posts the caller's map to the category endpoint and decodes data as a list of CateBean.
     */
    public void category(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.category, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====category====" + s);
                    Type type = new TypeToken<BaseResult<List<CateBean>>>() {
                    }.getType();
                    BaseResult<List<CateBean>> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * On code 200 it hands the listener only the verifyId text from data, not a bean; other codes
     * pass the message.
     */
    public void joinNewStep1(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.joinNewStep1, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====joinNewStep1====" + s);

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");

                    if (code == 200) {
                        // optJSONObject returns null when data is absent or not an object, and the
                        // next optString call then throws a NullPointerException that the catch
                        // turns into exception_hint. A data object without verifyId yields an
                        // empty string.
                        JSONObject json = mJson.optJSONObject("data");
                        String verifyId = json.optString("verifyId");
                        // The listener gets a String on both branches, so only the code tells a
                        // verifyId from an error message.
                        listener.onSuccess(code, verifyId);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the caller's map and reports (code, msg) for every reply that parses as JSON. The opt
     * getters mean a body lacking code arrives as code 0 rather than failing.
     */
    public void joinNewStep2(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.joinNewStep2, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====joinNewStep2====" + s);

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Handles replies exactly as joinNewStep2 does, against the joinNewStep3 endpoint.
     */
    public void joinNewStep3(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.joinNewStep3, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====joinNewStep3====" + s);

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    String msg = mJson.optString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


    /**
     * Reads code and msg with the throwing getters, so unlike joinNewStep2 and joinNewStep3 a
     * reply missing either one ends in onFailure with exception_hint.
     */
    public void joinNewStep4(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.joinNewStep4, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====joinNewStep4====" + s);
                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.getInt("code");
                    String msg = mJson.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Logs each parameter, then decodes the reply's data as a JoinInfoStep1 bean; a 200 reply
     * whose data is absent hands the listener null.
     */
    public void joinInfoStep1(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("==joinInfoStep1==key==" + key + "==value==" + map.get(key));
        }
        novate.post(Urls.joinInfoStep1, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==========joinInfoStep1=========" + s);
                    Type type = new TypeToken<BaseResult<JoinInfoStep1>>() {
                    }.getType();
                    BaseResult<JoinInfoStep1> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Same flow as joinInfoStep1, decoding data as JoinInfoStep2.
     */
    public void joinInfoStep2(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("===joinInfoStep2===key===" + key + "===value===" + map.get(key));
        }
        novate.post(Urls.joinInfoStep2, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==========joinInfoStep2=========" + s);
                    Type type = new TypeToken<BaseResult<JoinInfoStep2>>() {
                    }.getType();
                    BaseResult<JoinInfoStep2> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Same flow as joinInfoStep1, decoding data as JoinInfoStep3.
     */
    public void joinInfoStep3(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("==joinInfoStep3==key==" + key + "==value==" + map.get(key));
        }
        novate.post(Urls.joinInfoStep3, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==========joinInfoStep3=========" + s);
                    Type type = new TypeToken<BaseResult<JoinInfoStep3>>() {
                    }.getType();
                    BaseResult<JoinInfoStep3> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Same flow as joinInfoStep1, decoding data as JoinInfoStep4.
     */
    public void joinInfoStep4(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("==joinInfoStep4==key==" + key + "==value==" + map.get(key));
        }
        novate.post(Urls.joinInfoStep4, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==========joinInfoStep4=========" + s);
                    Type type = new TypeToken<BaseResult<JoinInfoStep4>>() {
                    }.getType();
                    BaseResult<JoinInfoStep4> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the verification map and reports (code, msg) whatever the code, reading both with the
     * throwing getters.
     */
    public void storeVerify(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("storeVerify==" + key + "==value==" + map.get(key));
        }
        novate.post(Urls.verify, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());

                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.getInt("code");
                    String msg = mJson.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                    // The raw body is logged only after the listener has run; an exception from
                    // the body parse or from the listener skips this log and is reported as
                    // exception_hint.
                    LogUtil.e("====storeVerify====" + s);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Fetches verification details with an empty map and decodes data as VerifyDetail.
     */
    public void verifyDetail(final OnReqResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        novate.post(Urls.verifyDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====verifyDetail====" + s);
                    Type type = new TypeToken<BaseResult<VerifyDetail>>() {
                    }.getType();
                    BaseResult<VerifyDetail> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Sends the map as query parameters of a GET, one of the two GET calls here, and decodes data
     * as CheckMerchantName.
     */
    public void checkMerchantName(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("checkMerchantName==key==" + key + "==value==" + map.get(key));
        }
        novate.get(Urls.checkMerchantName, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====checkMerchantName====" + s);
                    Type type = new TypeToken<BaseResult<CheckMerchantName>>() {
                    }.getType();
                    BaseResult<CheckMerchantName> result = new Gson().fromJson(s, type);

                    if (result.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(result.code, result.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * GET check whose 200 payload is a bare integer rather than a bean.
     */
    public void checkRegistCode(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("checkRegistCode==key==" + key + "==value==" + map.get(key));
        }
        novate.get(Urls.checkRegistCode, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("====checkRegistCode====" + s);
                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.optInt("code");
                    if (code == 200) {
                        // optInt converts a numeric string and falls back to 0 when data is
                        // missing or not numeric; for example data "3" gives 3 and absent data
                        // gives 0, so a 0 cannot be told apart from a missing value.
                        int data = mJson.optInt("data");
                        listener.onSuccess(code, data);
                    } else {
                        // The message is read only for non-200 codes and becomes an empty string
                        // when msg is absent.
                        String msg = mJson.optString("msg");
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * Posts the binding map and reports (code, msg), read with the throwing getters as in
     * editShopInfo.
     */
    public void bindDevice(Map<String, Object> map, final OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("bindDevice==key==" + key + "==value==" + map.get(key));
        }
        novate.post(Urls.bindDevice, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String s = new String(body.bytes());
                    LogUtil.e("==bindDevice==" + s);
                    JSONObject mJson = new JSONObject(s);
                    int code = mJson.getInt("code");
                    String msg = mJson.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    // This catch logs nothing before passing on the generic hint, so a parse
                    // failure leaves no trace in the log beyond the raw body printed earlier.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
}
