package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.share.ShareDialog;

class BookShareClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    BookShareClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog object is not kept here, and mHandler is handed to it.
        new ShareDialog(this.activity.context, this.activity.shareDomain, this.activity.mHandler);
    }
}
