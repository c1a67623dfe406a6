package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.view.View;

class DismissDownloadDialogClickListener implements View.OnClickListener {
    final BookCollectClickListener collectListener;

    DismissDownloadDialogClickListener(BookCollectClickListener collectListener) {
        this.collectListener = collectListener;
    }

    @Override
    public void onClick(View view) {
        // This only hides the cached dialog, so a later tap can show it again.
        this.collectListener.activity.dialog.dismiss();
    }
}
