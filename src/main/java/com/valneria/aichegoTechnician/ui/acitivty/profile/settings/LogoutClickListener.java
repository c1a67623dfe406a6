package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constant.ActionKeys;
import com.valneria.aichegoTechnician.domain.http.base.HttpResultBaseUploadDomain;
import com.gogotown.app.sdk.domain.ActionDomain;

class LogoutClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    /**
     * 退出
     */
    LogoutClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 12 routes the response to the logout branch of
        // SettingsActivity.handleHttpResult, which dismisses this dialog and clears the user.
        settingsActivity.showDialog();
        ActionDomain ad4 = settingsActivity.commDBDAO.getAction(ActionKeys.LOGOUT);
        if (ad4 != null) {
            HttpRequester.get(HttpResultBaseUploadDomain.class, ad4.href, settingsActivity, 12);
        }
    }
}
