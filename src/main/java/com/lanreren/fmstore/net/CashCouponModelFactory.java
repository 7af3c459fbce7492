/*
 * Sends coupon and tag-template requests through the shared novate client and reports each outcome
 * to an OnReqResultListener. Every request method posts a parameter map to one Urls endpoint. An
 * anonymous MyBaseSubscriber then decodes the body, either with Gson into a typed BaseResult or
 * with JSONObject for code and msg only. Transport errors reach onFailure through
 * checkRequestData, and read or decoding exceptions reach onFailure with the exception_hint
 * string. Decoded replies go to onSuccess whatever their code. getInstance also calls initNovate
 * when the static novate client is still null.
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
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.JSONUtil;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * @文件名: CashCouponModelFactory
 * @描述: 代金券数据模型工厂类
 */
public class CashCouponModelFactory extends BaseFactory {
    /**
     * Shared instance handed out by getInstance, created on its first call.
     */
    private static CashCouponModelFactory factory;
    /**
     * Context given to the constructor, which is the application context when built by
     * getInstance; used to build every subscriber and to read the exception_hint string.
     */
    private Context mContext;
    /**
     * Text last sent to onFailure; each failing callback overwrites it, so with overlapping
     * requests it holds whichever failure came last.
     */
    private String errStr;

    public CashCouponModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only the first caller's application context is stored; later contexts are ignored once the instance
     * exists. Nothing here is synchronized, so two concurrent first calls can each build an
     * instance.
     */
    public static CashCouponModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new CashCouponModelFactory(context.getApplicationContext());
        }

        // novate is read from a static method, so it is a static field and one client serves every
        // instance; it is checked even when the factory already existed, and initNovate gets the
        // caller's context as passed rather than the application context.
        if (novate == null) {
            initNovate(context);
        }

        return factory;
    }



    /**
     * 获取标签模板列表
     */
    public void obtainTagTemplateList(String shopId, OnReqResultListener listener) {
        // A null shopId is stored as-is under shop_id; nothing here checks it.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shopId);
        novate.post(Urls.tagTemplate, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The cause is turned into text and mapped by checkRequestData into the
                    // message for onFailure; the listener never receives the Throwable itself.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body at once and decodes it with the platform default
                    // charset.
                    String result = new String(responseBody.bytes());
                    // The anonymous TypeToken subclass keeps the full type
                    // BaseResult<List<ShopTag>> at runtime; without it erasure would hide
                    // List<ShopTag> from Gson.
                    Type type = new TypeToken<BaseResult<List<ShopTag>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // An empty body makes fromJson return null, so reading tagResult.code throws a
                    // NullPointerException that the catch below turns into onFailure.
                    BaseResult<List<ShopTag>> tagResult = gson.fromJson(result, type);
                    // Only code 200 passes the decoded list; any other code, for example 500, goes
                    // to onSuccess with msg instead of data, so callers must check the code before
                    // using the second argument.
                    if (tagResult.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(tagResult.code, tagResult.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(tagResult.code, tagResult.msg);
                        }
                    }

                    // Runs only after the listener returns, so a decoding failure skips this log
                    // line.
                    LogUtil.e("====obtainTagTemplateList======result=========" + result);
                } catch (Exception e) {
                    // The exception message is only logged; the listener receives the generic
                    // exception_hint string instead.
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
     * 使用标签模板生成对应店铺的模板
     */
    public void useTemplateList(Map<String, Object> map, OnReqResultListener listener) {
        // The caller's map is posted unchanged; nothing is added to it here.
        novate.post(Urls.useTemplate, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====useTemplateList========" + result);
                    // The reply's data is decoded as a list of ShopNotice and passed on only when
                    // code is 200.
                    Type type = new TypeToken<BaseResult<List<ShopNotice>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult<List<ShopNotice>> tagResult = gson.fromJson(result, type);
                    if (tagResult.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(tagResult.code, tagResult.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(tagResult.code, tagResult.msg);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
     * 添加代金券
     */

    public void addCoupon(Map<String, Object> map, OnReqResultListener listener) {

        // Logs every parameter before sending; an empty map logs nothing and is still posted.
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key=" + key + " and value= " + map.get(key));
        }

        novate.post(Urls.addCoupon, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("===addCoupon====" + result);

                    // Only code and msg are read; JSONObject throws when either key is missing,
                    // and the catch reports that through onFailure.
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches pass code and msg to onSuccess, so callers tell an accepted
                    // coupon from a rejected one only by code. With a null listener this call
                    // throws inside the try, and the catch then reports nothing.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
     * @描述: 1.1 代金券列表
     */
    public void cashCouponList(Map<String, Object> map, OnReqResultListener listener) {

        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }

        novate.post(Urls.coupon, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====cashCouponList=====" + result);

                    // JSONUtil.jsonParse gives the BaseResult whose code picks the branch; data is
                    // only touched when code is 200.
                    BaseResult baseResult = JSONUtil.jsonParse(result);
                    if (baseResult.code == 200) {
                        Type type = new TypeToken<List<CashCoupon>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // data is turned back into text and parsed again as List<CashCoupon>, so
                        // this works only when its toString gives JSON array text; otherwise Gson
                        // throws, and a null data throws too, both ending in onFailure.
                        List<CashCoupon> coupons = gson.fromJson(baseResult.data.toString(), type);
                        if (listener != null) {
                            listener.onSuccess(baseResult.code, coupons);
                        }

                    } else {
                        if (listener != null) {
                            // A non-200 list request reports the server's msg through onSuccess,
                            // not onFailure.
                            listener.onSuccess(baseResult.code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
 * 1.2 编辑代金券
 */
    public void editCoupon(Map<String, Object> map,OnReqResultListener listener) {

        // The server's code and msg go to onSuccess without any comparison to 200.
        novate.post(Urls.editCoupon, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====editCoupon=====" + result);
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    // A null listener throws here; the catch then sees listener is null and calls
                    // nothing.
                    listener.onSuccess(code, msg);
                } catch (Exception e) {
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
     * 1.3 删除代金券
     */
    public void deleteCoupon(Map<String, Object> map, OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }
        // Reply handling matches editCoupon: any decoded code and its msg go to onSuccess.
        novate.post(Urls.deleteCoupon, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====deleteCoupon====" + result);
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    listener.onSuccess(code, msg);
                } catch (Exception e) {
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
     * 1.4 代金券详情
     */
    public void couponDetail(Map<String, Object> map, OnReqResultListener listener) {
        for (String key : map.keySet()) {
            LogUtil.e("huima", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.couponDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====couponDetail=========" + result);
                    // A detail reply carries a single CashCoupon object in data, not a list.
                    Type type = new TypeToken<BaseResult<CashCoupon>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult<CashCoupon> baseResult = gson.fromJson(result, type);
                    // Code 200 delivers the CashCoupon; any other code delivers msg, both through
                    // onSuccess.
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
                    LogUtil.e(CashCouponModelFactory.this.TAG, e.getMessage());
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
