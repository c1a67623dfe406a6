/*
 * Switches the password field's display between masked and plain text and keeps the cursor at the
 * end of the entry.
 */
package com.valneria.aichegoTechnician.ui.acitivty.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    PasswordToggleListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The passwordMasked flag tracks masking here. True means masked, so each click flips both the
        // flag and the display.
        if (activity.passwordMasked) {
            activity.passwordMasked = false;
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            activity.passwordMasked = true;
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor at the end after the switch. The trimmed length is never more than the
        // full length, so the index stays in range, though trailing spaces leave the cursor before
        // them.
        activity.passwordInput.setSelection(activity.passwordInput.getText()
            .toString()
            .trim()
            .length());
    }
}
