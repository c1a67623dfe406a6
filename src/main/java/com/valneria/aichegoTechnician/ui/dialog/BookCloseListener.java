/*
 * Click handler whose only effect is to dismiss the dialog it was built with; it takes no caller
 * callback.
 */
package com.valneria.aichegoTechnician.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

class BookCloseListener implements View.OnClickListener {
    private final AlertDialog dialog;

    BookCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
