// Stand-in for ShareSDK's entry point: every platform hands its share to Android's own share (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    /**
     * The name is ignored here, unlike ShareSDK, which returns the platform of that name.
     */
    public static Platform getPlatform(String name) {
        return new Platform(context);
    }
}
