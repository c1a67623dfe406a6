package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.share.ShareDialog;

class CaseShareClickListener implements View.OnClickListener {
    final CaseDetailActivity activity;

    CaseShareClickListener(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Keeps a null share payload out of the ShareDialog constructor.
        if (this.activity.shareDomain == null) {
            this.activity.showToast("暂时无法分享");
        } else {
            new ShareDialog(this.activity.context, this.activity.shareDomain, this.activity.handler);
        }
    }
}
