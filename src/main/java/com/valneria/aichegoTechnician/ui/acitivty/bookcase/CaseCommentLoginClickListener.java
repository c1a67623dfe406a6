package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

/**
 * Only shows the login prompt and never checks login state itself.
 */
class CaseCommentLoginClickListener implements View.OnClickListener {
    final CaseDetailActivity activity;

    CaseCommentLoginClickListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.showTwoButtonDialog(this.activity.context, null, "亲~登录后才可以评论哟!", "继续浏览", "登录", null, new CaseLoginRedirectClickListener(this), false);
    }
}
