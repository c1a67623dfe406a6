/*
 * Shows the comment screen's send button while the comment box has focus and hides it when focus
 * leaves.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class CommentFocusListener implements View.OnFocusChangeListener {

	final CommentActivity activity;

	CommentFocusListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.sendButton.setVisibility(View.VISIBLE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
		}
	}
}
