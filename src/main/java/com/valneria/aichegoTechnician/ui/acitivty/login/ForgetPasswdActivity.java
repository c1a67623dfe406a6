/*
 * Resets a forgotten password in two steps on one screen: verify the phone with an SMS code, then
 * enter and confirm a new password. Listener objects built with this activity call reload (request
 * 15, send code), submitCode (request 16, check code) and submitNewPasswd (request 18, reset), and
 * replies return through handleHttpResult. A successful code check for an activated account swaps
 * the verification layout for the password layout. The reset endpoint is looked up once in
 * intentData, and the screen closes if it is missing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultVerifyCodeDomain;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.DES3Tool;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswdActivity extends BaseFragmentActivity
{

	@ViewInject(R.id.btn_get_code)
	Button getCodeButton;
	@ViewInject(R.id.et_phonenumber)
	EditText phoneEdit;
	@ViewInject(R.id.et_code)
	EditText codeEdit;
	@ViewInject(R.id.btn_submit)
	Button submitButton;

	@ViewInject(R.id.et_passwd_first)
	EditText firstPasswdEdit;
	@ViewInject(R.id.et_passwd_second)
	EditText secondPasswdEdit;

	@ViewInject(R.id.ll_verify)
	View verifyLayout;
	@ViewInject(R.id.ll_passwd)
	View passwdLayout;

	String phoneNumber = null;
	/**
	 * Set only by showPasswdStep and marks that the password layout is showing.
	 */
	boolean isPasswdStep = false;

	/**
	 * Fetched in intentData, so it is non-null whenever the screen stays open to reach
	 * submitNewPasswd.
	 */
	ActionDomain resetDomain;

	HttpResultVerifyCodeDomain verifyResult = null;

	protected void showPasswdStep()
	{
		// Hides verification and shows the password fields. It also returns the code button to its
		// enabled first label in case a countdown was running, and changes the title and submit
		// label to match.
		isPasswdStep = true;
		verifyLayout.setVisibility(View.GONE);
		passwdLayout.setVisibility(View.VISIBLE);
		getCodeButton.setEnabled(true);
		getCodeButton.setText("获取验证码");
		UiHelper.setTitleWithBackButton(this, "设置新密码", null);
		submitButton.setText("确定");
	}

	@Override
	protected boolean intentData()
	{
		resetDomain = commDBDAO.getActionByRel(ActionNames.forgetPasswordAction);
		if (resetDomain == null)
		{
			// Without the reset endpoint the last step could never be sent, so the screen closes
			// at once.
			finish();
			return false;
		} else
		{
			return true;
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_login_forget_phonenum);
	}

	protected void startCountdown()
	{
		getCodeButton.setText(60 + "");
		mHandler.sendEmptyMessageDelayed(17, 1000);
	}

	/**
	 * Given this activity; startCountdown posts message 17 to it after one second.
	 */
	Handler mHandler = new ForgetPasswdCountdownHandler(this);

	private void initTitle()
	{
		UiHelper.setTitleWithBackButton(this, "找回密码", null);
	}

	@Override
	protected void initData()
	{
		initTitle();
		getCodeButton.setOnClickListener(new ForgetPasswdSendCodeListener(this));
		submitButton.setOnClickListener(new ForgetPasswdSubmitListener(this));
	}

	@Override
	protected void reload()
	{
		// The dialog is shown before the endpoint lookup, so the missing-endpoint branch toasts
		// and finishes with the dialog already up.
		showDialog();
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
			params.put("type", ActionNames.verifyCodeType);
			HttpRequester.request(HttpResultVerifyCodeDomain.class,
					verifyPhoneDomain, params, this, 15);
		}
	}

	protected void submitCode(String code)
	{
		showDialog();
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
			// check_mobile=1 makes the reply carry data.userExist, which the type-16 branch uses
			// to pick the next step.
			params.put("check_mobile", "1");
			HttpRequester.request(HttpResultVerifyCodeDomain.class,
					verifyPhoneDomain, params, this, 16);
		}
	}

	protected void submitNewPasswd()
	{
		String passwd = firstPasswdEdit.getText().toString().trim();
		String confirmPasswd = secondPasswdEdit.getText().toString().trim();
		// Only the length (6 to 16 after trimming) and equality with the confirmation are checked;
		// for example, "abc12" has 5 characters and is rejected before any request.
		if (passwd.length() < 6 || passwd.length() > 16)
		{
			showToast("密码为6—16位字符，不允许中文字符或空格");
		} else if (!passwd.equals(confirmPasswd))
		{
			showToast("两次输入的密码不一致");
		} else
		{
			showDialog();
			Map<String, String> params = new HashMap<String, String>();
			try
			{
				params.put("mobile", phoneNumber);
				// The password goes out as the output of DES3Tool.encode rather than as typed.
				params.put("newPwd", DES3Tool.encode(passwd));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			HttpRequester.request(HttpResultVerifyCodeDomain.class,
					resetDomain, params, this, 18);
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
				case 15: // 获取激活吗
					verifyResult = (HttpResultVerifyCodeDomain) object;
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
						// A userExist of 0 or 1 stops with a toast; any other value counts as a
						// usable account and opens the password step.
						if (verifyResult.data.userExist == 0)
						{ // 未注册
							showToast("该用户未注册");
						} else if (verifyResult.data.userExist == 1)
						{ // 未激活
							showToast("该用户未激活");

						} else
						{
							showPasswdStep();
						}
					} else
					{
						showToast(verifyResult.info);
					}
					break;
				case 18:
					verifyResult = (HttpResultVerifyCodeDomain) object;
					// Closes only when api_status is 1, and the server's info text is shown in
					// both cases.
					if (verifyResult.api_status == 1)
					{
						finish();
					}
					showToast(verifyResult.info);
					break;
			}
		} else
		{
			UiHelper.handleErrorCode(context, resultCode, object);
		}
	}

}
