/*
 * Covers the cases tab and the case detail screen against the test server. On the tab it checks
 * the list, pull to refresh, paging, search, opening a case and the empty notice. On the detail
 * screen it checks the web page and its JavaScript bridge for redirects and audio, plus the
 * login-gated comment and collect actions. It also covers two timing cases: a detail reply that
 * arrives after layout, and a first list load the server refused. Helpers reach each screen the
 * way the app does and wait for it with StartApp.settle, while single tests replace entries in the
 * server's apis map to hold back or refuse replies.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.comm.html.JavascriptInterface;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.fragments.CaseFragment;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.CaseApis;
import standin.ServerTest;
import standin.StandInServer;
import standin.StartApp;

public class CaseTest extends ServerTest {

    /** Starts the app and opens the cases tab; returns the tab once its list arrived. */
    static CaseFragment openCasesTab() throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mybookcase).performClick();
        StartApp.settle();
        // The cases tab is page 1 of the main view pager.
        return page(tabs, R.id.viewPager, 1);
    }

    /** Starts the app and opens a case the way its rows do (openPage with its case.detail action). */
    static CaseDetailActivity openCase(StandInServer server, int id) throws Exception {
        Activity tabs = StartApp.launch();
        UiHelper.openPage(tabs, new ActionDomain("case.detail", server.href("case.detail?case_id=" + id), "GET"));
        return (CaseDetailActivity) StartApp.settle();
    }

    static ListView rows(View list) {
        // The pull-to-refresh wrapper holds the ListView that carries the adapter.
        return (ListView) ((com.gogotown.app.sdk.view.pullrefresh.PullToRefreshListView) list).getRefreshableView();
    }

    /** Taps a view that asks logged-out users to log in, takes the prompt's "登录", logs in and comes back. */
    static void loginFrom(Activity a, View view) throws Exception {
        view.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the comment prompt's text is accepted, so this helper fits views that show that
        // prompt.
        assertEquals("亲~登录后才可以评论哟!", text(d.getWindow().getDecorView(), R.id.tv_msg_info));
        d.findViewById(R.id.tv_right).performClick();
        LoginActivity login = (LoginActivity) StartApp.settle();
        login(login, "13800000000", "123456");
        assertTrue(login.isFinishing());
        comeBack(a);
    }

    /** A finger's tap on the view (a touch down and up), as a touch screen gives it. */
    static void tapWithFinger(View view) {
        // performClick skips touch handling; dispatching a down and an up at (1, 1) runs the
        // view's touch path, as a device would.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void casesTabListsRefreshesPagesSearchesAndOpensACase() throws Exception {
        CaseFragment tab = openCasesTab();
        ListView rows = rows(tab.listRefreshView);
        assertEquals(4, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("奥迪A4L 冷启动抖动的排查", text(first, R.id.tv_name));
        assertEquals("9条评论", text(first, R.id.tv_comment_num));

        server.calls.clear();
        // Refreshing asks for case.list again, and the row count stays at four.
        tab.onPullDownToRefresh();
        StartApp.settle();
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(server.calls.contains("case.list"));
        // Paging past the end shows a toast and adds no rows.
        tab.onPullUpToRefresh();
        StartApp.settle();
        assertEquals("没有更多", toast());
        assertEquals(4, rows.getAdapter().getCount());

        tab.getView().findViewById(R.id.iv_right).performClick();
        assertTrue(StartApp.settle() instanceof SearchActivity);
        // Tapping row 1 opens the second case, whose share text is its title.
        rows.getAdapter().getView(1, null, rows).performClick();
        CaseDetailActivity detail = (CaseDetailActivity) StartApp.settle();
        assertEquals("宝马3系 变速箱换挡冲击", detail.caseDetail.data.share.text);
    }

    @Test
    public void noCasesShowsTheEmptyNotice() throws Exception {
        JsonArray cases = server.list("cases");
        while (cases.size() > 0) cases.remove(0);
        CaseFragment tab = openCasesTab();
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        assertEquals("暂无案例资料", tab.emptyView.getText().toString());
    }

    @Test
    public void caseDetailLoadsThePageWhoseBridgeOpensTheNextCasePlaysAudioAndShares() throws Exception {
        CaseDetailActivity detail = openCase(server, 2);
        // Case 2 starts with no comments and, while logged out, hides the collect icon.
        assertEquals("0条评论", text(detail.getWindow().getDecorView(), R.id.tv_right));
        assertEquals(View.GONE, detail.collectIcon.getVisibility());
        String page = shadowOf(detail.webView).getLastLoadedUrl();
        assertEquals(server.href("case.page?case_id=2"), page);
        // Fetches the page over HTTP, as the WebView would, to check its content type and that it
        // names the case.
        URLConnection http = new URL(page).openConnection();
        String html;
        try (InputStream in = http.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(http.getContentType().startsWith("text/html"));
        assertTrue(html.contains("宝马3系 变速箱换挡冲击"));

        // The page's link hands its action to the bridge, which the WebView calls on its own thread.
        JavascriptInterface bridge = (JavascriptInterface) shadowOf(detail.webView).getJavascriptInterface("MobileJavascriptInterface");
        // The page embeds the next case's action as a JSON object assigned to next; the lazy match
        // stops at the first closing brace that is followed by a semicolon.
        Matcher next = Pattern.compile("var next = (\\{.*?\\});").matcher(html);
        assertTrue(next.find());
        // script makes the call off the main thread, and the bridge's redirect opens the third
        // case.
        script(() -> bridge.IntentRedirectInterface(next.group(1)));
        CaseDetailActivity third = (CaseDetailActivity) StartApp.settle();
        assertEquals("大众迈腾 空调不制冷", third.caseDetail.data.share.text);
        // An action the bridge has no page for ends in a toast.
        script(() -> bridge.IntentRedirectInterface("{\"rel\":\"redirect.home\"}"));
        assertEquals("暂无法进入该页面", toast());

        // A clip started while another plays replaces it; stop stops it.
        for (String clip : new String[] {"http://a/1.mp3", "http://a/2.mp3"}) {
            // Registers each clip with a 1000 ms duration and no preparation delay, so the shadow
            // player can prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
            bridge.IntentPlayAudioInterface(clip);
        }
        MediaPlayer player = GoGoApp.getInstance().getMediaPlayer();
        assertTrue(player.isPlaying());
        // Only the second clip is loaded and playing.
        assertEquals(DataSource.toDataSource("http://a/2.mp3"), shadowOf(player).getDataSource());
        bridge.IntentStopAudioInterface("http://a/2.mp3");
        assertFalse(player.isPlaying());

        detail.shareButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying from the share dialog puts the page URL on the clipboard.
        assertEquals(page, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void commentAndCollectAskToLogInThenCollectTogglesBackAndTheCommentCounts() throws Exception {
        CaseDetailActivity detail = openCase(server, 2);
        // Logging in from the comment box makes the collect icon visible.
        loginFrom(detail, detail.commentEditText);
        assertEquals(View.VISIBLE, detail.collectIcon.getVisibility());
        CaseApis cases = CaseApis.of(server);
        JsonObject user = server.users.get("13800000000");

        detail.collectIcon.performClick();
        // Collecting sets collection_status to 1, switches the icon to the highlighted drawable
        // and makes the server record case 2 for the user; a second tap reverses all three.
        waitFor(() -> detail.caseDetail.data.collection_status == 1);
        assertEquals(R.drawable.icon_collect_h, shadowOf(detail.collectIcon.getBackground()).getCreatedFromResId());
        assertEquals(2, (int) cases.collected(user).get(0));
        detail.collectIcon.performClick();
        waitFor(() -> detail.caseDetail.data.collection_status == 0);
        assertEquals(R.drawable.icon_collect_n, shadowOf(detail.collectIcon.getBackground()).getCreatedFromResId());
        assertTrue(cases.collected(user).isEmpty());

        // A finger tap on the comment box shows the send button.
        tapWithFinger(detail.commentEditText);
        assertEquals(View.VISIBLE, detail.sendButton.getVisibility());
        detail.commentEditText.setText("  阀体也要检查  ");
        detail.sendButton.performClick();
        waitFor(() -> "1条评论".equals(text(detail.getWindow().getDecorView(), R.id.tv_right)));
        assertEquals("评论成功", toast());
        // The comment is stored trimmed and tied to case 2.
        assertEquals("阀体也要检查", cases.comments.get(0).get("content"));
        assertEquals(2, cases.comments.get(0).get("case_id"));
    }

    @Test
    public void aCaseWhoseDetailAnswersAfterTheScreenIsLaidOutStillShowsSendOnATapOfTheBox() throws Exception {
        Activity tabs = loggedIn("13800000000");
        CountDownLatch laidOut = new CountDownLatch(1);
        StandInServer.Api detailApi = server.apis.get("case.detail");
        // Wraps the server's case.detail handler so it answers only after the test counts the
        // latch down, that is, after the screen has been laid out.
        server.apis.put("case.detail", r -> {
            laidOut.await();
            return detailApi.handle(r);
        });
        // A phone's screen is in touch mode: its first layout gives focus to the first box focusable in touch mode.
        new Instrumentation().setInTouchMode(true);
        UiHelper.openPage(tabs, new ActionDomain("case.detail", server.href("case.detail?case_id=2"), "GET"));
        CaseDetailActivity detail = (CaseDetailActivity) StartApp.settle();
        // Releases the held detail reply now that settle has returned the laid-out screen.
        laidOut.countDown();
        waitFor(() -> detail.caseDetail != null);
        tapWithFinger(detail.commentEditText);
        // Even though focus was given at layout and the detail arrived later, the tap still shows
        // send and hides collect and share.
        assertEquals(View.VISIBLE, detail.sendButton.getVisibility());
        assertEquals(View.GONE, detail.collectIcon.getVisibility());
        assertEquals(View.GONE, detail.shareButton.getVisibility());
    }

    @Test
    public void aCaseThatDidNotLoadShowsTheCollectIconAfterALoginElsewhere() throws Exception {
        CaseDetailActivity detail = openCase(server, 999);
        // The server does not know case 999 and answers with an error that appears as a toast.
        assertEquals("案例不存在", toast());
        loggedIn("13800000000");
        // After a login from another screen, returning here must show the collect icon even though
        // the detail never loaded.
        comeBack(detail);
        assertEquals(View.VISIBLE, detail.collectIcon.getVisibility());
    }

    @Test
    public void pullsAfterARefusedFirstLoadAskForNothing() throws Exception {
        // Refuses every list request with code 0 and a message, which the app shows as a toast.
        server.apis.put("case.list", r -> StandInServer.reply(0, "服务器忙", null));
        CaseFragment tab = openCasesTab();
        assertEquals("服务器忙", toast());
        server.calls.clear();
        tab.onPullDownToRefresh();
        tab.onPullUpToRefresh();
        StartApp.settle();
        // After the refused first load, neither pull sends a request.
        assertTrue(server.calls.isEmpty());
    }
}
