/*
 * Sends the store's password, refund, payment, print-room and order requests over HTTP and reports
 * each reply to an OnReqResultListener. Each public method posts a parameter map to one endpoint
 * and returns at once. The reply arrives later in an anonymous MyBaseSubscriber. Most calls use
 * the shared novate client; the bar-code pay, payment QR and order QR calls use the client from
 * getNovate2(mContext). Every reply body is read as a JSON envelope of code, msg and data, and any
 * reply that parses reaches onSuccess whatever its code, so callers must branch on the code they
 * receive. onFailure is used only for transport errors and for exceptions raised while handling a
 * reply.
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
import com.lanreren.fmstore.bean.CheckRefundPwdBean;
import com.lanreren.fmstore.bean.Floor;
import com.lanreren.fmstore.bean.Refundstate;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Each request method builds a new subscriber per call, but all of them read and write the
 * instance fields mContext and errStr. Results never come back from the methods themselves, only
 * through the listener.
 */
public class PwdModelFactory extends BaseFactory {

    /**
     * The shared instance, created on the first getInstance call. The public constructor can still
     * make other instances, and those are not stored here.
     */
    private static PwdModelFactory factory;

    /**
     * Used to build each subscriber, to call getNovate2 and to load the exception_hint string.
     * getInstance overwrites it on every call. A subscriber receives the value current when its
     * request was posted, while the catch blocks read the field again when they run.
     */
    private Context mContext;

    /**
     * Holds the last error text given to onFailure. Every callback of every request overwrites it,
     * so its value only means something right after the assignment that comes before each
     * onFailure call.
     */
    private String errStr;

    public PwdModelFactory(Context context) {
        super(context);
        // Keeps the context in a field of its own so that getInstance can swap it without building
        // a new instance.
        this.mContext = context;
    }

    /**
     * The latest context passed in is the one the factory keeps, and later calls return that same
     * instance. novate is checked on every call apart from the factory. It is set up with the
     * current context whenever it is still null, even if the factory already exists.
     */
    public static PwdModelFactory getInstance(Context context) {
        // The first caller's context goes to the constructor and therefore to BaseFactory as well.
        // Later calls only reach the mContext assignment below.
        if (factory == null) {
            factory = new PwdModelFactory(context);
        }
        factory.mContext = context;
        if (novate == null) {
            initNovate(context);
        }
        return factory;
    }

    /**
     * 验证支付密码
     */
    public void checkPaymentPassword(final OnReqResultListener listener) {
        // No parameters are sent; a new empty map is built on each call.
        Map<String, Object> map = new HashMap<>();
        // Uses the shared novate client. The subscriber is built with the context current at the
        // moment of posting.
        novate.post(Urls.checkPaymentPassword, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Here the stack trace is printed and the error uploaded before the listener
                // check, so the error is recorded even when no listener was given.
                e.printStackTrace();
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    // checkRequestData works on the string form of the wrapped cause, not on the
                    // novate Throwable itself.
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory, and the String constructor decodes
                    // it with the platform default charset.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=====checkPaymentPassword====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // optInt gives 0 when data is missing or not numeric, so a 200 reply without
                    // usable data reports 0.
                    int data = jsonObject.optInt("data");
                    String msg = jsonObject.optString("msg");
                    // The payload type depends on the code. For example, {"code":200,"data":1}
                    // gives onSuccess(200, 1) with a boxed Integer, while {"code":401,"msg":"x"}
                    // gives onSuccess(401, "x").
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
     * 首次设置支付密码
     */
    public void setPaymentPassword(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts the caller's map unchanged. The reply handling is the plain msg-only pattern that
        // most methods below repeat.
        novate.post(Urls.setPaymentPassword, map, new MyBaseSubscriber<ResponseBody>(mContext) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Unlike checkPaymentPassword, this error path neither prints nor uploads the
                // error; only the listener hears of it.
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=====setPaymentPassword====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // getString throws when msg is absent. A reply without msg therefore goes to
                    // the catch block and onFailure, even when code is 200.
                    String msg = jsonObject.getString("msg");
                    // Both branches pass msg, so the listener can tell success from failure only
                    // by the code argument.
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
     * 首次设置退款密码
     */
    public void setRefundPwd(Map<String, Object> map, final OnReqResultListener listener) {
        // Handles the reply the same way as setPaymentPassword. msg is required, and the code
        // alone tells the outcome.
        novate.post(Urls.setRefundPwd, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==setRefundPwd==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // A missing msg ends in onFailure with exception_hint rather than in
                    // onSuccess.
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
     * 修改找回退款密码
     */
    public void updateRefundPwd(Map<String, Object> map, final OnReqResultListener listener) {
        // Only the key names are logged, never the values. The map must not be null, because
        // keySet is called before anything is posted.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("updateRefundPwd==" + key);
        }
        novate.post(Urls.updateRefundPwd, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==updateRefundPwd==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // msg is required here as well. Both outcomes reach onSuccess with the server
                    // message.
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    // Logs only the exception message under TAG. Nothing is uploaded from this
                    // path.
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
     * 检查是否已设置退款密码
     */
    public void checkIsSetRefundPwd(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.checkIsSetRefundPwd, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                e.printStackTrace();
                // As in checkPaymentPassword, the error is uploaded before the listener check.
                BuglyHelper.getInstance().pushThrowable(e);
                if (listener != null) {
                    errStr = checkRequestData(e.getCause().toString());
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("checkIsSetRefundPwd==" + result);
                    // The anonymous TypeToken subclass records the full generic type, so Gson
                    // fills data as a CheckRefundPwdBean rather than a generic map.
                    Type type = new TypeToken<BaseResult<CheckRefundPwdBean>>() {
                    }.getType();
                    // Gson maps the code, msg and data fields straight onto BaseResult, so this
                    // reply is not read through JSONObject at all.
                    BaseResult<CheckRefundPwdBean> baseResult = new Gson().fromJson(result, type);
                    // This method checks the listener for null before each callback, unlike the
                    // JSONObject-based methods around it. On 200 it passes the typed bean; on any
                    // other code it passes msg.
                    if (baseResult.code == 200) {
                        if (null != listener) {
                            listener.onSuccess(baseResult.code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(baseResult.code, baseResult.msg);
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
     * 退款
     */
    public void refund(Map<String, Object> map, final OnReqResultListener listener) {
        // Only parameter names are logged. The map must not be null, since keySet runs before the
        // post.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("refund==" + key);
        }
        novate.post(Urls.refund, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====refund====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // optString gives "" when msg is missing, so for refunds a reply without msg
                    // still reaches onSuccess.
                    String msg = jsonObject.optString("msg");
                    if (code == 200) {
                        // On 200 the top-level code is dropped: the listener receives data.err as
                        // its code and data.err_msg as its payload. For example,
                        // {"code":200,"data":{"err":0,"err_msg":"ok"}} gives onSuccess(0, "ok").
                        // Callers must therefore check err rather than 200. If data is absent or
                        // not an object, optJSONObject returns null and the next line throws,
                        // which ends in onFailure.
                        JSONObject payinfo = jsonObject.optJSONObject("data");
                        int err = payinfo.optInt("err");
                        String err_msg = payinfo.optString("err_msg");
                        listener.onSuccess(err, err_msg);
                    } else {
                        // Other codes pass the top-level msg, which may be "".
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
     * 条码支付
     */
    public void barCodePay(Map<String, Object> map, final OnReqResultListener listener) {
        // Uses the client returned by getNovate2 for the current context, not the shared novate
        // field.
        getNovate2(mContext).post(Urls.barCodePay, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====barCodePay====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // data is parsed before the code is checked. If data is missing or is not an
                    // object or object text, this line throws and the call ends in onFailure, even
                    // for a non-200 reply that carried only msg.
                    JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                    // This local map shadows the request map parameter. It holds only the two
                    // fields passed on to the listener.
                    Map map = new HashMap();
                    // optString stores "" for a missing pay_status or order_id, so the listener
                    // sees empty strings rather than null.
                    map.put("pay_status", jsonData.optString("pay_status"));
                    map.put("order_id", jsonData.optString("order_id"));
                    // msg is read after data and is required. A reply without it also ends in
                    // onFailure.
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        // On 200 the payload is the two-entry map; on any other code it is msg.
                        listener.onSuccess(code, map);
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
     * 设置打印房间号
     */
    public void setRoomNo(Map<String, Object> map, final OnReqResultListener listener) {
        // Uses the shared novate client and the msg-only reply pattern. A missing msg goes to
        // onFailure.
        novate.post(Urls.setRoomNo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====setRoomNo====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Both branches below pass this msg, so the code decides what it means.
                    String msg = jsonObject.getString("msg");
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
     * 编辑打印楼号
     */
    public void editRoomNo(Map<String, Object> map, final OnReqResultListener listener) {
        // The reply handling matches setRoomNo: msg is required and is passed on whatever the
        // code.
        novate.post(Urls.editRoomNo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====delRoomNo  ====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    // Logs the exception message, then reports exception_hint.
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
     * 删除打印楼号
     */
    public void delRoomNo(Map<String, Object> map, final OnReqResultListener listener) {
        // Handles the reply the same way as editRoomNo and setRoomNo.
        novate.post(Urls.delRoomNo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====delRoomNo  ====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // A missing msg sends this call to onFailure with exception_hint.
                    String msg = jsonObject.getString("msg");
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
     * 修改订单详情
     */
    public void modifyOrderDetail(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts the caller's map and passes msg to onSuccess whatever the code.
        novate.post(Urls.modifyOrderDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====delRoomNo  ====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Required msg; its absence ends in onFailure.
                    String msg = jsonObject.getString("msg");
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
     * 获取打印楼号
     */
    public void getRoomNo(Map<String, Object> map, final OnReqResultListener listener) {
        // Returns a parsed array of Floor objects on success. Like barCodePay, it parses data
        // before it checks the code.
        novate.post(Urls.getRoomNo, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====getRoomNo====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // msg is read first and is required even when the reply is a success.
                    String msg = jsonObject.getString("msg");
                    Gson gson = new Gson();
                    // data is turned into a Floor array before the code is checked. When data is
                    // missing, getString throws and the call ends in onFailure, so a non-200 reply
                    // without data never reaches onSuccess.
                    Floor[] floor = gson.fromJson(jsonObject.getString("data"), Floor[].class);

                    if (code == 200) {
                        // Passes the array itself; a data value of [] gives a zero-length array.
                        listener.onSuccess(code, floor);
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
     * 查询订单状态
     */
    public void showOrderStatus(Map<String, Object> map, final OnReqResultListener listener) {
        // Asks for an order's status and passes the data field on as a plain string.
        novate.post(Urls.showOrderStatus, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====showOrderStatus====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // optString gives the string form of data, or "" when it is absent, so a 200
                    // reply without data reports an empty status.
                    String status = jsonObject.optString("data");
                    // msg is still required. Without it, even a 200 reply ends in onFailure.
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        listener.onSuccess(code, status);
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
     * 获取支付二维码
     */
    public void getQrCodePay(Map<String, Object> map, final OnReqResultListener listener) {
        // Uses getNovate2 like barCodePay. msg is read first and data is parsed before the code
        // check, so a reply lacking either field ends in onFailure whatever its code.
        getNovate2(mContext).post(Urls.getQrCodePay, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====getQrCodePay====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.getString("msg");
                    // data must be an object, or text that parses as one. Otherwise the
                    // constructor throws and the catch block reports exception_hint.
                    JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                    Map map = new HashMap();
                    // Both values are stored as strings. For example, data {"amount":12.5} yields
                    // amount "12.5" and qr_url "".
                    map.put("amount", jsonData.optString("amount"));
                    map.put("qr_url", jsonData.optString("qr_url"));
                    if (code == 200) {
                        // On 200 the payload is the two-entry map; on any other code it is msg.
                        listener.onSuccess(code, map);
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
     * 生成订单二维码
     */
    public void makeOrderQrcode(Map<String, Object> map, final OnReqResultListener listener) {
        // Also uses getNovate2. The reply's data holds a single value, which is passed on as a
        // string.
        getNovate2(mContext).post(Urls.makeOrderQrcode, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====makeOrderQrcode====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.getString("msg");
                    // data is required and is read after msg, so its absence sends even a non-200
                    // reply to onFailure. A numeric data value is returned in its string form.
                    String orderNo = jsonObject.getString("data");
                    if (code == 200) {
                        // On 200 the payload is the data string; on any other code it is msg.
                        listener.onSuccess(code, orderNo);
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
     * 查询退款状态
     */
    public void refundState(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts through the shared novate client. The reply takes one of two parsing routes,
        // chosen by the code and by whether data is empty.
        novate.post(Urls.refundstate, map, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("====refundState====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Both reads here use opt methods, so neither a missing msg nor a missing data
                    // throws at this point.
                    String msg = jsonObject.optString("msg");
                    // optString returns an object's JSON text, so an empty data object arrives as
                    // "{}" and a missing data field as "".
                    String data = jsonObject.optString("data");
                    // 203 with an empty data object is reported as a plain message
                    if (code == 203 && "{}".equals(data)) {
                        if (null != listener) {
                            listener.onSuccess(code, msg);
                        }
                    } else {
                        // Every other reply goes through Gson into BaseResult<Refundstate>. For
                        // example, code 203 with data {} stopped above, while code 203 with a
                        // non-empty data object gets here and then receives onSuccess(203, msg).
                        Type type = new TypeToken<BaseResult<Refundstate>>() {
                        }.getType();
                        BaseResult<Refundstate> baseResult = new Gson().fromJson(result, type);
                        // Only code 200 passes the typed Refundstate to the listener; any other
                        // code passes msg.
                        if (baseResult.code == 200) {
                            if (null != listener) {
                                listener.onSuccess(baseResult.code, baseResult.data);
                            }
                        } else {
                            if (null != listener) {
                                listener.onSuccess(baseResult.code, baseResult.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // No logging on this path; the failure shows only through the listener.
                    if (listener != null) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });

    }

    /**
     * 修改收款支付密码
     */
    public void editPaymentPassword(Map<String, Object> map, final OnReqResultListener listener) {
        // The reply handling matches setPaymentPassword: msg is required, and both outcomes reach
        // onSuccess.
        novate.post(Urls.editPaymentPassword, map, new MyBaseSubscriber<ResponseBody>(mContext) {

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
                    LogUtil.e("=====editPaymentPassword====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // A missing msg makes this line throw, which ends in onFailure with
                    // exception_hint.
                    String msg = jsonObject.getString("msg");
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
     * 支付密码或操作密码修改
     */
    public void resetPayOrOperPwd(String url, Map<String, Object> map, final OnReqResultListener listener) {
        // The endpoint is supplied by the caller rather than taken from Urls. Only the map's key
        // names are logged, and the map must not be null.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("resetPayOrOperPwd==" + key);
        }
        // Posts to the given url through the shared novate client.
        novate.post(url, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("==resetPayOrOperPwd==" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // msg is required and is passed on for every code.
                    String msg = jsonObject.getString("msg");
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
     * 找回收款支付密码
     */
    public void passwordReset(Map<String, Object> map, final OnReqResultListener listener) {
        // Here code is read strictly, and on success the listener receives an empty payload.
        novate.post(Urls.passwordReset, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("===passwordReset===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Unlike optInt in the other methods, getInt throws when code is missing or
                    // not numeric, so such a reply ends in onFailure instead of being reported as
                    // code 0.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        // On 200 the listener receives an empty string, not msg. Only non-200
                        // replies carry the server message.
                        listener.onSuccess(code, "");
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
     * 验证收款支付密码
     */
    public void validPaymentPassword(Map<String, Object> map, final OnReqResultListener listener) {
        // Uses the same msg-only reply pattern as editPaymentPassword.
        novate.post(Urls.validPaymentPassword, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====validPaymentPassword====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Required msg. Both outcomes pass it, and the code decides its meaning.
                    String msg = jsonObject.getString("msg");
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
     * 验证操作密码
     */
    public void checkOperatePwd(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts the caller's map and reports the server's code and msg.
        novate.post(Urls.checkOperatePwd, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====checkOperatePwd====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // A reply without msg ends in onFailure; any other reply reaches onSuccess
                    // with its code.
                    String msg = jsonObject.getString("msg");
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

}
