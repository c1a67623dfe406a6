/*
 * Handles a tap on the VIP prompt by looking up the stored open-service action and opening its
 * page through UiHelper.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class VipDialogClickListener implements View.OnClickListener {
    final ProfileFragment profileFragment;

    VipDialogClickListener(ProfileFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActionDomain openAction = profileFragment.commDBDAO.getActionByRel(ActionNames.openServiceAction);
        // With no stored open-service action there is nothing to open, so a toast says VIP cannot
        // be opened for now.
        if (openAction == null) {
            profileFragment.showToast("暂时无法开通VIP");
        } else {
            UiHelper.openPage(profileFragment.getActivity(), openAction);
        }
    }
}
