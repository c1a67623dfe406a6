/*
 * Binds a caller's click handler to an AlertDialog, so that one click on the button both runs the
 * handler and closes the dialog.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Wraps an optional listener and always dismisses the dialog after it has run.
 */
class UpdateLaterListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    UpdateLaterListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls the listener before dismissing, so it runs while the dialog is open.
        if (listener != null)
            listener.onClick(v);
        // If listener.onClick throws, this line is never reached and the dialog stays on screen.
        dialog.dismiss();
    }
}
