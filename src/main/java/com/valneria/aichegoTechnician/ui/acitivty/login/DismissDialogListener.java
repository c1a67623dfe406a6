/*
 * Closes the password error dialog. It reads the dialog through the submit listener's activity at
 * click time, so whichever dialog is stored then is dismissed.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SubmitClickListener parent;

    DismissDialogListener(SubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.passwordErrorDialog.dismiss();
    }
}
