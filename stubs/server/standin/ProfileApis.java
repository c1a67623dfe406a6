// Stand-in server calls of the profile tab and the profile screens: user.home (the user with the actions of the
// user pages), the user's library and collections (kept by BookApis, CaseApis, VideoApis), notifications with
// delete, the user's comments, edit profile, the avatar upload (multipart; files kept here and served back),
// password and phone number changes. State lives in this object, one per server.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProfileApis {
    final StandInServer server;
    /** The notifications each user has deleted (user id → message ids). */
    final Map<String, Set<Integer>> deleted = new ConcurrentHashMap<>();
    /** Uploaded pictures by file_id, and who uploaded each. */
    final Map<Integer, byte[]> files = new ConcurrentHashMap<>();
    final Map<Integer, String> owners = new ConcurrentHashMap<>();
    final AtomicInteger fileIds = new AtomicInteger();

    ProfileApis(StandInServer server) { this.server = server; }

    public static void register(StandInServer server) {
        ProfileApis p = new ProfileApis(server);
        server.apis.put("user.home", p::home);
        server.apis.put("user.my_document", p::documents);
        server.apis.put("user.my_collection_case", p::collectedCases);
        server.apis.put("user.my_collection_video", r -> server.user(r) == null ? StandInServer.reply(0, "请先登录", null)
                : StandInServer.ok(server.page(r, "user.my_collection_video", VideoApis.of(server).collected(r))));
        server.apis.put("user.my_comment_message", p::comments);
        server.apis.put("user.my_message", p::messages);
        server.apis.put("user.delete_message", p::deleteMessages);
        server.apis.put("user.change_info", p::changeInfo);
        server.apis.put("user.picture_upload", p::upload);
        server.apis.put("user.picture", p::picture);
        server.apis.put("user.change_pwd_byold", p::changePassword);
        server.apis.put("user.change_mobile", p::changeMobile);
    }

    /** Not logged in: api_status 3, which makes the profile tab log the user out. */
    Object home(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(3, "登录已失效,请重新登录", null);
        List<Object> actions = new ArrayList<>();
        actions.add(server.action("user.setting", "GET", "设置"));
        actions.add(server.action("user.change_info", "POST", "编辑资料"));
        actions.add(server.action("user.my_document", "GET", "资料库"));
        actions.add(server.action("user.my_collection_case", "GET", "收藏的案例"));
        actions.add(server.action("user.my_collection_video", "GET", "收藏的视频"));
        actions.add(server.action("user.my_comment_message", "GET", "我的评论"));
        return StandInServer.ok(Map.of("user", view(u), "actions", actions));
    }

    /** The user as the app stores it, with the VIP texts the profile header shows. */
    static JsonObject view(JsonObject u) {
        JsonObject v = AccountApis.view(u);
        boolean vip = VipApis.isVip(v);
        v.addProperty("service_power", vip ? 1 : 0);
        String end = v.has("vip_end_date") ? v.get("vip_end_date").getAsString() : "";
        if (!v.has("service_text")) v.addProperty("service_text", vip ? "VIP会员" : "普通用户");
        if (!v.has("service_text2")) v.addProperty("service_text2", vip ? "有效期至" + end : "");
        return v;
    }

    /** The books in the user's library (BookApis), each with its files and the actions to open and remove it. */
    Object documents(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        BookApis books = BookApis.of(server);
        List<Object> rows = new ArrayList<>();
        for (int id : books.collected(u.get("id").getAsString())) {
            JsonObject b = books.book(id);
            Map<String, Object> m = CatalogueApis.book(server, b);
            m.put("read_power", books.readPower(b, u));
            m.put("download_info", books.downloadInfo(b, u));
            Map<String, String> cancel = books.withId(server.action("document.cancel_collection", "POST", ""), id);
            m.put("actions", List.of(m.get("action"), cancel));
            m.put("share", Map.of("text", b.get("title").getAsString(), "descript", b.get("title").getAsString(),
                    "url", books.detailAction(id).get("href"), "thumb", ""));
            rows.add(0, m);
        }
        return StandInServer.ok(server.page(r, "user.my_document", rows));
    }

    Object collectedCases(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        CaseApis cases = CaseApis.of(server);
        List<Object> rows = new ArrayList<>();
        for (int id : cases.collected(u)) rows.add(cases.item(cases.kase(id), true));
        return StandInServer.ok(server.page(r, "user.my_collection_case", rows));
    }

    /** The user's case comments and replies (CaseApis), newest first, paged; each row leads to its case. */
    Object comments(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        CaseApis cases = CaseApis.of(server);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : cases.comments) {
            if (u.get("id").getAsString().equals(c.get("user_id"))) rows.add(cases.comment(c));
        }
        Map<String, Object> d = server.page(r, "user.my_comment_message", rows);
        d.put("comment_list", d.remove("list"));
        return StandInServer.ok(d);
    }

    /** data.json messages without user_id go to every user; each user's deleted ones are left out. */
    List<JsonObject> messagesOf(JsonObject u) {
        String id = u.get("id").getAsString();
        Set<Integer> gone = deleted.getOrDefault(id, Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            boolean mine = !m.has("user_id") || id.equals(m.get("user_id").getAsString());
            if (mine && !gone.contains(m.get("id").getAsInt())) out.add(m);
        }
        return out;
    }

    Object messages(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        return StandInServer.ok(Map.of("list", messagesOf(u), "action", server.action("user.delete_message", "POST", "")));
    }

    /** Param ids: message ids separated by commas. */
    Object deleteMessages(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        Set<Integer> have = new java.util.HashSet<>();
        for (JsonObject m : messagesOf(u)) have.add(m.get("id").getAsInt());
        Set<Integer> ids = new java.util.HashSet<>();
        for (String id : String.valueOf(r.param("ids")).split(",")) {
            if (!id.trim().matches("\\d+") || !have.contains(Integer.parseInt(id.trim()))) {
                return StandInServer.reply(0, "消息不存在", null);
            }
            ids.add(Integer.parseInt(id.trim()));
        }
        deleted.computeIfAbsent(u.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet()).addAll(ids);
        return StandInServer.reply(1, "删除成功", null);
    }

    /** Params nickname, age, user_tech_brand, signature, and headimg (an uploaded file_id) for a new avatar. */
    Object changeInfo(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        String nick = r.param("nickname"), age = r.param("age"), brands = r.param("user_tech_brand");
        if (nick == null || nick.isEmpty()) return StandInServer.reply(0, "昵称不能为空", null);
        if (age == null || !age.matches("\\d{1,2}")) return StandInServer.reply(0, "汽修工龄填写有误", null);
        if (brands == null || !brands.matches("\\d+(,\\d+)*")) return StandInServer.reply(0, "请选择擅长维修品牌", null);
        String avatar = r.param("headimg") == null ? null : avatarUrl(u, r.param("headimg"));
        if (r.param("headimg") != null && avatar == null) return StandInServer.reply(0, "头像不存在", null);
        u.addProperty("nickname", nick);
        u.addProperty("age", Integer.parseInt(age));
        u.addProperty("user_tech_brand", brands);
        if (avatar != null) u.addProperty("head_url", avatar);
        return StandInServer.reply(1, "保存成功", null);
    }

    /** The url of a picture the user uploaded (file_id as text), or null. */
    String avatarUrl(JsonObject u, String fileId) {
        Integer id = fileId.matches("\\d{1,9}") ? Integer.valueOf(fileId) : null;
        if (id == null || !u.get("id").getAsString().equals(owners.get(id))) return null;
        return server.href("user.picture") + "?file_id=" + id;
    }

    /**
     * multipart/form-data: the text part "token" names the user, every file part is stored. Answers one
     * {file_id, url} per file.
     */
    Object upload(StandInServer.Req r) {
        String type = String.valueOf(r.type);
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || b < 0) return StandInServer.reply(0, "上传失败", null);
        byte[] body = r.body, delim = ("--" + type.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length + 2, head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            next = indexOf(body, delim, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            if (headers.contains("filename=")) parts.add(content);
            else if (headers.contains("name=\"token\"")) r.token = new String(content, StandardCharsets.UTF_8);
        }
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        if (parts.isEmpty()) return StandInServer.reply(0, "没有收到图片", null);
        List<Object> out = new ArrayList<>();
        for (byte[] file : parts) {
            int id = fileIds.incrementAndGet();
            files.put(id, file);
            owners.put(id, u.get("id").getAsString());
            out.add(Map.of("file_id", id, "url", avatarUrl(u, String.valueOf(id))));
        }
        return StandInServer.reply(1, "上传成功", out);
    }

    static int indexOf(byte[] in, byte[] what, int from) {
        for (int i = Math.max(from, 0); i + what.length <= in.length; i++) {
            if (Arrays.equals(in, i, i + what.length, what, 0, what.length)) return i;
        }
        return -1;
    }

    /** GET user.picture?file_id=N: the uploaded picture itself. */
    Object picture(StandInServer.Req r) throws Exception {
        String id = String.valueOf(r.param("file_id"));
        byte[] file = id.matches("\\d{1,9}") ? files.get(Integer.valueOf(id)) : null;
        if (file == null) StandInServer.send(r.exchange, 404, "text/plain", new byte[0]);
        else StandInServer.send(r.exchange, 200, "image/jpeg", file);
        return null;
    }

    /** Params oldPwd, newPwd, both DES3 as at login; the old one must match. */
    Object changePassword(StandInServer.Req r) throws Exception {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        if (r.param("oldPwd") == null || !AccountApis.passwordMatches(u, AccountApis.decrypt(r.param("oldPwd")))) {
            return StandInServer.reply(0, "原密码错误", null);
        }
        String plain = AccountApis.decrypt(r.param("newPwd"));
        if (plain.length() < 6 || plain.length() > 16) return StandInServer.reply(0, "密码为6—16位字符", null);
        AccountApis.setPassword(u, plain);
        return StandInServer.reply(1, "修改成功", null);
    }

    /** Params mobile (the new number) and code, the code main.verify_phone last sent to it. */
    Object changeMobile(StandInServer.Req r) {
        JsonObject u = server.user(r);
        if (u == null) return StandInServer.reply(0, "请先登录", null);
        String mobile = r.param("mobile"), code = r.param("code");
        if (mobile == null || code == null || !code.equals(AccountApis.lastCode(server, mobile))) {
            return StandInServer.reply(0, "验证码错误", null);
        }
        if (server.users.containsKey(mobile)) return StandInServer.reply(0, "该手机号已注册", null);
        server.users.remove(u.get("mobile").getAsString());
        u.addProperty("mobile", mobile);
        u.addProperty("username", mobile);
        server.users.put(mobile, u);
        return StandInServer.reply(1, "修改成功", null);
    }
}
