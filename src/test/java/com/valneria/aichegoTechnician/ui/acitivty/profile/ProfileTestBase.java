/*
 * Adds set-up steps that reach the test server over plain HTTP, without going through any screen.
 * serverLogin obtains a session token through the server's login call, and call posts a form to
 * any rel and decodes the JSON reply into a map. Tests use them to seed server state before the
 * app logs in, or to check server state afterwards.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import com.gogotown.app.sdk.tool.DES3Tool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.ServerTest;

/** ServerTest plus the set-up the profile tests do straight over HTTP (a server login, a call) before driving the app. */
public abstract class ProfileTestBase extends ServerTest {

    /** Logs a user in by the server's own login call and returns the session token. */
    public String serverLogin(String mobile) throws Exception {
        // The password goes through DES3Tool.encode, as the login form expects. The reply's "data"
        // map holds the session token.
        Map<?, ?> data = (Map<?, ?>) call("user.login", null, "mobile", mobile, "password", DES3Tool.encode("123456")).get("data");
        return (String) data.get("token");
    }

    /** A call to the server over HTTP (set-up done elsewhere in the app, e.g. collecting), its reply as a map. */
    public Map<String, Object> call(String rel, String token, String... params) throws Exception {
        // The token field always comes first and is empty when the token is null. params are
        // name/value pairs, so an odd count throws at params[i + 1]. Only the values are
        // URL-encoded, not the names.
        StringBuilder form = new StringBuilder("token=" + (token == null ? "" : token));
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.href(rel)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Gson decodes JSON numbers inside a Map<String, Object> as Double, so callers read
            // numbers from the reply as Double.
            return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() {}.getType());
        }
    }
}
