/*
 * Sends device-related POST requests through the shared novate client and turns each JSON reply
 * into a callback on an OnReqResultListener. Each public method posts the caller's map to one Urls
 * endpoint with a MyBaseSubscriber. Its onError reports transport failures through onFailure, and
 * its onNext reads and logs the body, then calls onSuccess with the reply code and either the
 * parsed data or a message string. Callers must therefore check the code passed to onSuccess
 * rather than treat the call itself as success. Obtain the object through getInstance, which also
 * makes sure novate is set up before any request method uses it; all callbacks write the one
 * errStr field and read strings through the stored Context.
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
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.DeviceTagListBean;
import com.lanreren.fmstore.bean.DeviceTypeInfo;
import com.lanreren.fmstore.bean.DeviceTypeV2;
import com.lanreren.fmstore.bean.ShopDevice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DeviceModelFactory extends BaseFactory {

    /**
     * Holds the single instance; only the first caller's application Context is kept, and later Contexts
     * passed to getInstance are ignored.
     */
    private static DeviceModelFactory factory;
    /**
     * Holds the last message handed to a listener by any callback; it is shared by every request
     * on the instance, so it is only meaningful right after the assignment that comes before each
     * listener call.
     */
    private String errStr;
    /**
     * Used to build each MyBaseSubscriber and to look up the offline_hint and exception_hint
     * strings; through getInstance this is the application Context, so no Activity is held here.
     */
    private Context mContext;

    public static DeviceModelFactory getInstance(Context mContext) {
        // Created on the first call only, and that call's Context is converted to its application
        // Context before being stored.
        if (factory == null) {
            factory = new DeviceModelFactory(mContext.getApplicationContext());
        }
        // Checked on every call, not only at creation, so the static client is built with the
        // Context passed now whenever it is null, even if the factory already exists.
        if (novate == null) {
            initNovate(mContext);
        }
        return factory;
    }

    public DeviceModelFactory(Context mContext) {
        // Stores the Context exactly as given; getInstance passes the application Context, but a
        // direct call with an Activity would keep that Activity.
        super(mContext);
        this.mContext = mContext;
    }



    /**
     * 获取设备类型
     */
    public void v2DeviceType(Map<String, Object> map, OnReqResultListener listener) {
        // Posts map as the request parameters; the reply arrives later in onNext or onError below,
        // not before this method returns.
        novate.post(Urls.v2DeviceType, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    // The cause's text is passed through checkRequestData, and the result is the
                    // string the listener receives.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body into memory and decodes it with the platform default
                    // charset; the body can be read only once, so strStatus is the only copy used
                    // afterwards.
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("=====v2DeviceType=====" + strStatus);

                    // The code is read with org.json first, so Gson parses the full reply only
                    // when the code is 200 and a non-200 reply whose data has another shape cannot
                    // break deserialization. optInt yields 0 when code is absent or not numeric,
                    // which lands in the final else branch.
                    JSONObject jsonObject = new JSONObject(strStatus);
                    int code = jsonObject.optInt("code");

                    if (code == 200) {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // builds DeviceTypeV2 objects inside the list instead of generic maps.
                        Type typeFilter = new TypeToken<BaseResult<List<DeviceTypeV2>>>() {
                        }.getType();
                        BaseResult<List<DeviceTypeV2>> deviceType = new Gson().fromJson(strStatus, typeFilter);

                        if (listener != null) {
                            listener.onSuccess(code, deviceType.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        // Any other code forwards the server's msg, so {"code":500,"msg":"busy"}
                        // gives onSuccess(500, "busy"); optString returns an empty string when msg
                        // is missing.
                        errStr = jsonObject.optString("msg");
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    }

                } catch (Exception e) {
                    // Any IO, JSON or Gson exception from the steps above, including one thrown
                    // inside the listener's onSuccess, ends here and is reported through onFailure
                    // with the generic exception_hint string.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取设备类型详情
     */
    public void deviceTypeInfo(Map<String, Object> map, OnReqResultListener listener) {
        novate.post(Urls.deviceTypeInfo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("=====deviceTypeInfo=====" + strStatus);

                    // Unlike v2DeviceType, the whole reply is mapped by Gson before the code is
                    // checked, so a non-200 reply whose data field does not fit DeviceTypeInfo
                    // fails here and reaches onFailure instead of onSuccess. There is also no
                    // special case for 10001.
                    Type typeFilter = new TypeToken<BaseResult<DeviceTypeInfo>>() {
                    }.getType();
                    BaseResult<DeviceTypeInfo> deviceType = new Gson().fromJson(strStatus, typeFilter);

                    // A 200 code passes the parsed data object; any other code passes the reply's
                    // msg and leaves the listener to judge the code.
                    if (deviceType.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(deviceType.code, deviceType.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(deviceType.code, deviceType.msg);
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
     * 获取设备列表
     */
    public void v2DeviceList(Map<String, Object> map, OnReqResultListener listener) {

        // Logs each request parameter by key and value before sending; a null map throws here
        // before any request is made.
        for (String key : map.keySet()) {
            LogUtil.e("v2DeviceList==key==" + key + "==value==" + map.get(key));
        }

        novate.post(Urls.v2DeviceList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());

                    LogUtil.e("====v2DeviceList====" + strStatus);

                    JSONObject jsonObject = new JSONObject(strStatus);
                    int code = jsonObject.optInt("code");

                    // Same three-way split as v2DeviceType: 200 gives the ShopDevice list, 10001
                    // the local offline hint, and anything else the server msg.
                    if (code == 200) {
                        Type typeFilter = new TypeToken<BaseResult<List<ShopDevice>>>() {
                        }.getType();
                        BaseResult<List<ShopDevice>> deviceList = new Gson().fromJson(strStatus, typeFilter);

                        if (listener != null) {
                            listener.onSuccess(code, deviceList.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = jsonObject.optString("msg");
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
     * 获取 bd 设备列表
     */
    public void v2bdDeviceList(Map<String, Object> map, OnReqResultListener listener) {

        // Parameter logging and reply handling match v2DeviceList, including its log tags, so the
        // log text does not show which of the two endpoints was called; only the posted Urls entry
        // differs.
        for (String key : map.keySet()) {
            LogUtil.e("v2DeviceList==key==" + key + "==value==" + map.get(key));
        }

        novate.post(Urls.v2bdDeviceList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());

                    LogUtil.e("====v2DeviceList====" + strStatus);

                    JSONObject jsonObject = new JSONObject(strStatus);
                    int code = jsonObject.optInt("code");

                    if (code == 200) {
                        Type typeFilter = new TypeToken<BaseResult<List<ShopDevice>>>() {
                        }.getType();
                        BaseResult<List<ShopDevice>> deviceList = new Gson().fromJson(strStatus, typeFilter);

                        if (listener != null) {
                            listener.onSuccess(code, deviceList.data);
                        }
                    } else if (code == 10001) {
                        errStr = mContext.getResources().getString(R.string.offline_hint);
                        if (listener != null) {
                            listener.onSuccess(code, errStr);
                        }
                    } else {
                        errStr = jsonObject.optString("msg");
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
     * 获取设备标签列表
     */
    public void v2DeviceTagList(Map<String, Object> map, OnReqResultListener listener) {
        novate.post(Urls.v2DeviceTagList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("====v2DeviceTagList====" + strStatus);

                    // Mapped straight to DeviceTagListBean, as in deviceTypeInfo, so code 10001
                    // gets no special message here and arrives with the server's msg.
                    Type typeFilter = new TypeToken<BaseResult<DeviceTagListBean>>() {
                    }.getType();
                    BaseResult<DeviceTagListBean> deviceList = new Gson().fromJson(strStatus, typeFilter);

                    if (deviceList.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(deviceList.code, deviceList.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(deviceList.code, deviceList.msg);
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
     * 设置设备标签
     */
    public void v2DeviceTagSet(Map<String, Object> map, OnReqResultListener listener) {
        novate.post(Urls.v2DeviceTagSet, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("====v2DeviceTagSet====" + strStatus);

                    JSONObject jsonObject = new JSONObject(strStatus);
                    // getInt and getString throw when code or msg is missing or of the wrong kind,
                    // so such a reply goes to the catch and ends as onFailure rather than
                    // onSuccess.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");

                    // Both branches make the same call: the listener receives the code and the
                    // server message, and must tell success from refusal by the code.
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
     * 新增 or 更新设备标签
     */
    public void v2DeviceTagSave(Map<String, Object> map, OnReqResultListener listener) {
        novate.post(Urls.v2DeviceTagSave, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("====v2DeviceTagSave====" + strStatus);

                    Type typeFilter = new TypeToken<BaseResult<DeviceTag>>() {
                    }.getType();
                    BaseResult<DeviceTag> baseResult = new Gson().fromJson(strStatus, typeFilter);

                    // On 200 the listener receives the DeviceTag parsed from data; any other code
                    // sends the server's msg instead.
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
     * 删除设备标签
     */
    public void v2DeviceTagDel(Map<String, Object> map, OnReqResultListener listener) {
        novate.post(Urls.v2DeviceTagDel, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("====v2DeviceTagDel====" + strStatus);

                    JSONObject jsonObject = new JSONObject(strStatus);
                    // Parsed as strictly as in v2DeviceTagSet, so a reply without an int code or a
                    // string msg ends in onFailure.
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
     * 获取设备标签列表
     */
    public void getDeviceTagList(Map<String, Object> map, OnReqResultListener listener) {

        for (String key : map.keySet()) {
            LogUtil.e("getDeviceTagList==key==" + key + "==value==" + map.get(key));
        }

        // Handles the reply the same way as v2DeviceTagList but posts to Urls.getDeviceTagList,
        // and both failure paths also report the throwable.
        novate.post(Urls.getDeviceTagList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {

                // Reports the transport error through BuglyHelper and prints the stack trace
                // before the listener is told, so both happen even when listener is null.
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
                    String strStatus = new String(responseBody.bytes());
                    LogUtil.e("====getDeviceTagList====" + strStatus);

                    Type typeFilter = new TypeToken<BaseResult<DeviceTagListBean>>() {
                    }.getType();
                    BaseResult<DeviceTagListBean> baseResult = new Gson().fromJson(strStatus, typeFilter);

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

                    // Parsing failures are reported the same way as transport errors before the
                    // generic exception_hint is sent to onFailure.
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



}
