/*
 * Posts a caller-supplied parameter map to one of the Urls endpoints through the novate client
 * inherited from BaseFactory, and reports each reply to the caller's OnReqResultListener. Eight
 * methods parse the body with Gson into a BaseResult of a bean type and pass data on code 200 and
 * msg otherwise. The others read code and msg with JSONObject. Transport errors reach onFailure
 * with the text checkRequestData builds from the error's cause, and exceptions while reading or
 * parsing reach onFailure with the exception_hint string. getInstance keeps one shared instance,
 * and every failure path writes the same errStr field before reporting.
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
import com.lanreren.fmstore.bean.GetEmployeeBean;
import com.lanreren.fmstore.bean.ShiftDeviceTagBean;
import com.lanreren.fmstore.bean.ShiftModelBean;
import com.lanreren.fmstore.bean.ShiftSelectTagBean;
import com.lanreren.fmstore.bean.ShiftStatisticDeviceBean;
import com.lanreren.fmstore.bean.ShiftTongjiInfoBean;
import com.lanreren.fmstore.bean.SuccLogBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The novate client and checkRequestData used below come from BaseFactory, whose constructor is
 * also handed the Context.
 */
public class ShiftModelFactory extends BaseFactory {
    /**
     * Shared instance created lazily by getInstance; it stays null until the first call.
     */
    private static ShiftModelFactory factory;
    /**
     * Scratch holder for the message passed to onFailure. Every failure path in every request
     * overwrites it just before reporting, so at other times it holds whatever the last failing
     * request wrote.
     */
    private String errStr;
    /**
     * Used to build each MyBaseSubscriber and to look up the exception_hint string; through
     * getInstance this is the application Context.
     */
    private Context mContext;


    /**
     * Public, so instances can still be created outside getInstance; such instances keep whatever
     * Context they are given.
     */
    public ShiftModelFactory(Context context) {

        super(context);
        this.mContext = context;
    }

    /**
     * Only the first call's application Context is used. Once the instance exists, later arguments are
     * ignored.
     */
    public static ShiftModelFactory getInstance(Context context) {
        // Using getApplicationContext keeps the long-lived static instance from holding an
        // Activity. For example, a first call from an Activity stores its application Context, and
        // a later call from a Service returns that same instance unchanged.
        if (factory == null) {
            factory = new ShiftModelFactory(context.getApplicationContext());
        }
        return factory;
    }

    /**
     * 获取当班的所有数据:写班内容
     */
    public void getSuccModel(Map<String, Object> map, final OnReqResultListener listener) {
        // map.toString needs a non-null map; a null map throws NullPointerException here before
        // any request is sent.
        LogUtil.e("getSuccModel : "+map.toString());
        // Posts the map to Urls.getSuccModel; the outcome arrives in one of the two callbacks
        // below, not as a return value.
        novate.post(Urls.getSuccModel, map, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Transport or server errors land here: the stack trace is printed and the error
                // is reported through BuglyHelper before the listener is told.
                e.printStackTrace();
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    // checkRequestData turns the text of the error's cause into the message the
                    // listener receives.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String retStr = "";
                BaseResult<ShiftModelBean> baseResult;
                try {
                    // Reads the whole body and decodes it with the platform default charset, which
                    // on Android is UTF-8.
                    retStr = new String(response.bytes());
                    LogUtil.e("=====getSuccModel=====" + retStr);
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson fills
                    // data as a ShiftModelBean instead of the generic map that type erasure would
                    // leave.
                    Type type = new TypeToken<BaseResult<ShiftModelBean>>() {
                    }.getType();
                    // Gson returns null for an empty body, so the code check below then throws and
                    // the catch reports the exception_hint message through onFailure.
                    baseResult = new Gson().fromJson(retStr,type);
                    // Both outcomes go through onSuccess: 200 passes the parsed bean, any other
                    // code passes the server's msg text. Listeners must branch on the code to know
                    // which kind of object they got, e.g. code 500 arrives as onSuccess(500, msg).
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BuglyHelper.getInstance().pushThrowable(e);
                    if (listener != null) {
                        // Any failure reading, decoding or parsing the body, including malformed
                        // JSON, ends here with a fixed localized hint rather than the exception
                        // text.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 判断班组是否开始
     **/
    public void getUserAttendStatus(final Map<String, Object> parms, final OnReqResultListener listener) {
        // Same request and reply flow as getSuccModel, but data is parsed as a plain String.
        novate.post(Urls.getUserAttendStatus, parms, new MyBaseSubscriber<ResponseBody>(mContext) {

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
            public void onNext(ResponseBody response) {
                String retStr = "";
                BaseResult<String> baseResult;
                try {
                    retStr = new String(response.bytes());
                    LogUtil.e("=====getUserAttendStatus=====" + retStr);
                    // With String as the type argument, Gson accepts a JSON string, number or
                    // boolean for data; an object or array there makes fromJson throw and the
                    // catch report failure.
                    Type type = new TypeToken<BaseResult<String>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(retStr,type);
                    // A 200 passes data as text, e.g. data 1 arrives as onSuccess(200, "1"); other
                    // codes pass msg.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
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

    /*
     * 班组成员写班组日志交班（下班）
     * */
    public void setShiftSuccession(final Map<String, Object> parms, final OnReqResultListener listener) {
        // Posts the handover parameters; this reply is read with JSONObject instead of Gson
        // because only code and msg are used.
        novate.post(Urls.setShiftSuccession, parms, new MyBaseSubscriber<ResponseBody>(mContext) {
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
            public void onNext(ResponseBody response) {
                String str = "";
                JSONObject jsonObject;
                try {
                    // Decodes with the platform default charset before handing the text to
                    // JSONObject.
                    str = new String(response.bytes());
                    LogUtil.e("====setShiftSuccession====" + str);
                    // A body that is not a JSON object throws JSONException here and is reported
                    // as the exception_hint failure.
                    jsonObject = new JSONObject(str);
                    // getInt and getString throw JSONException when code or msg is missing; getInt
                    // also accepts a numeric string such as "200".
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches pass the code and msg unchanged, so the listener tells success
                    // from rejection only by the code.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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
     * 获取个人标签
     */
    public void getUserSelectTag(final Map<String, Object> parms, final OnReqResultListener listener) {
        // Posts to Urls.getUserSelectTag and parses data as a ShiftSelectTagBean.
        novate.post(Urls.getUserSelectTag, parms, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Unlike getSuccModel, this error path neither prints the stack trace nor reports
                // through BuglyHelper; it only forwards the checkRequestData message.
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String retStr = "";
                BaseResult<ShiftSelectTagBean> baseResult;
                try {
                    retStr = new String(response.bytes());
                    LogUtil.e("=====getUserSelectTag=====" + retStr);
                    Type type = new TypeToken<BaseResult<ShiftSelectTagBean>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(retStr,type);
                    // Code 200 delivers the ShiftSelectTagBean, any other code the msg string.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
                    }
                } catch (Exception e) {
                    // Parse failures here are neither logged nor reported, only turned into the
                    // exception_hint message.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 交班班组获取设备标签,选择设备
     **/
    public void getShiftDeviceTag(Map<String, Object> map, final OnReqResultListener listener) {
        // Requests Urls.getDeviceTag and parses data as a ShiftDeviceTagBean; errors are forwarded
        // without printing or BuglyHelper reporting.
        novate.post(Urls.getDeviceTag, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String str;
                BaseResult<ShiftDeviceTagBean> baseResult;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====getShiftDeviceTag====" + str);
                    Type type = new TypeToken<BaseResult<ShiftDeviceTagBean>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(str,type);
                    // A 200 hands over the ShiftDeviceTagBean, any other code the msg text.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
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
     * 选择tag设备
     */
    public void setShiftDevice(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts the chosen device to Urls.setShiftDevice; as in setShiftSuccession, only code and
        // msg are read from the reply.
        novate.post(Urls.setShiftDevice, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // No stack trace or BuglyHelper report on this path.
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String str = "";
                JSONObject jsonObject;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====setShiftDevice====" + str);
                    jsonObject = new JSONObject(str);
                    // A missing code or msg key throws JSONException and is reported as the
                    // exception_hint failure.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both codes deliver msg, so the caller branches on the code.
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
     * 校验设备标签码
     */
    public void checkDeviceTag(final Map<String, Object> parms, final OnReqResultListener listener) {
        // Posts to Urls.checkDeviceTag; the reply is read with JSONObject and, unlike the other
        // JSONObject-based methods, data is read as well.
        novate.post(Urls.checkDeviceTag, parms, new MyBaseSubscriber<ResponseBody>(mContext) {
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
            public void onNext(ResponseBody response) {
                String str;
                JSONObject jsonObject;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====punchIn====" + str);
                    jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // data is read before the code is checked, so a reply with any code but no
                    // data key throws JSONException and reaches onFailure, not onSuccess.
                    // getString converts a non-string value, e.g. the number 5 becomes "5".
                    String data = jsonObject.getString("data");
                    // On 200 the listener gets data as a String; otherwise it gets msg.
                    if (code == 200) {
                        listener.onSuccess(code, data);
                    } else {
                        listener.onSuccess(code, msg);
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
     * 获取交班日志
     */
    public void getShiftSuccLog(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.getSuccLog and parses data as a SuccLogBean; both callbacks print errors
        // and report them through BuglyHelper.
        novate.post(Urls.getSuccLog, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
            public void onNext(ResponseBody response) {
                String str = "";
                BaseResult<SuccLogBean> baseResult;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====getShiftSuccLog====" + str);
                    Type type = new TypeToken<BaseResult<SuccLogBean>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(str,type);
                    // 200 yields the SuccLogBean, any other code the msg text.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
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
     * 上班
     */
    public void punchIn(final Map<String, Object> parms, final OnReqResultListener listener) {
        // Posts the parameters to Urls.punchin and forwards only code and msg from the reply.
        novate.post(Urls.punchin, parms, new MyBaseSubscriber<ResponseBody>(mContext) {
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
            public void onNext(ResponseBody response) {
                String str;
                JSONObject jsonObject;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====punchIn====" + str);
                    jsonObject = new JSONObject(str);
                    // A missing key throws JSONException, which the catch prints, reports and
                    // turns into the exception_hint failure.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches deliver msg; the caller tells an accepted request from a
                    // rejected one by the code alone.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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
     * 下班
     */
    public void punchOut(Map<String, Object> map, final OnReqResultListener listener) {
        // Same flow as punchIn against Urls.punchout: only code and msg are read, and errors are
        // printed and reported through BuglyHelper.
        novate.post(Urls.punchout, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
            public void onNext(ResponseBody response) {
                String str;
                JSONObject jsonObject;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====punchOut====" + str);
                    jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The same msg reaches onSuccess whatever the code, e.g. 200 and 500 both
                    // arrive as onSuccess(code, msg).
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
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
     * 班组考勤
     */
    public void getSuccTongji(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.shiftStatistice and parses data as a ShiftTongjiInfoBean.
        novate.post(Urls.shiftStatistice, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Transport errors here are forwarded without printing or BuglyHelper reporting.
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String str = "";
                BaseResult<ShiftTongjiInfoBean> baseResult;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====getShiftSuccLog====" + str);
                    Type type = new TypeToken<BaseResult<ShiftTongjiInfoBean>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(str,type);
                    // 200 yields the ShiftTongjiInfoBean, other codes the msg.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
                    }
                } catch (Exception e) {
                    // Parse failures are printed but not reported through BuglyHelper.
                    e.printStackTrace();
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 查询所有员工
     */
    public void getEmployee(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.getEmployee; data is expected as a JSON array of employees.
        novate.post(Urls.getEmployee, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // The error is reported through BuglyHelper before its stack trace is printed, the
                // reverse of the other methods; neither step changes what the listener receives.
                BuglyHelper.getInstance().pushThrowable(e);
                e.printStackTrace();
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String str = "";
                BaseResult<List<GetEmployeeBean>> baseResult;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====getEmployee====" + str);
                    // The nested TypeToken keeps both generic levels, so each array element
                    // becomes a GetEmployeeBean. A data value that is not an array makes fromJson
                    // throw, and a missing or null data leaves the field null.
                    Type type = new TypeToken<BaseResult<List<GetEmployeeBean>>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(str,type);
                    // 200 yields the List, empty for an empty array and null when data was absent;
                    // other codes yield msg.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
                    }
                } catch (Exception e) {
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


    /**
     * 班组日志获取设备列表
     */
    public void getDeviceList(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.getDeviceList and parses data as a ShiftStatisticDeviceBean.
        novate.post(Urls.getDeviceList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // No stack trace or BuglyHelper report on this error path.
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody response) {
                String str = "";
                BaseResult<ShiftStatisticDeviceBean> baseResult;
                try {
                    str = new String(response.bytes());
                    LogUtil.e("====getDeviceList====" + str);
                    Type type = new TypeToken<BaseResult<ShiftStatisticDeviceBean>>() {
                    }.getType();
                    baseResult = new Gson().fromJson(str,type);
                    // 200 yields the ShiftStatisticDeviceBean, other codes the msg string.
                    if (baseResult.code == 200) {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.data);
                    } else {
                        if (listener != null)
                            listener.onSuccess(baseResult.code, baseResult.msg);
                    }
                } catch (Exception e) {
                    // Parse failures are printed only, then turned into the exception_hint
                    // message.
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
