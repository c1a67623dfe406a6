/*
 * Answers a guest's tap on the comment box with a two-button dialog saying login is needed to
 * comment. It hands the dialog a LoginRedirectListener that opens the login screen.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

class LoginPromptListener implements View.OnClickListener {
	final CommentActivity activity;

	LoginPromptListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.showTwoButtonDialog(activity.context, null, "亲~登录后才可以评论哟!", "继续浏览", "登录", null, new LoginRedirectListener(this), false);
	}
}
