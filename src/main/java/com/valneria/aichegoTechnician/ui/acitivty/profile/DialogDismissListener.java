/*
 * Closes the dialog it was built with when its view is clicked; the activity reference is stored
 * but not used by the click.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final EditProfileActivity activity;
    private final AlertDialog dialog;

    DialogDismissListener(EditProfileActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
