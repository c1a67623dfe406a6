/*
 * Runs the UI half of brand loading once InitDataThread sends message 1. It builds BrandAdapter,
 * links the list and side bar both ways, sets the pinned header and shows the letter overlay. A
 * null carList skips all of this.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.os.Handler;
import android.os.Message;

import com.valneria.aichegoTechnician.R;

class HomePageHandler extends Handler {
    final HomePageFragment fragment;

    HomePageHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are not handled here and are only passed on to the base Handler.
        if (msg.what == 1) {
            if (fragment.carList != null) {
                fragment.brandAdapter = fragment.new BrandAdapter();
                fragment.pinnedListView.setAdapter(fragment.brandAdapter);
                fragment.sideBar.setListView(fragment.pinnedListView);
                fragment.pinnedListView.setSideBar(fragment.sideBar);
                fragment.pinnedListView.setPinnedHeaderView(fragment.inflater.inflate(
                        R.layout.pinned_listview_head_short, fragment.pinnedListView, false));

                fragment.showSideBarOverlay();
            }
        }
        super.handleMessage(msg);
    }
}
