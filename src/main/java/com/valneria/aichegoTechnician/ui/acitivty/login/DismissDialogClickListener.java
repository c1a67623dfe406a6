package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

/**
 * Closes the brand dialog held by the activity. Nothing else changes.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final PerfectInfoActivity owner;

    DismissDialogClickListener(PerfectInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.brandDialog.dismiss();
    }
}
