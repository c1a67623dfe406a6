/*
 * Starts logout on tap: it shows a loading dialog, finds the stored logout action and sends it
 * through HttpRequester, with the settings activity receiving the result.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLogoTokenDomain;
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
        settingsActivity.showDialog();
        // When no logout action is stored, no request is sent.
        ActionDomain logoutAction = settingsActivity.commDBDAO.getActionByRel(ActionNames.logoutAction);
        if (logoutAction != null) {
            // The reply is parsed as HttpResultLogoTokenDomain, and code 12 lets the activity tell
            // it apart from its other requests.
            HttpRequester.request(HttpResultLogoTokenDomain.class, logoutAction, null, settingsActivity, 12);
        }
    }
}
