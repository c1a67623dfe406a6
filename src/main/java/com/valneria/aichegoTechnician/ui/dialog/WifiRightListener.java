/*
 * Pairs an optional click handler with the AlertDialog it belongs to, so that a click runs the
 * handler and then closes that dialog.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Wraps a listener so that every click also closes the dialog once the listener returns.
 */
class WifiRightListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    WifiRightListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener sees the click while the dialog is still showing.
        if (listener != null)
            listener.onClick(view);
        // A handler that throws prevents this dismissal.
        dialog.dismiss();
    }
}
