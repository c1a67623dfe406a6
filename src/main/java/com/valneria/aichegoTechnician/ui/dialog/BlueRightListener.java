/*
 * Serves as a dialog button's click handler. Both references are fixed at construction, and each
 * click reaches the caller's handler before the AlertDialog closes.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Runs the wrapped listener first, if there is one, and then always closes the dialog.
 */
class BlueRightListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final View.OnClickListener listener;

    BlueRightListener(View.OnClickListener listener, AlertDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null listener is allowed; the click then only dismisses the dialog.
        if(listener != null) listener.onClick(v);
        // The dismissal comes after the call, so if the wrapped listener throws, the dialog stays
        // open.
        dialog.dismiss();
    }
}
