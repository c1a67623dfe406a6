/*
 * Background thread that empties the settings activity's cache and data folders, then sends
 * message 11 to the activity's handler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import com.gogotown.app.sdk.tool.FileTool;

import java.io.File;

class CacheClearThread extends Thread {
    final ConfirmClearClickListener confirmListener;

    CacheClearThread(ConfirmClearClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public void run() {
        FileTool.clearFolder(new File(confirmListener.clearCacheListener.settingsActivity.cacheDir));
        FileTool.clearFolder(new File(confirmListener.clearCacheListener.settingsActivity.dataDir));
        // Posting to the handler instead of touching views here keeps the UI work off this
        // background thread.
        confirmListener.clearCacheListener.settingsActivity.mHandler.sendEmptyMessage(11);
    }
}
