/*
 * Stand-in for the chat library's chat server (the real service can't be had here): a small
 * local server on the JDK's HTTP server with Gson, state in memory. The visitor's side is the
 * protocol the library's code speaks: connect hands out a token and a chat id; chat posts are
 * kept for the operator side; the poll (receive) returns what the operator side pushed since the
 * visitor's last msgTime, or code 20043 for a token it doesn't know; the robot answers from
 * chat-data.json beside this file (answers, news cards, related questions, type-ahead, ratings,
 * hand-over to an operator); media/upload keeps the posted bytes under a media id and media/<id>
 * serves them; page/<name> are plain pages (evaluation, news). The operator side, also over HTTP:
 * operator/chats lists the chats with what the visitor posted, operator/send?token= pushes an item
 * ({"msgType":"text","content":"..."}, image, voice, video, file, system or an event) and
 * operator/close?token= ends the human chat.
 * Start: java -cp ... chatserver.ChatServer [port]   (default 8800)
 */
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import static server.BackendServer.counted;
import static server.BackendServer.readAll;
import static server.BackendServer.send;

/**
 * Serves every request from one in-memory state under this object's lock. serve strips leading
 * slashes and answers media/<id> and page/<name> itself. It hands every other path to route, which
 * needs a token that connect returned, except for connect and operator/chats. Operator pushes and
 * session switches add to a chat's pushes list, and the visitor's receive poll filters that list
 * by msgTime.
 */
public class ChatServer {

    public static final int DEFAULT_PORT = 8800;
    static final Gson GSON = new Gson();

    /** One visitor's chat: its robot or human session, what it posted and what waits for its poll. */
    static class Chat {
        String token;
        String userId;
        String name;
        String appKey;
        /** "1" robot, "2" human, "0" no service. */
        String status;
        String msgId;
        JsonArray posts = new JsonArray();
        JsonArray pushes = new JsonArray();
        JsonArray robotLog = new JsonArray();
        long lastTime;
    }

    private final HttpServer http;
    private JsonObject data;
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private int seq;

    private ChatServer(int port) throws IOException {
        data = readData();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", ex -> counted(ex, this::serve));
    }

    public static ChatServer start(int port) throws IOException {
        ChatServer server = new ChatServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server URL the library is pointed at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every chat and upload, as a restart does, and reads chat-data.json again. */
    public synchronized void reset() throws IOException {
        data = readData();
        chats.clear();
        media.clear();
    }

    private static JsonObject readData() throws IOException {
        InputStream in = ChatServer.class.getResourceAsStream("chat-data.json");
        if (in == null) {
            throw new IOException("chatserver/chat-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("media/") && !path.equals("media/upload")) {
                byte[] file;
                synchronized (this) {
                    file = media.get(path.substring(6));
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("page/")) {
                String page = path.substring(5);
                String html = "<html><head><title>" + page + "</title></head><body><h1>" + page + "</h1><p>"
                        + (query.containsKey("imsgid") ? "chat " + query.get("imsgid") : "") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(path, query, body);
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> query, byte[] body) {
        if (path.equals("connect")) {
            return connect(json(body));
        }
        if (path.equals("operator/chats")) {
            return reply("0", "", GSON.toJsonTree(chats.values()));
        }
        Chat chat = chats.get(query.get("token"));
        if (chat == null) {
            return reply("20043", "访客不存在", null);
        }
        switch (path) {
            case "chat":
                return chat(chat, json(body));
            case "receive":
                return receive(chat, query.get("lastMsgTime"));
            case "robot/text":
                return robotAnswer(chat, json(body).get("content").getAsString().trim());
            case "robot/prediction":
                return predictions(json(body).get("keywords").getAsString().trim());
            case "robot/evaluate":
                return rate(chat, json(body));
            case "media/upload":
                String mediaId = "m" + (++seq);
                media.put(mediaId, body);
                JsonObject content = new JsonObject();
                content.addProperty("mediaId", mediaId);
                content.addProperty("type", query.get("type"));
                return reply("0", "", content);
            case "operator/send":
                JsonObject item = json(body);
                item.addProperty("operatorId", operator().get("operatorId").getAsString());
                push(chat, item);
                return reply("0", "", null);
            case "operator/close":
                if (!"2".equals(chat.status)) {
                    return reply("20045", "没有进行中的人工会话", null);
                }
                endHumanChat(chat);
                push(chat, event("end", "客服已结束会话"));
                return reply("0", "", null);
            default:
                return reply("404", "no such path: " + path, null);
        }
    }

    /** Opens a chat for the visitor, or goes on with the one it has open, under a known app key. */
    private JsonObject connect(JsonObject body) {
        String appKey = string(body, "appKey");
        JsonObject account = data.getAsJsonObject("accounts").getAsJsonObject(appKey);
        if (account == null) {
            return reply("20001", "appKey 无效", null);
        }
        String userId = string(body, "userId");
        if (userId.isEmpty()) {
            return reply("20002", "缺少访客 userId", null);
        }
        Chat chat = null;
        // If several open chats match, the last one in insertion order wins. A chat whose status
        // is "0" is never resumed, so connecting again after a human chat ended with no robot
        // opens a new chat with a new token.
        for (Chat open : chats.values()) {
            if (open.userId.equals(userId) && open.appKey.equals(appKey) && !"0".equals(open.status)) {
                chat = open;
            }
        }
        boolean robot = account.get("robot").getAsBoolean();
        if (chat == null) {
            chat = new Chat();
            chat.token = UUID.randomUUID().toString().replace("-", "");
            chat.userId = userId;
            chat.appKey = appKey;
            chat.msgId = "chat-" + (++seq);
            chat.status = robot ? "1" : "2";
            chats.put(chat.token, chat);
            if (!robot) {
                beginHumanChat(chat, false);
            }
        }
        chat.name = string(body, "name");
        JsonObject content = new JsonObject();
        content.addProperty("token", chat.token);
        content.addProperty("fileServerUrl", baseUrl().substring(0, baseUrl().length() - 1));
        content.addProperty("currentServiceStatus", chat.status);
        content.addProperty("serviceStatus", robot ? "1" : "2");
        content.addProperty("robotWelcome", robot ? string(account, "robotWelcome") : "");
        content.addProperty("switchHumanButton", string(account, "switchHumanButton"));
        content.addProperty("isOpenSuggest", string(account, "isOpenSuggest"));
        content.addProperty("chatEndSurvey", string(account, "chatEndSurvey"));
        content.addProperty("productInfoUrl", "");
        content.addProperty("url", baseUrl() + "page/evaluate?appKey=" + appKey);
        content.addProperty("msgId", chat.msgId);
        return reply("0", "", content);
    }

    /** A visitor's post: kept for the operator side; the begin and end events switch the session. */
    private JsonObject chat(Chat chat, JsonObject post) {
        post.addProperty("receivedTime", Long.toString(System.currentTimeMillis()));
        chat.posts.add(post);
        String eventType = "event".equals(string(post, "msgType")) ? string(post, "eventType") : "";
        if (eventType.equals("begin")) {
            if ("2".equals(chat.status)) {
                return reply("20044", "已在人工会话中", null);
            }
            chat.msgId = "chat-" + (++seq);
            chat.status = "2";
            beginHumanChat(chat, true);
        } else if (eventType.equals("end") && "2".equals(chat.status)) {
            endHumanChat(chat);
        }
        return reply("0", "", null);
    }

    private void beginHumanChat(Chat chat, boolean pushBegin) {
        JsonObject operator = operator();
        JsonObject info = event("operator", "");
        for (String key : operator.keySet()) {
            info.add(key, operator.get(key));
        }
        push(chat, info);
        if (pushBegin) {
            JsonObject begin = event("begin", operator.get("operatorName").getAsString() + " 为您服务");
            begin.addProperty("msgId", chat.msgId);
            push(chat, begin);
        }
    }

    /** A human chat ends: back to the robot where the app key has one, else no service. */
    private void endHumanChat(Chat chat) {
        JsonObject account = data.getAsJsonObject("accounts").getAsJsonObject(chat.appKey);
        chat.status = account.get("robot").getAsBoolean() ? "1" : "0";
    }

    /** What was pushed after lastMsgTime, oldest first. */
    private JsonObject receive(Chat chat, String lastMsgTime) {
        long since;
        try {
            since = Long.parseLong(lastMsgTime);
        } catch (NumberFormatException | NullPointerException e) {
            since = 0;
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : chat.pushes) {
            if (Long.parseLong(item.getAsJsonObject().get("msgTime").getAsString()) > since) {
                items.add(item);
            }
        }
        return reply("0", "", items);
    }

    /** Pushes an item to the visitor's poll with a msgTime later than any before it. */
    private void push(Chat chat, JsonObject item) {
        // Two pushes in the same millisecond, say at 1000, get msgTime 1000 and then 1001. A poll
        // with lastMsgTime 1000 still sees the second push, because receive keeps only items
        // strictly later than that time.
        chat.lastTime = Math.max(System.currentTimeMillis(), chat.lastTime + 1);
        item.addProperty("msgTime", Long.toString(chat.lastTime));
        if (!item.has("chatMsgId")) {
            item.addProperty("chatMsgId", "op_" + UUID.randomUUID().toString().replace("-", ""));
        }
        chat.pushes.add(item);
    }

    /** The robot's answer: the entry asked for, or the one whose question holds the words asked. */
    private JsonObject robotAnswer(Chat chat, String question) {
        JsonObject robot = data.getAsJsonObject("robot");
        JsonObject entry = null;
        for (JsonElement e : robot.getAsJsonArray("qa")) {
            String known = string(e.getAsJsonObject(), "question");
            if (known.equals(question)) {
                entry = e.getAsJsonObject();
                break;
            }
            // An exact match stops the loop at once. Otherwise the first entry whose question
            // contains the words asked, or is contained in them, is kept. A later exact match
            // still replaces that kept entry.
            if (entry == null && !question.isEmpty() && (known.contains(question) || question.contains(known))) {
                entry = e.getAsJsonObject();
            }
        }
        JsonObject answer = new JsonObject();
        if (entry != null && entry.has("switch")) {
            answer.addProperty("msgType", "switch");
            JsonObject routing = new JsonObject();
            routing.addProperty("type", "robot");
            routing.addProperty("value", question);
            answer.add("routingInfoBean", routing);
        } else if (entry != null && entry.has("news")) {
            answer.addProperty("msgType", "news");
            JsonArray news = new JsonArray();
            for (JsonElement e : entry.getAsJsonArray("news")) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("url", baseUrl() + string(card, "url"));
                news.add(card);
            }
            answer.add("news", news);
        } else {
            answer.addProperty("msgType", "text");
            answer.addProperty("content", entry == null ? string(robot, "unknown") : string(entry, "answer"));
            answer.addProperty("needEvaluate", entry == null ? "0" : "1");
            answer.add("relatedQuestions", entry == null ? new JsonArray() : entry.getAsJsonArray("related"));
            answer.addProperty("relatedQuestionTips", string(robot, "relatedQuestionTips"));
            answer.addProperty("toOperatorTips", string(robot, "toOperatorTips"));
            answer.addProperty("robotChatDetailId", "r" + (++seq));
            answer.addProperty("answerId", entry == null ? "" : string(entry, "id"));
            JsonObject other = new JsonObject();
            other.addProperty("solved", string(robot, "solved"));
            other.addProperty("unsolved", string(robot, "unsolved"));
            answer.addProperty("other", other.toString());
        }
        JsonObject log = new JsonObject();
        log.addProperty("question", question);
        log.add("answer", answer);
        chat.robotLog.add(log);
        return reply("0", "", answer);
    }

    /** Type-ahead: the known questions that hold the keywords. */
    private JsonObject predictions(String keywords) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("robot").getAsJsonArray("qa")) {
            String question = string(e.getAsJsonObject(), "question");
            if (!keywords.isEmpty() && question.contains(keywords)) {
                found.add(question);
            }
        }
        JsonObject content = new JsonObject();
        content.add("predictions", found);
        return reply("0", "", content);
    }

    /** A rating of a robot answer ("0" solved, "1" not): kept with the answer it rates. */
    private JsonObject rate(Chat chat, JsonObject rating) {
        String detailId = string(rating, "robotChatDetailId");
        for (JsonElement e : chat.robotLog) {
            JsonObject answer = e.getAsJsonObject().getAsJsonObject("answer");
            if (detailId.equals(string(answer, "robotChatDetailId"))) {
                e.getAsJsonObject().addProperty("rating", string(rating, "value"));
                JsonObject thanks = new JsonObject();
                thanks.addProperty("msgType", "text");
                thanks.addProperty("content", string(rating, "other").isEmpty()
                        ? string(data.getAsJsonObject("robot"), "0".equals(string(rating, "value")) ? "solved" : "unsolved")
                        : string(rating, "other"));
                return reply("0", "", thanks);
            }
        }
        return reply("20046", "没有这条回答", null);
    }

    private JsonObject operator() {
        return data.getAsJsonObject("operator");
    }

    private static JsonObject event(String eventType, String content) {
        JsonObject event = new JsonObject();
        event.addProperty("msgType", "event");
        event.addProperty("eventType", eventType);
        if (!content.isEmpty()) {
            event.addProperty("content", content);
        }
        return event;
    }

    private static JsonObject reply(String code, String msg, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (content != null) {
            reply.add("content", content);
        }
        return reply;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                query.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ChatServer server = start(port);
        System.out.println("chat server stand-in on " + server.baseUrl());
    }
}
