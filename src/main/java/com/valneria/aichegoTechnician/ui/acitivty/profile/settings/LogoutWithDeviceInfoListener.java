/*
 * Logout button handler: it looks up the stored logout action, shows a dialog, and sends the
 * device info as JSON with the request, with the reply going to the settings activity.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.business.http.HttpRequester;
import com.valneria.aichegoTechnician.comm.constants.ActionNames;
import com.valneria.aichegoTechnician.comm.util.DeviceInfoHelper;
import com.valneria.aichegoTechnician.domain.http.service.HttpResultLogoTokenDomain;
import com.valneria.aichegoTechnician.domain.logo.DeviceInfoDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.tool.GsonUtil;

import java.util.HashMap;
import java.util.Map;

class LogoutWithDeviceInfoListener implements View.OnClickListener {

    /** 外部类(活动本身) */
    final SettingsActivity activity;

    LogoutWithDeviceInfoListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The request is sent only when the stored action exists.
        ActionDomain action = activity.commDBDAO.getActionByRel(ActionNames.logoutAction);
        // A missing action makes the tap do nothing at all: no dialog, no toast and no request.
        if (action != null) {
            activity.showDialog();
            DeviceInfoDomain deviceInfo = DeviceInfoHelper.buildDeviceInfo(activity);
            // If no device info can be built, DEVICE_INFO is still sent, as an empty string.
            String deviceInfoStr = deviceInfo != null ? GsonUtil.toJson(deviceInfo) : "";
            Map<String, String> paramsMap = new HashMap<>();
            // HttpRequester adds the session token beside DEVICE_INFO, so the server gets both in
            // one request, form-encoded for POST or in the query string otherwise.
            paramsMap.put("DEVICE_INFO", deviceInfoStr);
            // The response is parsed as HttpResultLogoTokenDomain. The activity and the code 12
            // are passed to HttpRequester.
            HttpRequester.request(HttpResultLogoTokenDomain.class, action, paramsMap, activity, 12);
        }
    }

}
