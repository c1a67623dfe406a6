/*
 * Switches the collection pager between the case page (0) and the video page (1) when the matching
 * radio button is checked. A switch happens only when the pager is on the other page. After
 * switching, it calls refreshCurrentPage, and if that page's shared changed flag is set, it clears
 * the flag and reloads the page.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;

class ProfileTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ProfileCollectFragment fragment;

	ProfileTabCheckListener(ProfileCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_video:

			if (1 != fragment.viewPager.getCurrentItem()) {
				fragment.viewPager.setCurrentItem(1);
				fragment.refreshCurrentPage();
				if (AppConstants.videoCollectionsChanged) {
					AppConstants.videoCollectionsChanged = false;
					fragment.videoPage.refreshData();
				}
			}
			break;
		case R.id.rb_case:
			if (fragment.viewPager.getCurrentItem() != 0) {
				fragment.viewPager.setCurrentItem(0);
				fragment.refreshCurrentPage();
				if (AppConstants.caseCollectionsChanged) {
					AppConstants.caseCollectionsChanged = false;
					fragment.casePage.refreshData();
				}
			}
			break;
		}
	}
}
