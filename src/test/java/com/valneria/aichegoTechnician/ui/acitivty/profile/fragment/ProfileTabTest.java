/*
 * Tests the profile tab itself. It checks the logged-out login prompt, the header for a VIP user,
 * where the header and menu items lead, what happens when the server has dropped the session, and
 * the tab's pages while offline. The tests shape the server's user record before logging in, then
 * read views on the tabs activity and the Intents that started() returns.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.EditProfileActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.ProfileTestBase;
import com.valneria.aichegoTechnician.ui.acitivty.profile.VipActivity;
import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.SettingsActivity;

import org.junit.Test;

import java.time.LocalDate;

import standin.StartApp;

public class ProfileTabTest extends ProfileTestBase {

    @Test
    public void loggedOutOffersLoginAndLoggedInShowsTheVipHeaderAndTheMenus() throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mycenter).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.ll_profile).getVisibility());

        // Sets service_power and a vip_end_date one month ahead on the server record before login,
        // so the header loads as a VIP user.
        server.users.get("13800000000").addProperty("service_power", 1);
        String end = LocalDate.now().plusMonths(1).toString();
        server.users.get("13800000000").addProperty("vip_end_date", end);
        tabs = loggedIn("13800000000");
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_profile).getVisibility());
        assertEquals("张师傅", text(tabs, R.id.tv_nick));
        assertEquals("VIP会员", text(tabs, R.id.tv_des));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.btn_vip_renew).getVisibility());
        assertEquals("有效期至" + end, text(tabs, R.id.tv_vip_date));
        // For a VIP user the renew button replaces the member link, which is hidden.
        assertEquals(View.GONE, tabs.findViewById(R.id.tv_member).getVisibility());

        tabs.findViewById(R.id.iv_head).performClick();
        Intent edit = started();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the user.change_info href through the ActionDomain extra.
        assertEquals(server.href("user.change_info"),
                ((ActionDomain) edit.getSerializableExtra(AppConstants.actionDomainKey)).href);
        tabs.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        tabs.findViewById(R.id.btn_vip_renew).performClick();
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutAndOpensLogin() throws Exception {
        Activity tabs = loggedIn("13800000000");
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_member).getVisibility());
        // Clearing tokenUser makes the server forget every session while the app still holds its
        // token.
        server.tokenUser.clear();

        // Back on the tabs, the profile tab's user.home is answered with api_status 3.
        assertTrue(comeBack(tabs) instanceof LoginActivity);
        // Only a login screen is opened over the tabs; the tabs themselves stay open.
        assertFalse(tabs.isFinishing());
        assertEquals(false, AppConstants.isLoggedIn);
        assertNull(AppDataStore.getInstance(tabs).getUser());
        // Logging out this way clears the login flag and the stored user, and leaves the stored
        // token as an empty string.
        assertEquals("", AppDataStore.getInstance(tabs).getAccount().token);
    }

    @Test
    public void offlineTheTabKeepsItsThreePagesEachTimeItComesBack() throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mycenter).performClick();
        login(tap(tabs, R.id.tv_login_profile), "13800000000", "123456");
        // A null active network makes the app see no connection for the returns to the tab that
        // follow.
        shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        comeBack(tabs);
        comeBack(tabs);
        // After two returns while offline, the profile pager must still have exactly three pages.
        assertEquals(3, ((ViewPager) tabs.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
