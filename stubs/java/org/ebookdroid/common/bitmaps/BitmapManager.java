// Stand-in for EBookDroid's BitmapManager: the renderer is not rebuilt, so no page bitmaps are pooled.
package org.ebookdroid.common.bitmaps;

public class BitmapManager {
    public static void clear(String reason) {
    }
}
