/*
 * Runs HttpRequester against a local HttpServer on a free port and checks what the callback
 * receives: the parsed answer, the thread it arrives on, and the code for each kind of failure.
 * The server records the last query string and body and answers by path: /bad returns non-JSON,
 * /fail returns a 500, and any other path returns JSON with api_status 1. call starts one request
 * and pumps the main looper until the callback has fired.
 */
package com.valneria.aichegoTechnician.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.sun.net.httpserver.HttpServer;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    HttpServer server;
    String base;
    String lastQuery, lastBody;
    /**
     * -100 means no answer yet; call resets it before each request.
     */
    int code = -100;
    Object result;
    Thread deliveredOn;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            lastQuery = ex.getRequestURI().getRawQuery();
            lastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            byte[] out = (path.equals("/bad") ? "<html>" : "{\"api_status\":1,\"info\":\"好\"}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(path.equals("/fail") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        // Cleared so a token set in one test doesn't reach the requests of another.
        AppConstants.sessionToken = null;
    }

    void call(String href, String method) throws InterruptedException {
        code = -100;
        HttpRequester.request(HttpResultDomain.class, new ActionDomain("x", href, method), null,
                (c, id, obj) -> { code = c; result = obj; deliveredOn = Thread.currentThread(); }, 7);
        // Waits at most 200 × 20 ms = 4 s. The main looper is idled on each turn because under
        // Robolectric it runs only when told to.
        for (int i = 0; i < 200 && code == -100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void answerIsParsedAndDeliveredOnTheMainThreadWithTheToken() throws Exception {
        AppConstants.sessionToken = "tok";
        call(base + "/ok", "POST");
        assertEquals(1, code);
        assertEquals("好", ((HttpResultDomain) result).info);
        assertSame(Looper.getMainLooper().getThread(), deliveredOn);
        // A POST carries the token as its form body, while a GET appends it to the existing query,
        // as the next request checks.
        assertEquals("token=tok", lastBody);
        call(base + "/ok?a=1", "GET");
        assertEquals("a=1&token=tok", lastQuery);
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodes() throws Exception {
        call(base + "/fail", "GET");
        assertEquals(0, code);
        call(base + "/bad", "GET");
        assertEquals(48, code);
        // An empty href still has to reach the callback, with its own code.
        call("", "GET");
        assertEquals(49, code);
        int closed;
        // Binding port 0 and then closing the socket gives a port nothing listens on, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        call("http://localhost:" + closed + "/ok", "GET");
        assertEquals(50, code);
        assertEquals("Connection refused", result);
    }
}
