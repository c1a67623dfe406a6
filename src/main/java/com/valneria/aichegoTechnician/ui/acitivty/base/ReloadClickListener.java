package com.valneria.aichegoTechnician.ui.acitivty.base;

import android.view.View;

/**
 * 对于loadState中的retry按钮点击后变现
 *
 */
class ReloadClickListener implements View.OnClickListener {
    /**
     * When false, taps on the error view do nothing.
     */
    private final boolean isRetry;
    final BaseFragmentActivity activity;

    /**
     * 构造函数
     *
     * @param isRetry 是否允许retry
     */
    ReloadClickListener(BaseFragmentActivity activity, boolean isRetry) {
        this.activity = activity;
        this.isRetry = isRetry;
    }

    @Override
    public void onClick(View v) {
        // Shows the loading state again, then asks the subclass to reload.
        if (isRetry) {
            activity.showLoadError(true);
            activity.reload();
        }
    }
}
