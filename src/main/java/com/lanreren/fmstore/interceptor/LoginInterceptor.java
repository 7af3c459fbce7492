/*
 * OkHttp interceptor that passes each request on, then reads the response body as text without
 * consuming it and parses it as JSON. When the "code" field is 10001 and ClickUtil.isClick(2000)
 * also returns true, it stops JPush, queues a tag delete for the stored login id, removes the
 * saved login, user and store entries, and posts a "showLogin" event. The response is returned to
 * the caller unchanged on every path.
 */
package com.lanreren.fmstore.interceptor;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * function:检验登录信息
 */
public class LoginInterceptor implements Interceptor {
    private Context context;
    private LoginInfo loginInfo;

    public LoginInterceptor(Context context) {
        this.context=context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffering the whole body and reading a clone of that buffer below leaves the original
        // bytes unread, so later readers of the response still get the full body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // UTF-8 is the fallback, and a charset declared in Content-Type replaces it.
        Charset charset = Charset.forName("UTF8");
        MediaType contentType = responseBody.contentType();
        if (contentType!=null){
            charset = contentType.charset(charset);
        }
        String bodyString = buffer.clone().readString(charset);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            int achFlag = jsonObject.optInt("code");
            // Because && short-circuits, isClick is only consulted for code 10001, so other
            // responses never affect its state.
            if(achFlag==10001  && ClickUtil.isClick(2*1000)){
                if(!JPushInterface.isPushStopped(context)){
                    JPushInterface.stopPush(context);
                }

                loginInfo= UserUtil.getLoginInfo(context);

                if(loginInfo!=null){
                    TagAliasBean tagAliasBean = new TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    // The shared static counter is bumped first so this delete request is handed
                    // to handleAction with a new sequence number.
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                    tagAliasBean.alias = loginInfo.id;
                    tagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence,  tagAliasBean);
                }

                // getLoginInfo has already been called above, so the id used for the tag delete is
                // read before these entries are removed.
                SPUtil.remove(context,"login_info");
                SPUtil.remove(context,"user_info");
                //关闭门店数据
                SPUtil.remove(context,"storeInfo");
                //提示重新登录
                EventBus.getDefault().post(new MsgEvent("showLogin"));
                return response;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
