/*
 * Walks the account screens against the server's user table. It covers login from the profile tab,
 * completing the profile of an account that is not yet activated, registering with an SMS code,
 * resetting a password, and setting a password directly. openLogin switches to the profile tab and
 * taps its login prompt. sendCode types a mobile, asks for a code and reads back the code the
 * server recorded for it. tap returns the activity a tap opened, or null when none opened. Several
 * steps depend on AppConstants.isLoggedIn and on what AppDataStore kept.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.google.gson.JsonObject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.database.AppDataStore;
import com.valneria.aichegoTechnician.ui.acitivty.tabhost.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.AccountApis;
import standin.ServerTest;
import standin.StartApp;

public class AccountTest extends ServerTest {

    /** Starts the app and opens the login screen from the profile tab's login prompt. */
    LoginActivity openLogin() throws Exception {
        Activity tabs = StartApp.launch();
        tabs.findViewById(R.id.rb_mycenter).performClick();
        // The looper is idled so the tab switch is applied before the login prompt is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_login).getVisibility());
        return (LoginActivity) tap(tabs, R.id.tv_login_profile);
    }

    /** Sends a code on a code screen and returns it as the phone would show it. */
    String sendCode(Activity a, String mobile) throws Exception {
        type(a, R.id.et_phonenumber, mobile);
        tap(a, R.id.btn_get_code);
        // AccountApis.lastCode reads the code the server issued for this mobile, so the test can
        // enter it directly.
        return AccountApis.lastCode(server, mobile);
    }

    @Test
    public void loginFromTheProfileTabWithCloseAndWrongPassword() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.iv_back);
        assertTrue(login.isFinishing());

        login = openLogin();
        // A wrong password only raises a toast, and the login screen stays open.
        login(login, "13800000000", "654321");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());

        login(login, "13800000000", "123456");
        assertTrue(login.isFinishing());
        assertTrue(AppConstants.isLoggedIn);
        // The token saved by the app must map to user "1" in server.tokenUser, which proves it
        // stored the token issued for this login.
        String token = AppDataStore.getInstance(login).getAccount().token;
        assertEquals("1", server.tokenUser.get(token));
        assertEquals("张师傅", AppDataStore.getInstance(login).getUser().nickname);
    }

    @Test
    public void notActivatedLoginCompletesTheProfile() throws Exception {
        // This mobile belongs to a registered account that is not activated. A correct password
        // opens PerfectInfoActivity instead of finishing login, and that screen shows no nickname
        // or password part.
        PerfectInfoActivity info = (PerfectInfoActivity) login(openLogin(), "13900000000", "123456");
        assertEquals(View.GONE, info.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_gogo_user).getVisibility());
        type(info, R.id.et_work_age, "3");
        tap(info, R.id.ll_skill);
        ListView rows = info.brandDialog.getWindow().findViewById(R.id.listView);
        // populateItems creates the dialog list's child rows so that getChildAt can click them.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).performClick();
        info.brandDialog.getWindow().findViewById(R.id.tv_ok).performClick();
        tap(info, R.id.btn_submit);

        assertTrue(info.isFinishing());
        assertTrue(AppConstants.isLoggedIn);
        JsonObject user = server.users.get("13900000000");
        assertEquals(1, user.get("activated").getAsInt());
        // user_tech_brand is stored as the chosen brand's id in text form.
        assertEquals(info.brandList.get(0).brandid + "", user.get("user_tech_brand").getAsString());
    }

    @Test
    public void registerWithCodeAgreementAndBrands() throws Exception {
        ActivateUserActivity reg = (ActivateUserActivity) tap(openLogin(), R.id.tv_register);
        String code = sendCode(reg, "13700000000");
        assertEquals("验证码已发送", toast());
        // After a send, the code button is disabled and counts down from 60, one step per second
        // of main-looper time.
        assertFalse(reg.getCodeButton.isEnabled());
        assertEquals("60", reg.getCodeButton.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59", reg.getCodeButton.getText().toString());

        reg.findViewById(R.id.tv_intro).performClick();
        Intent page = started();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.href("user.agreement"),
                ((ActionDomain) page.getSerializableExtra(AppConstants.actionDomainKey)).href);

        // Without the agreement ticked, even the correct code is refused with a toast.
        type(reg, R.id.et_code, code);
        tap(reg, R.id.btn_submit);
        assertEquals("请阅读并同意《用户使用协议》", toast());
        reg.findViewById(R.id.ll_agree).performClick();
        assertTrue(reg.agreeCheckBox.isChecked());
        // Picks a code that differs from the real one, whichever of the two values the real one
        // is.
        type(reg, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        tap(reg, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        type(reg, R.id.et_code, code);
        // A correct code with the agreement ticked closes registration and opens
        // PerfectInfoActivity with the nickname and password part visible.
        PerfectInfoActivity info = (PerfectInfoActivity) tap(reg, R.id.btn_submit);
        assertTrue(reg.isFinishing());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_user_info).getVisibility());

        type(info, R.id.et_nickname, "李师傅");
        type(info, R.id.et_passwd, "abc");
        type(info, R.id.et_work_age, "5");
        tap(info, R.id.ll_skill);
        ListView rows = info.brandDialog.getWindow().findViewById(R.id.listView);
        LinearLayout tags = info.brandDialog.getWindow().findViewById(R.id.ll_brand_horizontal);
        shadowOf(rows).populateItems();
        // Two brand clicks add two tags, and clicking the first tag removes it. tv_skill then
        // shows only the second brand, followed by a space.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals(1, tags.getChildCount());
        info.brandDialog.getWindow().findViewById(R.id.tv_ok).performClick();
        assertEquals(info.brandList.get(1).brandname + " ", ((TextView) info.findViewById(R.id.tv_skill)).getText());

        // The password "abc" is refused through passwordErrorDialog, while "abc123" is accepted
        // and finishes registration.
        tap(info, R.id.btn_submit);
        assertTrue(info.passwordErrorDialog.isShowing());
        info.passwordErrorDialog.dismiss();
        type(info, R.id.et_passwd, "abc123");
        tap(info, R.id.btn_submit);
        assertTrue(info.isFinishing());
        assertEquals("注册成功", toast());
        JsonObject user = server.users.get("13700000000");
        assertEquals("李师傅", user.get("nickname").getAsString());
        assertEquals(info.brandList.get(1).brandid + "", user.get("user_tech_brand").getAsString());
        assertTrue(AccountApis.passwordMatches(user, "abc123"));
        assertEquals("13700000000", AppDataStore.getInstance(info).getUser().mobile);

        // The login flag is cleared before registering the same mobile again. Submit then opens
        // nothing and reports that the user is already registered.
        AppConstants.isLoggedIn = false;
        reg = Robolectric.buildActivity(ActivateUserActivity.class).setup().get();
        type(reg, R.id.et_code, sendCode(reg, "13700000000"));
        reg.findViewById(R.id.ll_agree).performClick();
        assertEquals(null, tap(reg, R.id.btn_submit));
        assertEquals("该用户已注册", toast());
    }

    @Test
    public void forgottenPasswordThenLoginWithTheNewOne() throws Exception {
        LoginActivity login = openLogin();
        ForgetPasswdActivity forget = (ForgetPasswdActivity) tap(login, R.id.btn_forget);
        // An unregistered mobile is refused. Sixty seconds of looper time re-enable the code
        // button so another code can be sent.
        type(forget, R.id.et_code, sendCode(forget, "13600000000"));
        tap(forget, R.id.btn_submit);
        assertEquals("该用户未注册", toast());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(forget.getCodeButton.isEnabled());
        // A registered but not activated account is refused as well.
        type(forget, R.id.et_code, sendCode(forget, "13900000000"));
        tap(forget, R.id.btn_submit);
        assertEquals("该用户未激活", toast());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        // A registered, activated mobile swaps the verify section for the password section.
        type(forget, R.id.et_code, sendCode(forget, "13800000000"));
        tap(forget, R.id.btn_submit);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_passwd).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ll_verify).getVisibility());
        type(forget, R.id.et_passwd_first, "newpass1");
        type(forget, R.id.et_passwd_second, "newpass2");
        tap(forget, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", toast());
        type(forget, R.id.et_passwd_second, "newpass1");
        tap(forget, R.id.btn_submit);
        assertTrue(forget.isFinishing());
        assertEquals("密码修改成功", toast());

        // The login screen is still open. The old password now fails and the new one logs in.
        login(login, "13800000000", "123456");
        assertEquals("密码错误", toast());
        login(login, "13800000000", "newpass1");
        assertTrue(login.isFinishing());
    }

    @Test
    public void setPasswordRegistersNicknameAndPassword() throws Exception {
        ActivateUserActivity reg = (ActivateUserActivity) tap(openLogin(), R.id.tv_register);
        type(reg, R.id.et_code, sendCode(reg, "13500000000"));
        reg.findViewById(R.id.ll_agree).performClick();
        // The mobile is registered first, so the server knows it before SetPasswdActivity is used.
        tap(reg, R.id.btn_submit);

        // SetPasswdActivity is built directly with the mobile in "extra_phonenumber". On success
        // it finishes with RESULT_OK and logs the user in.
        Intent intent = new Intent(reg, SetPasswdActivity.class).putExtra("extra_phonenumber", "13500000000");
        SetPasswdActivity set = Robolectric.buildActivity(SetPasswdActivity.class, intent).setup().get();
        type(set, R.id.et_nickname, "王师傅");
        type(set, R.id.et_passwd, "pass1234");
        tap(set, R.id.btn_submit);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertTrue(AppConstants.isLoggedIn);
        JsonObject user = server.users.get("13500000000");
        assertEquals("王师傅", user.get("nickname").getAsString());
        assertTrue(AccountApis.passwordMatches(user, "pass1234"));
    }
}
