/*
 * Click handler for the VIP OK text: calls the caller's listener when it is non-null, then
 * dismisses the dialog.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class VipOkListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    VipOkListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
