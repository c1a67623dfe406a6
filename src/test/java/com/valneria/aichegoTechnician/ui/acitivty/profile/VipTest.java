/*
 * Tests the VIP purchase flow from the profile tab through the plan grid, the pay way list and the
 * submit button to the success page. pay is the shared driver: it lays out the grid, clicks a plan
 * and a pay way by their positions, then submits. The tests then check the checkboxes, the toast,
 * the server's user.service_order call and the user's service_power on the server. A failed
 * payment leaves the page open. A payment made after PayTool.payNextForTest opens
 * VipSucceedActivity, and that page's buttons lead back to a chosen tab.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gogotown.app.sdk.business.pay.PayTool;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.ServerTest;
import standin.StartApp;

public class VipTest extends ServerTest {

    /** Logs in from the profile tab and opens the VIP page from its member link. */
    VipActivity openVip() throws Exception {
        // The member link (tv_member) only shows for a user who is not VIP, and here it opens the
        // VIP page.
        return (VipActivity) tap(loggedIn("13800000000"), R.id.tv_member);
    }

    /** Picks a plan and a pay way on the VIP page and pays; returns the screen that opens, if any. */
    static Activity pay(VipActivity vip, int plan, int payWay) throws Exception {
        GridView grid = vip.findViewById(R.id.gridView);
        // Grid rows exist only after populateItems, so plan is a position among the laid-out
        // children. payWay indexes the children of ll_pay_view.
        shadowOf(grid).populateItems();
        grid.getChildAt(plan).findViewById(R.id.ll_vip).performClick();
        ((LinearLayout) vip.findViewById(R.id.ll_pay_view)).getChildAt(payWay).findViewById(R.id.ll_pay).performClick();
        return tap(vip, R.id.btn_submit);
    }

    boolean vipOnServer() {
        // The test treats a service_power of 1 on the server record as VIP granted.
        return server.users.get("13800000000").get("service_power").getAsInt() == 1;
    }

    @Test
    public void loggedOutOpeningTheVipPageStartsLoginThenTheVipPage() throws Exception {
        Activity tabs = StartApp.launch();
        UiHelper.openPage(tabs, AppDataStore.getInstance(tabs).getActionByRel("user.open_service"));
        // started() gives the latest start first: the VIP page lies over the login screen.
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theVipPageListsPlansAndPayWaysAndSubmitsTheChosenOrder() throws Exception {
        VipActivity vip = openVip();
        assertEquals("开通VIP", ((TextView) vip.findViewById(R.id.tv_title_info)).getText().toString());
        GridView grid = vip.findViewById(R.id.gridView);
        // The page offers three plans and three pay ways, and the first pay way row shows the name
        // of the first way.
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        assertEquals("¥30", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        LinearLayout ways = vip.findViewById(R.id.ll_pay_view);
        assertEquals(3, ways.getChildCount());
        assertEquals("支付宝", ((TextView) ways.getChildAt(0).findViewById(R.id.tv_pay_name)).getText().toString());

        // Submitting with no pay way chosen shows a toast and places no order.
        tap(vip, R.id.btn_submit);
        assertEquals("请选择支付方式", toast());
        assertFalse(server.calls.contains("user.service_order"));

        pay(vip, 1, 0);
        // pay(vip, 1, 0) chose the second plan and the first way, so exactly those rows'
        // checkboxes must be checked.
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        assertTrue(((CheckBox) ways.getChildAt(0).findViewById(R.id.cb_pay)).isChecked());
        assertTrue(server.calls.contains("user.service_order"));
    }

    @Test
    public void everyPayWayAnswersUnpaidByDefaultAndTheUserStaysNonVip() throws Exception {
        VipActivity vip = openVip();
        for (int way = 0; way < 3; way++) {
            // The same VIP page is reused for every way, so the toasts are reset each round and
            // toast() reads only this round's message.
            ShadowToast.reset();
            Activity opened = pay(vip, 0, way); // WeChat answers through WXPayEntryActivity, which closes at once
            // A pay way either opens no screen or opens one that is already finishing. Either way
            // the VIP page stays open.
            assertTrue(opened == null || opened.isFinishing());
            assertEquals("支付失败,请重新支付", toast());
            assertFalse(vip.isFinishing());
        }
        assertFalse(vipOnServer());
    }

    @Test
    public void aPaidAnswerOpensTheSuccessPageAndTheServerGrantsVip() throws Exception {
        VipActivity vip = openVip();
        // Called just before paying, so this payment is answered as paid, which the success page
        // that follows confirms.
        PayTool.payNextForTest();
        VipSucceedActivity done = (VipSucceedActivity) pay(vip, 0, 0);
        assertTrue(vip.isFinishing());
        assertTrue(vipOnServer());
        assertEquals("你成功开通VIP服务,免费畅阅无限!", ((TextView) done.findViewById(R.id.tv_type)).getText().toString());
        String end = server.users.get("13800000000").get("vip_end_date").getAsString();
        // The success page's date line embeds the vip_end_date the server stored when it granted
        // VIP.
        assertEquals("VIP到期时间:即日起至" + end, ((TextView) done.findViewById(R.id.tv_vip_date)).getText().toString());

        MainTabActivity profile = (MainTabActivity) tap(done, R.id.btn_my);
        // The first button returns to the tabs with the profile tab checked and the VIP icon
        // shown.
        assertEquals(R.id.rb_mycenter, ((RadioGroup) profile.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_vip).getVisibility());
        assertTrue(done.isFinishing());
    }

    @Test
    public void theSecondButtonOfTheSuccessPageOpensTheFirstTab() throws Exception {
        VipActivity vip = openVip();
        PayTool.payNextForTest();
        // Uses the last plan and the last pay way (index 2 of each) to show the success path does
        // not depend on which ones are picked.
        VipSucceedActivity done = (VipSucceedActivity) pay(vip, 2, 2);
        MainTabActivity first = (MainTabActivity) tap(done, R.id.btn_car);
        assertEquals(R.id.rb_home, ((RadioGroup) first.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
    }
}
