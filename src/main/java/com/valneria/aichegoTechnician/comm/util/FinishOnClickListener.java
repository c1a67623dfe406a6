/*
 * Click listener that finishes the Activity given at construction. UiHelper uses it as the default
 * back-button action.
 */
package com.valneria.aichegoTechnician.comm.util;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    private final Activity activity;

	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
