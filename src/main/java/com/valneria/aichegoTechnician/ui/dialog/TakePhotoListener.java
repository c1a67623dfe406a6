/*
 * Click handler for a dialog button that lets the caller react to the click and then closes the
 * AlertDialog it was built with.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Passes the click on to an optional listener, then always closes the dialog.
 */
class TakePhotoListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    TakePhotoListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null listener is ignored, so the click only dismisses.
        if (listener != null) listener.onClick(view);
        // Reached only when the listener returns normally; if it throws, the dismissal is skipped.
        dialog.dismiss();
    }
}
