package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class DownloadStatusClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    DownloadStatusClickListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.downloading) {
            this.activity.showToast("不要急~下载完慢慢读");
            return;
        }
        // Any exception from loadPdfFiles is printed and dropped, so the tap ends with no message
        // to the user.
        try {
            this.activity.loadPdfFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
