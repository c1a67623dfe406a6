/*
 * On click, starts ActivateUserActivity from LoginActivity through IntentTool without finishing
 * the login screen.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class OpenActivateUserListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenActivateUserListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentTool.startActivity(activity, ActivateUserActivity.class);
	}
}
