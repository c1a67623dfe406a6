// Stand-in for the maker's SDK class LogHelper: debug switch and logcat output while it is on.
package com.gogotown.app.sdk.business.log;

import android.util.Log;

public class LogHelper {
    public static boolean isDebug = false;
    private static final String TAG = "GoGo";

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }
}
