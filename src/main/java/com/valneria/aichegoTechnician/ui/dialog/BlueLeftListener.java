/*
 * Click handler for the left button: calls the caller's listener when it is non-null, then
 * dismisses the dialog, so the dialog closes either way.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class BlueLeftListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    BlueLeftListener(View.OnClickListener listener, AlertDialog dialog) {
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
