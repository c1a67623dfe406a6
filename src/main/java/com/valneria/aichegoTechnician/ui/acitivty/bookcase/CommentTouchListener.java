/*
 * On each finger-down on the comment screen's body, hides the soft keyboard and clears the comment
 * box's focus, which also hides send through the focus listener. Returning false lets the touch
 * continue to other handlers.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.MotionEvent;
import android.view.View;

import com.gogotown.app.sdk.tool.ViewTool;

class CommentTouchListener implements View.OnTouchListener {

	final CommentActivity activity;

	CommentTouchListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewTool.onHideInputSoftKeyboard(activity);
			activity.commentEditText.clearFocus();
		}
		return false;
	}
}
