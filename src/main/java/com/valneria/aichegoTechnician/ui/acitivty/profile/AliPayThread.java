/*
 * Runs the Alipay payment off the UI thread. It reads the pay data from the activity's submit
 * result and passes it to PayTool with the activity's handler. It then posts message 13 carrying
 * the returned result string, and PayResultHandler decides success or failure from that string.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Message;
import android.text.TextUtils;

import com.gogotown.app.sdk.business.pay.PayTool;

class AliPayThread extends Thread {

    final VipActivity activity;

    AliPayThread(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String paydata = activity.paySubmitResult.data.paydata;
        if (!TextUtils.isEmpty(paydata)) {
            System.err.print("支付宝" + paydata);
            String result = PayTool.getInstance().aliPay(paydata,
                    activity, activity.mHandler);
            Message msg = new Message();
            // 13 is the only code PayResultHandler acts on; any other value would be ignored
            // there.
            msg.what = 13;
            msg.obj = result;
            activity.mHandler.sendMessage(msg);
        } else {
            // no pay data: report the failure on the UI thread (msg 13 without a result)
            activity.mHandler.sendEmptyMessage(13);
        }
    }
}
