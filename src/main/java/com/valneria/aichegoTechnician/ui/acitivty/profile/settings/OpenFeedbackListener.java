/*
 * Opens FeedbackActivity from the settings screen and passes the activity's stored feedback action
 * along.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.gogotown.app.sdk.tool.IntentTool;

class OpenFeedbackListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    /**
     * 打开反馈
     */
    OpenFeedbackListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // feedbackAction is the stored feed_back action; without one, taps are ignored.
        if (settingsActivity.feedbackAction != null) {
            // IntentTool starts FeedbackActivity from the activity's context with the feedback
            // action as its payload.
            IntentTool.startActivity(settingsActivity.context, FeedbackActivity.class, settingsActivity.feedbackAction);
        }
    }
}
