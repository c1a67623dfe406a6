// Stand-in server calls of the settings screens: user.setting (the account actions), user.logout (ends the session,
// hands out a new anonymous token), user.feed_back (stored per server), user.aboutus (phone, company intro page,
// copyright), and the APK a newer main.update offers (a small placeholder file).
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsApis implements StandInServer.Api {
    final StandInServer server;
    /** Feedback received: user id ("" when logged out), content, contact_info. */
    final List<Map<String, String>> feedback = new ArrayList<>();

    SettingsApis(StandInServer server) { this.server = server; }

    public static void register(StandInServer server) {
        SettingsApis a = new SettingsApis(server);
        server.apis.put("user.setting", a::setting);
        server.apis.put("user.logout", a::logout);
        server.apis.put("user.feed_back", a);
        server.apis.put("user.aboutus", a::about);
        server.apis.put("user.aboutus_brief", r -> WebApis.Page.html("关于我们",
                "<h3>爱车GO</h3><p>爱车GO为汽车维修技师提供维修资料、维修案例和维修视频。</p>").send(r));
        // The bytes served as this APK are a short line of text rather than a ZIP-format Android
        // package, so unlike a real update file it cannot be installed.
        server.apis.put("app.apk", r -> new WebApis.Page("application/vnd.android.package-archive",
                "placeholder apk".getBytes(StandardCharsets.UTF_8)).send(r));
    }

    /** Makes main.update offer the given version (the APK at rel app.apk). */
    public static void offerUpdate(StandInServer server, int version, int isForce) {
        JsonObject u = new JsonObject();
        u.addProperty("link", server.href("app.apk"));
        u.addProperty("version", version);
        u.addProperty("version_string", version + ".0");
        u.addProperty("update_description", "修复已知问题");
        u.addProperty("is_force", isForce);
        server.data.add("update", u);
    }

    /** The feedback this server received. */
    public static List<Map<String, String>> feedback(StandInServer server) {
        return ((SettingsApis) server.apis.get("user.feed_back")).feedback;
    }

    Object setting(StandInServer.Req r) {
        if (server.user(r) == null) return StandInServer.reply(0, "请先登录", null);
        return StandInServer.ok(Map.of("change_mobile", server.action("user.change_mobile", "POST", "更换手机号"),
                "change_pwd_byold", server.action("user.change_pwd_byold", "POST", "修改密码")));
    }

    Object logout(StandInServer.Req r) {
        if (r.token != null) server.tokenUser.remove(r.token);
        return StandInServer.reply(1, "已退出登录", Map.of("token", server.newToken()));
    }

    /** user.feed_back */
    @Override
    public Object handle(StandInServer.Req r) {
        String content = r.param("content") == null ? "" : r.param("content").trim();
        if (content.isEmpty()) return StandInServer.reply(0, "请输入反馈内容", null);
        JsonObject u = server.user(r);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("user_id", u == null ? "" : u.get("id").getAsString());
        f.put("content", content);
        f.put("contact_info", r.param("contact_info") == null ? "" : r.param("contact_info"));
        synchronized (feedback) { feedback.add(f); }
        return StandInServer.reply(1, "感谢您的反馈", null);
    }

    Object about(StandInServer.Req r) {
        Map<String, String> phone = server.action("aichego.phone", "GET", "400-800-1234");
        phone.put("href", "4008001234");
        Map<String, String> brief = server.action("redirect.url", "GET", "爱车GO，技师的维修资料库");
        brief.put("href", server.href("user.aboutus_brief"));
        brief.put("page_title", "关于我们");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("aichego_phone", phone);
        d.put("aichego_brief", brief);
        d.put("copyright", "Copyright © 2015 爱车GO 版权所有");
        return StandInServer.ok(d);
    }
}
