// Stand-in server calls of the home tab and the car catalogue: main.home (the banner: the most subscribed
// books, each opening its book, with a small generated PNG per book served under api/main.ad_image) and
// document.list (the books of data.json for a brand / category / car type, paged).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CatalogueApis {
    /** How many books the home banner shows. */
    static final int ADS = 3;

    public static void register(StandInServer server) {
        server.apis.put("main.home", r -> {
            List<JsonObject> books = books(server);
            books.sort(Comparator.comparingInt((JsonObject b) -> b.get("book_number").getAsInt()).reversed());
            List<Map<String, Object>> ads = new ArrayList<>();
            for (JsonObject b : books.subList(0, Math.min(ADS, books.size()))) {
                Map<String, Object> ad = new LinkedHashMap<>();
                ad.put("src", server.href("main.ad_image") + "?document_id=" + b.get("document_id").getAsInt());
                ad.put("title", b.get("title").getAsString());
                ad.put("action", bookAction(server, b));
                ads.add(ad);
            }
            return StandInServer.ok(Map.of("ad", ads));
        });
        server.apis.put("main.ad_image", r -> {
            int id = Integer.parseInt(r.param("document_id"));
            BufferedImage image = new BufferedImage(160, 30, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(id * 0.17f, 0.5f, 0.9f));
            g.fillRect(0, 0, 160, 30);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            StandInServer.send(r.exchange, 200, "image/png", png.toByteArray());
            return null;
        });
        server.apis.put("document.list", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonObject b : books(server)) {
                if (matches(b, "brandid", r) && matches(b, "categoryid", r) && matches(b, "seryid", r)) {
                    found.add(book(server, b));
                }
            }
            return StandInServer.ok(server.page(r, "document.list", found));
        });
    }

    /** An id param that is absent or 0 ("不限") matches every book. */
    static boolean matches(JsonObject book, String id, StandInServer.Req r) {
        String want = r.param(id);
        return want == null || want.isEmpty() || want.equals("0") || want.equals(book.get(id).getAsString());
    }

    static List<JsonObject> books(StandInServer server) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement b : server.list("books")) all.add(b.getAsJsonObject());
        return all;
    }

    /** A data.json book as the app's BookDomain reads it in lists. */
    public static Map<String, Object> book(StandInServer server, JsonObject b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("document_id", b.get("document_id").getAsInt());
        m.put("thumb", Map.of("src", ""));
        m.put("title", b.get("title").getAsString());
        m.put("file_size_text", b.has("file_size_text") ? b.get("file_size_text").getAsString() : "");
        m.put("book_number", b.get("book_number").getAsInt());
        m.put("star_level", b.get("star_level").getAsInt());
        m.put("read_power", b.get("read_power").getAsInt());
        m.put("action", bookAction(server, b));
        return m;
    }

    /** The action that opens a book's detail (document.detail, param document_id). */
    public static Map<String, String> bookAction(StandInServer server, JsonObject b) {
        Map<String, String> a = server.action("document.detail", "GET", b.get("title").getAsString());
        a.put("href", a.get("href") + "?document_id=" + b.get("document_id").getAsInt());
        return a;
    }
}
