// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated com.tencent.a.b.g.c): a stand-in WeChat that shows no pay
// screen and answers a pay request at once, as WeChat does, to the app's <package>.wxapi.WXPayEntryActivity
// (errCode 0 = paid, -2 = cancelled). It answers paid only when the billing stand-in settles the payment.
package com.tencent.a.b.g;

import android.content.Context;
import android.content.Intent;

import com.gogotown.app.sdk.business.pay.PayTool;

public class c {

    /** createWXAPI */
    public static a_2 r(final Context context, String appId) {
        return new a_2() {
            @Override
            public boolean bd(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(com.tencent.a.b.f.a_2 req) {
                // A failed settlement is reported as cancel, never as WeChat's -1 error.
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("_wxapi_baseresp_errcode", PayTool.settle(req.prepayId) ? 0 : -2)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }
        };
    }
}
