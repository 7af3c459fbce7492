/*
 * Wraps the app's user, shop and bank-card endpoints as asynchronous calls that answer through an
 * OnReqResultListener. Most methods post a parameter map to a Urls endpoint on the inherited
 * Novate client `novate`; merchantAppVersion instead uses HttpManager's Retrofit service with
 * RxJava. Each body is read as text and parsed with Gson into a BaseResult or with org.json. The
 * result goes to onSuccess with the data when code is 200, or with the server's msg otherwise.
 * Transport errors and unparsable bodies reach onFailure through the shared errStr field.
 * Successful login and userReg null out `novate`, so getInstance must rebuild it before the next
 * request.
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
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.bean.Balance;
import com.lanreren.fmstore.bean.BankCard;
import com.lanreren.fmstore.bean.BannerBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopInfo;
import com.lanreren.fmstore.bean.SignInfoBean;
import com.lanreren.fmstore.bean.TeamBean;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.retrofit.AppVersionResponse;
import com.lanreren.fmstore.net.retrofit.HttpManager;
import com.lanreren.fmstore.net.retrofit.HttpObserver;
import com.lanreren.fmstore.util.BuglyHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the shared client `novate`, initNovate, checkRequestData and TAG from BaseFactory, and
 * keeps a single instance in factory for callers that go through getInstance.
 */
public class UserModelFactory extends BaseFactory {

    /**
     * The application context when the factory is built by getInstance. It is handed to every
     * MyBaseSubscriber, used to load the exception_hint string, and used by the network check in
     * getUserInfo.
     */
    private Context mContext;

    /**
     * Created lazily by getInstance and never cleared in this class, unlike `novate`, which login
     * and userReg reset.
     */
    private static UserModelFactory factory = null;

    /**
     * Holds the last failure text. Every onError and catch block here writes it just before
     * calling onFailure, so overlapping requests overwrite one another's value, and it should be
     * read only inside the callback that set it.
     */
    private String errStr;

    /**
     * Passes the context on to BaseFactory unchanged. getInstance hands in the application
     * context, while a caller using this constructor directly keeps whatever context it passes,
     * Activity included.
     */
    public UserModelFactory(Context context) {
        super(context);
        this.mContext = context;
    }

    public static UserModelFactory getInstance(Context context) {
        // The first context's application context is kept for the life of the singleton. Contexts given on
        // later calls are used only to rebuild the client.
        if (null == factory) {
            factory = new UserModelFactory(context.getApplicationContext());
        }
        // The client is rebuilt whenever it is null, which is the state after a successful login
        // or userReg. Because this check runs on every call, fetching the factory through
        // getInstance before each request is what guarantees a live client.
        if (novate == null) {
            initNovate(context);
        }
        // The same instance is returned on every call, whatever context is passed in.
        return factory;
    }

    /**
     * 获取广播图
     *
     * @param type
     * @param listener
     */
    public void getAdv(String type, final OnReqResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The String parameter is sent as the form field "type". Inside onNext below, a local Type
        // variable of the same name shadows it.
        params.put("type", type);
        // MyBaseSubscriber delivers either onError for a failed request or onNext with the raw
        // body. These two callbacks are the only ones overridden, so no other completion signal
        // reaches the listener.
        novate.post(Urls.getAdv, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    // The listener gets checkRequestData's mapping of the cause's toString, not
                    // the Novate Throwable's own message. Nothing is reported when listener is
                    // null.
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body at once. new String decodes it with the
                    // platform default charset, which is UTF-8 on Android.
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getAdv=========" + result);

                    // The anonymous TypeToken subclass keeps the full generic type at runtime.
                    // Because of this, Gson builds data as a List of BannerBean instead of a list
                    // of generic maps.
                    Type type = new TypeToken<BaseResult<List<BannerBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // An empty body makes Gson return null. Reading code then throws
                    // NullPointerException, and the catch below reports exception_hint.
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    // Any code other than 200 still arrives through onSuccess, carrying msg
                    // instead of data. Listeners must branch on the code before casting the second
                    // argument.
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    if (null != listener) {
                        // A failed body read and a parse error both end here with the
                        // exception_hint resource string rather than the exception text.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 登录
     *
     * @param params
     * @param listener
     */
    public void login(Map<String, Object> params, final OnReqResultListener listener) {
        // Only the parameter keys are logged here, not their values, unlike getShopInfo and the
        // bank-card methods, which log both.
        for (String key : params.keySet()) {
            LogUtil.e("login===" + key);
        }
        novate.post(Urls.login, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                e.printStackTrace();
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=======login=======" + result);

                    // Gson builds data as LoginInfo. The raw BaseResult reference then passes it
                    // to the listener as a plain Object, which the caller casts back.
                    Type type = new TypeToken<BaseResult<LoginInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        // Clearing the shared client after a successful login means the next
                        // request must go through getInstance, which rebuilds `novate` with
                        // initNovate. A non-200 code leaves the client untouched.
                        novate = null;
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    // The stack trace and exception message are both logged before the listener
                    // receives exception_hint.
                    e.printStackTrace();
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param params
     * @param listener
     */
    public void userReg(Map<String, Object> params, final OnReqResultListener listener) {
        // The caller's map is posted without logging. The reply has the same LoginInfo shape as
        // login's.
        novate.post(Urls.reg, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========userReg=========" + result);
                    Type type = new TypeToken<BaseResult<LoginInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        // Same reset as in login: after a successful registration, the factory
                        // must be fetched again through getInstance so `novate` is rebuilt.
                        novate = null;
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });

    }

    /**
     * 获取验证码
     *
     * @param params
     * @param listener
     */
    public void getCode(Map<String, Object> params, final OnReqResultListener listener) {

        // The reply is read without a data field. Every code, 200 included, reaches onSuccess
        // together with the server's msg.
        novate.post(Urls.code, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getCode====" + result);
                    // A body that is not valid JSON, or that lacks code or msg, prints the stack
                    // trace here and ends in onFailure.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (null != listener) {
                            listener.onSuccess(code, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != listener) {
                            errStr = mContext.getResources().getString(R.string.exception_hint);
                            listener.onFailure(errStr);
                        }
                    }
                } catch (IOException e) {
                    // Only an IOException from bytes() reaches this outer catch, because JSON
                    // errors are handled by the inner block above.
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取上传token
     *
     * @param listener
     */
    public void getUploadToken(final OnReqResultListener listener) {

        // The endpoint takes no form fields, so an empty map is posted.
        Map<String, Object> params = new HashMap<>();
        novate.post(Urls.getUploadToken, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("===getUploadToken====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // On 200 only data.token is passed on. A 200 reply lacking data or token
                    // throws JSONException, and the call ends in onFailure.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        // listener is called here without a null check. With a null listener, the
                        // NullPointerException is caught below, the catch's own null check then
                        // skips onFailure, and nothing is reported.
                        listener.onSuccess(code, token);
                    } else {
                        listener.onSuccess(code, msg);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param listener
     */
    public void getUserInfo(final OnReqResultListener listener) {
        // With no network, a toast is shown and the method returns without calling the listener.
        // Callers waiting for a callback receive none in that case.
        boolean isEnable = NetworkUtil.isNetworkAvailable(mContext);
        if (!isEnable) {
            ToastUtil.getInstanc(mContext).showToast(R.string.network_is_enable);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        novate.post(Urls.userInfo, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                e.printStackTrace();
                // Transport failures are also pushed to BuglyHelper, after the stack trace is
                // printed and before the listener is told.
                BuglyHelper.getInstance().pushThrowable(e);
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getUserInfo====" + result);
                    // UserInfo is the data type Gson builds on a 200 reply.
                    Type type = new TypeToken<BaseResult<UserInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be read or parsed is reported to the crash reporter before the
                    // listener is told.
                    BuglyHelper.getInstance().pushThrowable(e);
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取店铺信息
     *
     * @param params
     * @param listener
     */
    public void getShopInfo(final Map<String, Object> params, final OnReqResultListener listener) {
        // Each key and its value are logged before the post. The map itself is sent unchanged.
        for (String key : params.keySet()) {
            LogUtil.e("getShopInfo==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.getShopInfo, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getShopInfo====" + result);
                    // ShopInfo is the data type on success. A reply whose data has another shape
                    // makes Gson throw, and the catch reports exception_hint.
                    Type type = new TypeToken<BaseResult<ShopInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 资产明细
     *
     * @param params
     * @param listener
     */
    public void balanceLog(Map<String, Object> params, final OnReqResultListener listener) {

        novate.post(Urls.balanceLog, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====balanceLog====" + result);
                    // data is expected to be a JSON array of Balance entries. An object in its
                    // place makes Gson throw, and the call ends in onFailure.
                    Type type = new TypeToken<BaseResult<List<Balance>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * appVersion
     *
     * @param listener
     */
    public void merchantAppVersion(final OnReqResultListener listener) {
        // Subscribes on the io scheduler and observes on the Android main thread. As a result,
        // every listener callback from this method runs on the main thread.
        HttpManager.getInstence().getApiService().checkAppUpdate().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<AppVersionResponse>() {
            @Override
            protected void onSuccess(AppVersionResponse result) {
                if (null != listener) {
                    // The response code is a string. Integer.parseInt turns, for example, "200"
                    // into 200, and throws NumberFormatException for a code that is not a decimal
                    // integer.
                    listener.onSuccess(Integer.parseInt(result.getCode()), result.getData());
                }
            }

            @Override
            protected void onFailure(AppVersionResponse result) {
                // A response that HttpObserver treats as failed runs super.onFailure first. It is
                // then still passed to onSuccess, carrying the server message instead of data.
                super.onFailure(result);
                if (null != listener) {
                    listener.onSuccess(Integer.parseInt(result.getCode()), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // super.onError runs before the listener is told.
                super.onError(throwable);
                if (null != listener) {
                    // A throwable with no cause is mapped by its own toString. Otherwise the
                    // cause's text goes through checkRequestData, as in the Novate methods.
                    Throwable cause = throwable.getCause() != null ? throwable.getCause() : throwable;
                    String error = cause.toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }
        });
    }

    /**
     * 完善信息
     *
     * @param params   avatar、user_nickname、sex
     * @param listener
     */
    public void modifyUserInfo(Map<String, Object> params, final OnReqResultListener listener) {

        novate.post(Urls.modifyUserInfo, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    // The body is parsed before it is logged, so a non-JSON body throws here and
                    // is never written to the log.
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.e("====modifyUserInfo====" + result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only one field is returned, chosen in the order avatar, user_nickname,
                        // sex. For example, data {"user_nickname":"a","sex":1} passes "a". If data
                        // has none of the three keys, the listener is never called.
                        if (data.has("avatar")) {
                            String avatar = data.optString("avatar");
                            if (null != listener) {
                                listener.onSuccess(code, avatar);
                            }
                        } else if (data.has("user_nickname")) {
                            String user_nickname = data.optString("user_nickname");
                            if (null != listener) {
                                listener.onSuccess(code, user_nickname);
                            }
                        } else if (data.has("sex")) {
                            // optString renders a non-string value as text, so a numeric sex of 1
                            // arrives as "1".
                            String sex = data.optString("sex");
                            if (null != listener) {
                                listener.onSuccess(code, sex);
                            }
                        }
                    } else {
                        if (null != listener) {
                            // A non-200 code passes msg, as in the other methods.
                            listener.onSuccess(code, msg);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param params
     * @param listener
     */
    public void modifyMobile(Map<String, Object> params, final OnReqResultListener listener) {

        novate.post(Urls.modifyMobile, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=====modifyMobile======" + result);
                    // As in getCode, a JSON error prints the stack trace and ends in onFailure.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        if (null != listener) {
                            listener.onSuccess(code, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != listener) {
                            errStr = mContext.getResources().getString(R.string.exception_hint);
                            listener.onFailure(errStr);
                        }
                    }
                } catch (Exception e) {
                    // Reached by a failed body read, or by a runtime exception thrown from the
                    // listener, which the inner JSONException catch does not handle.
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取银行卡列表
     *
     * @param listener
     */
    public void bankList(final OnReqResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        // An empty map is posted, as in getUploadToken.
        novate.post(Urls.bankList, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=======bankList========" + result);
                    // data is read as a list of BankCard. An empty JSON array gives the listener
                    // an empty list.
                    Type type = new TypeToken<BaseResult<List<BankCard>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 添加银行卡
     *
     * @param params
     * @param listener
     */
    public void addBankCard(final Map<String, Object> params, final OnReqResultListener listener) {

        // Each key and its value are logged before posting.
        for (String key : params.keySet()) {
            LogUtil.e("==addBankCard==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.addBank, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====addBankCard====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Both branches pass msg, so the caller can tell success from failure only by
                    // code. A null listener behaves as in getUploadToken: the exception is caught
                    // and nothing is reported.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 编辑银行卡
     *
     * @param params
     * @param listener
     */
    public void editBankCard(final Map<String, Object> params, final OnReqResultListener listener) {

        // Logs the fields exactly as in addBankCard.
        for (String key : params.keySet()) {
            LogUtil.e("==editBankCard==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.editBank, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====editBankCard====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // As in addBankCard, msg is passed for every code, and the listener is called
                    // without a null check.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 删除银行卡
     *
     * @param id
     * @param listener
     */
    public void delBank(final String id, final OnReqResultListener listener) {

        // The card to delete is named by the single form field "id".
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        novate.post(Urls.delBank, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====delBank====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // msg is passed for every code, so only the code tells the outcome.
                    if (code == 200) {
                        listener.onSuccess(code, msg);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });

    }

    /**
     * 获取团队列表
     *
     * @param params
     * @param listener
     */
    public void getTeamList(Map<String, Object> params, final OnReqResultListener listener) {

        // Keys and values are logged before the post to Urls.hierarchies.
        for (String key : params.keySet()) {
            LogUtil.e("getTeamList==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.hierarchies, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("==========getTeamList=========" + result);

                    // count is read with optInt before the Gson parse, so a missing count gives 0.
                    // The event below is posted even when code is not 200. For example, count 12
                    // posts MsgEvent("teamCount", "12").
                    JSONObject object = new JSONObject(result);
                    int totalCount = object.optInt("count");
                    // Posted on the default EventBus for any subscriber. A body that is not JSON
                    // throws on the line above, and no event is posted.
                    EventBus.getDefault().post(new MsgEvent("teamCount", totalCount + ""));

                    Type type = new TypeToken<BaseResult<List<TeamBean>>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        // The listener is called here without a null check.
                        listener.onSuccess(code, baseResult.data);
                    } else {
                        listener.onSuccess(code, baseResult.msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 获取分享图片
     *
     * @param listener
     */
    public void getShareImage(final OnReqResultListener listener) {
        // No fields are sent for this request.
        Map<String, Object> params = new HashMap<>();
        novate.post(Urls.getShareImg, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("===getShareImage===" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 200) {
                        // Collects each entry's img field in array order. Data
                        // [{"img":"a"},{"img":"b"}] yields ["a","b"], and an empty array yields an
                        // empty list. An entry without img throws, and the call ends in onFailure.
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            list.add(data.getJSONObject(i).getString("img"));
                        }
                        listener.onSuccess(code, list);
                    } else {
                        listener.onSuccess(code, msg);
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 将链接生成二维码
     *
     * @param params
     * @param listener
     */
    public void getQrCode(Map<String, Object> params, final OnReqResultListener listener) {

        novate.post(Urls.getQrCode, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getQrCode====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt and optString default to 0 and an empty string. A reply missing code
                    // therefore falls to the else branch with an empty msg, instead of failing.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 200) {
                        // optJSONObject returns null when data is missing or is not an object. The
                        // optString call on null then throws, and the catch reports
                        // exception_hint.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String url = data.optString("url");
                        // The literal 200 equals code in this branch.
                        listener.onSuccess(200, url);
                    } else {
                        listener.onSuccess(code, msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });

    }

    /**
     * 退出登录
     */
    public void logout(final OnReqResultListener listener) {
        Map<String, Object> params = new HashMap<>();
        novate.post(Urls.logout, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                e.printStackTrace();
                // Transport failures go to BuglyHelper as well as to the listener.
                BuglyHelper.getInstance().pushThrowable(e);
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    // The body is not logged here. Every code, including 200, reaches onSuccess
                    // with msg, and the listener is called without a null check.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    listener.onSuccess(code, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are pushed to BuglyHelper, like the transport errors above.
                    BuglyHelper.getInstance().pushThrowable(e);
                    if (null != listener) {
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });

    }

    /**
     * 申请店铺
     *
     * @param params
     * @param listener
     */
    public void v2ApplyShop(final Map<String, Object> params, final OnReqResultListener listener) {
        // Keys and values are logged before posting.
        for (String key : params.keySet()) {
            LogUtil.e("v2ApplyShop==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.v2ApplyShop, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====v2ApplyShop====" + result);
                    // ApplyShopInfo is the data type on success. Failures in this method reach
                    // only the listener and are not logged.
                    Type type = new TypeToken<BaseResult<ApplyShopInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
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
     * 成为服务商
     *
     * @param params
     * @param listener
     */
    public void v2BeService(final Map<String, Object> params, final OnReqResultListener listener) {
        // Keys and values are logged before posting.
        for (String key : params.keySet()) {
            LogUtil.e("v2BeService==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.v2BeService, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====v2BeService====" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // msg is passed for every code, as in the bank-card methods.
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
     * 获取入驻签约信息
     *
     * @param params
     * @param listener
     */
    public void getShopSign(final Map<String, Object> params, final OnReqResultListener listener) {
        // Keys and values are logged before posting.
        for (String key : params.keySet()) {
            LogUtil.e("getShopSign==key==" + key + "==value==" + params.get(key));
        }
        novate.post(Urls.getShopSign, params, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (null != listener) {
                    String error = e.getCause().toString();
                    errStr = checkRequestData(error);
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("====getShopSign====" + result);
                    // SignInfoBean is the data type Gson builds. As in v2ApplyShop, the catch
                    // below reports to the listener without logging.
                    Type type = new TypeToken<BaseResult<SignInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, type);
                    int code = baseResult.code;
                    if (code == 200) {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.data);
                        }
                    } else {
                        if (null != listener) {
                            listener.onSuccess(code, baseResult.msg);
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
}
