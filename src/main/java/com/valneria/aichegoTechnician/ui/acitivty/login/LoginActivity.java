/*
 * Signs a user in with a mobile number and password, and passes to PerfectInfoActivity when the
 * server says the account still needs activation. Listener objects built with this activity handle
 * the register, login, forgot-password and back clicks. The login path ends in reload, which sends
 * request 15, and handleHttpResult stores the session on success. Whenever the global login flag
 * is already set, the screen closes itself in both initData and onResume.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity
{

	@ViewInject(R.id.iv_back)
	ImageView backButton;

	@ViewInject(R.id.et_username)
	EditText usernameEdit;
	@ViewInject(R.id.et_passwd)
	EditText passwdEdit;

	@ViewInject(R.id.tv_register)
	TextView registerText;
	/**
	 * Holds the last parsed login reply.
	 */
	HttpResultLoginDomain loginResult;
	@ViewInject(R.id.btn_forget)
	View forgetView;
	@ViewInject(R.id.btn_login)
	Button loginButton;

	/**
	 * Both are read by reload and must be set before it runs; reload replaces password with its
	 * encoded form.
	 */
	String username = null;
	String password = null;

	private long lastBackTime = 0;

	@Override
	protected void onResume()
	{
		super.onResume();
		dismissLoadingDialog();
		// Covers coming back here after another screen, such as registration, has set
		// AppConstants.isLoggedIn.
		if (AppConstants.isLoggedIn)
		{
			finish();
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_login);
	}

	@Override
	protected boolean intentData()
	{
		return true;
	}

	@Override
	public void finish()
	{
		super.finish();
		// Every close uses the bottom slide animation, including those triggered by the login
		// flag.
		overridePendingTransition(R.anim.anim_to_bottom_in,
				R.anim.anim_to_bottom_out);
	}

	@Override
	protected void initData()
	{
		registerText.setOnClickListener(new OpenActivateUserListener(this));
		// Prefills the last saved user name, or an empty string if none, and puts the cursor at
		// its end.
		usernameEdit.setText(SharedPreferencesTool.getSharedPreferences(
				context, StoragePaths.userNameKey, ""));
		Selection.setSelection(usernameEdit.getText(), usernameEdit.getText()
				.length());
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		forgetView.setOnClickListener(new OpenForgetPasswdListener(this));
		backButton.setOnClickListener(new LoginCancelListener(this));

		if (AppConstants.isLoggedIn)
		{
			finish();
		}
	}

	@Override
	protected void reload()
	{
		ActionDomain loginDomain = commDBDAO.getActionByRel(ActionNames.loginAction);
		if (loginDomain == null)
		{
			// With no login endpoint only a toast is shown, and the screen stays open.
			showToast("登陆失败");
		} else
		{
			showDialog();
			try
			{
				// The encoded value overwrites the password field; if encoding throws, the dialog
				// is closed and no request is sent.
				password = DES3Tool.encode(password);
			} catch (Exception e)
			{
				e.printStackTrace();
				dismissLoadingDialog();
				showToast("登陆失败");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", username);
			params.put("password", password);
			HttpRequester.request(HttpResultLoginDomain.class, loginDomain,
					params, this, 15);
		}
	}


	@Override
	public void handleHttpResult(int resultCode, int requestType, Object object)
	{

		dismissLoadingDialog();
		if (resultCode == 1)
		{
			switch (requestType)
			{
				case 15: // 登录

					loginResult = (HttpResultLoginDomain) object;
					// An api_status of 1 saves the user, the token and the typed username, sets
					// the login flag, session token and videoListLoginChanged, then closes. A
					// status of 2 opens activation with extra_user_exist true, and any other
					// status shows the info text.
					if (loginResult.api_status == 1)
					{

						commDBDAO.saveUser(loginResult.data.user);
						commDBDAO
								.saveAccount(new AccountDomain(loginResult.data.token));
						SharedPreferencesTool.setEditor(context,
								StoragePaths.userNameKey, username);
						AppConstants.isLoggedIn = true;
						// 缓存

						AppConstants.sessionToken = loginResult.data.token;
						AppConstants.videoListLoginChanged = true;

						finish();

					} else if (loginResult.api_status == 2)
					{
						// 需要激活
						Intent intent = new Intent(context,
								PerfectInfoActivity.class);
						intent.putExtra("extra_user_exist", true);
						intent.putExtra("extra_phonenumber",
								username);
						IntentTool.startActivity(context, intent);

						finish();
					} else
					{
						showToast(loginResult.info);
					}
					break;
				default:
					break;
			}
		} else
		{
			// Any result code other than 1 goes to UiHelper.handleErrorCode, so the login reply is
			// never read in that case.
			UiHelper.handleErrorCode(context, resultCode, object);
		}

	}

}
