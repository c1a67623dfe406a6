/*
 * Switches the message screen's inner pager when its radio tabs change. The notification tab moves
 * to page 0 and refreshes it through the fragment. The comment tab moves to page 1 and reloads the
 * comment page.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;

class MsgMenuCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileMsgFragment fragment;

    MsgMenuCheckListener(ProfileMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_notifly:
                // Reloads only when the page actually changes, so re-checking the tab already
                // shown does nothing.
                if (fragment.mViewPager.getCurrentItem() != 0) {
                    fragment.mViewPager.setCurrentItem(0);
                    fragment.refreshCurrentPage();
                }
                break;
            case R.id.rb_comment:
                if (1 != fragment.mViewPager.getCurrentItem()) {
                    fragment.mViewPager.setCurrentItem(1);
                    fragment.commentPage.onRetry();
                }
                break;
            default:
                return;
        }
    }
}
