// Stand-in server calls of the search screen: related words (main.relation_keyword) and the search over the
// data's books, cases and videos (main.search), each type paged on its own list, its rows as the lists of the
// book, case and video calls give them.
package standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SearchApis {

    public static void register(StandInServer server) {
        // words of the titles (split at spaces) that contain the typed text
        server.apis.put("main.relation_keyword", r -> {
            String typed = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
            Set<String> words = new LinkedHashSet<>();
            for (String name : new String[] {"books", "cases", "videos"}) {
                for (JsonElement item : server.list(name)) {
                    for (String word : title(item).split("\\s+")) {
                        if (!typed.isEmpty() && word.toLowerCase(Locale.ROOT).contains(typed)) words.add(word);
                    }
                }
            }
            return StandInServer.ok(Map.of("list", new ArrayList<>(words).subList(0, Math.min(10, words.size()))));
        });
        // every space-separated term of "keywords" must occur in the title; the same page of each type
        server.apis.put("main.search", r -> {
            String[] terms = (r.param("keywords") == null ? "" : r.param("keywords")).trim().toLowerCase(Locale.ROOT)
                    .split("\\s+");
            List<Object> books = new ArrayList<>(), cases = new ArrayList<>(), videos = new ArrayList<>();
            for (JsonElement b : server.list("books")) if (matches(b, terms)) books.add(CatalogueApis.book(server, b.getAsJsonObject()));
            for (JsonElement c : server.list("cases")) if (matches(c, terms)) cases.add(CaseApis.of(server).item(c.getAsJsonObject(), false));
            for (JsonElement v : server.list("videos")) if (matches(v, terms)) videos.add(VideoApis.of(server).item(r, v.getAsJsonObject()));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("document_result", server.page(r, "main.search", books));
            d.put("case_result", server.page(r, "main.search", cases));
            d.put("video_result", server.page(r, "main.search", videos));
            d.put("feedback", server.action("user.feed_back", "POST", "意见反馈"));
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
}
