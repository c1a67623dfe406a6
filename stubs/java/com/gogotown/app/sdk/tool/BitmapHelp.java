// Stand-in for the maker's SDK class BitmapHelp: hands out image loaders (com.a.a.a_2) caching in the given folder with a default image.
package com.gogotown.app.sdk.tool;

import android.content.Context;

public class BitmapHelp {
    public static com.a.a.a_2 getBitmapUtils(Context context, String cacheDir, int defaultResId) {
        return new com.a.a.a_2(context, cacheDir, defaultResId);
    }

    /** The launch-screen image loader; same caching, with the launch background as default. */
    public static com.a.a.a_2 getLogoBitmapUtils(Context context, String cacheDir, int defaultResId) {
        return new com.a.a.a_2(context, cacheDir, defaultResId);
    }
}
