/*
 * Refreshes the PreviewActivity page indicator each time the ViewPager selects a page. Scroll
 * progress and scroll-state changes are ignored.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener{
    final PreviewActivity activity;
    PreviewPageChangeListener(PreviewActivity activity){this.activity=activity;}

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position argument is unused, and updatePageIndicator takes no arguments.
        activity.updatePageIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
