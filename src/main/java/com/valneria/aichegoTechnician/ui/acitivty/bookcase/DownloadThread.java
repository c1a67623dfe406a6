package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

/**
 * Background thread whose only work is parseBookData.
 */
class DownloadThread extends Thread {
    final BookDetailActivity activity;

    DownloadThread(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void run() {
        this.activity.parseBookData();
    }
}
