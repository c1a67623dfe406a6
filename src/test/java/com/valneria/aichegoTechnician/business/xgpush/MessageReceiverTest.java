/*
 * Checks the push receiver by handing it intents as the push service would and reading its log
 * lines under the TPushReceiver tag. Launching the app should register for push, and a text
 * message should log the value of its custom key. A clicked notification with action type 0 should
 * set a pending action that MainTabActivity takes on its next resume, opening the page in
 * WebDetailActivity exactly once.
 */
package com.valneria.aichegoTechnician.business.xgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.WebDetailActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerTest;
import standin.StartApp;

public class MessageReceiverTest extends ServerTest {

    /** Hands the receiver a push message, as the push service does. */
    static void push(int type, long actionType, String custom) {
        Application app = RuntimeEnvironment.getApplication();
        XGPushManager.deliver(app, new Intent().putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
        // Idling the main looper runs anything the delivery posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static boolean logged(String end) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPushReceiver")) {
            // Matches only the end of the message, so whatever the receiver logs before it is
            // ignored.
            if (item.msg.endsWith(end)) return true;
        }
        return false;
    }

    @Test
    public void startRegistersForPushAndTextMessagesReachTheReceiverWithTheirKey() throws Exception {
        StartApp.launch();
        assertTrue(logged("注册成功"));

        push(XGPushBaseReceiver.TYPE_TEXT, 0, "{\"key\":\"保养提醒\"}");
        assertTrue(logged("get custom value:保养提醒"));
    }

    @Test
    public void aClickedNotificationOpensItsPageOnceWhenTheTabsComeToTheFront() {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        String href = server.href("redirect.url");
        String action = "{\"rel\":\"redirect.url\",\"href\":\"" + href + "\",\"page_title\":\"活动\"}";
        // Action type 2 leaves no pending action, so a click of this kind is not queued.
        push(XGPushBaseReceiver.TYPE_CLICKED, 2, action);
        assertNull(AppConstants.pendingAction);

        push(XGPushBaseReceiver.TYPE_CLICKED, 0, action);
        // Pausing and resuming the tabs makes them take the pending action and clear it.
        tabs.pause().resume();
        assertNull(AppConstants.pendingAction);
        Intent page = started();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动", page.getStringExtra(AppConstants.EXTRA_TITLE));
        assertEquals(href, ((ActionDomain) page.getSerializableExtra(AppConstants.actionDomainKey)).href);

        // A second resume starts nothing, which shows the action was used only once.
        tabs.pause().resume();
        assertNull(started());
    }
}
