/*
 * Opens the page whose rel is userSettingAction among the profile fragment's actions, through
 * UiHelper.openPageByRel with the fragment's current activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;

class UserSettingClickListener implements
        View.OnClickListener {
    final ProfileFragment fragment;

    UserSettingClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reads fragment.actions at click time, so actions replaced after binding are the ones
        // used.
        UiHelper.openPageByRel(fragment.getActivity(), fragment.actions,
                ActionNames.userSettingAction);
    }
}
