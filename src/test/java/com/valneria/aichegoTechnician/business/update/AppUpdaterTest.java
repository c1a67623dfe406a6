/*
 * Drives the update check the way a user does. The server is set to offer a version, the app is
 * launched, Settings and then About are opened, and the update row is tapped. An offer equal to
 * the installed version should only show a toast. A higher, forced offer shows a dialog that can
 * be neither postponed nor cancelled, and once confirmed it downloads the APK and starts the
 * package installer on it.
 */
package com.valneria.aichegoTechnician.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.SettingsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import standin.ServerTest;
import standin.SettingsApis;
import standin.StartApp;

public class AppUpdaterTest extends ServerTest {

    /** Starts the app with main.update offering the version and taps "check for update" on the About screen. */
    Activity checkForUpdate(int version) throws Exception {
        SettingsApis.offerUpdate(server, version, 1);
        Activity about = tap(SettingsTest.settings(StartApp.launch(), null), R.id.ll_about);
        about.findViewById(R.id.ll_update).performClick();
        return about;
    }

    @Test
    public void theAppsOwnVersionIsUpToDate() throws Exception {
        checkForUpdate(1);
        // Version 1 is treated as the app's own, so only the toast appears and no dialog.
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void aHigherForcedVersionDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        checkForUpdate(2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.0", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        // The later button is hidden and the dialog can't be cancelled, because the offer is
        // forced.
        assertEquals(View.GONE, offer.findViewById(R.id.tv_later).getVisibility());
        assertFalse(shadowOf(offer).isCancelable());

        offer.findViewById(R.id.tv_ok).performClick();
        Intent install = null;
        // Polls up to 100 × 50 ms = 5 s, idling the main looper on each turn so the install intent
        // can be started once the download ends.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            install = started();
        }
        File apk = new File(StoragePaths.updateApkDir, "update_2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent points at update_<version>.apk in updateApkDir, here update_2.apk.
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("placeholder apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
