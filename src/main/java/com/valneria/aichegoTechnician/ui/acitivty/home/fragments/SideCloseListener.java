/*
 * Hides the ad area when its close button is tapped; showAds attaches it once ads are shown.
 */
package com.valneria.aichegoTechnician.ui.acitivty.home.fragments;

import android.view.View;

class SideCloseListener implements View.OnClickListener {
    final HomePageFragment fragment;

    SideCloseListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sideLayout.setVisibility(View.GONE);
    }
}
