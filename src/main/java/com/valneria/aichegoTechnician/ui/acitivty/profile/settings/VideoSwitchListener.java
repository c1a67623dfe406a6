/*
 * Saves the settings screen's video switch as a boolean preference through SharedPreferencesTool.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.widget.CompoundButton;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

class VideoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /** 外部类(活动实例) */
    final SettingsActivity activity;

    VideoSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Android calls this for programmatic setChecked changes too, once this listener is attached,
     * so restoring the switch state rewrites the stored value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stores the switch state under switchVideoKey. No other action is taken when it
        // changes.
        SharedPreferencesTool.setEditor(activity.context, StoragePaths.switchVideoKey, isChecked);
    }
}
