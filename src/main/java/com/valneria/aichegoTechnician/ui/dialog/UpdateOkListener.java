/*
 * Click handler for a dialog button. The caller's optional handler gets the view first, and then
 * the AlertDialog fixed at construction is closed.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Forwards a click to an optional listener and then dismisses the dialog.
 */
class UpdateOkListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    UpdateOkListener(View.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null listener is skipped; dismissal still happens after it.
        if (listener != null) listener.onClick(view);
        // An exception from the handler ends the click before this dismissal.
        dialog.dismiss();
    }
}
