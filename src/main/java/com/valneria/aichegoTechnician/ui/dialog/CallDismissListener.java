/*
 * Click handler that only dismisses its dialog; it carries no caller callback.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class CallDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    CallDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
