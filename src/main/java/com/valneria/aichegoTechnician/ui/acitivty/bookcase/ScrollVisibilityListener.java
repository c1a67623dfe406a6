package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

import com.valneria.aichegoTechnician.ui.widgets.CustomRelativeLayout;

class ScrollVisibilityListener implements CustomRelativeLayout.OnKeyboardChangeListener {
    final BookDetailActivity activity;

    ScrollVisibilityListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChange(int l, int t, int oldl, int oldt) {
        // 向上滚动
        if (t < oldt) {
            // Only the first upward change made while autoLoad is set records t as
            // keyboardOpenHeight. That value is the threshold that later downward changes are
            // compared against.
            if (true == activity.autoLoad) {
                activity.autoLoad = false;
                activity.keyboardOpenHeight = t;
            }
            activity.markLayout.setVisibility(View.VISIBLE);
        } else {
            // 向下滚动
            if (t > activity.keyboardOpenHeight) {
                activity.markLayout.setVisibility(View.INVISIBLE);
                activity.commentButton.setVisibility(View.VISIBLE);
                activity.commentLayout.setVisibility(View.INVISIBLE);
            } else {
                activity.markLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
