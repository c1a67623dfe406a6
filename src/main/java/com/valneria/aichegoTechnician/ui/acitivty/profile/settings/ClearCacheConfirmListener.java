/*
 * Second step of cache clearing: once the user confirms, it shows the activity's dialog and starts
 * a ClearCacheTask thread to do the deletion.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import android.view.View;

/**
 * 清除缓存确认监听器
 */
class ClearCacheConfirmListener implements View.OnClickListener {

    /**
     * 外部类(清除缓存按钮实例)
     */
    final ClearCacheListener owner;

    /**
     * 构造函数
     *
     * @param owner 外部类(清除缓存按钮实例)
     */
    ClearCacheConfirmListener(ClearCacheListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before the thread starts, and SettingsHandler dismisses
        // loadingDialog when the task reports back.
        owner.activity.showDialog();
        new ClearCacheTask(this).start();
    }

}
