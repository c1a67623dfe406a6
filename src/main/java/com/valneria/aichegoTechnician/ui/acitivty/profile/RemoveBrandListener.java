/*
 * Removes a brand view from the container and clears that brand position from every shared
 * selection structure, then refreshes the brand adapter.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.view.View;

class RemoveBrandListener implements View.OnClickListener {
	final EditProfileActivity activity;
	private final int position;

	RemoveBrandListener(EditProfileActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.brandContainer.removeView(v);
		// Integer.valueOf makes these calls remove the element equal to position, not the element
		// at that index.
		activity.brandViews.remove(Integer.valueOf(position));
		activity.selectedBrandIndexes.remove(Integer.valueOf(position));
		// update selected positions
		activity.brandCheckedFlags.set(position, false);
		activity.brandRemovedFlags.set(position, true);
		// update UI
		activity.brandAdapter.notifyDataSetChanged();
	}
}
