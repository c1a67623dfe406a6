package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

/**
 * Sends download-button taps straight to download() with no checks of its own.
 */
class DownloadClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    DownloadClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.download();
    }
}
