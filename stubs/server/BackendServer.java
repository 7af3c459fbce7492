/*
 * Stand-in for the app's backend (its HTTP API can't be had here): a small local server on the
 * JDK's HTTP server, state in memory, seeded from seed.json beside this file. It answers the
 * app's relative API paths in the envelope {code, msg, data} (200 success, 203 no data, 10001 a
 * missing or unknown XX-Token), reads query, form-encoded and JSON bodies, serves the H5 pages
 * under h5/ (H5Pages) and keeps uploaded files. Each area of the API registers its paths
 * in its own class (AccountApi, ...).
 * Start: java -cp ... server.BackendServer [port]   (default 8089)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** One API path. Returns the envelope, built with ok/fail/noData. */
    public interface Route {
        Map<String, Object> handle(Req req) throws Exception;
    }

    /** Requests that a stand-in (this one or the chat server) is answering now, and when the last answer went out. */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastAnswer;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    public final Db db;
    private final H5Pages pages;

    private BackendServer(int port) throws IOException {
        db = Db.seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", ex -> counted(ex, this::serve));
        new AccountApi(this);
        new UploadApi(this);
        new StoreApi(this);
        new OnboardingApi(this);
        new OrderApi(this);
        new MemberStaffApi(this);
        new GoodsApi(this);
        new DeviceShiftApi(this);
        new ServicerApi(this);
        new WalletHotelApi(this);
        new SettingsApi(this);
        pages = new H5Pages(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A path that needs a logged-in user (XX-Token). */
    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that works without a login (login, register, codes...). */
    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(200, "操作成功", data);
    }

    public static Map<String, Object> okMsg(String msg) {
        return envelope(200, msg, new LinkedHashMap<>());
    }

    public static Map<String, Object> fail(String msg) {
        return envelope(0, msg, new LinkedHashMap<>());
    }

    public static Map<String, Object> noData(String msg) {
        return envelope(203, msg, new LinkedHashMap<>());
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("message", msg);
        body.put("data", data);
        return body;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.equals("qiniu/") || path.equals("qiniu") || path.startsWith("files/")) {
                UploadApi.serve(this, ex, path);
                return;
            }
            if (path.startsWith("h5/")) {
                String page = path.substring(3);
                Req req = Req.read(ex, path, db);
                String html;
                synchronized (db) {
                    html = pages.html(page, req);
                }
                send(ex, 200, "text/html; charset=utf-8", (html != null ? html : "<html><head><title>" + page
                        + "</title></head><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = Req.read(ex, path, db);
            Map<String, Object> body;
            Route route = routes.get(path);
            if (route == null) {
                body = envelope(404, "接口不存在: " + path, new LinkedHashMap<>());
            } else if (!open.containsKey(path) && req.user == null) {
                body = envelope(10001, "登录已失效，请重新登录", new LinkedHashMap<>());
            } else {
                synchronized (db) {
                    body = route.handle(req);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves a request, counted, so that tests can wait until the stand-ins have answered everything. */
    public static void counted(HttpExchange ex, HttpHandler handler) throws IOException {
        answering.incrementAndGet();
        try {
            handler.handle(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    /** How long the stand-ins have answered nothing: 0 while one is answering. */
    public static long quietMillis() {
        return answering.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswer;
    }

    public static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("backend stand-in on " + server.baseUrl());
    }

    /** A request: its path, its parameters (query, form and JSON body together) and its user. */
    public static class Req {
        public String path;
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, Object> user;
        public String token;

        static Req read(HttpExchange ex, String path, Db db) throws IOException {
            Req req = new Req();
            req.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.startsWith("{") && !type.contains("x-www-form-urlencoded")) {
                Map<String, Object> json = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {
                }.getType());
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    Object v = e.getValue();
                    req.params.put(e.getKey(), v instanceof String || v == null ? (String) v : GSON.toJson(v));
                }
            } else {
                parseForm(body, req.params);
            }
            req.token = ex.getRequestHeaders().getFirst("XX-Token");
            if (req.token == null || req.token.isEmpty()) {
                req.token = req.params.get("token");
            }
            req.user = db.userByToken(req.token);
            return req;
        }

        static void parseForm(String raw, Map<String, String> into) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            }
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String name) {
            try {
                return Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The rows of one page: page starts at 0 (or first), size rows a page, -1 all. */
        public <T> List<T> page(List<T> all, int size, int first) {
            int page = i("page", first);
            if (page < 0) {
                return all;
            }
            int from = Math.min(all.size(), (page - first) * size);
            return new ArrayList<>(all.subList(Math.max(0, from), Math.min(all.size(), from + size)));
        }
    }

    static Map<String, List<Map<String, Object>>> readSeed(String resource) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException(resource + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
        }
    }
}
