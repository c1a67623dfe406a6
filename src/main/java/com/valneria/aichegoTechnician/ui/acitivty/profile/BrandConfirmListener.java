package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;

import java.util.Iterator;

class BrandConfirmListener implements View.OnClickListener {
	final EditProfileActivity activity;
	private final AlertDialog dialog;

	BrandConfirmListener(EditProfileActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// update brand display information
		activity.brandNames = "";
		activity.brandIds = "";
		if (activity.selectedPositions != null && activity.selectedPositions.size() > 0) {
			Iterator<Integer> iterator = activity.selectedPositions.iterator();
			while (iterator.hasNext()) {
				int position = iterator.next();
				CarInfomationDomain brand = activity.carBrands.get(position);
				activity.brandNames += brand.brandname + " ";
				activity.brandIds += brand.brandid + ",";
			}
		}
		// remove the last ",";
		int commaIndex = activity.brandIds.endsWith(",") ? activity.brandIds.length()
				- 1 : -1;
		if (commaIndex != -1) {
			activity.brandIds = activity.brandIds.substring(0, commaIndex);
		}
		activity.brandIdArray = activity.brandIds.split(",");
		// update UI
		activity.brandTextView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(activity.brandNames)) {
			activity.brandTextView.setText(activity.brandNames);
			activity.brandTextView.setVisibility(View.VISIBLE);
		}
	}
}
