// Video calls of the stand-in server: video.list paged from data.json "videos", each row marked with the
// calling user's collection state; add/cancel collection per user; video.play, a page whose <video> plays the small
// clip this server serves (video.clip; thumbnails: video.thumb), counting the play. The registered object keeps the
// per-user collections; other areas reach it with VideoApis.of(server).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class VideoApis implements StandInServer.Api {
    final StandInServer server;
    /** Ids of the videos each user (by user id) collected, in the order collected. */
    public final Map<String, Set<Integer>> collections = new ConcurrentHashMap<>();
    /** Plays counted by video id, on top of data.json's play_number. */
    final Map<Integer, Integer> plays = new ConcurrentHashMap<>();

    VideoApis(StandInServer server) {
        this.server = server;
    }

    public static void register(StandInServer server) {
        VideoApis v = new VideoApis(server);
        server.apis.put("video.list", v);
        server.apis.put("video.add_collection", r -> v.collect(r, true));
        server.apis.put("video.cancel_collection", r -> v.collect(r, false));
        server.apis.put("video.play", v::play);
        server.apis.put("video.clip", r -> new WebApis.Page("video/mp4", file("clip.mp4")).send(r));
        server.apis.put("video.thumb", r -> new WebApis.Page("image/jpeg", file("thumb.jpg")).send(r));
    }

    /** The video calls of a server (the object that answers its video.list). */
    public static VideoApis of(StandInServer server) {
        return (VideoApis) server.apis.get("video.list");
    }

    /** video.list: all videos, paged. */
    @Override
    public Object handle(StandInServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : server.list("videos")) rows.add(item(r, e.getAsJsonObject()));
        return StandInServer.ok(server.page(r, "video.list", rows));
    }

    /** The videos the caller collected (latest first), as item() gives them; empty when logged out. */
    public List<Map<String, Object>> collected(StandInServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : mine(r)) rows.add(0, item(r, video(id)));
        return rows;
    }

    /** One video as the app's VideoDomain reads it, for the calling user. */
    public Map<String, Object> item(StandInServer.Req r, JsonObject video) {
        int id = video.get("video_id").getAsInt();
        String title = video.get("title").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video_id", id);
        m.put("title", title);
        m.put("time_length", video.get("time_length").getAsString());
        m.put("play_number", String.valueOf(video.get("play_number").getAsInt() + plays.getOrDefault(id, 0)));
        m.put("thumb", Map.of("src", server.href("video.thumb") + "?video_id=" + id));
        m.put("collection_status", mine(r).contains(id) ? 1 : 0);
        Map<String, String> play = action("video.play", "GET", title, id);
        Map<String, String> cancel = action("video.cancel_collection", "POST", "", id);
        m.put("add_collection", action("video.add_collection", "POST", "", id));
        m.put("cancel_collection", cancel);
        m.put("video_play", play);
        m.put("actions", List.of(play, cancel));
        return m;
    }

    Object collect(StandInServer.Req r, boolean add) {
        JsonObject user = server.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        int id = Integer.parseInt(r.param("video_id"));
        if (video(id) == null) return StandInServer.reply(0, "视频不存在", null);
        Set<Integer> ids = collections.computeIfAbsent(user.get("id").getAsString(), k -> new LinkedHashSet<>());
        if (add) {
            ids.add(id);
            return StandInServer.reply(1, "收藏成功", null);
        }
        ids.remove(id);
        return StandInServer.reply(1, "已取消收藏", null);
    }

    /** video.play: the player page of one video; each call counts a play. */
    Object play(StandInServer.Req r) throws IOException {
        int id = Integer.parseInt(r.param("video_id"));
        JsonObject video = video(id);
        if (video == null) return WebApis.Page.html("视频", "<p>视频不存在</p>").send(r);
        plays.merge(id, 1, Integer::sum);
        return WebApis.Page.html(video.get("title").getAsString(), "<video src=\"" + server.href("video.clip")
                + "?video_id=" + id + "\" poster=\"" + server.href("video.thumb") + "?video_id=" + id
                + "\" controls autoplay playsinline style=\"width:100%\"></video>").send(r);
    }

    Set<Integer> mine(StandInServer.Req r) {
        JsonObject user = server.user(r);
        return user == null ? Set.of() : collections.getOrDefault(user.get("id").getAsString(), Set.of());
    }

    JsonObject video(int id) {
        for (JsonElement e : server.list("videos")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    Map<String, String> action(String rel, String method, String title, int id) {
        Map<String, String> a = server.action(rel, method, title);
        a.put("href", a.get("href") + "?video_id=" + id);
        return a;
    }

    static byte[] file(String name) throws IOException {
        try (InputStream in = VideoApis.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
