/*
 * Handles messages for SettingsActivity: on code 11, which ClearCacheTask sends after deleting, it
 * dismisses the loading dialog and refreshes the stored and displayed cache size.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.gogotown.app.sdk.tool.FileTool;

/**
 * 异步更新缓存信息
 */
class SettingsHandler extends Handler {

    /** 外部类(活动实例) */
    final SettingsActivity activity;

    /**
     * 构造函数
     *
     * @param activity 外部类(活动实例)
     */
    SettingsHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                // loadingDialog may be null, so it is dismissed only when present.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                // The size is the sum of both folders, e.g. 3 MB in cacheDir plus 1 MB in dataDir
                // gives 4 MB, and ClearCacheListener reads this value to decide whether to offer
                // clearing.
                activity.cacheSize = FileTool.getFileFolderSize(activity.cacheDir) + FileTool.getFileFolderSize(activity.dataDir);
                activity.clearSizeText.setText(Formatter.formatFileSize(activity.context, activity.cacheSize));
                break;
        }
    }

}
