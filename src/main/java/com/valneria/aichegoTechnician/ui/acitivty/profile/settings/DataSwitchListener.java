/*
 * Saves the settings screen's data switch as a boolean preference through SharedPreferencesTool.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.widget.CompoundButton;

import com.valneria.aichegoTechnician.comm.constants.StoragePaths;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

class DataSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /** 外部类(活动实例) */
    final SettingsActivity activity;

    DataSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Android calls this for programmatic setChecked changes too, once this listener is attached,
     * so restoring the switch state rewrites the stored value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stores the switch state under switchDataKey. No other action is taken when it
        // changes.
        SharedPreferencesTool.setEditor(activity.context, StoragePaths.switchDataKey, isChecked);
    }
}
