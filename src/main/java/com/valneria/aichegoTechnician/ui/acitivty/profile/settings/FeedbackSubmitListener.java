/*
 * Checks that the feedback text is not empty before calling activity.reload().
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.text.TextUtils;
import android.view.View;

/**
 * 提交按钮点击事件
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.feedbackEdit.getText().toString().trim();
        // trim runs first, so input made only of spaces, such as "   ", counts as empty and shows
        // the prompt.
        if (TextUtils.isEmpty(content)) {
            activity.showToast("请输入反馈内容...");
            return;
        }
        activity.reload();
    }
}
