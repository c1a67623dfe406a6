package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;

class ConfirmDiscardListener implements View.OnClickListener {
	final DownloadClickListener listener;

	ConfirmDiscardListener(DownloadClickListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void onClick(View v) {
        // The flag is cleared and the task is removed by document id before the downloaded PDFs
        // are deleted. Only then are the progress bar and button label reset to their idle state.
        listener.activity.downloading = false;
        PdfDownloadManager.removeTask(listener.activity.bookData.document_id);
        listener.activity.deleteDownloadedPdfs(listener.activity.bookData.download_info);
        listener.activity.pb_download.setProgress(0);
        listener.activity.saveButton.setText("下载");
    }
}
