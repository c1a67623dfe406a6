/*
 * Opens a share dialog on each click, using the owning activity's context, share domain and
 * handler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.share.ShareDialog;

class ShareClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	ShareClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        // The new dialog is not stored, so anything it does starts in its constructor.
        new ShareDialog(activity.context, activity.shareDomain, activity.mHandler);
    }
}
