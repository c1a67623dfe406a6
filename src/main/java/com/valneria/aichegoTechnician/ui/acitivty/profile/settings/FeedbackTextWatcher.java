/*
 * Keeps the feedback word counter current by asking the activity to recount whenever the edit
 * text's length changes.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

    /** 外部类引用 */
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before != count means characters were added or removed, while replacing 2 characters
        // with 2 others leaves the length unchanged and skips the update.
        if (before != count) {
            // Always passes the fixed value 300 as the third argument.
            activity.updateWordCount(activity.feedbackEdit, activity.wordsNumText, 300);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
