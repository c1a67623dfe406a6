/*
 * Flips the activity's agreement checkbox on each click, so clicking the attached view acts like
 * tapping the box.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class AgreementCheckToggleListener implements View.OnClickListener {
	final ActivateUserActivity activity;

	AgreementCheckToggleListener(ActivateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.agreeCheckBox
				.setChecked(!activity.agreeCheckBox.isChecked());
	}
}
