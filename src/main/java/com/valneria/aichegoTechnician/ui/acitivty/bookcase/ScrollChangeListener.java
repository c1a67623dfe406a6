package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.ui.widgets.CustomRelativeLayout;

/**
 * Shows or hides markLayout and the comment controls; autoLoad lets keyboardOpenHeight be
 * recorded only once.
 */
class ScrollChangeListener implements CustomRelativeLayout.OnKeyboardChangeListener {
    final BookDetailActivity activity;

    ScrollChangeListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onKeyboardChange(int w, int h, int oldw, int oldh) {
        // When the height shrinks, the first call with autoLoad set stores the new height as
        // keyboardOpenHeight.
        if (h < oldh) {
            if (this.activity.autoLoad) {
                this.activity.autoLoad = false;
                this.activity.keyboardOpenHeight = h;
            }
            this.activity.markLayout.setVisibility(View.VISIBLE);
        } else if (h > this.activity.keyboardOpenHeight) {
            this.activity.markLayout.setVisibility(View.INVISIBLE);
            this.activity.commentButton.setVisibility(View.VISIBLE);
            this.activity.commentLayout.setVisibility(View.INVISIBLE);
        } else {
            this.activity.markLayout.setVisibility(View.VISIBLE);
        }
    }
}
