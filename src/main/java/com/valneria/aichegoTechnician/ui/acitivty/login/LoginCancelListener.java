/*
 * Closes the login screen by finishing LoginActivity when the cancel view is clicked.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class LoginCancelListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
