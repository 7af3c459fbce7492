/*
 * Fetches the room list for the app. getRoomNo logs each request parameter, posts the map to the
 * room-number endpoint through the inherited novate client, and decodes the reply as a BaseResult
 * holding a list of FloorBean. Every outcome reaches the caller only through the
 * OnReqResultListener, and non-200 server codes also arrive through onSuccess, so callers must
 * check the code.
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
import com.lanreren.fmstore.bean.FloorBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * Description: 房间号获取
 */
public class RoomModelFactory extends BaseFactory {

    /**
     * Shared instance built by the first getInstance call from the application context; later
     * calls return it no matter which context they pass.
     */
    private static RoomModelFactory factory;

    public static RoomModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new RoomModelFactory(context.getApplicationContext());
        }
        return factory;
    }

    private Context mContext;
    /**
     * Latest failure text, overwritten by whichever callback fails before it is handed to the
     * listener.
     */
    private String errStr;

    public RoomModelFactory(Context context) {
        super(context);
        mContext = context;

    }

    /**
     * 获取房间号
     *
     * @param map
     * @param listener
     */
    public void getRoomNo(Map<String, Object> map, final OnReqResultListener listener) {
        Set<String> strings = map.keySet();
        for (String key :
                strings) {
            LogUtil.e("getRoomNo", key + " and value= " + map.get(key));
        }
        novate.post(Urls.getRoomNo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The transport error's cause is turned into text and passed through
                    // checkRequestData before it reaches the listener.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody o) {
                try {
                    String result = new String(o.bytes());
                    LogUtil.e("=====getRoomNo=====" + result);
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // FloorBean items inside the list rather than plain maps.
                    Type type = new TypeToken<BaseResult<List<FloorBean>>>() {
                    }.getType();

                    BaseResult<List<FloorBean>> baseBean = new Gson().fromJson(result, type);
                    // Only code 200 yields the list; a reply with code 404 still goes to onSuccess
                    // but carries the server's msg string in place of data.
                    if (baseBean.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(baseBean.code, baseBean.msg);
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
