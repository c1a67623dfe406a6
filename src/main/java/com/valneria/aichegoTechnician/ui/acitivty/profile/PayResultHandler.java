/*
 * Receives message 13 from AliPayThread on the handler's thread and turns the Alipay result string
 * into a call to the activity's onPaySuccess or onPayFailed. Other message codes are ignored.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class PayResultHandler extends Handler {

    /**
     * Success requires the raw result to contain this exact token; a null obj from the empty
     * message counts as failure.
     */
    private final static String alipaySuccessTokens = "resultStatus={9000}";
    final VipActivity activity;

    PayResultHandler(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 13:
                // 支付宝返回数据处理逻辑
                String resultStatus = (String) msg.obj;
                if (!TextUtils.isEmpty(resultStatus)
                        && resultStatus.contains(alipaySuccessTokens)) {
                    activity.onPaySuccess();
                } else {
                    activity.onPayFailed();
                }
                break;
            default:
                break;
        }

    }
}
