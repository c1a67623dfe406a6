// Web pages of the stand-in server, shown by the app's WebDetailActivity: the user agreement
// (user.agreement) and the page of a redirect.url action, whose links send the
// page's script events to the app (share, close, open an action). The html5.error page is StandInServer's own.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class WebApis {
    /** A reply sent as it is (an HTML page, a clip, an image) instead of JSON: a handler returns page.send(req). */
    public static class Page {
        final String type;
        final byte[] body;

        public Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public Object send(StandInServer.Req r) throws IOException {
            StandInServer.send(r.exchange, 200, type, body);
            return null;
        }

        public static Page html(String title, String body) {
            return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
                    + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void register(StandInServer server) {
        server.apis.put("user.agreement", r -> Page.html("用户协议", "<h3>爱车go技师版用户协议</h3>"
                + "<p>注册即表示您同意遵守本协议。您提供的手机号码仅用于登录和找回密码。</p>").send(r));
        server.apis.put("redirect.url", r -> Page.html("活动", "<h3>维修技师活动</h3>"
                + link("分享", "IntentShareInterface(location.href, document.title, '维修技师活动', '')")
                + link("首页", "IntentRedirectInterface('{&quot;rel&quot;:&quot;redirect.home&quot;}')")
                + link("关闭", "IntentRedirectInterface('{&quot;rel&quot;:&quot;redirect.back&quot;}')")).send(r));
    }

    /** A link that calls the bridge the app adds to its WebView as MobileJavascriptInterface. */
    static String link(String text, String call) {
        return "<p><a href=\"#\" onclick=\"MobileJavascriptInterface." + call + "\">" + text + "</a></p>";
    }
}
