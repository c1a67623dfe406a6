package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

class ReplyClickListener implements View.OnClickListener {
    final CommentActivity.CommentAdapter adapter;
    /**
     * The comment this row replies to, fixed when the adapter creates the listener.
     */
    private final CommentDomain comment;

    ReplyClickListener(CommentActivity.CommentAdapter commentAdapter, CommentDomain commentDomain) {
        this.adapter = commentAdapter;
        this.comment = commentDomain;
    }

    @Override
    public void onClick(View view) {
        // When isLoggedIn is false, a login prompt is shown instead of the input.
        if (AppConstants.isLoggedIn) {
            // Example: nickname "ab" and content "hi" give "//@ab:hi"; since the nickname is in
            // the text, the send goes to this comment's action unless the user removes it.
            String str = "//@" + this.comment.nickname + ":" + this.comment.content;
            this.adapter.activity.commentEditText.setText(str);
            this.adapter.activity.commentEditText.setFocusable(true);
            this.adapter.activity.commentEditText.setFocusableInTouchMode(true);
            // toggleSoftInput then flips the keyboard state, so if the keyboard is already open
            // this step can close it instead of showing it.
            this.adapter.activity.commentEditText.requestFocus();
            ((InputMethodManager) this.adapter.activity.commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            this.adapter.activity.currentComment = this.comment;
            return;
        }
        DialogFactory.showTwoButtonDialog(this.adapter.activity.context, null, "亲~登录后才可以评论哟!", "继续浏览", "登录", null, new ReplyLoginClickListener(this), false);
    }
}
