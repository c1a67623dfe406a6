package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ProfileTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import standin.BookApis;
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
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        call("document.add_collection", serverLogin("13800000000"), "document_id", "1");
        Activity tabs = loggedIn("13800000000");
        ProfileDatabaseFragment library = page(tabs, R.id.viewpager, 0);
        assertEquals(1, library.gridView.getCount());
        View row = library.gridView.getChildAt(0);
        System.out.println("DBG " + library.unDownloadCache + " " + library.bookList.get(0).download_info + " " + library.bookList.get(0).read_power + " " + library.gridView.getChildCount() + " " + library.bookList.get(0).downloadStatus+ " " + com.valneria.aichegoTechnician.comm.constants.StoragePaths.pdfDir);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_download).getVisibility());

        row.performClick();
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.TextView) wifi.findViewById(R.id.tv_right)).performClick();
        StartApp.settle();
        row = library.gridView.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.iv_download).getVisibility());

        row.performClick();
        Intent reader = started();
        assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getBundleExtra("extra_bundle_data").getInt("extra_book_id"));

        row.performLongClick();
        row = library.gridView.getChildAt(0);
        row.findViewById(R.id.iv_delete).performClick();
        StartApp.settle();
        assertEquals(0, library.gridView.getCount());
        assertTrue(BookApis.of(server).collected("1").isEmpty());
    }
}
