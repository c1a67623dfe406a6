package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.gogotown.app.sdk.tool.DES3Tool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valneria.aichegoTechnician.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.HostApp;
import standin.StandInServer;
import standin.StartApp;

/** The stand-in server on a fixed port for each test, and the steps the profile tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public abstract class ProfileTestBase {
    static int port;
    protected StandInServer server;

    @BeforeClass
    public static void host() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("standin.host", "http://localhost:" + port + "/");
    }

    @AfterClass
    public static void clearHost() {
        System.clearProperty("standin.host");
    }

    @Before
    public void serve() throws Exception {
        server = new StandInServer().start(port);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps a view and returns the screen it opened, if any, once the replies are in. */
    public static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return StartApp.settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString();
    }

    /** Runs the main looper until the condition holds (replies and background work arrive meanwhile). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs a user in by the server's own login call and returns the session token. */
    public String serverLogin(String mobile) throws Exception {
        Map<?, ?> data = (Map<?, ?>) call("user.login", null, "mobile", mobile, "password", DES3Tool.encode("123456")).get("data");
        return (String) data.get("token");
    }

    /** A call to the server over HTTP (set-up done elsewhere in the app, e.g. collecting), its reply as a map. */
    public Map<String, Object> call(String rel, String token, String... params) throws Exception {
        StringBuilder form = new StringBuilder("token=" + (token == null ? "" : token));
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.href(rel)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, new TypeToken<Map<String, Object>>() {}.getType());
        }
    }

    /** Starts the app, logs in through the profile tab's login link and returns the tabs on the profile tab. */
    public static Activity loggedIn(String mobile) throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mycenter).performClick();
        Activity login = tap(tabs, R.id.tv_login_profile);
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_passwd, "123456");
        tap(login, R.id.btn_login);
        tabs.findViewById(R.id.rb_home).performClick();
        tap(tabs, R.id.rb_mycenter);
        return tabs;
    }
}
