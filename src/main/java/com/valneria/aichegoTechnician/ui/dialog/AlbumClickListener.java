/*
 * Click handler for the album option: runs the wrapped listener first if one was given, then
 * dismisses the dialog, so a null listener still closes it.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final AlertDialog dialog;

    AlbumClickListener(View.OnClickListener listener, AlertDialog dialog) {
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
