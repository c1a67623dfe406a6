/*
 * Drives phone verification for registration or activation. The user asks for an SMS code (request
 * 15), submits it (request 16), and on success is sent on to PerfectInfoActivity; a type-18 result
 * stores a newly registered user's session. Listener objects built with this activity handle the
 * clicks and call back into phoneNumber, reload and submitCode. Server replies come back through
 * handleHttpResult, keyed by the request type given to HttpRequester. An empty title extra puts
 * the screen into register mode.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLoginDomain;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultVerifyCodeDomain;
import com.valneria.aichegoTechnician.domain.logo.AccountDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.IntentTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

import java.util.HashMap;
import java.util.Map;

public class ActivateUserActivity extends BaseFragmentActivity
{

	@ViewInject(R.id.btn_get_code)
	Button getCodeButton;
	@ViewInject(R.id.btn_submit)
	View submitButton;
	@ViewInject(R.id.et_phonenumber)
	EditText phoneEdit;
	@ViewInject(R.id.et_code)
	EditText codeEdit;

	@ViewInject(R.id.tv_intro)
	TextView introText;

	@ViewInject(R.id.ll_agree)
	View agreeLayout;
	@ViewInject(R.id.cb_agree)
	CheckBox agreeCheckBox;

	@ViewInject(R.id.ll_agreement)
	LinearLayout agreementLayout;

	/**
	 * Sent as the "mobile" parameter by both reload and submitCode; nothing here reads phoneEdit
	 * into it, so it must be set before either runs.
	 */
	String phoneNumber = null;

	/**
	 * Holds the last parsed reply for request types 15 and 16, overwritten by each one.
	 */
	HttpResultVerifyCodeDomain verifyResult = null;
	HttpResultLoginDomain loginResult = null;
	/**
	 * Read from the intent; a null or empty value makes initTitle switch to register mode.
	 */
	String title = null;

	// 是否注册
	boolean isRegister = false;

	@Override
	protected boolean intentData()
	{
		// Always returns true, so the screen opens even without the extra; that case is handled
		// later in initTitle.
		title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
		return true;
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_regist_activate_user);
	}

	protected void startCountdown()
	{
		// Shows 60 on the button and posts message 17 one second later; the type-15 success path
		// disables the button just before this.
		getCodeButton.setText(60 + "");
		mHandler.sendEmptyMessageDelayed(17, 1000);
	}

	/**
	 * Built when the activity is constructed, so it exists before any countdown starts, and it is
	 * handed this activity.
	 */
	Handler mHandler = new ActivateUserCountdownHandler(this);

	private void initTitle()
	{
		// With no title, the default register title is used, the agreement row is shown and
		// isRegister is set.
		if (TextUtils.isEmpty(title))
		{
			title = "注册";
			agreementLayout.setVisibility(View.VISIBLE);
			isRegister = true;
		}
		UiHelper.setTitleWithBackButton(this, title, null);
	}

	@Override
	protected void initData()
	{
		initTitle();
		// Underlines the intro text so it reads as a tappable link to the agreement.
		introText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		introText.setOnClickListener(new AgreementClickListener(this));
		agreeLayout.setOnClickListener(new AgreementCheckToggleListener(this));
		getCodeButton.setOnClickListener(new ActivateSendCodeListener(this));
		submitButton.setOnClickListener(new ActivateSubmitListener(this));
	}

	@Override
	protected void reload()
	{
		// The verify-phone endpoint is looked up from the local action table on every call; if it
		// is missing, the activity shows a toast and closes instead of sending.
		ActionDomain verifyPhoneDomain = commDBDAO
				.getActionByRel(ActionNames.verifyPhoneAction);
		if (verifyPhoneDomain == null)
		{
			showToast("没有找到服务器接口");
			finish();
		} else
		{
			Map<String, String> params = new HashMap<String, String>();
			// Request 15 only asks for a code to be sent; submitCode reuses the same endpoint and
			// adds the code and check_mobile.
			params.put("mobile", phoneNumber);
			params.put("type", ActionNames.verifyCodeType);
			showLoading(false);
			HttpRequester.request(HttpResultVerifyCodeDomain.class,
					verifyPhoneDomain, params, this, 15);
		}
	}

	protected void submitCode(String code)
	{
		ActionDomain verifyPhoneDomain = commDBDAO
				.getActionByRel(ActionNames.verifyPhoneAction);
		if (verifyPhoneDomain == null)
		{
			showToast("没有找到服务器接口");
			finish();
		} else
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phoneNumber);
			params.put("code", code);
			params.put("type", ActionNames.verifyCodeType);
			// check_mobile=1 makes the call a code check whose reply carries data.userExist, which
			// the type-16 branch reads.
			params.put("check_mobile", "1");
			showLoading(false);
			HttpRequester.request(HttpResultVerifyCodeDomain.class,
					verifyPhoneDomain, params, this, 16);
		}
	}

	@Override
	public void handleHttpResult(int resultCode, int requestType, Object object)
	{
		// The loading dialog is dismissed first so it closes on every outcome; a resultCode other
		// than 1 goes to UiHelper.handleErrorCode.
		dismissLoadingDialog();
		if (resultCode == 1)
		{
			switch (requestType)
			{
				case 15: // 获取激活吗
					verifyResult = (HttpResultVerifyCodeDomain) object;
					// The button is locked and counted down only when api_status is 1, while the
					// server's info text is shown either way.
					if (verifyResult.api_status == 1)
					{
						getCodeButton.setEnabled(false);
						startCountdown();
					}
					showToast(verifyResult.info);
					break;
				case 16: // 提交激活吗
					verifyResult = (HttpResultVerifyCodeDomain) object;
					if (verifyResult.api_status == 1
							&& verifyResult.data != null)
					{
						// A userExist of 2 stops here. Any other value continues, and
						// extra_user_exist is true only for 1; for example, 0 passes false.
						if (verifyResult.data.userExist == 2)
						{ // 已注册
							showToast("该用户已注册");
						} else
						{
							showToast(verifyResult.info);
							Intent intent = null;
							{
								intent = new Intent(context,
										PerfectInfoActivity.class);
								intent.putExtra("extra_user_exist",
										verifyResult.data.userExist == 1);
								intent.putExtra(
										"extra_phonenumber",
										phoneNumber);
								IntentTool.startActivity(context, intent);

								// Closed after the next screen starts, so pressing back does not
								// return to verification.
								finish();
							}
						}
					} else
					{
						showToast(verifyResult.info);
					}
					break;
				case 18: // 注册用户
					loginResult = (HttpResultLoginDomain) object;
					// This branch checks for user data rather than api_status. It saves the user
					// and token, keeps the mobile number for the login form, sets the global login
					// flag and session token, and reports RESULT_OK to the caller.
					if (loginResult.data != null && loginResult.data.user != null)
					{
						showToast("注册成功");
						commDBDAO.saveUser(loginResult.data.user);
						commDBDAO
								.saveAccount(new AccountDomain(loginResult.data.token));
						SharedPreferencesTool.setEditor(context,
								StoragePaths.userNameKey,
								loginResult.data.user.mobile);
						AppConstants.isLoggedIn = true;
						// 缓存
						AppConstants.sessionToken = loginResult.data.token;
						setResult(Activity.RESULT_OK);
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
			UiHelper.handleErrorCode(context, resultCode, object);
		}
	}

}
