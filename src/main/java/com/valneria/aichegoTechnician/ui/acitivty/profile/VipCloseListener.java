/*
 * Finishes the VIP activity when clicked and has no other effect.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class VipCloseListener implements View.OnClickListener {
	final VipActivity activity;

	VipCloseListener(VipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
