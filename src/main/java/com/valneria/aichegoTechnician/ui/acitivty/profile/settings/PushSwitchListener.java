/*
 * Applies the push-notification switch: it stores the checked state in shared preferences under
 * switchMsgKey, then registers or unregisters with XGPushManager.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.widget.CompoundButton;

import com.valneria.aichegoTechnician.android.app.GoGoApp;
import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.gogotown.app.sdk.tool.NetworkTool;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;
import com.tencent.android.tpush.XGPushManager;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 外部类(活动实例)
     */
    final SettingsActivity activity;

    PushSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written before the register or unregister call, so it follows the
        // switch whichever branch then runs.
        SharedPreferencesTool.setEditor(activity.context, StoragePaths.switchMsgKey, isChecked);
        if (isChecked) {
            // Turning the switch on registers with the app-wide context and the device MAC string
            // from NetworkTool, while turning it off needs no identifier.
            String mac = NetworkTool.getMac(activity.context);
            XGPushManager.registerPush(GoGoApp.getContext(), mac);
        } else {
            XGPushManager.unregisterPush(GoGoApp.getContext());
        }
    }

}
