/*
 * Click handler for the VIP close icon; it only dismisses its dialog and takes no callback.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class VipCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;
    VipCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
