package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.business.share.ShareUtils;

class ShareClickListener implements View.OnClickListener {
	final BookDetailActivity activity;

	ShareClickListener(BookDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        ShareUtils.shareLink(activity.shareDomain, activity.context, activity.mHandler);
    }
}
