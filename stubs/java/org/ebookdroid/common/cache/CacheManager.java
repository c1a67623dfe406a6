// Stand-in for EBookDroid's CacheManager: the renderer is not rebuilt, so there is no page cache.
package org.ebookdroid.common.cache;

import android.content.Context;

import org.ebookdroid.common.settings.types.CacheLocation;

public class CacheManager {
    public static void init(Context context) {
    }

    public static void setCacheLocation(CacheLocation location, boolean moveFiles) {
    }
}
