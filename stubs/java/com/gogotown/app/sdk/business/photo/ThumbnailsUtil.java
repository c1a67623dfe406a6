// Stand-in for the maker's SDK class ThumbnailsUtil: media-store thumbnail uri by image id, with the image's own path as fallback.
package com.gogotown.app.sdk.business.photo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailsUtil {
    private static final Map<Integer, String> thumbnails = new ConcurrentHashMap<Integer, String>();

    public static void clear() {
        thumbnails.clear();
    }

    public static void put(int imageId, String uri) {
        if (uri != null) thumbnails.put(imageId, uri);
    }

    public static String MapgetHashValue(int imageId, String fallbackPath) {
        String uri = thumbnails.get(imageId);
        return uri != null ? uri : fallbackPath;
    }
}
