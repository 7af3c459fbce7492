package com.lornetec.live800lib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanreren.fmstore.AppTestSupport;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import chatserver.ChatServer;
import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat server stand-in runs in-process (started once, forgotten before each test); the host
 * app's side: Android binds the library's receive service, the library is pointed at the stand-in.
 * The operator side is reached over its HTTP paths, as an agent's desk would. A tall screen keeps
 * every message row on it: once the list overflows, the chat screen's smoothScrollToPosition
 * never reaches its row under Robolectric and re-posts itself forever.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public abstract class ChatTestSupport {
    protected static ChatServer server;
    protected Application app;
    protected Activity host;

    @Before
    public void startChatServer() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server = ChatServer.start(port);
        }
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // The session of an earlier test in this process is not this one's.
        SessionDataManager.getInstance().setConnectResponse(null);
        SessionDataManager.getInstance().setUserInfo(null);
        // Android hands LIVManager.init's bindService the service's binder.
        LIVReceiverService service = Robolectric.setupService(LIVReceiverService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LIVReceiverService.class),
                service.onBind(new Intent(app, LIVReceiverService.class)));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopPolling() throws InterruptedException {
        LIVManager.getInstance().stopReceiverService();
        LIVManager.getInstance().cleanReceiverListener();
        AppTestSupport.awaitQuiet();
    }

    /** What a host app does once: init, app key, the server, the visitor. */
    protected LIVUserInfo initLibrary(String appKey, String userId, String name) {
        LIVManager manager = LIVManager.getInstance();
        manager.init(app);
        manager.setAppKey(appKey);
        manager.setServerUrl(server.baseUrl());
        LIVUserInfo user = new LIVUserInfo();
        user.setUserId(userId);
        user.setName(name);
        manager.setUserInfo(user);
        return user;
    }

    /** Opens the chat screen as LIVManager.startService does and waits for its connect. */
    protected LIVChatActivity openChat(LIVUserInfo user) throws Exception {
        LIVManager.getInstance().startService(host, user, server.baseUrl() + "chat");
        Intent intent = shadowOf(host).getNextStartedActivity();
        LIVChatActivity chat = Robolectric.buildActivity(LIVChatActivity.class, intent).setup().get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the connect", () -> loading != null && !loading.isShowing());
        return chat;
    }

    /** Types into the chat input and taps the button beside it (send while the input holds text). */
    protected static void send(LIVChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_et)).setText(text);
        chat.findViewById(R.id.third_iv).performClick();
    }

    /** The texts of every row of the message list, first to last. */
    protected static List<String> messageTexts(LIVChatActivity chat) {
        ListView list = chat.findViewById(R.id.liv_chat_lv);
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.addAll(AppTestSupport.visibleTexts(adapter.getView(i, null, list)));
        }
        return texts;
    }

    /** A condition that may read the stand-in over HTTP. */
    protected interface Check {
        boolean holds() throws Exception;
    }

    protected static void waitFor(String what, Check condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The stand-in's chat of this visitor, as its operator side lists it. */
    protected static JsonObject operatorChat(String userId) throws Exception {
        for (JsonElement chat : http("GET", "operator/chats", null).getAsJsonArray("content")) {
            if (chat.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return chat.getAsJsonObject();
            }
        }
        return null;
    }

    /** What the visitor posted, as the operator side sees it. */
    protected static JsonArray visitorPosts(String userId) throws Exception {
        JsonObject chat = operatorChat(userId);
        return chat == null ? new JsonArray() : chat.getAsJsonArray("posts");
    }

    /** The operator side sends an item to the visitor's chat. */
    protected static JsonObject operatorSends(String userId, String itemJson) throws Exception {
        return http("POST", "operator/send?token=" + operatorChat(userId).get("token").getAsString(), itemJson);
    }

    protected static JsonObject http(String method, String path, String body) throws Exception {
        byte[] reply = fetch(method, path, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The stand-in's answer to a request, as it comes. */
    protected static byte[] fetch(String method, String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return BackendServer.readAll(in);
        }
    }
}
