/*
 * Passes the click straight to the activity's submit method, which does all the work.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final EditProfileActivity activity;

	SubmitClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
