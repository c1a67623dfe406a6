/*
 * Opens the change-phone page through UiHelper.openPage, with the settings activity as the
 * context.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.comm.util.UiHelper;

class OpenChangePhoneListener implements View.OnClickListener {

    /** 外部类(活动实例) */
    final SettingsActivity activity;

    /**
     * Keeps only the activity; no action is captured at construction.
     */
    OpenChangePhoneListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads activity.changePhoneAction at click time, so later changes to that field take
        // effect.
        UiHelper.openPage(activity, activity.changePhoneAction);
    }
}
