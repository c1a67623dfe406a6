package com.valneria.aichegoTechnician.business.pdfdownload;

/**
 * Re-checks the current task's files against disk off the calling thread and stores the result as
 * the task's pendingPdfs for a later restart; the running list unLoadPdf is left as it is.
 */
class PdfFilterThread extends Thread {
	final PdfDownloadCallback downloadCallback;

	PdfFilterThread(PdfDownloadCallback downloadCallback) {
		super();
		this.downloadCallback=downloadCallback;
	}

	@Override
	public void run() {
		DownloadTask task = PdfDownloadManager.currentTask;
		if(task==null){
			return;
		}
		if(task.pendingPdfs==null){
			task.pendingPdfs=PdfDownloadManager.filterUndownloaded(task.pdfList);//开始过滤pendingPdfs
		}else{
			task.pendingPdfs=PdfDownloadManager.filterUndownloaded(task.pendingPdfs);//开始过滤pendingPdfs
		}
	}

}
