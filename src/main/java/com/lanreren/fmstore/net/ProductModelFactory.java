/*
 * Sends the store's product requests: tag and purchase-template lists, and adding, listing,
 * deleting, changing sale state, showing and editing products. Each method posts the caller's map
 * to one endpoint of the shared novate client, through a subscriber built on the application
 * context kept by the single instance. List and detail calls decode the body with Gson into a
 * BaseResult and pass data on code 200 or msg otherwise. Add, edit, delete and on-sale calls read
 * code and msg with JSONObject and always pass the msg. Transport errors go through
 * checkRequestData to onFailure, and any exception while handling the body becomes onFailure with
 * the exception_hint string.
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
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 商品模块
 */
public class ProductModelFactory extends BaseFactory {
    /**
     * Single shared instance, made on the first getInstance call.
     */
    private static ProductModelFactory factory;
    private Context mContext;
    /**
     * Holds the last failure message; every failing callback of any request overwrites it before
     * calling onFailure.
     */
    private String errStr;

    public ProductModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only the application context from the first call is kept. Contexts passed on later calls are ignored.
     */
    public static ProductModelFactory getInstance(Context context) {
        // Unlike MsgModelFactory.getInstance, this does not call initNovate, so the posts below
        // use the novate field as it already stands.
        if (factory == null) factory = new ProductModelFactory(context.getApplicationContext());
        return factory;
    }
    /**
     * 标签列表
     */
    public void obtainTagTemplateList(Map<String, Object> map, final OnReqResultListener listener) {
        // Requests the tag list. On code 200 the listener gets a List of ShopTag, otherwise the
        // server's msg.
        novate.post(Urls.tag_url, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    // getCause is read from the novate error, and its text goes through
                    // checkRequestData to become the failure message.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read fully into a String with the platform default charset. A
                    // body can only be consumed once, so data is reused for both parsing and the
                    // log.
                    String data = new String(responseBody.bytes());
                    Type type = new TypeToken<BaseResult<List<ShopTag>>>() {
                    }.getType();
                    BaseResult<List<ShopTag>> bean = new Gson().fromJson(data, type);
                    // The code chooses the second argument: {"code":200,"data":[...]} gives
                    // onSuccess(200, list), while {"code":400,"msg":"x"} gives onSuccess(400,
                    // "x"). The listener tells them apart by the code.
                    if (bean.code == 200) {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.msg);
                        }
                    }
                    // The reply is logged only after the listener has been called, so an exception
                    // in parsing or in onSuccess skips it.
                    LogUtil.e("==========obtainTagTemplateList=========" + data);
                } catch (Exception e) {
                    // Reached on any exception thrown while reading, parsing or dispatching,
                    // including one thrown by the listener itself.
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }
    /**
     * 购买模板列表
     */
    public void obtainBuyTemplateList(Map<String, Object> map, final OnReqResultListener listener) {
        // Requests the purchase template list, decoded as ShopNotice items.
        novate.post(Urls.buyTemplate, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    Type type = new TypeToken<BaseResult<List<ShopNotice>>>() {
                    }.getType();
                    // If the body parses to null, reading bean.code throws, and the catch turns it
                    // into onFailure with the exception_hint text.
                    BaseResult<List<ShopNotice>> bean = new Gson().fromJson(data, type);
                    if (bean.code == 200) {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(bean.code, bean.msg);
                        }
                    }
                    // As in obtainTagTemplateList, the log line follows dispatch and is skipped
                    // when anything before it throws.
                    LogUtil.e("==========obtainBuyTemplateList=========" + data);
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
     * 商品-添加商品
     */
    public void addProduct(Map<String, Object> map, final OnReqResultListener listener) {
        // Every parameter is logged under the tag devtag before the post is sent. map must not be
        // null, since keySet is called on it.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("devtag", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.addProduct, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========addProduct=========" + data);
                    // Only code and msg are taken from the reply; any data in it is ignored.
                    JSONObject json = new JSONObject(data);
                    int code = json.getInt("code");
                    // getString throws when msg is missing, so a reply without it ends in
                    // onFailure even if its code is 200.
                    String msg = json.getString("msg");
                    // Both branches make the same call, so the listener receives code and msg for
                    // any code and must judge success by the code.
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
     * 商品-商品列表信息
     */
    public void productList(Map<String, Object> map, final OnReqResultListener listener) {
        // Lists products. The listener gets a List of ShopProductDetail on code 200 and the msg
        // text otherwise.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("devtag", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.shopProductList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    // The raw reply is logged before parsing, so it appears even when decoding
                    // fails.
                    LogUtil.e("==========productList=========" + data);
                    Type type = new TypeToken<BaseResult<List<ShopProductDetail>>>() {
                    }.getType();
                    // The TypeToken subclass keeps the generic element type, so Gson builds
                    // ShopProductDetail objects rather than maps.
                    BaseResult<List<ShopProductDetail>> bean = new Gson().fromJson(data, type);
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
     * 商品-删除商品
     */
    public void deleteProduct(Map<String, Object> map, final OnReqResultListener listener) {
        // Deletes a product. Parameters are logged first, and the reply's code and msg are passed
        // on whatever the code is.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("devtag", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.deleteProduct, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    // Logged before parsing, so a reply that fails to parse is still visible in
                    // the log.
                    LogUtil.e("====deleteProduct===" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing or non-numeric code, or a missing msg, makes JSONObject throw and
                    // sends the call to onFailure.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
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
    /**
     * 商品-商品上下架
     */
    public void setProductOnsale(Map<String, Object> map, final OnReqResultListener listener) {
        // Changes a product's sale state. It is handled the same way as deleteProduct, with code
        // and msg passed straight to onSuccess.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("devtag", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.setProductOnsale, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====setProductOnsale===" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // onSuccess is reached for any parsed code, including non-200 ones, so the
                    // caller inspects the code.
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
    /**
     * 商品-商品详情
     */
    public void productShow(Map<String, Object> map, final OnReqResultListener listener) {
        // Fetches one product. On code 200, data is a single ShopProductDetail, not a list as in
        // productList.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("devtag", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.productShow, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("====productShow====" + data);
                    // The TypeToken names ShopProductDetail directly, so data decodes as one
                    // object; a JSON array there would fail parsing and end in onFailure.
                    Type type = new TypeToken<BaseResult<ShopProductDetail>>() {
                    }.getType();
                    BaseResult<ShopProductDetail> bean = new Gson().fromJson(data, type);
                    // A body {"code":200,"data":{...}} gives onSuccess(200, detail); any other
                    // code gives onSuccess(code, msg).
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
     * 商品-编辑商品
     */
    public void editProduct(Map<String, Object> map, final OnReqResultListener listener) {
        // Parameters are logged under the tag editProduct rather than devtag before posting.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("editProduct", "key= " + key + " and value= " + map.get(key));
        }
        novate.post(Urls.editProduct, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========editProduct=========" + data);
                    JSONObject json = new JSONObject(data);
                    // Same reply handling as addProduct: code and msg are required, and both are
                    // passed to onSuccess whatever the code.
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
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
}
