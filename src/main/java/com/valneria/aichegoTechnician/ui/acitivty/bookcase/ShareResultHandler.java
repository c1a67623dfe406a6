package com.valneria.aichegoTechnician.ui.acitivty.bookcase;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
    final CaseDetailActivity activity;

    ShareResultHandler(CaseDetailActivity caseDetailActivity) {
        this.activity = caseDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                this.activity.showToast("分享取消");
                return;
            case 0:
                this.activity.showToast("分享失败");
                return;
            case 1:
                this.activity.showToast("分享成功");
                return;
            default:
                // Any other what value is ignored and shows no toast.
                return;
        }
    }
}
