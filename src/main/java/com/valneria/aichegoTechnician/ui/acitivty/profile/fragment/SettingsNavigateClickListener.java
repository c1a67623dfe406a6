/*
 * Starts SettingsActivity from the profile fragment's context when the attached view is clicked.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.view.View;

import com.valneria.aichegoTechnician.ui.acitivty.profile.settings.SettingsActivity;
import com.gogotown.app.sdk.tool.IntentTool;

class SettingsNavigateClickListener implements
        View.OnClickListener {
    final ProfileFragment fragment;

    SettingsNavigateClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No transition override follows, unlike the login listener, so the default animation
        // applies.
        IntentTool.startActivity(fragment.context, SettingsActivity.class);
    }
}
