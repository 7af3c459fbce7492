/*
 * Exercises the library's manager as a host app would: settings checks, connecting, sending a
 * text, local history, session state, ending a chat and polling through a reply that is not JSON.
 * Each test starts from initLibrary or its parts, connects, then checks the manager's own answers
 * against the chat record that the in-process server exposes on its operator side. connect and
 * sendAndWait turn the library's callbacks into plain return values. They store each result in a
 * small array and wait in waitFor, which keeps the main looper running meanwhile.
 */
package com.lornetec.live800lib;

import android.view.View;

import com.google.gson.JsonArray;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The host app's calls on LIVManager: configuration, connect, send, history and session state. */
public class ChatSessionTest extends ChatTestSupport {

    /** Connects through LIVManager as a host app does and waits for the answer. */
    private int connect(LIVUserInfo user) throws Exception {
        // The listener stores either the code or the error in the one slot, so the wait ends on
        // either outcome; an array is used because anonymous classes can only capture effectively
        // final locals.
        final Object[] result = {null};
        LIVManager.getInstance().connect(user, new LIVConnectListener() {
            @Override
            public void onConnectSuccess(int code) {
                result[0] = code;
            }

            @Override
            public void onConnectError(LIVError error) {
                result[0] = error;
            }
        });
        waitFor("the connect", () -> result[0] != null);
        // An error fails with the library's message rather than with the ClassCastException that
        // the cast below would throw.
        if (result[0] instanceof LIVError) {
            fail("connect failed: " + ((LIVError) result[0]).getErrorMsg());
        }
        return (Integer) result[0];
    }

    /** Sends through LIVManager and returns the error message, or null on success. */
    private String sendAndWait(Message message) throws Exception {
        // Slot 0 marks that a callback ran and slot 1 holds the error message, so the return value
        // is null after a success.
        final String[] result = {null, null};
        LIVManager.getInstance().sendMessage(message, new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                result[0] = "sent";
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                result[0] = "error";
                result[1] = error.getErrorMsg();
            }
        });
        waitFor("the send", () -> result[0] != null);
        return result[1];
    }

    /**
     * Starts polling where the receive URL, which hangs off the server URL, answers with an HTML
     * page, and waits until the library has logged that its reply is not JSON.
     */
    private void pollAReplyThatIsNotJson() throws Exception {
        // Appending page/ moves every URL derived from the server URL, the receive URL included,
        // under a path whose answer is HTML.
        LIVManager.getInstance().setServerUrl(server.baseUrl() + "page/");
        LIVManager.getInstance().startReceiverService();
        waitFor("the poll's reply", () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Ready once any logged throwable is a JSONException, which is the library's parse
                // failure on the HTML reply.
                if (item.throwable instanceof org.json.JSONException) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void configurationIsCheckedAndTheVoiceButtonFollowsIt() throws Exception {
        LIVManager manager = LIVManager.getInstance();
        // Each lambda holds one invalid value: an empty app key, a null server URL and a colour
        // not in # hex form; each must throw IllegalArgumentException.
        for (Runnable bad : new Runnable[]{() -> manager.setAppKey(""), () -> manager.setServerUrl(null),
                () -> manager.setThemeColor("red")}) {
            try {
                bad.run();
                fail("accepted a bad setting");
            } catch (IllegalArgumentException expected) {
                // the library refuses it before storing anything
            }
        }
        LIVUserInfo user = initLibrary("live", "visitor-cfg", "Cai");
        manager.setThemeColor("#F33333");
        // Voice is turned off before the chat screen is built, and the screen must then hide
        // second_iv.
        manager.setSendVoiceEnable(false);
        LIVChatActivity chat = openChat(user);
        assertEquals(View.GONE, chat.findViewById(R.id.second_iv).getVisibility());
        // getInstance hands every test the same manager, so the flag is switched back for later
        // tests.
        manager.setSendVoiceEnable(true);
    }

    @Test
    public void sendingBeforeTheUserIsKnownFailsWithTheLibrarysError() throws Exception {
        // Only init and the server URL are set: the user info cleared before each test stays
        // unset, so the send must fail inside the library.
        LIVManager.getInstance().init(app);
        LIVManager.getInstance().setServerUrl(server.baseUrl());
        assertEquals("no user info or empty message", sendAndWait(LIVManager.getInstance().getTextMessage("hi")));
        // An empty chat list on the operator side shows that no chat was opened on the server.
        assertTrue(http("GET", "operator/chats", null).getAsJsonArray("content").size() == 0);
    }

    @Test
    public void hostAppSendsATextAndKeepsItInTheLocalHistory() throws Exception {
        LIVUserInfo user = initLibrary("live", "visitor-h", "Hua");
        // App key "live" yields CHAT, while "demo" yields ROBOT in sessionStateFollowsTheConnect.
        assertEquals(LIVManager.CHAT, connect(user));
        LIVManager.getInstance().startService(host, user, server.baseUrl() + "chat");

        Message message = LIVManager.getInstance().getTextMessage("请问几点营业");
        // getTextMessage builds the outgoing message, and the test pins its direction at 1.
        assertEquals(1, message.getDirection());
        assertNull(sendAndWait(message));
        JsonArray posts = visitorPosts("visitor-h");
        // The newest post on the operator side must hold both the text and the visitor's id as
        // userAccount.
        assertEquals("请问几点营业", posts.get(posts.size() - 1).getAsJsonObject().get("content").getAsString());
        assertEquals("visitor-h", posts.get(posts.size() - 1).getAsJsonObject().get("userAccount").getAsString());

        List<Message> history = LIVManager.getInstance().query20MessagesById(-1);
        List<String> contents = new ArrayList<>();
        for (Message m : history) {
            contents.add(m.getContent());
        }
        assertTrue(contents.toString(), contents.toString().contains("请问几点营业"));
        // The last history entry is deleted by id, which must shrink the same query's result by
        // exactly one.
        Message stored = history.get(history.size() - 1);
        LIVManager.getInstance().deleteMessageById(stored.getId());
        assertEquals(history.size() - 1, LIVManager.getInstance().query20MessagesById(-1).size());
        LIVManager.getInstance().setSqlModule(SQLModule.getInstance());
        LIVManager.getInstance().deleteMessageForUser("visitor-h");
        // deleteMessageForUser clears what is stored for visitor-h, which leaves the query empty.
        assertTrue(LIVManager.getInstance().query20MessagesById(-1).isEmpty());
    }

    @Test
    public void sessionStateFollowsTheConnect() throws Exception {
        LIVManager manager = LIVManager.getInstance();
        LIVUserInfo user = initLibrary("demo", "visitor-s", "Sun");
        // Before any connect, the manager reports status "0" and has no chat id.
        assertEquals("0", manager.getCurrentServiceStatus());
        assertNull(manager.getChatId());

        assertEquals(LIVManager.ROBOT, connect(user));
        // After a robot connect both status getters read "1", the same value the operator side
        // shows for a robot chat.
        assertEquals("1", manager.getCurrentServiceStatus());
        assertEquals("1", manager.getServiceStatus());
        // The chat id must be the msgId the server gave this visitor's chat.
        assertEquals(operatorChat("visitor-s").get("msgId").getAsString(), manager.getChatId());
        assertTrue(manager.getChatEndSurvey());
    }

    @Test
    public void endingTheChatDropsTheSessionAsTheAgentsEndDoes() throws Exception {
        LIVManager manager = LIVManager.getInstance();
        LIVUserInfo user = initLibrary("live", "visitor-e", "Eva");
        assertEquals(LIVManager.CHAT, connect(user));
        manager.startService(host, user, server.baseUrl() + "chat");
        final String[] ended = {null};
        manager.closeChatting(new LIVCloseChattingListener() {
            @Override
            public void onCloseChattingSuccess() {
                ended[0] = "ended";
            }

            @Override
            public void onCloseChattingError(LIVError error) {
                // The error callback stores the library's message, so a failure shows its cause in
                // the assertEquals below.
                ended[0] = error.getErrorMsg();
            }
        });
        waitFor("the end", () -> ended[0] != null);
        assertEquals("ended", ended[0]);
        // Ending drops the state on both sides: the server's chat goes to "0", and the manager
        // returns to status "0" with no chat id, as before any connect.
        assertEquals("0", operatorChat("visitor-e").get("status").getAsString());
        assertEquals("0", manager.getCurrentServiceStatus());
        assertNull(manager.getChatId());
    }

    @Test
    public void aPollReplyThatIsNotJsonIsLoggedAndDeliversNothing() throws Exception {
        LIVManager manager = LIVManager.getInstance();
        LIVUserInfo user = initLibrary("live", "visitor-p", "Pei");
        connect(user);
        List<Message> received = new ArrayList<>();
        manager.setReceiverListener(received::add);
        pollAReplyThatIsNotJson();
        // The listener got nothing and the status is not "0", so the bad reply neither produced a
        // message nor ended the session.
        assertTrue(received.isEmpty());
        assertFalse(manager.getCurrentServiceStatus().equals("0"));
    }

    @Test
    public void pollingGoesOnAfterAReplyThatIsNotJson() throws Exception {
        LIVManager manager = LIVManager.getInstance();
        LIVUserInfo user = initLibrary("live", "visitor-q", "Qin");
        connect(user);
        List<Message> received = new ArrayList<>();
        manager.setReceiverListener(received::add);
        pollAReplyThatIsNotJson();
        // The real server URL is restored while polling still runs; the operator's text arriving
        // then shows that the poll loop survived the parse failure.
        manager.setServerUrl(server.baseUrl());
        operatorSends("visitor-q", "{\"msgType\":\"text\",\"content\":\"还在吗\"}");
        waitFor("the operator's text", () -> !received.isEmpty());
        assertTrue(received.get(0).getContent().contains("还在吗"));
    }

    @Test
    public void historyBeforeAnyChatIsEmpty() {
        initLibrary("live", "visitor-new", "Nan");
        // A visitor that never connected has no stored history.
        assertTrue(LIVManager.getInstance().query20MessagesById(-1).isEmpty());
    }
}
