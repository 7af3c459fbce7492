/*
 * Runs the connect handshake. The visitor info is serialized, extended with the appKey and fixed
 * channel fields, and posted; a valid reply is kept in SessionDataManager, and the account and
 * conversation rows are saved before the listener hears of it. The URL is built from serverUrl at
 * call time, so setServerUrl comes first. Every outcome, success or failure, is posted to the main
 * looper, so listener callbacks never run on the HTTP thread.
 */
package com.lornetec.live800lib.core.module;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lornetec.live800lib.core.config.AppConfig;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.http.HttpFileClient;
import com.lornetec.live800lib.live800sdk.db.bean.Account;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.util.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a session: posts the visitor (userId, name, userPhotoWebUrl) with the appKey to
 * "{serverUrl}connect", keeps the reply in the session, and makes sure the visitor's account and
 * conversation rows exist. Reports on the main thread: ROBOT (0) or, when the reply's
 * currentServiceStatus is "2", CHAT (1).
 */
public class ConnectModule {
    /**
     * Shared by all instances and bound to the main looper, so every post from here runs on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String serverUrl;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void connect(final LIVUserInfo userInfo, final LIVConnectListener listener) {
        // Stored before the request, so the session holds this visitor even if the connect later
        // fails.
        SessionDataManager.getInstance().setUserInfo(userInfo);
        JSONObject body;
        try {
            // Gson turns the LIVUserInfo fields into the JSON body; a JSONException here ends the
            // call with error 105 and no request is sent.
            body = new JSONObject(new Gson().toJson(userInfo));
            body.put("appKey", AppConfig.getServiceAccount());
            body.put("channelType", "sdkchat");
            body.put("mobileOsName", "android");
        } catch (JSONException e) {
            postError(listener, LIVError.createError(105));
            return;
        }
        HttpFileClient.getInstance().postJson(AppConfig.getConnectUrl(serverUrl), body, new HttpCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LIVConnectResponse response;
                try {
                    // A body Gson cannot parse gives error 105, the same code as a body that could
                    // not be built.
                    response = new Gson().fromJson(responseBody, LIVConnectResponse.class);
                } catch (JsonParseException e) {
                    postError(listener, LIVError.createError(105));
                    return;
                }
                // A reply counts only when code is "0" and content is present. A null reply, as
                // Gson returns for an empty body, gives 105; any other failure carries the
                // server's own code and msg.
                if (response == null || !"0".equals(response.getCode()) || response.getContent() == null) {
                    postError(listener, response == null ? LIVError.createError(105)
                            : LIVError.createServiceResponseError(response.getCode(), response.getMsg()));
                    return;
                }
                // Session and rows are written on the HTTP callback thread before the success is
                // posted, so the listener finds them already saved.
                saveSession(userInfo, response);
                // Example: currentServiceStatus "2" gives CHAT; "1", "0" or null gives ROBOT.
                final int code = "2".equals(response.getContent().getCurrentServiceStatus()) ? LIVManager.CHAT
                        : LIVManager.ROBOT;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectSuccess(code);
                    }
                });
            }

            @Override
            public void onError(int code, Exception e) {
                // Every transport failure maps to 104, whatever the HTTP code.
                postError(listener, LIVError.createError(104));
            }
        });
    }

    private static void saveSession(LIVUserInfo userInfo, LIVConnectResponse response) {
        SessionDataManager.getInstance().setConnectResponse(response);
        SQLModule sqlModule = SQLModule.getInstance();
        Account account = new Account();
        account.setUserAccount(userInfo.getUserId());
        account.setToken(response.getContent().getToken());
        sqlModule.getAccountSQLModule().saveData(account);

        // The stored conversation is reused; a new one, tied to the visitor's userId, is made only
        // when none exists yet.
        Conversation conversation = sqlModule.getConversationForDB();
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setUserAccount(userInfo.getUserId());
        }
        String msgId = response.getContent().getMsgId();
        // A non-empty msgId that differs from the stored one starts a new server chat, so both
        // flags start over; an empty or equal msgId keeps them. Example: stored "a1" with reply
        // "b2" resets; a reply of "" keeps "a1".
        if (!TextUtils.isEmpty(msgId) && !msgId.equals(conversation.getMsgId())) {
            conversation.setMsgId(msgId);
            conversation.setHasEvaluated(false);
            conversation.setHasSendMsg(false);
        }
        sqlModule.getConversationSQLModule().saveData(conversation);
        // Loads the conversation's poll cursor into the session; SessionDataManager.setLastMsgTime
        // also writes it onto the current conversation.
        SessionDataManager.getInstance().setLastMsgTime(conversation.getLastMsgTime());
    }

    private static void postError(final LIVConnectListener listener, final LIVError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectError(error);
            }
        });
    }
}
