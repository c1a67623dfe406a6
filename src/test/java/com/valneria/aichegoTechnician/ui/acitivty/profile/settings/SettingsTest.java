/*
 * Tests the settings screen and the feedback and about screens reached from it. It covers the
 * notification switches, push registration, clearing the cache, logging out, sending feedback and
 * the about page's dial and intro links. settings opens the screen either logged in or logged out,
 * depending on whether a mobile is passed. lastPushFeedback reads the application's broadcasts to
 * find the latest push register or unregister, and the switch test relies on it.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.WebDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.ServerTest;
import standin.SettingsApis;
import standin.StartApp;

public class SettingsTest extends ServerTest {

    /** Logs in from the profile tab of the running app when a mobile is given, and opens the settings from it. */
    public static Activity settings(Activity tabs, String mobile) throws Exception {
        // With a mobile it logs in and opens settings from the profile header. Without one it
        // opens the profile tab and uses the settings icon on the logged-out header.
        if (mobile != null) return tap(loggedIn(tabs, mobile), R.id.tv_setting);
        tabs.findViewById(R.id.rb_mycenter).performClick();
        return tap(tabs, R.id.iv_login_setting);
    }

    /**
     * Walks the sent broadcasts from newest to oldest and returns the type extra of the first push
     * feedback found. It returns 0 when there is none, or when that broadcast has no type extra.
     */
    static int lastPushFeedback() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (XGPushBaseReceiver.ACTION_FEEDBACK.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra(XGPushBaseReceiver.EXTRA_TYPE, 0);
            }
        }
        return 0;
    }

    @Test
    public void switchesAreStoredShownAgainAndPushIsRegisteredOrUnregistered() throws Exception {
        Activity tabs = StartApp.launch();
        Activity settings = settings(tabs, "13800000000");
        // The screen loads its switch states from user.setting, and the phone line shows the
        // number masked.
        assertTrue(server.calls.contains("user.setting"));
        assertEquals("138****0000", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        for (int id : new int[] {R.id.cb_switch_msg, R.id.cb_switch_data, R.id.cb_switch_video}) {
            assertTrue(((CheckBox) settings.findViewById(id)).isChecked());
            settings.findViewById(id).performClick();
        }
        // All three switches start on and are each clicked once. After that, the latest push
        // feedback is an unregister.
        assertEquals(XGPushBaseReceiver.TYPE_UNREGISTER, lastPushFeedback());
        // The screen is finished so the next tap builds a fresh one that reads back the stored
        // switch states.
        settings.finish();

        Activity again = tap(tabs, R.id.tv_setting);
        for (int id : new int[] {R.id.cb_switch_msg, R.id.cb_switch_data, R.id.cb_switch_video}) {
            assertFalse(((CheckBox) again.findViewById(id)).isChecked());
        }
        again.findViewById(R.id.cb_switch_msg).performClick();
        // Turning the message switch back on registers push again.
        assertEquals(XGPushBaseReceiver.TYPE_REGISTER, lastPushFeedback());
    }

    @Test
    public void clearCacheAsksEmptiesTheFoldersAndShowsTheSizeAgain() throws Exception {
        Activity tabs = StartApp.launch();
        // A 2048-byte file is written into each cache folder, so the size shown at open cannot be
        // "0 B".
        for (String dir : new String[] {StoragePaths.xutilsCacheDir, StoragePaths.imageDir}) {
            new File(dir).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.jpg"))) {
                out.write(new byte[2048]);
            }
        }
        Activity settings = settings(tabs, null);
        // The logged-out path leaves the logout button hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        TextView size = settings.findViewById(R.id.tv_clear);
        assertFalse(size.getText().toString().equals("0 B"));

        settings.findViewById(R.id.ll_clear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_right).performClick();
        // The folders are cleared after the confirm click, so settle runs first before the size
        // text and the image folder are checked.
        StartApp.settle();
        assertEquals("0 B", size.getText().toString());
        assertEquals(0, new File(StoragePaths.imageDir).listFiles().length);

        settings.findViewById(R.id.ll_clear).performClick();
        // A second clear with nothing cached shows only a toast.
        assertEquals("没有缓存...", toast());
    }

    @Test
    public void logoutClearsTheStoredUserAndShowsTheLoggedOutProfile() throws Exception {
        Activity tabs = StartApp.launch();
        Activity settings = settings(tabs, "13800000000");
        // The token is read before logout so the test can check that the server dropped that
        // session.
        String token = AppDataStore.getInstance(tabs).getAccount().token;
        tap(settings, R.id.btn_logout);
        assertTrue(settings.isFinishing());
        assertFalse(AppConstants.isLoggedIn);
        assertNull(AppDataStore.getInstance(tabs).getUser());
        assertNull(server.tokenUser.get(token));
        // After logout the stored token falls back to AppConstants.sessionToken.
        assertEquals(AppConstants.sessionToken, AppDataStore.getInstance(tabs).getAccount().token);
        tabs.findViewById(R.id.rb_home).performClick();
        tap(tabs, R.id.rb_mycenter);
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void feedbackCountsDownRefusesAnEmptyTextAndIsSent() throws Exception {
        FeedbackActivity feedback = (FeedbackActivity) tap(settings(StartApp.launch(), "13800000000"), R.id.ll_feedback);
        // Submitting with an empty text shows a toast and sends nothing to user.feed_back.
        tap(feedback, R.id.btn_commit);
        assertEquals("请输入反馈内容...", toast());
        assertFalse(server.calls.contains("user.feed_back"));

        type(feedback, R.id.et_feedback, "希望增加更多车型");
        // The counter shows the characters left: the text is 8 characters long, and 292 left means
        // a limit of 300.
        assertEquals("292", ((TextView) feedback.findViewById(R.id.tv_wordsNum)).getText().toString());
        tap(feedback, R.id.btn_commit);
        assertTrue(feedback.isFinishing());
        assertEquals("感谢您的反馈", toast());
        assertEquals("希望增加更多车型", SettingsApis.feedback(server).get(0).get("content"));
        // The server stores the content together with the sender's user_id "1".
        assertEquals("1", SettingsApis.feedback(server).get(0).get("user_id"));
    }

    @Test
    public void aboutShowsTheVersionCallsCustomerServiceAndOpensTheCompanyIntro() throws Exception {
        // The about page is reached from the logged-out settings, so it needs no login.
        AboutActivity about = (AboutActivity) tap(settings(StartApp.launch(), null), R.id.ll_about);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_ver)).getText().toString());
        assertEquals("400-800-1234", ((TextView) about.findViewById(R.id.tv_phonenumber)).getText().toString());

        about.findViewById(R.id.ll_phonenumber).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call_number).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent uses a tel: URI with the dashes of the shown number removed.
        assertEquals("tel:4008001234", dial.getDataString());

        about.findViewById(R.id.ll_intro).performClick();
        Intent intro = started();
        assertEquals(WebDetailActivity.class.getName(), intro.getComponent().getClassName());
        // The company intro opens WebDetailActivity with the user.aboutus_brief href.
        assertEquals(server.href("user.aboutus_brief"),
                ((ActionDomain) intro.getSerializableExtra(AppConstants.actionDomainKey)).href);
    }
}
