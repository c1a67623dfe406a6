/*
 * Keeps the profile fragment's view pager in step with its radio-button tab bar. Each button maps
 * to a fixed page index: database 0, collect 1, messages 2. Switching to the collect or messages
 * page also asks that page's fragment to refresh. Before that, the code checks that the fragments
 * list covers the index and holds the expected type.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

import android.widget.RadioGroup;

import com.valneria.aichegoTechnician.R;

class TabCheckedChangeListener implements
        RadioGroup.OnCheckedChangeListener {
    final ProfileFragment fragment;

    TabCheckedChangeListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int selectedItemId) {
        switch (selectedItemId) {
            case R.id.rb_database:
                // The database page gets no refresh call when selected.
                if (this.fragment.mViewPager.getCurrentItem() != 0)
                    this.fragment.mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_collect:
                // A refresh happens only on an actual page change, so re-checking the shown tab
                // skips it.
                if (this.fragment.mViewPager.getCurrentItem() != 1) {
                    this.fragment.mViewPager.setCurrentItem(1);
                    // If the fragments list is shorter than the index or holds another type there,
                    // the refresh is skipped without notice.
                    if (this.fragment.mViewPager.getCurrentItem() < fragment.fragments.size() &&
                            fragment.fragments.get(fragment.mViewPager.getCurrentItem()) instanceof ProfileCollectFragment) {
                        ((ProfileCollectFragment) fragment.fragments.get(fragment.mViewPager.getCurrentItem()))
                                .refreshCurrentPage();
                    }
                }
                break;
            case R.id.rb_my_msg:
                if (this.fragment.mViewPager.getCurrentItem() != 2) {
                    this.fragment.mViewPager.setCurrentItem(2);
                    if (this.fragment.mViewPager.getCurrentItem() < fragment.fragments.size() &&
                            fragment.fragments.get(fragment.mViewPager.getCurrentItem()) instanceof ProfileMsgFragment) {
                        ((ProfileMsgFragment) fragment.fragments.get(fragment.mViewPager.getCurrentItem()))
                                .refreshCurrentPage();
                    }
                }
                break;
        }
    }
}
