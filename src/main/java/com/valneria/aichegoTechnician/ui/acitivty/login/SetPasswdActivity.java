/*
 * Final registration step that sets a nickname and password for the phone number passed in
 * extra_phonenumber. The submit view is handled by PasswordSubmitListener. reload posts mobile,
 * user_name and pwd to the register action as request 15, reading only the nickname and
 * newPassword fields, so those must be filled first. A successful reply stores the user and token
 * locally, marks the session as logged in and finishes with RESULT_OK; a failed reply shows the
 * server's info text.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class SetPasswdActivity extends BaseFragmentActivity {

	/* 昵称 */
	@ViewInject(R.id.et_nickname)
	EditText nicknameInput;

	/* 密码 */
	@ViewInject(R.id.et_passwd)
	EditText passwordInput;

	/* 按钮：提交 */
	@ViewInject(R.id.btn_submit)
	View submitButton;

	String nickname = null;
	String newPassword = null;
	String phoneNumber = null;

	@Override
	protected boolean intentData() {
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("extra_phonenumber");
		return true;
	}

	private void initTitle() {
		UiHelper.setTitleWithBackButton(this, "完善资料", null);
	}

	@Override
	protected void initData() {
		initTitle();
		submitButton.setOnClickListener(new PasswordSubmitListener(this));
	}

	@Override
	protected void reload() {
		ActionDomain actionDomain = commDBDAO
				.getActionByRel(ActionNames.registerAction);
		// If the register action is not in the local table, the screen shows a toast and closes
		// instead of sending anything.
		if (actionDomain == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phoneNumber);
			params.put("user_name", nickname);
			params.put("pwd", newPassword);
			HttpRequester.request(HttpResultLoginDomain.class,
					actionDomain, params, this, 15);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_regist_set_passwd);
	}

	HttpResultLoginDomain loginResult;

	@Override
	public void handleHttpResult(int resultcode, int requestId, Object object) {

		// Result codes other than 1 go to UiHelper.handleErrorCode; code 1 with a request id other
		// than 15 is ignored.
		switch (resultcode) {
		case 1:

			switch (requestId) {
			case 15:
				loginResult = (HttpResultLoginDomain) object;
				// A success reply must carry data with a user and a token, because they are read
				// here without null checks.
				if (loginResult.api_status == 1) {
					showToast("注册成功");
					// 将用户信息置入本地缓存
					commDBDAO.saveUser(loginResult.data.user);
					// 将token置入本地缓存
					commDBDAO.saveAccount(new AccountDomain(
							loginResult.data.token));
					AppConstants.isLoggedIn = true;
					AppConstants.sessionToken = loginResult.data.token;
					setResult(RESULT_OK);
					finish();
				}else{
					// 注册失败，提示原因。
					showToast(loginResult.info);
				}
				break;
			}
			break;
		default:
			UiHelper.handleErrorCode(context, resultcode, object);
		}
	}
}
