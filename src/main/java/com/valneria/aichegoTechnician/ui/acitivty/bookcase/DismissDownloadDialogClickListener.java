package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class DismissDownloadDialogClickListener implements View.OnClickListener {
    final CollectClickListener2 collectListener;

    DismissDownloadDialogClickListener(CollectClickListener2 collectClickListener2) {
        this.collectListener = collectClickListener2;
    }

    @Override
    public void onClick(View view) {
        // This only hides the cached dialog, so a later tap can show it again.
        this.collectListener.activity.dialog.dismiss();
    }
}
