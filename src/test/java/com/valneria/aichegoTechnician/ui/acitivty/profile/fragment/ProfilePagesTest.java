/*
 * Tests the three pages of the profile tab: the library grid of collected documents, the
 * collections lists for cases and videos, and the messages page with notifications and the user's
 * comments. Each test seeds the server first through call or serverLogin, logs in, reaches a page
 * through page(tabs, pagerId, index), and polls with waitFor because the lists fill
 * asynchronously. swipeLeft and drag send raw MotionEvent sequences. Swiping reveals a row's
 * delete button, and dragging the list or its pull-to-refresh wrapper loads more rows or refreshes
 * the list.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CommentActivity;
import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshSideslipListView;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.valneria.aichegoTechnician.ui.acitivty.video.VideoFragment;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.BookApis;
import standin.CaseApis;
import standin.StartApp;
import the.pdfviewer3.ViewerActivity;

public class ProfilePagesTest extends ProfileTestBase {

    @Test
    public void libraryDownloadsAfterTheWifiWarningReadsAndRemovesInEditMode() throws Exception {
        // Registers block counts for external storage, so the download's free-space reading sees
        // nonzero figures.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // On a mobile network, tapping a document that has not been downloaded shows a Wi-Fi
        // warning dialog before downloading.
        network(ConnectivityManager.TYPE_MOBILE);
        call("document.add_collection", serverLogin("13800000000"), "document_id", "1");
        // The PDF folder is emptied so that document 1 starts out not downloaded. listFiles
        // returns null when the folder does not exist, and the loop guards against that.
        File[] downloaded = new File(StoragePaths.pdfDir).listFiles();
        for (int i = 0; downloaded != null && i < downloaded.length; i++) downloaded[i].delete();
        Activity tabs = loggedIn("13800000000");
        ProfileDatabaseFragment library = page(tabs, R.id.viewpager, 0);
        waitFor(() -> library.gridView.getChildCount() == 1
                && library.gridView.getChildAt(0).findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        View row = library.gridView.getChildAt(0);

        row.performClick();
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.TextView) wifi.findViewById(R.id.tv_right)).performClick();
        // The download icon turning GONE marks the download as finished. The row is looked up
        // again afterwards because the grid may have rebound its child views.
        waitFor(() -> library.gridView.getChildAt(0).findViewById(R.id.iv_download).getVisibility() == View.GONE);
        row = library.gridView.getChildAt(0);

        row.performClick();
        Intent reader = started();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        // A second tap on the downloaded document opens the reader, passing the book id inside the
        // "extra_bundle_data" bundle.
        assertEquals(1, reader.getBundleExtra("extra_bundle_data").getInt("extra_book_id"));

        // A long click puts the grid into edit mode, which shows each row's delete icon.
        row.performLongClick();
        row = library.gridView.getChildAt(0);
        row.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> library.gridView.getCount() == 0);
        // Removing the row must also remove the collection on the server.
        assertTrue(BookApis.of(server).collected("1").isEmpty());
    }

    @Test
    public void libraryKeepsItsRowsWhenTheTabsComeBack() throws Exception {
        call("document.add_collection", serverLogin("13800000000"), "document_id", "1");
        Activity tabs = loggedIn("13800000000");
        ProfileDatabaseFragment library = page(tabs, R.id.viewpager, 0);
        waitFor(() -> library.gridView.getChildCount() == 1);

        // After comeBack the grid must still hold the single collected row, not lose it.
        comeBack(tabs);
        waitFor(() -> library.gridView.getChildCount() == 1);
    }

    /** A finger swiping the row to the left (the swipe-to-delete gesture). */
    static void swipeLeft(ListView list, View row) {
        // The touch starts 20 px inside the list's right edge at the row's vertical middle. It
        // then moves 150 px left over 40 ms and lifts.
        int x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 150, y, 0));
    }

    @Test
    public void collectionsOpenUncollectAndFollowACollectOnTheVideosTab() throws Exception {
        String token = serverLogin("13800000000");
        // Collects case 2 and video 1 on the server before login, so each list starts with one
        // row.
        call("case.add_collection", token, "case_id", "2");
        call("video.add_collection", token, "video_id", "1");
        Activity tabs = loggedIn("13800000000");
        tap(tabs, R.id.rb_collect);
        ProfileCollectFragment collect = page(tabs, R.id.viewpager, 1);
        ListView cases = collect.casePage.sideslipRefreshView.getRefreshableView();
        waitFor(() -> cases.getChildCount() == 1);
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a case passes an ActionDomain whose href is case.detail with case_id=2.
        assertEquals(server.href("case.detail") + "?case_id=2",
                ((ActionDomain) detail.getSerializableExtra(AppConstants.actionDomainKey)).href);

        View delete = cases.getChildAt(0).findViewById(R.id.delete);
        // The delete button stays GONE until a left swipe reveals it.
        assertEquals(View.GONE, delete.getVisibility());
        swipeLeft(cases, cases.getChildAt(0));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> cases.getCount() == 0);
        // Once the only case is removed, the list shows its empty-state text and the server holds
        // no case collections.
        assertEquals("暂无列表信息", collect.casePage.emptyView.getText().toString());
        assertTrue(CaseApis.of(server).collected(server.users.get("13800000000")).isEmpty());

        collect.getView().findViewById(R.id.rb_video).performClick();
        ListView videos = collect.videoPage.sideslipRefreshView.getRefreshableView();
        waitFor(() -> videos.getChildCount() == 1);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertEquals(VideoPlayerAcitity.class.getName(), started().getComponent().getClassName());

        tabs.findViewById(R.id.rg_tab).findViewById(R.id.rb_video).performClick();
        GridView grid = ((VideoFragment) page(tabs, R.id.viewPager, 2)).gridRefreshView.getRefreshableView();
        waitFor(() -> grid.getChildCount() >= 2);
        // Collecting the second video on the videos tab has to show up in the profile's video
        // list. Returning to the profile tab then shows two rows.
        grid.getChildAt(1).findViewById(R.id.iv_collection).performClick();
        StartApp.settle();
        tap(tabs, R.id.rb_mycenter);
        waitFor(() -> videos.getCount() == 2);
        assertEquals(2, videos.getCount());
    }

    /** A slow finger drag (no fling) by dy pixels, from the view's bottom edge (up) or top edge (down). */
    static void drag(View v, int dy) {
        // The drag starts 5 px inside the edge opposite its direction, then makes 10 moves 100 ms
        // apart, each adding dy/10. For dy -3000 it starts at height-5, steps 300 px up each time
        // and lifts at height-3005 after 1100 ms.
        int x = v.getWidth() / 2, y = dy < 0 ? v.getHeight() - 5 : 5;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void notificationsDeleteAndMyCommentsPageRefreshAndOpenTheirCase() throws Exception {
        Activity tabs = loggedIn("13800000000");
        tap(tabs, R.id.rb_my_msg);
        ProfileMsgFragment msg = page(tabs, R.id.viewpager, 2);
        ListView notes = msg.notifyPage.sideslipRefreshView.getRefreshableView();
        // The server starts with two notifications. After one is deleted, the server's
        // user.my_message list must hold one.
        waitFor(() -> notes.getChildCount() == 2);
        assertEquals("欢迎使用", ((TextView) notes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        swipeLeft(notes, notes.getChildAt(0));
        notes.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> notes.getCount() == 1);
        assertEquals(1, ((List<?>) ((Map<?, ?>) call("user.my_message", serverLogin("13800000000")).get("data")).get("list")).size());

        msg.getView().findViewById(R.id.rb_comment).performClick();
        PullToRefreshSideslipListView pull = msg.commentPage.sideslipRefreshView;
        ListView comments = pull.getRefreshableView();
        View progress = msg.commentPage.getRootView().findViewById(R.id.progressBar_View);
        // The first page of comments holds 8 rows, and the progress view must be gone before the
        // list is read.
        waitFor(() -> progress.getVisibility() == View.GONE && comments.getCount() == 8);
        // Dragging up past the end loads the next page, taking the count from 8 to 9.
        drag(comments, -3000);
        waitFor(() -> comments.getCount() == 9);
        // The list is dragged back to the top first. The drag on the pull-to-refresh wrapper then
        // reloads from the first page, so the count returns to 8.
        drag(comments, 3000);
        drag(pull, 400);
        waitFor(() -> comments.getCount() == 8);

        comments.getChildAt(0).performClick();
        Intent list = started();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        // Tapping a comment opens that case's comment list, with case.comment_list for case_id=1
        // as the href.
        assertEquals(server.href("case.comment_list") + "?case_id=1",
                ((ActionDomain) list.getSerializableExtra(AppConstants.actionDomainKey)).href);
    }
}
