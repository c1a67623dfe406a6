/*
 * Matches the checked radio button's id against MainTabActivity.tabIds and moves the activity's
 * pager to the page at the same index, without a scroll animation.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.widget.RadioGroup;

/**
 * Shows the pager page of the checked tab button.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainTabActivity activity;

    TabCheckedListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not in tabIds leaves the page as it is; if ids repeat, the last match wins.
        for (int i = 0; i < MainTabActivity.tabIds.length; i++) {
            if (MainTabActivity.tabIds[i] == checkedId) {
                activity.viewPager.setCurrentItem(i, false);
            }
        }
    }
}
