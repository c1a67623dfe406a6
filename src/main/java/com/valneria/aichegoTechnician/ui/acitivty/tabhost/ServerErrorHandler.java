/*
 * Turns messages posted to WebDetailActivity's handler into toasts. A message with what 0 and arg1
 * 100 shows a server-error notice, and every other message is ignored.
 */
package com.valneria.aichegoTechnician.ui.acitivty.tabhost;

import android.os.Handler;
import android.os.Message;

class ServerErrorHandler extends Handler
{
    final WebDetailActivity activity;
    
    ServerErrorHandler(final WebDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // Other arg1 values under what 0 show nothing.
                if (message.arg1 == 100) {
                    this.activity.showToast("服务器异常");
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
