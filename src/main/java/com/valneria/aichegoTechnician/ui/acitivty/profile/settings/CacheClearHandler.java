/*
 * Updates the settings screen after a cache clear. Message 11 closes the loading dialog, then
 * re-measures the cache and data folders and shows their combined size.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.gogotown.app.sdk.tool.FileTool;

class CacheClearHandler extends Handler {
	final SettingsActivity settingsActivity;

	CacheClearHandler(SettingsActivity activity) {
		settingsActivity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 11:
			// The loading dialog may be null, so it is only dismissed when present.
			if (settingsActivity.loadingDialog != null) {
				settingsActivity.loadingDialog.dismiss();
			}
			// The size is measured again rather than set to zero, so any files still left in
			// either folder are counted.
			settingsActivity.cacheSize = FileTool.getFileFolderSize(settingsActivity.cacheDir) + FileTool.getFileFolderSize(settingsActivity.dataDir);
			settingsActivity.clearSizeText.setText(Formatter.formatFileSize(settingsActivity.context, settingsActivity.cacheSize));
			break;
		}
	}
}
