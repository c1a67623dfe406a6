/*
 * Makes the VIP service rows single-choice: the activity's selectedIndex and selectedBox record
 * the one checked row, and each click moves the check to the clicked row.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

class PayTypeCheckListener implements View.OnClickListener {
	final VipActivity.VipServiceAdapter adapter;
	private final int position;
	private final CheckBox checkBox;

	PayTypeCheckListener(VipActivity.VipServiceAdapter adapter, int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	/**
	 * check current item and uncheck previous checked one
	 */
	@Override
	public void onClick(View v) {
		// Tapping the row that is already selected does nothing, so it cannot be unchecked.
		if (position != this.adapter.activity.selectedIndex) {
			checkBox.setChecked(true);
			// selectedBox is null before the first choice, so there is nothing to uncheck then.
			if (this.adapter.activity.selectedBox != null) {
				this.adapter.activity.selectedBox.setChecked(false);
			}
			// record new checkbox and position
			this.adapter.activity.selectedBox = checkBox;
			this.adapter.activity.selectedIndex = position;
		}
	}
}
