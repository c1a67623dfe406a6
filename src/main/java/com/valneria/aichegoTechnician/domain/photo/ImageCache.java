/*
 * Url-keyed Bitmap cache on a WeakHashMap, so entries may vanish once their key is no longer
 * referenced elsewhere; a url mapped to a null bitmap counts as not cached.
 */
package com.valneria.aichegoTechnician.domain.photo;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

public class ImageCache extends WeakHashMap<String, Bitmap> {

    /**
     * 判断图片是否被缓存过
     */
    public boolean isCached(String url) {
        return containsKey(url) && get(url) != null;
    }
}
