/*
 * Validates the login form and calls LoginActivity.reload only when it passes. The trimmed
 * username and password are stored on the activity first so that reload can use them.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.TextUtils;
import android.view.View;

class LoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.username = activity.usernameEdit.getText().toString().trim();
		activity.password = activity.passwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.username)) {
			activity.showToast("请输入您的帐号");
		} else if (TextUtils.isEmpty(activity.password)) {
			activity.showToast("请输入您的密码");
		} else if (activity.password.length() < 6 || activity.password.length() > 16) {
			activity.showToast("密码为6—16位字符，不允许中文字符或空格");
		} else {
			activity.reload();
		}
	}
}
