/*
 * Cancels the PDF download of the book shown in BookDetailActivity, which it reaches through the
 * BookCollectClickListener that created it, and resets the download flag, the stored files, the
 * progress bar and the button label.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;

class AbandonDownloadClickListener implements View.OnClickListener {
    final BookCollectClickListener collectListener;

    AbandonDownloadClickListener(BookCollectClickListener collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public void onClick(View view) {
        // Cleared first so DownloadStatusClickListener stops answering taps with its wait toast.
        this.collectListener.activity.downloading = false;
        PdfDownloadManager.removeTask(this.collectListener.activity.bookData.document_id);
        this.collectListener.activity.deleteDownloadedPdfs(this.collectListener.activity.bookData.download_info);
        this.collectListener.activity.pb_download.setProgress(0);
        this.collectListener.activity.saveButton.setText("下载");
    }
}
