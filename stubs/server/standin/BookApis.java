// Stand-in server calls of the book detail screen: document.detail (param document_id), comment submit
// (document.add_comment; the book's star_level becomes the average rating), add / cancel the book in the user's
// library (document.add_collection, document.cancel_collection), and the PDF files (document.pdf?dowonload_id=N):
// each PDF of data.json's books is a small valid PDF generated at start, served with its md5 and file_size, with
// HTTP Range (206) and 416 for a range past the end. Comments and collections live in this object, one per server
// (BookApis.of(server)).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class BookApis {
    private static final Map<StandInServer, BookApis> byServer = Collections.synchronizedMap(new WeakHashMap<>());

    final StandInServer server;
    /** The PDF files by dowonload_id. */
    final Map<Long, byte[]> pdfs = new ConcurrentHashMap<>();
    /** Comments by document_id, newest first. */
    final Map<Integer, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();
    /** The documents in each user's library (by user id), in the order they were added. */
    final Map<String, Set<Integer>> collections = new ConcurrentHashMap<>();
    /** Every PDF request as "dowonload_id range" (range "-" when none), for checks. */
    public final List<String> pdfRequests = Collections.synchronizedList(new ArrayList<>());

    BookApis(StandInServer server) {
        this.server = server;
        for (JsonElement b : server.list("books")) {
            for (JsonElement p : b.getAsJsonObject().getAsJsonArray("pdfs")) {
                long id = p.getAsJsonObject().get("dowonload_id").getAsLong();
                pdfs.put(id, makePdf("Document " + b.getAsJsonObject().get("document_id") + " file " + id, (int) (id % 7)));
            }
        }
    }

    public static void register(StandInServer server) {
        BookApis b = new BookApis(server);
        byServer.put(server, b);
        server.apis.put("document.detail", b::detail);
        server.apis.put("document.add_comment", b::addComment);
        server.apis.put("document.add_collection", r -> b.collect(r, true));
        server.apis.put("document.cancel_collection", r -> b.collect(r, false));
        server.apis.put("document.pdf", b::servePdf);
    }

    /** The book calls of a server (its collections, files and requests). */
    public static BookApis of(StandInServer server) { return byServer.get(server); }

    /** The documents in a user's library (user id as in data.json), in the order they were added. */
    public List<Integer> collected(String userId) {
        Set<Integer> ids = collections.get(userId);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** The PDF bytes of a dowonload_id. */
    public byte[] pdf(long id) { return pdfs.get(id); }

    /** A book of data.json by id, or null. */
    public JsonObject book(int id) {
        for (JsonElement b : server.list("books")) {
            if (b.getAsJsonObject().get("document_id").getAsInt() == id) return b.getAsJsonObject();
        }
        return null;
    }

    /** 1 when the book is VIP-only and the user (null = logged out) is not a VIP. */
    public int readPower(JsonObject book, JsonObject user) {
        return book.get("read_power").getAsInt() == 1 && !VipApis.isVip(user) ? 1 : 0;
    }

    /** The book's PDFs for the user (PdfDomain): a VIP-only book gives a non-VIP only its first (trial) file. */
    public List<Map<String, Object>> downloadInfo(JsonObject book, JsonObject user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement p : book.getAsJsonArray("pdfs")) {
            long id = p.getAsJsonObject().get("dowonload_id").getAsLong();
            byte[] bytes = pdfs.get(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dowonload_id", id);
            m.put("md5", md5(bytes));
            m.put("title", p.getAsJsonObject().get("title").getAsString());
            m.put("url", pdfHref(id));
            m.put("file_size", bytes.length);
            list.add(m);
            if (readPower(book, user) == 1) break;
        }
        return list;
    }

    /** The action that opens a book (rel document.detail). */
    public Map<String, String> detailAction(int id) {
        return CatalogueApis.bookAction(server, book(id));
    }

    Object detail(StandInServer.Req r) {
        JsonObject book = r.param("document_id") == null ? null : book(Integer.parseInt(r.param("document_id")));
        if (book == null) return StandInServer.reply(0, "该资料不存在", null);
        int id = book.get("document_id").getAsInt();
        JsonObject user = server.user(r);
        List<Map<String, Object>> files = downloadInfo(book, user);
        long size = 0;
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> f : files) {
            size += ((Number) f.get("file_size")).longValue();
            names.append(names.length() == 0 ? "" : "、").append(f.get("title"));
        }
        String title = book.get("title").getAsString();
        List<Map<String, Object>> list = commentsOf(id);
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (JsonElement b : server.list("books")) {
            JsonObject o = b.getAsJsonObject();
            int other = o.get("document_id").getAsInt();
            if (other != id && o.get("brandid").getAsInt() == book.get("brandid").getAsInt()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("document_id", other);
                m.put("thumb", Map.of("src", ""));
                m.put("title", o.get("title").getAsString());
                m.put("action", detailAction(other));
                recommend.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("document_id", id);
        d.put("thumb", Map.of("src", ""));
        d.put("title", title);
        d.put("content", "《" + title + "》共" + files.size() + "个文件：" + names);
        d.put("document_type", "PDF");
        d.put("file_size", size);
        d.put("file_size_text", String.format(Locale.ROOT, "%.1fM", size / 1048576.0));
        d.put("collection_status", user != null && collected(user.get("id").getAsString()).contains(id) ? 1 : 0);
        d.put("collection_button", withId(server.action("document.add_collection", "POST", ""), id));
        d.put("share", Map.of("text", title, "descript", d.get("content"), "url", detailAction(id).get("href"), "thumb", ""));
        d.put("comment_number", list.size());
        d.put("book_number", book.get("book_number").getAsInt());
        d.put("recommend", recommend);
        d.put("read_power", readPower(book, user));
        d.put("comment_list", list);
        d.put("add_document_comment", withId(server.action("document.add_comment", "POST", ""), id));
        d.put("star_level", book.get("star_level").getAsInt());
        d.put("download_info", files);
        return StandInServer.ok(d);
    }

    Object addComment(StandInServer.Req r) {
        JsonObject user = server.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        JsonObject book = r.param("document_id") == null ? null : book(Integer.parseInt(r.param("document_id")));
        if (book == null) return StandInServer.reply(0, "该资料不存在", null);
        String content = r.param("comment_content") == null ? "" : r.param("comment_content").trim();
        if (content.isEmpty()) return StandInServer.reply(0, "评论内容不能为空", null);
        int stars;
        try {
            stars = Integer.parseInt(r.param("star_level"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return StandInServer.reply(0, "请评分", null);
        List<Map<String, Object>> list = commentsOf(book.get("document_id").getAsInt());
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("comment_id", server.counter.incrementAndGet());
        c.put("head_img", Map.of("src", user.has("head_url") ? user.get("head_url").getAsString() : ""));
        String nickname = user.get("nickname").getAsString();
        c.put("nickname", nickname.isEmpty() ? user.get("username").getAsString() : nickname);
        c.put("star_level", stars);
        c.put("time_text", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        c.put("content", content);
        list.add(0, c);
        int sum = 0;
        for (Map<String, Object> one : list) sum += (Integer) one.get("star_level");
        book.addProperty("star_level", Math.round((float) sum / list.size()));
        return StandInServer.reply(1, "评论成功", Map.of("comment_result", c));
    }

    Object collect(StandInServer.Req r, boolean add) {
        JsonObject user = server.user(r);
        if (user == null) return StandInServer.reply(0, "请先登录", null);
        JsonObject book = r.param("document_id") == null ? null : book(Integer.parseInt(r.param("document_id")));
        if (book == null) return StandInServer.reply(0, "该资料不存在", null);
        Set<Integer> ids = collections.computeIfAbsent(user.get("id").getAsString(),
                k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (add) {
            ids.add(book.get("document_id").getAsInt());
            return StandInServer.reply(1, "已存入资料库", null);
        }
        ids.remove(book.get("document_id").getAsInt());
        return StandInServer.reply(1, "已从资料库删除", null);
    }

    List<Map<String, Object>> commentsOf(int id) {
        return comments.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    Map<String, String> withId(Map<String, String> action, int id) {
        action.put("href", action.get("href") + "?document_id=" + id);
        return action;
    }

    String pdfHref(long id) {
        return server.href("document.pdf") + "?dowonload_id=" + id;
    }

    /** document.pdf?dowonload_id=N: the whole file (200), "Range: bytes=a-[b]" (206), or 416 when a is past the end. */
    Object servePdf(StandInServer.Req r) throws IOException {
        HttpExchange ex = r.exchange;
        String range = ex.getRequestHeaders().getFirst("Range");
        byte[] bytes = null;
        try {
            bytes = pdfs.get(Long.parseLong(r.param("dowonload_id")));
        } catch (NumberFormatException ignored) {
        }
        pdfRequests.add(r.param("dowonload_id") + " " + (range == null ? "-" : range));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return null;
        }
        int from = 0, to = bytes.length - 1, code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", 2);
            from = Integer.parseInt(ab[0].trim());
            if (ab.length > 1 && !ab[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(ab[1].trim()));
            if (from >= bytes.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return null;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(code, to - from + 1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes, from, to - from + 1);
        }
        return null;
    }

    /** A one-page PDF showing the text, its content stream padded with comment lines to some tens of KB. */
    static byte[] makePdf(String text, int extra) {
        StringBuilder stream = new StringBuilder("BT /F1 24 Tf 60 760 Td (" + text + ") Tj ET\n");
        for (int i = 0; i < 1500 + extra * 300; i++) stream.append("% ").append(text).append(" line ").append(i).append('\n');
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
