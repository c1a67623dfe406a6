/*
 * One submit button serves both recovery steps, switched by activity.isPasswdStep. In the password
 * step it calls submitNewPasswd. Otherwise it trims the phone and code fields and calls submitCode
 * only when the code is non-empty and the phone passes matePhoneNumber.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;

/** 提交 */
class ForgetPasswdSubmitListener implements View.OnClickListener {
	final ForgetPasswdActivity activity;

	ForgetPasswdSubmitListener(ForgetPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isPasswdStep) {
			// 用户在第二步，则提交新密码。
			activity.submitNewPasswd();
		} else {
			// 用户在第一步，则验证手机和验证码。
			activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
			String verifyCode = activity.codeEdit.getText().toString().trim();
			// An empty code is reported before a bad phone number, so only one toast appears per
			// click.
			if (TextUtils.isEmpty(verifyCode)) {
				activity.showToast("验证码不能为空");
			} else if (!StringTool.matePhoneNumber(activity.phoneNumber)
					|| TextUtils.isEmpty(verifyCode)) {
				activity.showToast("请输入正确的电话号码");
			} else {
				activity.submitCode(verifyCode);
			}
		}
	}
}
