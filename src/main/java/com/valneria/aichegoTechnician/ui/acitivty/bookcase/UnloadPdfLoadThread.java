package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

class UnloadPdfLoadThread extends Thread {
    final BookDetailActivity activity;

    UnloadPdfLoadThread(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void run() {
        // unLoadPdf is assigned before message 14 is sent, so the handler reads the new list.
        this.activity.unLoadPdf = this.activity.getUnLoadPDF();
        this.activity.mHandler.sendEmptyMessage(14);
    }
}
