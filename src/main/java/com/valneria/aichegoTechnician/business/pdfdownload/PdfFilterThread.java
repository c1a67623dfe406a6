package com.valneria.aichegoTechnician.business.pdfdownload;

/**
 * Re-checks the current task's files against disk off the calling thread. currentTask must still
 * be set when this runs.
 */
class PdfFilterThread extends Thread {
	final PdfDownloadCallback downloadCallback;

	PdfFilterThread(PdfDownloadCallback downloadCallback) {
		super();
		this.downloadCallback=downloadCallback;
	}

	@Override
	public void run() {
		if(PdfDownloadManager.currentTask.pendingPdfs==null){
			PdfDownloadManager.currentTask.pendingPdfs=PdfDownloadManager.filterUndownloaded(PdfDownloadManager.currentTask.pdfList);//开始过滤pendingPdfs
		}else{
			PdfDownloadManager.currentTask.pendingPdfs=PdfDownloadManager.filterUndownloaded(PdfDownloadManager.currentTask.pendingPdfs);//开始过滤pendingPdfs
		}
		PdfDownloadManager.unLoadPdf = PdfDownloadManager.currentTask.pendingPdfs;
	}

}
