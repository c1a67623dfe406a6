/*
 * Runs the activity's parseBookData on a new thread. As a Thread, each instance can be started
 * only once.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

/**
 * Background thread whose only work is parseBookData.
 */
class ParseBookDataThread extends Thread {
    final BookDetailActivity activity;

    ParseBookDataThread(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void run() {
        this.activity.parseBookData();
    }
}
