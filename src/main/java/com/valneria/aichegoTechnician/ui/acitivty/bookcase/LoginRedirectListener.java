/*
 * Opens LoginActivity using the context of the prompt listener's activity, with anim_bottom_in for
 * the entering screen and static_animation for the leaving one.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.app.Activity;
import android.view.View;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.ui.acitivty.login.LoginActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class LoginRedirectListener implements View.OnClickListener {
	final LoginPromptListener listener;

	LoginRedirectListener(LoginPromptListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The cast assumes context is an Activity. overridePendingTransition only affects the
		// transition started just before it, so the two calls must stay together.
		IntentTool.startActivity(listener.activity.context, LoginActivity.class);
		((Activity) listener.activity.context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.static_animation);
	}
}
