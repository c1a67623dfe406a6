/*
 * Runs when the brand dialog is confirmed: it turns the checked brand positions into a
 * space-separated name label and a comma-joined id string on the shared activity fields, then
 * refreshes the skill label.
 */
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
		activity.selectedText = "";
		activity.brandIds = "";
		// With no selection both strings stay empty, so brandIds is "" and splitting it gives a
		// single empty element.
		if (activity.selectedBrandIndexes != null && activity.selectedBrandIndexes.size() > 0) {
			Iterator<Integer> iterator = activity.selectedBrandIndexes.iterator();
			while (iterator.hasNext()) {
				int position = iterator.next();
				CarInfomationDomain brand = activity.brandList.get(position);
				activity.selectedText += brand.brandname + " ";
				activity.brandIds += brand.brandid + ",";
			}
		}
		// remove the last ",";
		int commaIndex = activity.brandIds.endsWith(",") ? activity.brandIds.length()
				- 1 : -1;
		// For example, indexes 0 and 2 holding ids 5 and 9 give "5,9,", which is cut here to
		// "5,9".
		if (commaIndex != -1) {
			activity.brandIds = activity.brandIds.substring(0, commaIndex);
		}
		activity.selectedBrandIdArray = activity.brandIds.split(",");
		// update UI
		activity.skillText.setVisibility(View.GONE);
		// The label is hidden first and shown again only when at least one brand name was
		// appended.
		if (!TextUtils.isEmpty(activity.selectedText)) {
			activity.skillText.setText(activity.selectedText);
			activity.skillText.setVisibility(View.VISIBLE);
		}
	}
}
