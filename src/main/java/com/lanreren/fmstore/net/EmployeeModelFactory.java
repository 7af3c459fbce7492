/*
 * Wraps the employee endpoints as POST requests on the inherited novate client, each method
 * sending the caller's parameter map to one Urls entry and answering through an
 * OnReqResultListener. Each request gets its own MyBaseSubscriber built from the stored context:
 * onError turns the failure's cause text into a message with checkRequestData, and onNext reads
 * the whole body as a string. The list and detail calls parse that string with Gson into a typed
 * BaseResult, while the add, edit, remove and broadcast calls read only the code and msg fields
 * with JSONObject. A server code other than 200 still arrives through onSuccess, so callers must
 * check the code; onFailure carries transport errors and any exception thrown while handling the
 * body. Every callback writes the one shared errStr field just before passing it on.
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
import com.lanreren.fmstore.bean.EmloyeeBean;
import com.lanreren.fmstore.bean.StaffBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;
import com.tamic.novate.Throwable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 人员列表
 */
public class EmployeeModelFactory extends BaseFactory {

    /**
     * Holds the last failure message; any request's callback overwrites it, so it is not tied to
     * one call and should not be read later as that call's error.
     */
    private String errStr;
    /**
     * The application context when the instance comes from getInstance; the public constructor
     * stores whatever context it is given.
     */
    private Context mContext;
    /**
     * Filled lazily by getInstance and never cleared by this class.
     */
    private static EmployeeModelFactory factory;

    /**
     * Public, so callers can also build separate instances that do not share the singleton.
     */
    public EmployeeModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns one shared instance, created on the first call. Later calls ignore their context
     * argument, so mContext and every subscriber keep the first caller's application context.
     */
    public static EmployeeModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new EmployeeModelFactory(context.getApplicationContext());
        }
        return factory;
    }

    /**
     * 获取员工列表
     */
    public void getEmployeeList(Map<String, Object> map, final OnReqResultListener listener) {
        // The outcome reaches the listener only through the subscriber callbacks below, never as a
        // return value of this method.
        novate.post(Urls.employee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // The wrapped cause, not the novate Throwable itself, is what checkRequestData
                    // turns into the user-facing message.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory, and this String constructor
                    // decodes it with the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getEmployeeList====" + result);
                    // The anonymous TypeToken subclass keeps the full generic type at runtime,
                    // which Gson needs to build each list element as an EmloyeeBean rather than as
                    // a map.
                    Type type = new TypeToken<BaseResult<List<EmloyeeBean>>>() {
                    }.getType();
                    BaseResult<List<EmloyeeBean>> model = new Gson().fromJson(result, type);

                    // Example: a body with code 200 and a data array passes the parsed list; a
                    // body with code 500 and a msg passes the msg string instead, both through
                    // onSuccess, so the listener must check the code before casting the payload.
                    if (model.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(model.code, model.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(model.code, model.msg);
                        }
                    }
                } catch (Exception e) {
                    // Reached by any read or parse error, including a null model when Gson is
                    // given an empty body; the listener gets the generic exception_hint string
                    // rather than the raw exception.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }

            }
        });
    }

    /**
     * 添加员工
     */
    public void addEmployee(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.addEmployee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    // Only the code and msg keys are read, and any other fields in the body are
                    // ignored.
                    String result = new String(responseBody.bytes());
                    JSONObject object = new JSONObject(result);
                    // getInt and getString throw JSONException when a key is missing or cannot be
                    // converted, which sends the call to the catch block.
                    int resultCode = object.getInt("code");
                    String msg = object.getString("msg");
                    // Both branches pass the same arguments to onSuccess, so every server code
                    // reaches the listener and it must tell success from refusal by resultCode.
                    if (resultCode == 200) {
                        listener.onSuccess(resultCode, msg);
                    } else {
                        listener.onSuccess(resultCode, msg);
                    }
                    // Runs after the listener returns, so an exception thrown by the listener
                    // skips this log and is reported as exception_hint instead.
                    LogUtil.e("====addEmployee====" + result);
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
     * 添加员工
     */
    public void v3AddEmployee(Map<String, Object> map, final OnReqResultListener listener) {
        // Handles the response like addEmployee against Urls.v3AddEmployee, except the raw body is
        // logged before parsing, so it is logged even when parsing fails.
        novate.post(Urls.v3AddEmployee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====v3AddEmployee====" + result);
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("code");
                    String msg = object.getString("msg");
                    if (resultCode == 200) {
                        listener.onSuccess(resultCode, msg);
                    } else {
                        listener.onSuccess(resultCode, msg);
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
     * 修改员工
     */
    public void v3EditEmployee(Map<String, Object> map, final OnReqResultListener listener) {

        // Logs each key and value of the request map, in the map's iteration order, before
        // anything is sent.
        for (String k : map.keySet()) {
            LogUtil.e(k + "===v3EditEmployee====" + map.get(k));
        }
        // Response handling matches v3AddEmployee: only code and msg are read and every server
        // code goes through onSuccess.
        novate.post(Urls.v3EditEmployee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====v3EditEmployee====" + result);
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("code");
                    String msg = object.getString("msg");
                    if (resultCode == 200) {
                        listener.onSuccess(resultCode, msg);
                    } else {
                        listener.onSuccess(resultCode, msg);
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
     * 删除员工
     */
    public void removeEmployee(Map<String, Object> map, final OnReqResultListener listener) {
        // Logs every parameter before the post, as the edit call does.
        for (String k : map.keySet()) {
            LogUtil.e(k + "===removeEmployee====" + map.get(k));
        }

        // Reports the outcome exactly as v3EditEmployee does, with only code and msg taken from
        // the body.
        novate.post(Urls.removeEmployee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====removeEmployee====" + result);
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("code");
                    String msg = object.getString("msg");
                    if (resultCode == 200) {
                        listener.onSuccess(resultCode, msg);
                    } else {
                        listener.onSuccess(resultCode, msg);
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
     * 查看员工信息
     */
    public void getEmployeeDetail(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.employeeDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    LogUtil.e("===getEmployeeDetail===" + result);
                    // data is parsed here as a single StaffBean object, so a body whose data is a
                    // JSON array fails in Gson and goes to the catch block.
                    Type type = new TypeToken<BaseResult<StaffBean>>() {
                    }.getType();
                    BaseResult<StaffBean> model = new Gson().fromJson(result, type);
                    // On code 200 the listener gets the StaffBean; on any other code it gets the
                    // msg string, again through onSuccess.
                    if (model.code == 200) {
                        if (listener != null) {
                            listener.onSuccess(model.code, model.data);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSuccess(model.code, model.msg);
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
     * 设置广播
     */
    public void setBroadcast(Map<String, Object> map, final OnReqResultListener listener) {
        // Same code-and-msg handling as addEmployee, but the response body is never logged.
        novate.post(Urls.setBroadcast, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    String result = new String(responseBody.bytes());
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("code");
                    String msg = object.getString("msg");
                    // The listener is called without a null check here, unlike the catch block
                    // below, which checks before reporting.
                    if (resultCode == 200) {
                        listener.onSuccess(resultCode, msg);
                    } else {
                        listener.onSuccess(resultCode, msg);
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
