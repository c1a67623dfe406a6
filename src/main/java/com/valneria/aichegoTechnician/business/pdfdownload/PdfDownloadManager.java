/*
 * Runs one PDF download task at a time, fetching each of its files in order. Tasks live in
 * taskMap, keyed by document id. currentTask, unLoadPdf and pdfIndex mark the running task, its
 * list of missing files and the file in progress. addTask starts a task or toggles it off, and
 * startTask fills unLoadPdf. downloadPdfAt starts one file, and PdfDownloadCallback calls back
 * into downloadPdfAt or advanceToNextTask as each file ends. Both callbacks and a callback id must
 * be set before a download starts, or the task is dropped.
 */
package com.valneria.aichegoTechnician.business.pdfdownload;

import android.text.TextUtils;

import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.gogotown.app.sdk.business.html.HttpResultTool;
import com.gogotown.app.sdk.business.html.IDataCallBack;
import com.gogotown.app.sdk.business.html.IProgressbarCallBack;
import com.gogotown.app.sdk.tool.FileTool;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PdfDownloadManager {
	static IDataCallBack callBack;
	static IProgressbarCallBack progressCallBack;

	static ArrayList<PdfDomain> unLoadPdf;
	static int callbackId = -1;
	/**
	 * Created lazily by addTask; every other reader checks it for null first.
	 */
	private static HashMap<Integer, DownloadTask>  taskMap;
	private static ArrayList<DownloadTask> taskList;
	private static HttpHandler downloadCall;

	static DownloadTask currentTask = null;//正在下载的pdf任务

	static int pdfIndex = 0;//当前正在下载的pdf,当前任务pdf文档index

	public static void setDataCallBack(IDataCallBack dataCallBack, int callbackid) {
		PdfDownloadManager.callBack = dataCallBack;
		callbackId = callbackid;
	}

	public static void setProgressbarCallBack(IProgressbarCallBack progressCallBack) {
		PdfDownloadManager.progressCallBack = progressCallBack;
	}

	/**
	 * The copy follows HashMap iteration order, which is not the order tasks were added in.
	 */
	public static ArrayList<DownloadTask> getTaskList(){
		ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
		if(taskMap != null){
			 Set<Integer> keySet= taskMap.keySet();
		        for (Integer key: keySet) {    
		           list.add(taskMap.get(key));
		        }  
		}
		return list;
	}
	
	/**
	 * Marks the task as paused (state 1) and stops its transfer, but leaves it in taskMap so it
	 * can be restarted later.
	 */
	public static void failCurrentTask(String errorMsg){
		if(currentTask != null){
			currentTask.state = 1;
			if(downloadCall!=null){
				downloadCall.cancel();
			}
			currentTask = null;
			callBack.handleHttpResult(0, callbackId, errorMsg);
		}
	}
	
	public static void removeCurrentTask(){
		if(currentTask!=null){
			removeTask(currentTask.document_id);
		}
	}
	
	/**
	 * The flag is set even if the id is not in the map.
	 */
	public static void removeTask(int document_id){
		AppConstants.downloadsChanged = true;
		if(taskMap!=null && taskMap.containsKey(document_id)){
			if(currentTask!=null && currentTask.document_id==document_id){
				if(downloadCall!=null){
					downloadCall.cancel();
				}
				currentTask = null;
			}
			taskMap.remove(document_id);
		}
	}
	
	/**
	 * Calling this with the running task's id pauses that task. For any other id, the stored task
	 * with that id is preferred over the argument. All tasks are then marked 1, the chosen one is
	 * marked 2, and it starts, which cancels whatever was downloading before.
	 */
	public static void addTask(DownloadTask task){
		AppConstants.downloadsChanged = true;
		if (task == null){
			return;
		}
		
		int document_id = task.document_id;
		if(taskMap==null){
			taskMap = new HashMap<Integer, DownloadTask>();
		}
		
		if( currentTask != null && currentTask.document_id == document_id ){
			currentTask.state = 1;
			if(downloadCall!=null){
				downloadCall.cancel();
			}
			currentTask = null;
		} else {
			if(taskMap.containsKey(document_id)){
				currentTask = taskMap.get(document_id);
			}else{
				taskMap.put(document_id, task);
				currentTask = task;
			}
			taskList = getTaskList();
			for (DownloadTask downloadTask : taskList) {
				downloadTask.state = 1;
			}
			taskMap.get(document_id).state = 2;
			startTask(currentTask);
		}
	}

	/**
	 * Drops the finished task and starts the first key in HashMap iteration order. Going through
	 * addTask can lead back here through startTask when that task has nothing left to fetch.
	 */
	static void advanceToNextTask(){
		if(taskMap!=null){
			// 任务结束，删除当前任务
			if (currentTask != null) {
				taskMap.remove(currentTask.document_id);
				currentTask = null;
			}

			//继续下载其他的任务
			Set<Integer> keys = taskMap.keySet();
			if(keys!=null && keys.size()>0){
				Iterator<Integer> it = keys.iterator();
				int document_id;
				if (it.hasNext()) {
					document_id = it.next();
					addTask(taskMap.get(document_id));
				}
			}
		}
	}

	/**
	 * Reuses a stored pendingPdfs list, so a paused task skips the disk check. A fresh task is
	 * filtered against disk first.
	 */
	private static void startTask(DownloadTask task){
		if(task != null){
			if(task.pendingPdfs==null){
				task.pendingPdfs=filterUndownloaded(task.pdfList);
				unLoadPdf = task.pendingPdfs;
			}else{
				unLoadPdf=task.pendingPdfs;
			}
			
			if(unLoadPdf!=null && unLoadPdf.size()>0){
				pdfIndex = 0;
				downloadPdfAt(pdfIndex);
			}else{
				advanceToNextTask();
			}
		}
	}

	/**
	 * 过滤已经下载过的pdf
	 */
	static ArrayList<PdfDomain> filterUndownloaded(List<PdfDomain> pdfList){
		// Each file is stored under pdfDir with its md5 as the name. A file counts as done only if
		// it is non-empty and its MD5 matches, ignoring case.
		ArrayList<PdfDomain> unLoadList = new ArrayList<PdfDomain>();
		if(pdfList!=null){
			for(PdfDomain pdf : pdfList){
				String localDest = StoragePaths.pdfDir + "/" + pdf.md5;
				long nowSize = FileTool.getFileSize(localDest);
				boolean needAddToLoadList = true;
				if(nowSize>0){
					String file_md5;
					try {
						file_md5 = FileTool.getFileMD5(localDest);
						if(pdf.md5.equalsIgnoreCase(file_md5)){
							needAddToLoadList = false;
						}else{
							needAddToLoadList = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						needAddToLoadList = false;
					}
				}else{
					needAddToLoadList = true;
				}
				if(needAddToLoadList){
					unLoadList.add(pdf);
				}
			}
		}
		return unLoadList;
	}
	
	/**
	 * true表示下载完成
	 */
	static boolean downloadPdfAt(int index){
		// An index past the end means every file in unLoadPdf has been handled, so the next task
		// starts and true is returned.
		if(unLoadPdf==null || index<0 || index>=unLoadPdf.size()){//下载完成
			advanceToNextTask();
			return true;
		}

		long allFileSize = 0;
		long offset = 0;
		// Sums all sizes and the sizes before index. For example, sizes 100, 200 and 300 at index
		// 2 give offset 300 and allFileSize 600.
		for(int i=0; i<unLoadPdf.size(); i++){
			long file_size = unLoadPdf.get(i).file_size;
			if(i<index){
				offset+=file_size;
			}
			allFileSize+=file_size;
		}
		
		PdfDomain pdf = unLoadPdf.get(index);
		String url;
		String localDest;

		if(pdf!=null && pdf.md5!=null){
			//任务没有完成,开始或继续下载当前pdf
			url = pdf.url;
			localDest = StoragePaths.pdfDir + "/" + pdf.md5;
			
			PdfDownloadManager.startDownload(url, localDest, offset, allFileSize);
		}
		return false;
	}

	private static HttpHandler startDownload(String url, String localPath, long offset, long allFileSize){
		// Without both callbacks and a callback id set, the task is removed without any result
		// being reported.
		if (callBack==null || progressCallBack==null || callbackId==-1){
			removeCurrentTask();
			return null;
		} else if(NetworkTool.NetworkType(GoGoApp.getContext()) < 0){
			//网络不可用
			removeCurrentTask();
			callBack.handleHttpResult(50, callbackId, null);
			return null;
		} else if(TextUtils.isEmpty(url)){
			//没有下载连接
			removeCurrentTask();
			callBack.handleHttpResult(49, callbackId, null);
			return null;
		} 

		// Cancelling the previous handler keeps a single transfer running, and downloadCall always
		// holds the latest one.
		if(downloadCall!=null){
			downloadCall.cancel();
		}
		downloadCall = HttpResultTool.baseDownload(url, localPath, HttpRequester.getRequestParams(), new PdfDownloadCallback(offset, allFileSize));
		return downloadCall;
	} 

}
