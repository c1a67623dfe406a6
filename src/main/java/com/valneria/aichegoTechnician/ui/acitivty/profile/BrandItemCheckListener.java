/*
 * Forwards a tap on one brand row to the adapter's toggleBrand, with that row's fixed position and
 * checkbox, and always passes false as the first argument.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;
import android.widget.CheckBox;

class BrandItemCheckListener implements View.OnClickListener {
	final EditProfileActivity.CarBrandAdapter adapter;
	private final int position;
	private final CheckBox checkBox;

	BrandItemCheckListener(EditProfileActivity.CarBrandAdapter adapter, int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		this.adapter.toggleBrand(false, this.position, checkBox);
	}
}
