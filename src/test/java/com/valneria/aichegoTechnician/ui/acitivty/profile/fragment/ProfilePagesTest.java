package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.bookcase.CaseDetailActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.VideoPlayerAcitity;
import com.valneria.aichegoTechnician.ui.acitivty.video.VideoFragment;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;

import java.io.File;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.BookApis;
import standin.CaseApis;
import standin.StartApp;
import the.pdfviewer3.ViewerActivity;

public class ProfilePagesTest extends ProfileTestBase {

    /** A page of a pager whose FragmentPagerAdapter runs on the activity's fragment manager. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Activity tabs, int pagerId, int position) {
        return (T) ((FragmentActivity) tabs).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void libraryDownloadsAfterTheWifiWarningReadsAndRemovesInEditMode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        call("document.add_collection", serverLogin("13800000000"), "document_id", "1");
        for (File f : new File(StoragePaths.pdfDir).listFiles(File::isFile)) f.delete();
        Activity tabs = loggedIn("13800000000");
        ProfileDatabaseFragment library = page(tabs, R.id.viewpager, 0);
        waitFor(() -> library.gridView.getChildCount() == 1
                && library.gridView.getChildAt(0).findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        View row = library.gridView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_download).getVisibility());

        row.performClick();
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.TextView) wifi.findViewById(R.id.tv_right)).performClick();
        waitFor(() -> library.gridView.getChildAt(0).findViewById(R.id.iv_download).getVisibility() == View.GONE);
        row = library.gridView.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_download).getVisibility());

        row.performClick();
        Intent reader = started();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getBundleExtra("extra_bundle_data").getInt("extra_book_id"));

        row.performLongClick();
        row = library.gridView.getChildAt(0);
        row.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> library.gridView.getCount() == 0);
        assertEquals(0, library.gridView.getCount());
        assertTrue(BookApis.of(server).collected("1").isEmpty());
    }

    /** A finger swiping the row to the left (the swipe-to-delete gesture). */
    static void swipeLeft(ListView list, View row) {
        int x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - 150, y, 0));
    }

    @Test
    public void collectionsOpenUncollectAndFollowACollectOnTheVideosTab() throws Exception {
        String token = serverLogin("13800000000");
        call("case.add_collection", token, "case_id", "2");
        call("video.add_collection", token, "video_id", "1");
        Activity tabs = loggedIn("13800000000");
        tap(tabs, R.id.rb_collect);
        ProfileCollectFragment collect = page(tabs, R.id.viewpager, 1);
        ListView cases = collect.firstPage.sideslipListView;
        waitFor(() -> cases.getChildCount() == 1);
        cases.performItemClick(cases.getChildAt(0), 0, 0);
        Intent detail = started();
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.href("case.detail") + "?case_id=2",
                ((ActionDomain) detail.getSerializableExtra(AppConstants.actionDomainKey)).href);

        View delete = cases.getChildAt(0).findViewById(R.id.delete);
        assertEquals(View.GONE, delete.getVisibility());
        swipeLeft(cases, cases.getChildAt(0));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        waitFor(() -> cases.getCount() == 0);
        assertEquals("暂无列表信息", collect.firstPage.emptyView.getText().toString());
        assertTrue(CaseApis.of(server).collected(server.users.get("13800000000")).isEmpty());

        tap(tabs, R.id.rb_video);
        ListView videos = collect.secondPage.sideslipListView;
        waitFor(() -> videos.getChildCount() == 1);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        assertEquals(VideoPlayerAcitity.class.getName(), started().getComponent().getClassName());

        tabs.findViewById(R.id.rb_video).performClick();
        GridView grid = ((VideoFragment) page(tabs, R.id.viewPager, 2)).gridView;
        waitFor(() -> grid.getChildCount() == 3);
        tap(tabs, grid.getChildAt(1).findViewById(R.id.iv_collection).getId());
        grid.getChildAt(1).findViewById(R.id.iv_collection).performClick();
        StartApp.settle();
        tap(tabs, R.id.rb_mycenter);
        waitFor(() -> videos.getCount() == 2);
        assertEquals(2, videos.getCount());
    }
}
