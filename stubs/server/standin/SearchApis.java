// Stand-in server calls of the search screen: related words (main.relation_keyword) and the search over the
// data's books, cases and videos (main.search), each type paged on its own list.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SearchApis {

    public static void register(StandInServer s) {
        // words of the titles (split at spaces) that contain the typed text
        s.apis.put("main.relation_keyword", r -> {
            String typed = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
            Set<String> words = new LinkedHashSet<>();
            for (String name : new String[] {"books", "cases", "videos"}) {
                for (JsonElement item : s.list(name)) {
                    for (String word : title(item).split("\\s+")) {
                        if (!typed.isEmpty() && word.toLowerCase(Locale.ROOT).contains(typed)) words.add(word);
                    }
                }
            }
            return StandInServer.ok(Map.of("list", new ArrayList<>(words).subList(0, Math.min(10, words.size()))));
        });
        // every space-separated term of "keywords" must occur in the title; the same page of each type
        s.apis.put("main.search", r -> {
            String[] terms = (r.param("keywords") == null ? "" : r.param("keywords")).trim().toLowerCase(Locale.ROOT)
                    .split("\\s+");
            List<Object> books = new ArrayList<>(), cases = new ArrayList<>(), videos = new ArrayList<>();
            for (JsonElement b : s.list("books")) {
                if (!matches(b, terms)) continue;
                JsonObject o = b.getAsJsonObject();
                Map<String, Object> m = item(s, o, "document_id", "document.detail");
                for (String f : new String[] {"book_number", "star_level", "read_power"}) m.put(f, o.get(f).getAsInt());
                long size = 0;
                if (o.has("pdfs")) for (JsonElement p : o.getAsJsonArray("pdfs")) {
                    if (p.getAsJsonObject().has("file_size")) size += p.getAsJsonObject().get("file_size").getAsLong();
                }
                m.put("file_size_text", String.format(Locale.ROOT, "%.1fM", size / 1048576.0));
                books.add(m);
            }
            for (JsonElement c : s.list("cases")) {
                if (!matches(c, terms)) continue;
                Map<String, Object> m = item(s, c.getAsJsonObject(), "case_id", "case.detail");
                m.put("case_date", c.getAsJsonObject().get("case_date").getAsString());
                cases.add(m);
            }
            for (JsonElement v : s.list("videos")) {
                if (!matches(v, terms)) continue;
                JsonObject o = v.getAsJsonObject();
                Map<String, Object> m = item(s, o, "video_id", "video.play");
                m.put("video_play", m.remove("action"));
                m.put("play_number", o.get("play_number").getAsString());
                m.put("time_length", o.get("time_length").getAsString());
                videos.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("document_result", s.page(r, "main.search", books));
            d.put("case_result", s.page(r, "main.search", cases));
            d.put("video_result", s.page(r, "main.search", videos));
            d.put("feedback", s.action("user.feed_back", "POST", "意见反馈"));
            return StandInServer.ok(d);
        });
    }

    static String title(JsonElement item) {
        return item.getAsJsonObject().get("title").getAsString();
    }

    static boolean matches(JsonElement item, String[] terms) {
        String title = title(item).toLowerCase(Locale.ROOT);
        for (String t : terms) if (!title.contains(t)) return false;
        return true;
    }

    /** id, title, empty thumb and the opening action {rel, href base+"api/rel?idName=N"}. */
    static Map<String, Object> item(StandInServer s, JsonObject o, String idName, String rel) {
        int id = o.get(idName).getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idName, id);
        m.put("title", title(o));
        m.put("thumb", Map.of("src", ""));
        Map<String, String> action = s.action(rel, "GET", title(o));
        action.put("href", action.get("href") + "?" + idName + "=" + id);
        m.put("action", action);
        return m;
    }
}
