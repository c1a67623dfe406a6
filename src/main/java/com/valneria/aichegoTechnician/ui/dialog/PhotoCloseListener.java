/*
 * Holds one AlertDialog and dismisses it when the view this listener is set on is clicked; it does
 * nothing else.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog on any click; the clicked view is not used.
 */
class PhotoCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;

    PhotoCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
