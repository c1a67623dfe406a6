// Stand-in for Tencent XG push's XGPushConfig: debug switch (logs each delivered broadcast).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
