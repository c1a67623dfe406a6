/*
 * Maps the outcome of a share, posted as a message code, to a toast on WebDetailActivity: -1 means
 * cancelled, 0 failed and 1 succeeded.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler
{
    final WebDetailActivity activity;
    
    ShareResultHandler(final WebDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case -1: {
                this.activity.showToast("分享取消");
                break;
            }
            case 0: {
                this.activity.showToast("分享失败");
                break;
            }
            case 1: {
                this.activity.showToast("分享成功");
                break;
            }
            // Any other code is dropped without a toast.
            default: {
                break;
            }
        }
    }
}
