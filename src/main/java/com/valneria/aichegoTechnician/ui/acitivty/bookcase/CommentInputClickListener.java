package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

/**
 * Opens the comment input on BookDetailActivity. When isLoggedIn is false it asks the user to log
 * in instead.
 */
class CommentInputClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    CommentInputClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (AppConstants.isLoggedIn) {
            // The button is made INVISIBLE rather than GONE so it keeps its space;
            // ScrollChangeListener shows it again and hides commentLayout when the height grows
            // past keyboardOpenHeight.
            this.activity.commentLayout.setVisibility(View.VISIBLE);
            this.activity.commentButton.setVisibility(View.INVISIBLE);
            // Focus is requested first so that showSoftInput attaches the keyboard to
            // commentInput.
            this.activity.commentInput.requestFocus();
            ((InputMethodManager) this.activity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.commentInput, 0);
            return;
        }
        DialogFactory.showTwoButtonDialog(this.activity.context, null, "亲~登录后才可以评论哟!", "继续浏览", "登录", null, new CommentLoginClickListener(this), false);
    }
}
