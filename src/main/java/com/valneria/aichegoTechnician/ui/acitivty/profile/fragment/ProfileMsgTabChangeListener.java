/*
 * Switches the message fragment's pager between its two pages when a tab radio button is checked.
 * The notification tab shows page 0 and refreshes it. The comment tab shows page 1 and reloads the
 * comment page through onRetry.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;

class ProfileMsgTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileMsgFragment msgFragment;

    ProfileMsgTabChangeListener(ProfileMsgFragment fragment) {
        msgFragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_notifly:
                // The page only changes and reloads when the pager is not already on the target
                // page, so a tab that matches the current page triggers no extra load.
                if (msgFragment.mViewPager.getCurrentItem() != 0) {
                    msgFragment.mViewPager.setCurrentItem(0);
                    msgFragment.refreshCurrentPage();
                }
                break;
            case R.id.rb_comment:
                if (1 != msgFragment.mViewPager.getCurrentItem()) {
                    msgFragment.mViewPager.setCurrentItem(1);
                    msgFragment.commentPage.onRetry();
                }
                break;
        }
    }
}
