/*
 * Closes the owning ShareDialog's Dialog; ShareDialog attaches it to the cancel row.
 */
package com.valneria.aichegoTechnician.business.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog owner;

    DismissClickListener(ShareDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
