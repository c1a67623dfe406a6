/*
 * Confirm button of the clear-cache dialog: it shows the loading dialog, then starts
 * CacheClearThread.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

class ConfirmClearClickListener implements View.OnClickListener {
    final ClearCacheClickListener clearCacheListener;
    ConfirmClearClickListener(ClearCacheClickListener listener) {
        clearCacheListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is shown before the thread starts, so the later dismiss has something to
        // close.
        clearCacheListener.settingsActivity.showDialog();
        new CacheClearThread(this).start();
    }
}
