// Stand-in for xUtils 2.x BitmapDisplayConfig: display settings passed to load callbacks.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
    /** Resource shown while loading and on failure (0 = none). */
    public final int defaultResId;

    /**
     * xUtils has a no-argument constructor and setters instead.
     */
    public BitmapDisplayConfig(int defaultResId) {
        this.defaultResId = defaultResId;
    }
}
