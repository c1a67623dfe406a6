/*
 * Retries startup from the error panel. It clears the error flag, hides the panel, shows the logo
 * again and reruns LogoActivity's initData, which resends the start request.
 */
package com.valneria.aichegoTechnician.ui.acitivty.logo;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final LogoActivity activity;

    ReloadClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorShown = false;
        activity.progressBarView.setVisibility(View.GONE);
        activity.logoLayout.setVisibility(View.VISIBLE);
        activity.initData();
    }
}
