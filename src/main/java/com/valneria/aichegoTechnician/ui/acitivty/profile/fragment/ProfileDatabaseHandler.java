/*
 * Applies UI updates for the database fragment, keyed by message code. Codes 14 and 15 both
 * register the fragment with PdfDownloadManager as data callback (code 12) and as progress
 * callback. Code 14 then refreshes the adapter and hides progress. Code 15 creates and attaches
 * the grid adapter, or notifies the existing one. Code 16 updates the download speed.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.os.Handler;
import android.os.Message;

import com.valneria.aichegoTechnician.business.pdfdownload.PdfDownloadManager;

class ProfileDatabaseHandler extends Handler {
	
	final ProfileDatabaseFragment fragment;

	ProfileDatabaseHandler(ProfileDatabaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			// 更新书籍下载列表
			PdfDownloadManager.setDataCallBack(fragment, 12);
			PdfDownloadManager.setProgressbarCallBack(fragment);
			fragment.refreshAdapter();
			fragment.hideProgress();
			break;
		case 15:
			PdfDownloadManager.setDataCallBack(fragment, 12);
			PdfDownloadManager.setProgressbarCallBack(fragment);

			if (fragment.adapter == null) {
				fragment.adapter = fragment.new BookAdapter();
				fragment.gridView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 16:
			fragment.updateSpeed();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
