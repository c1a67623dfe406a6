/*
 * On click, starts ForgetPasswdActivity from LoginActivity through IntentTool without finishing
 * the login screen.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class OpenForgetPasswdListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenForgetPasswdListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentTool.startActivity(activity, ForgetPasswdActivity.class);
	}
}
