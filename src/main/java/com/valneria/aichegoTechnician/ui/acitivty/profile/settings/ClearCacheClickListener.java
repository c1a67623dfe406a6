/*
 * First step of clearing the cache: a tap either shows a toast that there is no cache or asks for
 * confirmation in a two-button dialog.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

import com.valneria.aichegoTechnician.ui.dialog.DialogFactory;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    /**
     * 清除缓存
     */
    ClearCacheClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // A size of zero or less means there is nothing to clear, so no dialog is shown.
        if (settingsActivity.cacheSize <= 0L) {
            settingsActivity.showToast("没有缓存...");
        } else {
            // The confirm button gets ConfirmClearClickListener, which reaches the activity back
            // through this listener.
            DialogFactory.showTwoButtonDialog(settingsActivity.context, null, "是否清除图片缓存?", "取消", "确定", null, new ConfirmClearClickListener(this), true);
        }
    }
}
