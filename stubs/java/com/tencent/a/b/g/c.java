// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated com.tencent.a.b.g.c): no WeChat link, so no payment is ever made.
package com.tencent.a.b.g;

import android.content.Context;

public class c {

    /** createWXAPI */
    public static a_2 r(Context context, String appId) {
        return new a_2() {
            @Override
            public boolean bd(String appId) {
                return false;
            }
        };
    }
}
