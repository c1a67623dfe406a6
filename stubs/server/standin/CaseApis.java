// Stand-in server calls of the repair cases (修车案例): the case list, a case's detail and its HTML page, collecting,
// and the case comments with replies. Cases come from data.json "cases", seed comments from "case_comments";
// collections and comments live in this object (one per server). ProfileApis reads collections through of(server).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CaseApis {
    private static final Map<StandInServer, CaseApis> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    final StandInServer server;
    /** Collected case ids per user id, newest first. */
    public final Map<String, List<Integer>> collections = new ConcurrentHashMap<>();
    /** All case comments, newest first: comment_id, case_id, user_id, content, time_text, parent (0 or comment id). */
    public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    final AtomicInteger commentIds = new AtomicInteger();

    CaseApis(StandInServer server) {
        this.server = server;
        for (JsonElement e : server.list("case_comments")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("comment_id", c.get("comment_id").getAsInt());
            m.put("case_id", c.get("case_id").getAsInt());
            m.put("user_id", c.get("user_id").getAsString());
            m.put("content", c.get("content").getAsString());
            m.put("time_text", c.get("time_text").getAsString());
            m.put("parent", 0);
            comments.add(0, m);
            commentIds.set(Math.max(commentIds.get(), c.get("comment_id").getAsInt()));
        }
    }

    public static void register(StandInServer server) {
        CaseApis c = new CaseApis(server);
        byServer.put(server, c);
        server.apis.put("case.list", r -> {
            List<Object> items = new ArrayList<>();
            for (JsonElement e : server.list("cases")) items.add(c.item(e.getAsJsonObject(), false));
            return StandInServer.ok(server.page(r, "case.list", items));
        });
        server.apis.put("case.detail", r -> {
            JsonObject kase = c.kase(r);
            if (kase == null) return StandInServer.reply(0, "案例不存在", null);
            int id = kase.get("case_id").getAsInt();
            JsonObject user = server.user(r);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("case_id", id);
            d.put("comment_number", c.commentsOf(id).size());
            d.put("collection_status", user != null && c.collected(user).contains(id) ? 1 : 0);
            d.put("html", c.caseAction("case.page", "GET", id));
            d.put("add_case_comment", c.caseAction("case.add_comment", "POST", id));
            d.put("comment_list", c.caseAction("case.comment_list", "GET", id));
            d.put("add_collection", c.caseAction("case.add_collection", "POST", id));
            d.put("cancel_collection", c.caseAction("case.cancel_collection", "POST", id));
            d.put("share", Map.of("text", kase.get("title").getAsString(), "descript",
                    kase.get("content").getAsString(), "url", c.caseAction("case.page", "GET", id).get("href"), "thumb", ""));
            return StandInServer.ok(d);
        });
        server.apis.put("case.page", r -> {
            JsonObject kase = c.kase(r);
            if (kase == null) return StandInServer.reply(0, "案例不存在", null);
            return c.page(kase).send(r);
        });
        server.apis.put("case.add_collection", r -> c.collect(r, true));
        server.apis.put("case.cancel_collection", r -> c.collect(r, false));
        server.apis.put("case.comment_list", r -> {
            JsonObject kase = c.kase(r);
            if (kase == null) return StandInServer.reply(0, "案例不存在", null);
            int id = kase.get("case_id").getAsInt();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : c.commentsOf(id)) rows.add(c.comment(m));
            Map<String, Object> d = server.page(r, "case.comment_list", rows);
            d.put("comment_list", d.remove("list"));
            d.put("title", kase.get("title").getAsString());
            d.put("case_date", kase.get("case_date").getAsString());
            d.put("add_case_comment", c.caseAction("case.add_comment", "POST", id));
            return StandInServer.ok(d);
        });
        server.apis.put("case.add_comment", r -> {
            JsonObject kase = c.kase(r);
            return kase == null ? StandInServer.reply(0, "案例不存在", null) : c.post(r, kase.get("case_id").getAsInt(), 0);
        });
        server.apis.put("case.reply_comment", r -> {
            int parent = Integer.parseInt(r.param("comment_id"));
            for (Map<String, Object> m : c.comments) {
                if (m.get("comment_id").equals(parent)) return c.post(r, (Integer) m.get("case_id"), parent);
            }
            return StandInServer.reply(0, "评论不存在", null);
        });
    }

    /** This server's case state (for ProfileApis). */
    public static CaseApis of(StandInServer server) { return byServer.get(server); }

    /** A user's collected case ids, newest first. */
    public List<Integer> collected(JsonObject user) {
        return collections.computeIfAbsent(user.get("id").getAsString(), k -> new CopyOnWriteArrayList<>());
    }

    /** A case of data.json by id, or null. */
    public JsonObject kase(int id) {
        for (JsonElement e : server.list("cases")) if (e.getAsJsonObject().get("case_id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject kase(StandInServer.Req r) {
        try {
            return kase(Integer.parseInt(r.param("case_id")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A case row as the lists read it; collected rows carry actions [case.detail, case.cancel_collection]. */
    public Map<String, Object> item(JsonObject kase, boolean collectedRow) {
        int id = kase.get("case_id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("case_id", id);
        m.put("title", kase.get("title").getAsString());
        m.put("case_date", kase.get("case_date").getAsString());
        m.put("comment_number_text", commentsOf(id).size() + "条评论");
        m.put("thumb", Map.of("src", ""));
        m.put("action", caseAction("case.detail", "GET", id));
        if (collectedRow) {
            m.put("actions", List.of(caseAction("case.detail", "GET", id), caseAction("case.cancel_collection", "POST", id)));
        }
        return m;
    }

    Map<String, String> caseAction(String rel, String method, int id) {
        Map<String, String> a = server.action(rel, method, "");
        a.put("href", a.get("href") + "?case_id=" + id);
        return a;
    }

    Map<String, Object> collect(StandInServer.Req r, boolean add) {
        JsonObject user = server.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        JsonObject kase = kase(r);
        if (kase == null) return StandInServer.reply(0, "案例不存在", null);
        Integer id = kase.get("case_id").getAsInt();
        List<Integer> mine = collected(user);
        mine.remove(id);
        if (add) mine.add(0, id);
        return StandInServer.reply(1, add ? "收藏成功" : "已取消收藏", null);
    }

    List<Map<String, Object>> commentsOf(int caseId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : comments) if (m.get("case_id").equals(caseId)) out.add(m);
        return out;
    }

    Map<String, Object> post(StandInServer.Req r, int caseId, int parent) {
        JsonObject user = server.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        String content = r.param("comment_content");
        if (content == null || content.trim().isEmpty()) return StandInServer.reply(0, "请输入评论内容", null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", commentIds.incrementAndGet());
        m.put("case_id", caseId);
        m.put("user_id", user.get("id").getAsString());
        m.put("content", content.trim());
        m.put("time_text", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        m.put("parent", parent);
        comments.add(0, m);
        return StandInServer.reply(1, "评论成功", null);
    }

    /** A comment as CommentDomain reads it: action replies to it, case_comment_list/case_detail lead to its case. */
    public Map<String, Object> comment(Map<String, Object> m) {
        int caseId = (Integer) m.get("case_id");
        Map<String, Object> c = new LinkedHashMap<>(m);
        c.put("nickname", nickname((String) m.get("user_id")));
        c.put("head_img", Map.of("src", ""));
        Map<String, String> reply = server.action("case.reply_comment", "POST", "");
        reply.put("href", reply.get("href") + "?comment_id=" + m.get("comment_id"));
        c.put("action", reply);
        c.put("case_comment_list", caseAction("case.comment_list", "GET", caseId));
        c.put("case_detail", caseAction("case.detail", "GET", caseId));
        return c;
    }

    String nickname(String userId) {
        for (JsonObject u : server.users.values()) {
            if (u.get("id").getAsString().equals(userId)) {
                String nick = u.get("nickname").getAsString();
                return nick.isEmpty() ? u.get("mobile").getAsString() : nick;
            }
        }
        return "";
    }

    /** The case page: its text, and the next case opened through the app's bridge (a same-host link without it). */
    WebApis.Page page(JsonObject kase) {
        int id = kase.get("case_id").getAsInt();
        JsonObject next = kase(id + 1) == null ? kase(1) : kase(id + 1);
        Map<String, String> open = caseAction("case.detail", "GET", next.get("case_id").getAsInt());
        return WebApis.Page.html(esc(kase.get("title").getAsString()), "<h3>" + esc(kase.get("title").getAsString())
                + "</h3><p>" + esc(kase.get("case_date").getAsString()) + "</p><p>" + esc(kase.get("content").getAsString())
                + "</p><script>var next = " + server.gson.toJson(open) + ";</script><p><a href=\""
                + caseAction("case.page", "GET", next.get("case_id").getAsInt()).get("href")
                + "\" onclick=\"if (window.MobileJavascriptInterface) {"
                + " MobileJavascriptInterface.IntentRedirectInterface(JSON.stringify(next)); return false; }\">下一个案例："
                + esc(next.get("title").getAsString()) + "</a></p>");
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
