/*
 * Looks up the stored open-service action by its rel name and opens that page. If no such action
 * is stored, it shows a toast saying VIP can't be opened for now.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.UiHelper;
import com.gogotown.app.sdk.domain.ActionDomain;

class VipOpenClickListener implements
        View.OnClickListener {
    final ProfileFragment fragment;

    VipOpenClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActionDomain action = fragment.commDBDAO.getActionByRel(ActionNames.openServiceAction);
        // A null lookup is the only failure case handled here.
        if (action != null) {
            UiHelper.openPage(fragment.getActivity(), action);
        } else {
            fragment.showToast("暂时无法开通VIP");
        }
    }
}
