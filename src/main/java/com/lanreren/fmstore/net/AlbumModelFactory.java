/*
 * Sends a shop's album and album-photo requests through the shared novate client and turns each
 * reply into a call on an OnReqResultListener. Each request method first logs its parameter map,
 * then posts it to one Urls endpoint with a MyBaseSubscriber bound to mContext. Transport errors
 * go to onError, which reports the text from checkRequestData through onFailure. Replies go to
 * onNext, which decodes the body and calls onSuccess with the server code and either the parsed
 * list or the msg string. Bodies that cannot be read or parsed end in onFailure with the
 * exception_hint string, and getInstance makes sure novate exists before a request uses it.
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
import com.lanreren.fmstore.bean.AlbumPhotoBean;
import com.lanreren.fmstore.bean.ShopAlbumBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * novate, initNovate and checkRequestData come from BaseFactory; the static factory field lets
 * getInstance return the same object on every call once it has been built.
 */
public class AlbumModelFactory extends BaseFactory {
    /**
     * Given to every subscriber and used to look up exception_hint; through getInstance it is the
     * application context, so the shared instance keeps no Activity alive.
     */
    public Context mContext;
    private static AlbumModelFactory factory;

    public AlbumModelFactory(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Returns one shared instance. The application context of the first call is the one kept in
     * mContext; later calls use their context only when initNovate runs.
     */
    public static AlbumModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new AlbumModelFactory(context.getApplicationContext());
        }
        // novate is checked separately from factory, so a call that finds the factory already
        // built still creates the client if it is null.
        if (novate == null) {
            initNovate(context);
        }
        return factory;
    }

    /**
     * Shared by every callback of every request on this instance: each writes it just before
     * calling onFailure, so it holds whichever failure text came last.
     */
    private String errStr;

    /**
     * Description:获取店铺相册/素材管理
     */
    public void getShopAlbum(Map<String, Object> params, final OnReqResultListener listener) {
        // Logs each key with its value under the huima tag; a null params map throws
        // NullPointerException here, before anything is posted.
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }

        // The outcome reaches the listener only through one of the two overrides below, never
        // through a return value.
        novate.post(Urls.getShopAlbum, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The cause of the novate error is turned into display text by
                    // checkRequestData; with a null listener nothing is reported and errStr is
                    // left as it was.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A body that cannot be read or parsed ends in onFailure with the exception_hint
                // text.
                try {
                    // bytes() reads the whole body at once, and the String constructor decodes it
                    // with the platform default charset, which on Android is UTF-8.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getShopAlbum=========" + result);
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Gson fills data with ShopAlbumBean objects instead of generic maps.
                    Type type = new TypeToken<BaseResult<List<ShopAlbumBean>>>() {
                    }.getType();
                    // An empty body makes fromJson return null, so reading resultT.code throws and
                    // the catch reports exception_hint.
                    BaseResult<List<ShopAlbumBean>> resultT = new Gson().fromJson(result, type);
                    // Both branches call onSuccess: code 200 passes the data list, while any other
                    // code passes the msg string, so the listener must check the code before
                    // casting the second argument; a reply with code 500 arrives as onSuccess(500,
                    // msg).
                    if (resultT.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.msg);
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
     * Description:获取店铺相册/素材管理 相册详情
     */
    public void getAlbumPhoto(Map<String, Object> params, final OnReqResultListener listener) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }

        // Same flow as getShopAlbum, posting to Urls.albumPhoto and parsing data into
        // AlbumPhotoBean items.
        novate.post(Urls.albumPhoto, params, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==========getAlbumPhoto=========" + result);
                    Type type = new TypeToken<BaseResult<List<AlbumPhotoBean>>>() {
                    }.getType();
                    BaseResult<List<AlbumPhotoBean>> resultT = new Gson().fromJson(result, type);
                    // As in getShopAlbum, a non-200 code is still delivered through onSuccess,
                    // carrying msg instead of the photo list.
                    if (resultT.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(resultT.code, resultT.msg);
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
     * Description:新增相册
     */
    public void addAlbum(Map<String, Object> params, final OnReqResultListener listener) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }
        novate.post(Urls.addAlbum, params, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("=====addAlbum====" + reposeStr);
                    // Only code and msg are read, so other fields are ignored; if either key is
                    // missing, getInt or getString throws JSONException and the catch reports
                    // exception_hint.
                    JSONObject jsonObject = new JSONObject(reposeStr);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches make the same call, so every parsed code ends in
                    // onSuccess(code, msg); a body of {"code":200,"msg":"ok"} gives onSuccess(200,
                    // "ok"). The listener is not null-checked here, so a null listener throws and
                    // the catch's own null check then drops the result.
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
     * Description:新增相册图片
     */
    public void addAlbumPhoto(Map<String, Object> params, final OnReqResultListener listener) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }
        // Posts to Urls.addAlbumPhoto and handles the reply the same way addAlbum does.
        novate.post(Urls.addAlbumPhoto, params, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("====addAlbumPhoto====" + reposeStr);
                    // Reads only code and msg; if either is missing, the catch reports
                    // exception_hint.
                    JSONObject jsonObject = new JSONObject(reposeStr);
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

    /**
     * Description:删除相册
     */
    public void deleteAlbum(Map<String, Object> params, final OnReqResultListener listener) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }

        // Posts to Urls.deleteAlbum; the reply carries only code and msg, with no list to parse.
        novate.post(Urls.deleteAlbum, params, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("====deleteAlbum====" + reposeStr);
                    JSONObject jsonObject = new JSONObject(reposeStr);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Every parsed code, 200 or not, is passed to onSuccess together with msg.
                    listener.onSuccess(code, msg);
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
     * Description:删除相册图片
     */
    public void deleteAlbumPhoto(Map<String, Object> params, final OnReqResultListener listener) {
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            LogUtil.e("huima", "key= " + key + " and value= " + params.get(key));
        }

        // Same flow as deleteAlbum, posting to Urls.deleteAlbumPhoto.
        novate.post(Urls.deleteAlbumPhoto, params, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String reposeStr = new String(responseBody.bytes());
                    LogUtil.e("====deleteAlbumPhoto====" + reposeStr);
                    JSONObject jsonObject = new JSONObject(reposeStr);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Success and error codes alike go to onSuccess; only an unreadable or
                    // unparsable body reaches onFailure.
                    listener.onSuccess(code, msg);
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
