/*
 * Validates the activation form before calling activity.submitCode with the trimmed verification
 * code. Checks run in a fixed order and only the first failure is shown: phone format, then an
 * empty code, then an unchecked agreement box, which is checked only when isRegister is set.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;

import com.gogotown.app.sdk.tool.StringTool;

class ActivateSubmitListener implements View.OnClickListener {
	final ActivateUserActivity activity;

	ActivateSubmitListener(ActivateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Stored back on the activity so submitCode can read the trimmed number.
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
		String verifyCode = activity.codeEdit.getText().toString().trim();

		if (!StringTool.matePhoneNumber(activity.phoneNumber)) {
			activity.showToast("请输入正确的手机号码");
		} else if (TextUtils.isEmpty(verifyCode)) {
			activity.showToast("验证码不能为空");
		} else if (activity.isRegister && !activity.agreeCheckBox.isChecked()) {
			// 当当前为注册页面时，才请求用户阅读协议。
			activity.showToast("请阅读并同意《用户使用协议》");
		} else {
			activity.submitCode(verifyCode);
		}
	}
}
