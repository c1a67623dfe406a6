/*
 * Exercises the videos tab of the main screen against the test server. It covers grid cells,
 * pull-to-refresh and paging, the empty and failed states, collecting while logged in, and opening
 * the player. openVideos taps the tab and returns its fragment from the view pager. cell builds a
 * fresh grid cell through the adapter, so a cell must be fetched again after a change to show the
 * new state. Some tests put another server on the same port to make calls fail or answer with an
 * error.
 */
package com.valneria.aichegoTechnician.ui.acitivty.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.search.SearchActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;

import standin.ServerTest;
import standin.StartApp;
import standin.VideoApis;

public class VideoTabTest extends ServerTest {

    /** Opens the videos tab of the running app and returns its fragment once the list arrived. */
    static VideoFragment openVideos(Activity tabs) throws Exception {
        tabs.findViewById(R.id.rb_video).performClick();
        StartApp.settle();
        return page(tabs, R.id.viewPager, 2);
    }

    static View cell(VideoFragment tab, int position) {
        GridView grid = grid(tab);
        return grid.getAdapter().getView(position, null, grid);
    }

    static GridView grid(VideoFragment tab) {
        return (GridView) tab.gridRefreshView.getRefreshableView();
    }

    /** Starts the app and logs in from the profile tab; returns the tabs. */
    static Activity loggedIn() throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mycenter).performClick();
        login(tap(tabs, R.id.tv_login_profile), "13800000000", "123456");
        return tabs;
    }

    @Test
    public void loggedOutGridListsRefreshesPagesSearchesWithoutCollectIcons() throws Exception {
        VideoFragment tab = openVideos(StartApp.launch());
        assertEquals("维修视频", tab.titleView.getText().toString());
        // The first page holds eight videos, and unlike the search lists the grid's count has no
        // extra entry.
        assertEquals(8, grid(tab).getAdapter().getCount());
        View first = cell(tab, 0);
        assertEquals("奥迪A4L 更换机油滤清器", text(first, R.id.tv_name));
        assertEquals("128", text(first, R.id.tv_play_num));
        assertEquals("03:20", text(first, R.id.tv_total_time));
        // When logged out, the collect icon in the cell is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.iv_collection).getVisibility());

        // Calls are cleared so the refresh's own calls can be counted: exactly one video.list, and
        // the count stays eight. The page is replaced, not appended.
        server.calls.clear();
        tab.onPullDownToRefresh();
        StartApp.settle();
        assertEquals(1, Collections.frequency(server.calls, "video.list"));
        assertEquals(8, grid(tab).getAdapter().getCount());

        // Pulling up adds the next page of two, ending with the tenth video. A further pull up
        // finds no more and keeps ten.
        tab.onPullUpToRefresh();
        StartApp.settle();
        assertEquals(10, grid(tab).getAdapter().getCount());
        assertEquals("现代索纳塔 刹车油更换", text(cell(tab, 9), R.id.tv_name));
        tab.onPullUpToRefresh();
        StartApp.settle();
        assertEquals(10, grid(tab).getAdapter().getCount());

        tab.iv_right.performClick();
        assertTrue(StartApp.settle() instanceof SearchActivity);
    }

    @Test
    public void noVideosShowsTheEmptyStateAndAFailedRefreshShowsItsOwnMessage() throws Exception {
        while (server.list("videos").size() > 0) server.list("videos").remove(0);
        VideoFragment tab = openVideos(StartApp.launch());
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        assertEquals("暂无维修视频", tab.emptyView.getText().toString());

        server.stop();
        // Takes over the freed port with a server that answers every request with api_status 0 and
        // an info text. The refresh then fails with that text, which is shown as the toast.
        HttpServer busy = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        busy.createContext("/", ex -> {
            byte[] reply = "{\"api_status\":0,\"info\":\"服务繁忙\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        busy.start();
        tab.onPullDownToRefresh();
        StartApp.settle();
        busy.stop(0);
        assertEquals("服务繁忙", toast());
    }

    @Test
    public void collectAndUncollectAreKeptPerUserAndMarkTheProfileCollection() throws Exception {
        VideoFragment tab = openVideos(loggedIn());
        View icon = cell(tab, 0).findViewById(R.id.iv_collection);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.icon_collect_n, shadowOf(icon.getBackground()).getCreatedFromResId());
        // Both flags are reset first, so the asserts below prove that this collect set them.
        AppConstants.collectionsChanged = AppConstants.videoCollectionsChanged = false;

        icon.performClick();
        StartApp.settle();
        assertEquals("收藏成功", toast());
        // The server now records video 1 as collected for user 1.
        assertEquals(Set.of(1), VideoApis.of(server).collections.get("1"));
        assertTrue(AppConstants.collectionsChanged && AppConstants.videoCollectionsChanged);
        // The icon fetched before the click is not read again; a newly built cell shows the
        // changed state.
        icon = cell(tab, 0).findViewById(R.id.iv_collection);
        assertEquals(R.drawable.icon_collect_h, shadowOf(icon.getBackground()).getCreatedFromResId());

        icon.performClick();
        StartApp.settle();
        assertEquals("已取消收藏", toast());
        assertEquals(Set.of(), VideoApis.of(server).collections.get("1"));
        icon = cell(tab, 0).findViewById(R.id.iv_collection);
        assertEquals(R.drawable.icon_collect_n, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void playChecksTheNetworkThenOpensThePlayerPage() throws Exception {
        VideoFragment tab = openVideos(StartApp.launch());
        View thumb = cell(tab, 1).findViewById(R.id.iv_video_image);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, tapping play starts no activity and only shows the no-network
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        thumb.performClick();
        assertNull(StartApp.settle());
        assertEquals("暂无网络连接,请连接网络", toast());

        // The saved network is restored, so the second tap passes the check and opens the player
        // on video 2's play url.
        shadowOf(cm).setActiveNetworkInfo(network);
        thumb.performClick();
        VideoPlayerAcitity player = (VideoPlayerAcitity) StartApp.settle();
        assertEquals(server.href("video.play") + "?video_id=2", shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
