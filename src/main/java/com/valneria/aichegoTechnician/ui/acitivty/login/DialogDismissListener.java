/*
 * Dismisses the dialog passed at construction whenever the view it is attached to is clicked.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    /**
     * The dialog this click closes, fixed for the listener's life.
     */
    private final AlertDialog dialog;

    DialogDismissListener(PerfectInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final PerfectInfoActivity activity;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
