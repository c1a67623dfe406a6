package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.valneria.aichegoTechnician.comm.constant.ActionKeys;
import com.valneria.aichegoTechnician.ui.acitivty.base.BaseFragmentActivity;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswdActivity extends BaseFragmentActivity {
	@com.a.a.g.a.d(R.id.ll_verify)
	View llVerify;
	@com.a.a.g.a.d(R.id.et_phonenumber)
	EditText etPhoneNumber;
	@com.a.a.g.a.d(R.id.btn_get_code)
	Button btnGetCode;
	@com.a.a.g.a.d(R.id.et_code)
	EditText etCode;

	@com.a.a.g.a.d(R.id.ll_passwd)
	View llPasswd;
	@com.a.a.g.a.d(R.id.et_passwd_first)
	EditText etPasswordFirst;
	@com.a.a.g.a.d(R.id.et_passwd_second)
	EditText etPasswordSecond;
	@com.a.a.g.a.d(R.id.btn_submit)
	Button btnSubmit;

	ActionDomain resetPasswordAction;
	String mobile = null;
	boolean isPasswordStep = false;
	HttpResultDomain result = null;
	Handler mHandler = new ForgetPasswdHandler(this);

	protected void showSetPasswordStep() {
		isPasswordStep = true;
		llVerify.setVisibility(View.GONE);
		llPasswd.setVisibility(View.VISIBLE);
		btnGetCode.setEnabled(true);
		btnGetCode.setText("获取验证码");
		UiHelper.initTitleBar(ForgetPasswdActivity.this, "设置新密码", null);
		btnSubmit.setText("确定");
	}

	@Override
	protected boolean intentData() {
		resetPasswordAction = commDBDAO.getAction(ActionKeys.ACTION_RESET_PASSWORD);
		if (resetPasswordAction == null) {
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_forget_phonenum);
	}

	protected void startCountdown() {
		btnGetCode.setText("60");
		// 17: 倒计时消息，每秒一次
		mHandler.sendEmptyMessageDelayed(17, 1000L);
	}

	private void initTitle() {
		UiHelper.initTitleBar(ForgetPasswdActivity.this, "找回密码", null);
	}

	@Override
	protected void initView() {
		initTitle();
		btnGetCode.setOnClickListener(new ForgetGetCodeClickListener(this));
		btnSubmit.setOnClickListener(new ForgetSubmitClickListener(this));
	}

	@Override
	protected void requestData() {
		showDialog();
		ActionDomain ad = commDBDAO.getAction(ActionKeys.ACTION_VERIFY_CODE);
		if (ad == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("type", ActionKeys.CODE_TYPE_FORGET_PASSWORD);
			HttpRequester.sendRequest(HttpResultDomain.class, ad.href, map, this, 15);
		}
	}

	protected void verifyCode(String code) {
		showDialog();
		ActionDomain ad = commDBDAO.getAction(ActionKeys.ACTION_VERIFY_CODE);
		if (ad == null) {
			showToast("没有找到服务器接口");
			finish();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("code", code);
			map.put("type", ActionKeys.CODE_TYPE_FORGET_PASSWORD);
			HttpRequester.sendRequest(HttpResultDomain.class, ad.href, map, this, 16);
		}
	}

	protected void submitNewPassword() {
		String passwd1 = etPasswordFirst.getText().toString().trim();
		String passwd2 = etPasswordSecond.getText().toString().trim();
		if (passwd1.length() < 6 || passwd1.length() > 16) {
			showToast("密码为6—16位字符，不允许中文字符或空格");
		} else if (!passwd1.equals(passwd2)) {
			showToast("两次输入的密码不一致");
		} else {
			showDialog();
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("newPwd", passwd1);
			HttpRequester.sendRequest(HttpResultDomain.class, resetPasswordAction.href, map, this, 18);
		}
	}

	@Override
	public void handleHttpResult(int apiType, int reqCode, Object o) {
		dismissDialog();
		if (apiType == 1) {
			switch (reqCode) {
			case 16:// 校验验证码
				result = (HttpResultDomain) o;
				if (result.api_status == 1) {
					showSetPasswordStep();
				} else {
					showToast(result.info);
				}
				break;
			case 15:// 获取验证码
				result = (HttpResultDomain) o;
				if (result.api_status == 1) {
					btnGetCode.setEnabled(false);
					startCountdown();
				}
				showToast(result.info);
				break;
			case 18:// 设置新密码
				result = (HttpResultDomain) o;
				if (result.api_status == 1) {
					showToast("设置成功");
					finish();
				} else {
					showToast(result.info);
				}
				break;
			default:
				break;
			}
		} else {
			UiHelper.handleHttpError(ct, apiType, o);
		}
	}
}
