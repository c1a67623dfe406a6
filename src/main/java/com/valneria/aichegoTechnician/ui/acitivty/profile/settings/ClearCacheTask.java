/*
 * Worker thread that empties the activity's cacheDir and dataDir, then reports completion to the
 * activity's handler.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.settings;

import com.gogotown.app.sdk.tool.FileTool;

import java.io.File;

/**
 * 清除缓存事件
 */
class ClearCacheTask extends Thread {

    /**
     * 外部类(清除ok按钮事件实例)
     */
    final ClearCacheConfirmListener owner;

    /**
     * 构造函数
     *
     * @param owner 外部类(清除ok按钮事件实例)
     */
    ClearCacheTask(ClearCacheConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileTool.clearFolder(new File(owner.owner.activity.cacheDir));
        FileTool.clearFolder(new File(owner.owner.activity.dataDir));
        // Code 11 is the case SettingsHandler matches, and the UI refresh is left to the handler
        // rather than done on this thread.
        owner.owner.activity.mHandler.sendEmptyMessage(11);
    }

}
