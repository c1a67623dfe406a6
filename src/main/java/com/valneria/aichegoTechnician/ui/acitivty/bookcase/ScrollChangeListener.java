package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.ui.widgets.CustomRelativeLayout;

/**
 * Shows or hides markLayout and the comment controls; autoLoad lets pageIndex be recorded only
 * once.
 */
class ScrollChangeListener implements CustomRelativeLayout.OnKeyboardChangeListener {
    final BookDetailActivity activity;

    ScrollChangeListener(BookDetailActivity bookDetailActivity) {
        this.activity = bookDetailActivity;
    }

    @Override
    public void onKeyboardChange(int i, int i2, int i3, int i4) {
        // When the second argument is below the fourth, the first call with autoLoad set stores
        // the second argument as pageIndex.
        if (i2 < i4) {
            if (this.activity.autoLoad) {
                this.activity.autoLoad = false;
                this.activity.pageIndex = i2;
            }
            this.activity.markLayout.setVisibility(View.VISIBLE);
        } else if (i2 > this.activity.pageIndex) {
            this.activity.markLayout.setVisibility(View.INVISIBLE);
            this.activity.commentButton.setVisibility(View.VISIBLE);
            this.activity.commentLayout.setVisibility(View.INVISIBLE);
        } else {
            this.activity.markLayout.setVisibility(View.VISIBLE);
        }
    }
}
