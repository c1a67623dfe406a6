/*
 * Checks WebDetailActivity, the in-app web page. Opening a page through UiHelper.openPage shows
 * the ActionDomain's title and loads its href, and links followed inside the page load in the same
 * WebView. The JavaScript bridge's share, redirect and callback calls act on the page. A second
 * test puts a socket that drops every connection in place of the server and expects the videos tab
 * to land on the error page.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;

import standin.ServerTest;
import standin.StartApp;

public class WebDetailTest extends ServerTest {

    @Test
    public void redirectPageShowsItsTitleAndHrefAndItsScriptsShareGoHomeAndClose() throws Exception {
        Activity tabs = StartApp.launch();
        String href = server.href("redirect.url");
        UiHelper.openPage(tabs, new ActionDomain("redirect.url", href, "GET", "活动"));
        WebDetailActivity page = (WebDetailActivity) StartApp.settle();
        assertEquals("活动", text(page.getWindow().getDecorView(), R.id.tv_title_info));
        assertEquals(href, shadowOf(page.webView).getLastLoadedUrl());
        // A link followed inside the page is loaded by the same WebView.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, href + "?next=1");
        assertEquals(href + "?next=1", shadowOf(page.webView).getLastLoadedUrl());

        JavascriptInterface js = (JavascriptInterface) shadowOf(page.webView)
                .getJavascriptInterface(JavascriptInterface.bridgeName);
        script(() -> js.IntentShareInterface(href, "活动", "维修技师活动", null));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        // A redirect whose argument is not an action's JSON shows the server-error toast instead
        // of navigating.
        script(() -> js.IntentRedirectInterface("not an action"));
        assertEquals("服务器异常", toast());

        script(() -> js.IntentRedirectInterface("{\"rel\":\"redirect.home\"}"));
        Intent home = started();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppConstants.toMainKey, home.getStringExtra(AppConstants.startActivityExtra));

        script(() -> js.CallBackFunction("page", "{\"rel\":\"redirect.back\"}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDroppedConnectionOpensTheErrorPageWithItsCode() throws Exception {
        Activity tabs = StartApp.launch();
        server.stop();
        // Binds the freed port with a plain socket, so requests connect but never get an HTTP
        // reply.
        try (ServerSocket dropping = new ServerSocket(port)) {
            Thread closer = new Thread(() -> {
                while (true) {
                    // Each connection has one byte read and is then closed. accept throws, which
                    // ends the thread, once the try closes the socket.
                    try (Socket call = dropping.accept()) {
                        call.getInputStream().read();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            closer.start();
            tabs.findViewById(R.id.rb_video).performClick();
            WebDetailActivity page = (WebDetailActivity) StartApp.settle();
            assertEquals(server.baseUrl() + "html5/error?error_code=-2", shadowOf(page.webView).getLastLoadedUrl());
            assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_title_info));
        }
    }
}
