/*
 * Only dismisses the given dialog when clicked. The stored activity reference is never read by
 * this listener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final EditProfileActivity activity;
	private final AlertDialog dialog;

	DismissDialogListener(EditProfileActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
