/*
 * Compares the version in AppConstants.updateInfo with the installed version code, then either
 * starts AppUpdater or tells the user the app is current.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.business.update.AppUpdater;
import com.valneria.aichegoTechnician.comm.constants.AppConstants;
import com.valneria.aichegoTechnician.comm.util.DeviceInfoHelper;
import com.valneria.aichegoTechnician.domain.base.UpdateAPPDomain;

/** 检查新版本点击 */
class UpdateCheckListener implements View.OnClickListener {

    /**
    * 外部类(活动实例)
    * */
    final AboutActivity activity;

    UpdateCheckListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without update info the click does nothing.
        if (AppConstants.updateInfo != null) {
            UpdateAPPDomain domain = AppConstants.updateInfo;
            int oldCode = DeviceInfoHelper.getVersionCode(activity.context);
            // Only a strictly greater version starts the updater: server 12 against installed 10
            // updates, while 10 against 10 shows the up-to-date toast.
            if (domain.version > oldCode) {
                new AppUpdater(activity.context).startUpdate(domain);
            } else {
                activity.showToast("已是最新版本");
            }
        }
    }

}
