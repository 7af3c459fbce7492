/*
 * Runs the library's setup sequence end to end as a host app would: init, app key, server URL and
 * user info are set before connect, the test waits for the connect callback, then startService
 * asks the host to open the chat screen. That started intent is built into a real LIVChatActivity.
 * A visitor text is then checked on the operator side, and an operator reply is checked in the
 * screen's message list.
 */
package com.lornetec.live800lib;

import android.content.Intent;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example of the chat library, run as a host app runs it against the chat server
 * stand-in: the visitor writes through LIVChatActivity, the operator side answers over HTTP.
 */
public class ChatExampleTest extends ChatTestSupport {

    @Test
    public void visitorAndOperatorExchangeMessages() throws Exception {
        // --- the README's example ---
        LIVManager manager = LIVManager.getInstance();
        manager.init(app);                               // Application.onCreate
        manager.setAppKey("live");                       // a service account of chat-data.json
        manager.setServerUrl(server.baseUrl());          // http://127.0.0.1:8800/ when run alone
        LIVUserInfo user = new LIVUserInfo();
        user.setUserId("visitor-1");
        user.setName("Ann");
        manager.setUserInfo(user);
        // The callback may arrive on another thread, so its code goes into a one-element array
        // that the lambdas can read; -1 means no callback yet.
        final int[] session = {-1};
        manager.connect(user, new LIVConnectListener() {
            @Override
            public void onConnectSuccess(int code) {
                session[0] = code;                       // LIVManager.ROBOT or LIVManager.CHAT
            }

            @Override
            public void onConnectError(LIVError error) {
                // An error leaves session[0] at -1, so the wait below never sees its condition
                // met.
                System.out.println("connect failed: " + error.getErrorMsg());
            }
        });
        waitFor("the connect", () -> session[0] != -1);
        manager.startService(host, user, server.baseUrl() + "chat");
        // --- end of the example ---
        assertEquals(LIVManager.CHAT, session[0]);

        // Robolectric only records activities the host starts, so the test takes the queued intent
        // and builds the chat screen from it itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        LIVChatActivity chat = Robolectric.buildActivity(LIVChatActivity.class, intent).setup().get();
        // The chat id is set by the chat screen's own connect; texts are sent only after it
        // exists.
        waitFor("the chat screen's connect", () -> manager.getChatId() != null);

        send(chat, "你好，我的订单还没到");
        waitFor("the operator side to get the visitor's text",
                () -> visitorPosts("visitor-1").toString().contains("你好，我的订单还没到"));
        System.out.println("operator side got: " + visitorPosts("visitor-1"));

        // The reply is raw JSON with msgType "text" and content, and the screen is expected to
        // show it as a text row.
        operatorSends("visitor-1", "{\"msgType\":\"text\",\"content\":\"您好，马上为您查询\"}");
        waitFor("the operator's reply on the chat screen", () -> messageTexts(chat).contains("您好，马上为您查询"));
        System.out.println("chat screen shows: " + messageTexts(chat));
    }
}
