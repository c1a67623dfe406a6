/*
 * Reads the phone field into ForgetPasswdActivity.phoneNumber on click and calls reload when
 * StringTool.matePhoneNumber accepts it. Otherwise it shows a short Toast directly instead of
 * going through showToast.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;
import android.widget.Toast;

import com.gogotown.app.sdk.tool.StringTool;

/**
 * 发送验证码
 */
class ForgetPasswdSendCodeListener implements View.OnClickListener {
	final ForgetPasswdActivity activity;

	ForgetPasswdSendCodeListener(ForgetPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.phoneEdit.getText().toString();
		if (StringTool.matePhoneNumber(activity.phoneNumber)) {
			activity.reload();
		} else {
			Toast.makeText(activity.context, "请输入正确的电话号码..", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
