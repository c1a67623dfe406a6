package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;

class CommentBackClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentBackClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onClick(View view) {
        // With no sourceAction the page just closes and the screen below it in the back stack
        // shows.
        if (this.activity.sourceAction != null) {
            UiHelper.openPage(this.activity, this.activity.sourceAction);
        }
        this.activity.finish();
    }
}
