/*
 * First step of cache clearing: it checks the size stored on the activity and, if there is any,
 * asks for confirmation in a two-button dialog whose confirm button runs
 * ClearCacheConfirmListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

class ClearCacheListener implements View.OnClickListener {

    /**
     * 外部类(活动实例)
     */
    final SettingsActivity activity;

    ClearCacheListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SettingsHandler recomputes cacheSize after each clearing, so a click once the folders
        // total 0 bytes shows the toast instead.
        if (activity.cacheSize <= 0) {
            activity.showToast("没有缓存...");
            return;
        }
        DialogFactory.showTwoButtonDialog(activity.context, null, "是否清除图片缓存?", "取消", "确定",null, new ClearCacheConfirmListener(this), true);
    }

}
