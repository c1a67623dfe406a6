package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

/***
 * 评论焦点监听
 */
class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final CaseDetailActivity activity;

    CommentFocusChangeListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // With focus, collect and share are hidden and send is shown; losing focus reverses this,
        // so send is visible only while typing.
        if (hasFocus) {
            this.activity.collectIcon.setVisibility(View.GONE);
            this.activity.shareButton.setVisibility(View.GONE);
            this.activity.sendButton.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.collectIcon.setVisibility(View.VISIBLE);
        this.activity.shareButton.setVisibility(View.VISIBLE);
        this.activity.sendButton.setVisibility(View.GONE);
    }
}
