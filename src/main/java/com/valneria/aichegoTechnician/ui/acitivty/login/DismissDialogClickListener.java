package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

/**
 * Closes the dialog held by the builder's activity. Nothing else changes.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final BrandDialogBuilder owner;

    DismissDialogClickListener(BrandDialogBuilder dialogBuilder) {
        owner = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialog.dismiss();
    }
}
