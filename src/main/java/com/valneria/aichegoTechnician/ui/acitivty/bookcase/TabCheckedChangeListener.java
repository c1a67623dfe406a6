package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.widget.CompoundButton;

import com.valneria.aichegoTechnician.ui.acitivty.base.fragment.BaseFragment;

class TabCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BookDetailActivity activity;
    private final BaseFragment fragment;
    private final int tabIndex;

    TabCheckedChangeListener(BookDetailActivity bookDetailActivity, int tabIndex, BaseFragment baseFragment) {
        this.activity = bookDetailActivity;
        this.tabIndex = tabIndex;
        this.fragment = baseFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked calls for the old tab and re-checks of the current tab are skipped, so each
        // switch shows the fragment once.
        if (isChecked && this.activity.currentTab != this.tabIndex) {
            this.activity.showFragment(this.fragment);
            this.activity.currentTab = this.tabIndex;
            this.activity.selectMenuTab(this.tabIndex);
        }
    }
}
