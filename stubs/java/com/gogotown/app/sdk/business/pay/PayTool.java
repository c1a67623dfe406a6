// Stand-in for the maker's SDK class PayTool (Alipay / UnionPay / WeChat billing): no payment channel exists here, every
// payment ends unpaid/cancelled. Only a test's own call (payNextForTest) makes the next payment answer paid; the
// billing service then records it and tells the merchant server, which checks it with isPaid.
package com.gogotown.app.sdk.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PayTool {
    private static final PayTool instance = new PayTool();
    private static boolean payNext;
    private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    private static Merchant merchant;

    /** The merchant server's payment notification. */
    public interface Merchant {
        void paid(String payRef);
    }

    public static PayTool getInstance() {
        return instance;
    }

    /** Test hook: the next payment is answered paid. Nothing else ever makes a payment succeed. */
    public static synchronized void payNextForTest() {
        payNext = true;
    }

    /** Where the billing service notifies paid payments (the merchant server registers itself). */
    public static void setMerchant(Merchant notify) {
        merchant = notify;
    }

    /** The billing service's record, which the merchant server checks a payment against. */
    public static boolean isPaid(String payRef) {
        return paid.contains(payRef);
    }

    /** Settles a payment (Alipay order string, UnionPay tn or WeChat prepayId): paid only after payNextForTest. */
    public static boolean settle(String payRef) {
        synchronized (PayTool.class) {
            boolean ok = payNext && !TextUtils.isEmpty(payRef);
            payNext = false;
            if (!ok) return false;
            paid.add(payRef);
        }
        if (merchant != null) merchant.paid(payRef);
        return true;
    }

    /** Alipay answer in its own format: 9000 = paid, 6001 = cancelled by the user. */
    public String aliPay(String payData, Activity activity, Handler handler) {
        if (settle(payData)) {
            return "resultStatus={9000};memo={};result={" + payData + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }

    /** The stand-in WeChat (com.tencent.a.b.g.c) counts as installed; it answers as settle() decides. */
    public boolean isWxPaySupported(Context context, String appId) {
        return true;
    }

    /** UnionPay's pay screen answers through onActivityResult (request 10) with extra "pay_result": "success" or "cancel". */
    public void uPPay(final Activity activity, String tn, String mode) {
        final boolean ok = settle(tn);
        final Intent data = new Intent().putExtra("pay_result", ok ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, 10, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Sends the pay request to WeChat, which answers the app's WXPayEntryActivity. */
    public void weixinPay(com.tencent.a.b.g.a_2 api, com.tencent.a.b.f.a_2 req) {
        api.sendReq(req);
    }
}
