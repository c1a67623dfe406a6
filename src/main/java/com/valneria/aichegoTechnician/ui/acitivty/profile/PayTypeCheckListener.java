package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

class PayTypeCheckListener implements View.OnClickListener {
	final VipActivity.PayChannelAdapter adapter;
	private final int position;
	private final CheckBox checkBox;

	PayTypeCheckListener(VipActivity.PayChannelAdapter adapter, int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	/**
	 * check current item and uncheck previous checked one
	 */
	@Override
	public void onClick(View v) {
		if (position != this.adapter.activity.selectedPosition) {
			checkBox.setChecked(true);
			if (this.adapter.activity.selectedCheckBox != null) {
				this.adapter.activity.selectedCheckBox.setChecked(false);
			}
			// record new checkbox and position
			this.adapter.activity.selectedCheckBox = checkBox;
			this.adapter.activity.selectedPosition = position;
		}
	}
}
