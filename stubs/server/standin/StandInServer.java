// Stand-in for the app's backend server (not available): a small in-memory HTTP server on this machine, seeded
// from data.json beside it, answering the calls the app makes (see the README). Run: java standin.StandInServer [port]
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    /** One call: its parameters (query, form) and the token it carries. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public String token;
        /** The raw call, for handlers that answer with their own status and bytes (they then return null). */
        public HttpExchange exchange;
        public byte[] body;
        public String type;
        public String param(String name) { return params.get(name); }
    }

    public interface Api { Object handle(Req req) throws Exception; }

    /** The rels the app looks up in the stored start actions, with their methods. */
    static final String[][] START_RELS = {
            {"main.request_token", "POST"}, {"main.update", "GET"}, {"car.data", "GET"}, {"main.home", "GET"},
            {"case.list", "GET"}, {"video.list", "GET"}, {"document.list", "GET"}, {"main.search", "GET"},
            {"main.relation_keyword", "GET"}, {"user.login", "POST"}, {"user.register", "POST"},
            {"main.verify_phone", "POST"}, {"user.forget_password", "POST"}, {"user.agreement", "GET"},
            {"user.home", "GET"}, {"user.my_message", "GET"}, {"user.open_service", "GET"}, {"user.logout", "POST"},
            {"user.feed_back", "POST"}, {"user.aboutus", "GET"}, {"user.picture_upload", "POST"}};

    final Gson gson = new Gson();
    final JsonObject data;
    public final Map<String, Api> apis = new ConcurrentHashMap<>();
    /** Logged-in users by token (the user's "id"). */
    public final Map<String, String> tokenUser = new ConcurrentHashMap<>();
    /** Registered users by mobile, seeded from data.json. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final AtomicInteger counter = new AtomicInteger();
    /** Every call received, as "rel" in order (for checks). */
    public final List<String> calls = new ArrayList<>();
    private HttpServer http;
    private String base;

    public StandInServer() throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement u : data.getAsJsonArray("users")) users.put(u.getAsJsonObject().get("mobile").getAsString(), u.getAsJsonObject());
        apis.put("main", r -> ok(startData()));
        apis.put("main.update", r -> ok(Map.of("android", data.get("update"))));
        apis.put("main.request_token", r -> ok(newToken()));
        apis.put("car.data", r -> {
            long since = Long.parseLong(r.param("last_update_time") == null ? "0" : r.param("last_update_time"));
            long time = data.get("car_data_time").getAsLong();
            List<Map<String, Object>> rows = new ArrayList<>();
            if (since < time) {
                for (JsonElement car : data.getAsJsonArray("cars")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> row = gson.fromJson(car, Map.class);
                    row.put("brandid", car.getAsJsonObject().get("brandid").getAsInt());
                    row.put("categoryid", car.getAsJsonObject().get("categoryid").getAsInt());
                    row.put("seryid", car.getAsJsonObject().get("seryid").getAsInt());
                    row.put("brand_logo_url", "");
                    row.put("change_status", "edit");
                    rows.add(row);
                }
            }
            Map<String, Object> reply = ok(Map.of("cardata", rows));
            reply.put("current_time", time);
            return reply;
        });
        AccountApis.register(this);
        CatalogueApis.register(this);
        BookApis.register(this);
        CaseApis.register(this);
        VideoApis.register(this);
        SearchApis.register(this);
        ProfileApis.register(this);
        VipApis.register(this);
        SettingsApis.register(this);
        WebApis.register(this);
    }

    /** A token not issued before (a device's, or a login's). */
    String newToken() { return "token" + counter.incrementAndGet(); }

    /** The logged-in user of a call, or null. */
    public JsonObject user(Req req) {
        String id = req.token == null ? null : tokenUser.get(req.token);
        if (id == null) return null;
        for (JsonObject u : users.values()) if (id.equals(u.get("id").getAsString())) return u;
        return null;
    }

    /** A list from data.json (books, cases, videos, users, messages, cars). */
    public com.google.gson.JsonArray list(String name) { return data.getAsJsonArray(name); }

    /**
     * One page of items (8 a page, param "page" from 1) as {list, refresh, next_page}: refresh is page 1 and
     * next_page the following page of the same call (with the same params); a page past the end is empty.
     */
    public Map<String, Object> page(Req req, String rel, List<?> items) {
        int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
        int from = Math.min((page - 1) * 8, items.size()), to = Math.min(from + 8, items.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>(items.subList(from, to)));
        d.put("refresh", pageAction(req, rel, 1));
        d.put("next_page", pageAction(req, rel, page + 1));
        return d;
    }

    Map<String, String> pageAction(Req req, String rel, int page) {
        Map<String, String> a = action(rel, "GET", "");
        StringBuilder q = new StringBuilder("?page=" + page);
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (!p.getKey().equals("page") && !p.getKey().equals("token")) {
                q.append('&').append(java.net.URLEncoder.encode(p.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(java.net.URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
            }
        }
        a.put("href", a.get("href") + q);
        return a;
    }

    /** Starts listening on this machine (port 0 picks a free one). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** The host the app is pointed at. */
    public String baseUrl() { return base; }

    /** The start URL (the app's ApiUrls.mainUrl under this host). */
    public String href(String rel) { return base + "api/" + rel; }

    Map<String, Object> startData() {
        List<Map<String, String>> actions = new ArrayList<>();
        for (String[] rel : START_RELS) actions.add(action(rel[0], rel[1], rel[0].equals("user.agreement") ? "用户协议" : ""));
        actions.add(action("html5.error", "GET", "出错了"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("actions", actions);
        d.put("menu", new ArrayList<>());
        d.put("android_switch_info", Map.of("qq_login", 0, "weibo_login", 0, "weixin_login", 0,
                "union_pay", 0, "alipay", 0, "wx_pay", 0));
        d.put("launch_ads", Map.of("src", ""));
        return d;
    }

    public Map<String, String> action(String rel, String method, String title) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("rel", rel);
        a.put("href", rel.equals("html5.error") ? base + "html5/error" : href(rel));
        a.put("method", method);
        a.put("page_title", title);
        a.put("text", title);
        return a;
    }

    public static Map<String, Object> ok(Object data) { return reply(1, "", data); }

    public static Map<String, Object> reply(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("api_status", status);
        m.put("info", info);
        m.put("current_time", System.currentTimeMillis() / 1000);
        if (data != null) m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Req req = new Req();
        parse(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.token = req.params.get("token");
        req.exchange = ex;
        req.body = body;
        req.type = type;
        if (path.startsWith("/html5/")) {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>网络错误</h3><p>error_code="
                    + req.param("error_code") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String rel = path.startsWith("/api/") ? path.substring(5) : "";
        synchronized (calls) { calls.add(rel); }
        Api api = apis.get(rel);
        if (api == null) {
            send(ex, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Object out = api.handle(req);
            if (out == null) return; // the handler sent its own reply
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
