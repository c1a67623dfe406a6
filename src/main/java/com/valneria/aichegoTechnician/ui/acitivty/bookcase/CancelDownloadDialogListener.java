/*
 * Closes the activity's loading dialog when the cancel button is tapped. It reaches the activity
 * through the owning DownloadClickListener and leaves the download state untouched.
 */
package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class CancelDownloadDialogListener implements View.OnClickListener {
	final DownloadClickListener listener;

	CancelDownloadDialogListener(DownloadClickListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void onClick(View v) {
        listener.activity.loadingDialog.dismiss();
    }
}
