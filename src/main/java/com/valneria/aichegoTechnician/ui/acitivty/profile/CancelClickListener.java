/*
 * Closes the edit profile activity when clicked and does nothing else.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	CancelClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
