/*
 * Receives the result of each single-file PDF download and drives the manager's sequential queue.
 * On success or an HTTP 416 it moves pdfIndex forward and starts the next file, or reports
 * completion when none are left. Any other failure drops the current task, reports the error and
 * moves on to the next queued task. Progress events are sent on with the byte totals of the whole
 * task.
 */
package com.valneria.aichegoTechnician.business.pdfdownload;

import java.io.File;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.exception.HttpException;

class PdfDownloadCallback extends RequestCallBack<File> {
	/**
	 * Bytes in the task's files before this one, so the UI can show progress for the whole task
	 * instead of one file.
	 */
	private final long offsetBytes;
	private final long totalBytes;

	PdfDownloadCallback(long offsetBytes, long totalBytes) {
		super();
		this.offsetBytes = offsetBytes; 
		this.totalBytes = totalBytes; 
	}

	@Override
	public void onSuccess(ResponseInfo<File> response) {  
		// pdfIndex is shared static state, so the increment must come before downloadPdfAt reads
		// it.
		PdfDownloadManager.pdfIndex++;
		boolean downloadfinished = PdfDownloadManager.downloadPdfAt(PdfDownloadManager.pdfIndex);
		if(downloadfinished) {//全部pdf都下载完了
			PdfDownloadManager.callBack.handleHttpResult(1, PdfDownloadManager.callbackId, null);
		} else {
			// Runs after the next file has already started; it refreshes the task's pendingPdfs
			// with the files still missing.
			PdfFilterThread filterThread = new  PdfFilterThread(this);//开始过滤pendingPdfs
			filterThread.start(); 
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if(PdfDownloadManager.progressCallBack==null||PdfDownloadManager.currentTask==null){
			return;
		} 
		PdfDownloadManager.progressCallBack.onLoading(PdfDownloadManager.currentTask.document_id, total, current, offsetBytes,totalBytes); 
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// HTTP 416 (Range Not Satisfiable) means the resume request asked past the end of an
		// already complete local file, so it counts as a success.
		if(error.getExceptionCode()==416){//pdf已经下载完了
			PdfDownloadManager.pdfIndex++;//index+1
			boolean downloadfinished = PdfDownloadManager.downloadPdfAt(PdfDownloadManager.pdfIndex);//继续下一个pdf
			if(downloadfinished){//全部pdf都下载完了
				PdfDownloadManager.callBack.handleHttpResult(1, PdfDownloadManager.callbackId, null);
			}
			return;
		}
		// The task is removed before the failure is reported and before advancing, so
		// advanceToNextTask cannot pick the failed task again.
		PdfDownloadManager.removeCurrentTask();//把现在正在下载的任务删了
		PdfDownloadManager.callBack.handleHttpResult(0, PdfDownloadManager.callbackId, msg);//失败了
		PdfDownloadManager.advanceToNextTask();
	}

}
