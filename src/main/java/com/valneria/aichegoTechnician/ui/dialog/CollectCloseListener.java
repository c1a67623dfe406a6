/*
 * Click handler that just dismisses its dialog, with no caller callback involved.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class CollectCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;

    CollectCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
