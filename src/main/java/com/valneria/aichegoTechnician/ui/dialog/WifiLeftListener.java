/*
 * Lets a dialog button run the caller's handler and then close the AlertDialog. Both are given
 * once in the constructor and never change.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that forwards the click to an optional listener and then closes the dialog.
 */
class WifiLeftListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    WifiLeftListener(View.OnClickListener listener, AlertDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener was given.
        if(listener != null){
            listener.onClick(v);
        }
        // Skipped when the listener throws, which leaves the dialog on screen.
        dialog.dismiss();
    }
}
