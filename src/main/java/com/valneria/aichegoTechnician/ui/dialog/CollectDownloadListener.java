/*
 * Click handler for the download action: calls the wrapped listener when it is non-null, then
 * dismisses the dialog, so a null listener still closes the dialog.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class CollectDownloadListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;
    CollectDownloadListener(View.OnClickListener listener, AlertDialog dialog) {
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
