/*
 * Reports the outcome of one platform share to the owning dialog's Handler. Success sends what=1
 * with the platform name in obj, an error sends 0 and a cancel sends -1. After the first report
 * the dialog's handler field is cleared, so at most one message reaches it for that dialog and
 * later outcomes are dropped.
 */
package com.valneria.aichegoTechnician.business.share;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final ShareClickListener clickListener;
    private final String platformName;

    ShareActionListener(ShareClickListener clickListener, String platformName) {
        this.clickListener=clickListener;
        this.platformName=platformName;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if(clickListener.owner.handler != null){
            Message msg = clickListener.owner.handler.obtainMessage();
            msg.obj = platformName;
            msg.what = 1;
            clickListener.owner.handler.sendMessage(msg);
            // Clearing the shared field also stops ShareClickListener from attaching listeners on
            // later shares from this dialog.
            clickListener.owner.handler = null;
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        if(clickListener.owner.handler != null){
            clickListener.owner.handler.sendEmptyMessage(0);
            clickListener.owner.handler = null;
        }
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if(clickListener.owner.handler != null){
            clickListener.owner.handler.sendEmptyMessage(-1);
            clickListener.owner.handler = null;
        }
    }

}
