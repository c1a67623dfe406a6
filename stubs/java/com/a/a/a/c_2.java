// Stand-in for xUtils 2.x BitmapDisplayConfig (obfuscated com.a.a.a.c_2): display settings passed to load callbacks.
package com.a.a.a;

public class c_2 {
    /** Resource shown while loading and on failure (0 = none). */
    public final int defaultResId;

    public c_2(int defaultResId) {
        this.defaultResId = defaultResId;
    }
}
