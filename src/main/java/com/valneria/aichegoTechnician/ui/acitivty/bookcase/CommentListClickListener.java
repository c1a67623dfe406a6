package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;

class CommentListClickListener implements View.OnClickListener {
    final CaseDetailActivity activity;

    CommentListClickListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Opens the page given by the activity's comment_list action.
        UiHelper.openPage(this.activity, this.activity.comment_list);
    }
}
