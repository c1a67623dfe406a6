/*
 * Click handler for the phone number: runs the caller's listener, if any, before dismissing, so
 * the callback still sees the dialog open.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class CallNumberListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;
    CallNumberListener(View.OnClickListener listener, AlertDialog dialog) {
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
