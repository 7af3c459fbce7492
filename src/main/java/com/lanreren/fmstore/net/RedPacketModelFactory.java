/*
 * Sends the shop's red-packet requests: listing packets, reading the available validity periods,
 * adding a packet and deleting one. The single instance keeps the application context and posts
 * each caller map to one endpoint through the shared novate client. List replies are decoded with
 * Gson into a BaseResult and passed on as data for code 200 or msg otherwise. Add and delete read
 * code and msg with JSONObject and pass msg for any code. Transport errors go through
 * checkRequestData, and any exception while handling a body leads to onFailure with the
 * exception_hint string.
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
import com.lanreren.fmstore.bean.ShopRedPacket;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 红包模块
 */
public class RedPacketModelFactory extends BaseFactory {
    /**
     * Shared instance, created once by the first getInstance call.
     */
    private static RedPacketModelFactory factory;
    private Context mContext;
    /**
     * Last failure message from any request; every failing callback overwrites it.
     */
    private String errStr;

    public RedPacketModelFactory(Context context) {
        super(context);
        mContext = context;
    }
    /**
     * Only the application context of the first caller is kept. Later contexts are ignored.
     */
    public static RedPacketModelFactory getInstance(Context context) {
        // Does not call initNovate, so the posts use the novate field as it already stands.
        if (factory == null) factory = new RedPacketModelFactory(context.getApplicationContext());
        return factory;
    }
    /**
     * 店铺-红包列表
     */
    public void shopBonusList(Map<String, Object> map, final OnReqResultListener listener) {
        // Each parameter is logged under the tag shopBonusList before the list request is sent.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("shopBonusList", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.bonus_list, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    errStr = checkRequestData(e.getCause().toString());
                    // The error's cause is turned to text and passed through checkRequestData to
                    // form the onFailure message.
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into memory and decoded with the platform default
                    // charset before parsing.
                    String data = new String(responseBody.bytes());
                    LogUtil.e("==========shopBonusList=========" + data);
                    Type type = new TypeToken<BaseResult<List<ShopRedPacket>>>() {
                    }.getType();
                    BaseResult<List<ShopRedPacket>> bean = new Gson().fromJson(data, type);
                    // On {"code":200,"data":[...]} the listener gets a List of ShopRedPacket. On
                    // any other code, such as {"code":400,"msg":"x"}, it gets the String x.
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
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        // Reached on any exception while reading the body, parsing it, or running
                        // the listener's onSuccess.
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
    /**
     * 红包-获取有效时间期
     */
    public void effectiveTime(Map<String, Object> map, final OnReqResultListener listener) {
        // No parameters are logged here, unlike the other requests in this class.
        novate.post(Urls.effectiveTime, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========effectiveTime=========" + data);
                    // The data field is decoded as a List of String values; an object or array
                    // inside that list makes Gson throw, which ends in onFailure.
                    Type type = new TypeToken<BaseResult<List<String>>>() {
                    }.getType();
                    BaseResult<List<String>> bean = new Gson().fromJson(data, type);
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
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
    /**
     * 红包-新增红包
     */
    public void addBonus(Map<String, Object> map, final OnReqResultListener listener) {
        // Parameters are logged under the tag addBonus before the post.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("addBonus", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.addBonus, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    // The reply is logged before parsing, so a malformed one still shows in the
                    // log.
                    LogUtil.e("====addBonus====" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches call onSuccess with code and msg, so the listener decides from
                    // the code whether the packet was added.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }

                } catch (Exception e) {
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 红包-删除红包
     */
    public void delBonus(Map<String, Object> map, final OnReqResultListener listener) {
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("delBonus", "key= " + key + " and value= " + map.get(key));
        }
        // Deleting logs its parameters under the tag delBonus, then posts them.
        novate.post(Urls.delBonus, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====delBonus====" + data);
                    // getInt and getString throw on a missing code or msg, so such a reply goes to
                    // onFailure instead of onSuccess.
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Any parsed code, 200 or not, reaches onSuccess with the server's msg.
                    listener.onSuccess(code, msg);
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
