/*
 * Wraps the dashboard, member, point, recharge and consume endpoints as POST requests on the
 * inherited novate client, each method sending the caller's parameter map to one Urls entry and
 * answering through an OnReqResultListener. getInstance creates the singleton and also builds the
 * shared novate client with initNovate whenever it finds that client null. Handlers that parse the
 * body use Gson with a TypeToken for that endpoint's bean type and pass data on code 200 or msg on
 * any other code, both through onSuccess. Transport errors are mapped by checkRequestData and
 * handling errors become the exception_hint string, both through onFailure, and every callback
 * overwrites the shared errStr field before reporting.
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
import com.lanreren.fmstore.bean.DashBoardBean;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.bean.StoreOrder;
import com.lanreren.fmstore.bean.StoreOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.util.LogUtil;
import com.tamic.novate.Throwable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 会员相关接口
 */
public class MemberModelFactory extends BaseFactory {

    /**
     * The application context when built through getInstance; subscribers use it, and it also
     * loads the exception_hint string.
     */
    private Context mContext;
    /**
     * Created lazily by getInstance and never reset by this class.
     */
    private static MemberModelFactory factory;
    /**
     * Shared by all callbacks of this instance; each failure overwrites it before calling
     * onFailure, so it only reflects the most recent error.
     */
    private String errStr;

    /**
     * Public, so separate instances can exist beside the one getInstance returns.
     */
    public MemberModelFactory(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Unlike EmployeeModelFactory.getInstance, this checks the shared novate client on every call,
     * not only when the instance is first created. If novate is null, it is built with initNovate
     * from the context passed in now, while the factory itself keeps its first application context.
     */
    public static MemberModelFactory getInstance(Context context) {
        if (factory == null) {
            factory = new MemberModelFactory(context.getApplicationContext());
        }
        // Checked apart from factory, so a null client is rebuilt here even when the singleton
        // already exists.
        if (novate == null) {
            // Passes the caller's context as given, not its application context.
            initNovate(context);
        }
        return factory;
    }

    /**
     * 仪表盘
     */
    public void dashBoard(Map<String, Object> map, final OnReqResultListener listener) {
        // The dashboard result reaches the listener only through the subscriber callbacks.
        novate.post(Urls.dashBoard, map, new MyBaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    String msg = checkRequestData(e.getCause().toString());
                    errStr = msg;
                    listener.onFailure(errStr);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtil.e("=====dashBoard=====" + result);
                    // data is a single DashBoardBean object, not a list.
                    Type type = new TypeToken<BaseResult<DashBoardBean>>() {
                    }.getType();
                    BaseResult<DashBoardBean> model = new Gson().fromJson(result, type);
                    // Example: code 200 passes the DashBoardBean; code 500 passes the msg string,
                    // both through onSuccess.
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
                        // Covers a null model from an empty body as well as malformed JSON, since
                        // both throw inside this try.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }

            }
        });
    }


    /**
     * 会员列表
     */
    public void memberList(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.memberList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====memberList=====" + result);
                    // Parses data as a list of StoreOrder, the same shape rechargeList and
                    // consumeList use.
                    BaseResult<List<StoreOrder>> model = new Gson().fromJson(result,
                            new TypeToken<BaseResult<List<StoreOrder>>>() {
                            }.getType());
                    if (listener != null) {
                        // The second argument's type depends on the code: on 200 it is the List
                        // from data, otherwise the String msg, so the listener must check the code
                        // before casting.
                        listener.onSuccess(model.code, model.code == 200 ? model.data : model.msg);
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
     * 会员详情
     */
    public void memberDetail(Map<String, Object> map, final OnReqResultListener listener) {
        // Failures reach the listener through onError or through the catch block below.
        novate.post(Urls.memberDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====memberDetail=====" + result);

                } catch (Exception e) {
                    if (listener != null) {
                        // Only reading or logging the body can throw here, and such a failure is
                        // still reported as exception_hint.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }

    /**
     * 积分列表
     */
    public void pointList(Map<String, Object> map, final OnReqResultListener listener) {
        novate.post(Urls.pointList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====pointList=====" + result);
                    // Parses data as one StoreOrderBean object rather than as a list, unlike the
                    // other list calls in this class.
                    BaseResult<StoreOrderBean> model = new Gson().fromJson(result,
                            new TypeToken<BaseResult<StoreOrderBean>>() {
                            }.getType());
                    if (listener != null) {
                        // On code 200 the StoreOrderBean is passed; otherwise the msg string is
                        // passed.
                        listener.onSuccess(model.code, model.code == 200 ? model.data : model.msg);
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
     * 充值列表
     */
    public void rechargeList(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.rechargeList with the same subscriber pattern as memberList.
        novate.post(Urls.rechargeList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====rechargeList=====" + result);
                    // Uses the same List<StoreOrder> payload type as memberList.
                    BaseResult<List<StoreOrder>> model = new Gson().fromJson(result,
                            new TypeToken<BaseResult<List<StoreOrder>>>() {
                            }.getType());
                    if (listener != null) {
                        // Example: code 200 with an empty data array passes an empty list, while
                        // code 500 passes msg.
                        listener.onSuccess(model.code, model.code == 200 ? model.data : model.msg);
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
     * 充值详情
     */
    public void rechargeDetail(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.rechargeDetail and parses a single object rather than a list.
        novate.post(Urls.rechargeDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====rechargeDetail=====" + result);
                    // data becomes one OrderDetailBean; a JSON array in data fails in Gson and
                    // goes to the catch block.
                    BaseResult<OrderDetailBean> model = new Gson().fromJson(result,
                            new TypeToken<BaseResult<OrderDetailBean>>() {
                            }.getType());
                    if (listener != null) {
                        // Passes the OrderDetailBean on 200 and the msg string on any other code.
                        listener.onSuccess(model.code, model.code == 200 ? model.data : model.msg);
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
     * 消费列表
     */
    public void consumeList(Map<String, Object> map, final OnReqResultListener listener) {
        // Posts to Urls.consumeList with the same handling as rechargeList.
        novate.post(Urls.consumeList, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====consumeList=====" + result);
                    // Parses data as List<StoreOrder>, so the listener receives the same element
                    // type as for the member and recharge lists.
                    BaseResult<List<StoreOrder>> model = new Gson().fromJson(result,
                            new TypeToken<BaseResult<List<StoreOrder>>>() {
                            }.getType());
                    if (listener != null) {
                        // The payload is data on 200 and msg otherwise, both delivered through
                        // onSuccess.
                        listener.onSuccess(model.code, model.code == 200 ? model.data : model.msg);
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
     * 消费详情
     */
    public void consumeDetail(Map<String, Object> map, final OnReqResultListener listener) {
        // Failures reach the listener through onError or the catch block, as in memberDetail.
        novate.post(Urls.consumeDetail, map, new MyBaseSubscriber<ResponseBody>(mContext) {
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
                    LogUtil.e("=====consumeDetail=====" + result);

                } catch (Exception e) {
                    if (listener != null) {
                        // Only reading or logging the body can throw here, and the listener then
                        // receives the exception_hint string.
                        errStr = mContext.getResources().getString(R.string.exception_hint);
                        listener.onFailure(errStr);
                    }
                }
            }
        });
    }


}
