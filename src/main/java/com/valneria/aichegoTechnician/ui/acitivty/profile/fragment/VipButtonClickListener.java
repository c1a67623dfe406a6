/*
 * Handles the VIP renew button. It looks up the open-service action in the fragment's local data
 * store and opens its page through UiHelper, or shows a toast that VIP cannot be opened yet when
 * the store has none.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class VipButtonClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    VipButtonClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActionDomain openAction = fragment.commDBDAO.getActionByRel(ActionNames.openServiceAction);
        if (openAction == null) {
            fragment.showToast("暂时无法开通VIP");
        } else {
            UiHelper.openPage(fragment.getActivity(), openAction);
        }
    }
}
