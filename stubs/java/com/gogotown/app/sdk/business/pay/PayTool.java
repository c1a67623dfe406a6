// Stand-in for the maker's SDK class PayTool (Alipay / UnionPay / WeChat billing): no payment channel exists here, every payment ends unpaid/cancelled.
package com.gogotown.app.sdk.business.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class PayTool {
    private static final PayTool instance = new PayTool();

    public static PayTool getInstance() {
        return instance;
    }

    /** Alipay answer in its own format; 6001 = cancelled by the user. */
    public String aliPay(String payData, Activity activity, Handler handler) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }

    /** No WeChat client is available to this stand-in. */
    public boolean isWxPaySupported(Context context, String appId) {
        return false;
    }

    /** UnionPay answers through onActivityResult with extra "pay_result"; here always "cancel". */
    public void uPPay(Activity activity, String tn, String mode) {
        Intent data = new Intent().putExtra("pay_result", "cancel");
        try {
            activity.createPendingResult(10, data, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /** Nothing is sent: without WeChat no payment can start, so no result broadcast follows. */
    public void weixinPay(com.tencent.a.b.g.a_2 api, com.tencent.a.b.f.a_2 req) {
    }
}
