// Stand-in for the maker's SDK class BitmapHelp: hands out image loaders (BitmapUtils) caching in the given folder with a default image.
package com.gogotown.app.sdk.tool;

import android.content.Context;
import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {
    public static BitmapUtils getBitmapUtils(Context context, String cacheDir, int defaultResId) {
        return new BitmapUtils(context, cacheDir, defaultResId);
    }

    /** The launch-screen image loader; same caching, with the launch background as default. */
    public static BitmapUtils getLogoBitmapUtils(Context context, String cacheDir, int defaultResId) {
        return new BitmapUtils(context, cacheDir, defaultResId);
    }
}
