// Stand-in for EBookDroid's ByteBufferManager: the renderer is not rebuilt, so no buffers are pooled.
package org.ebookdroid.common.bitmaps;

public class ByteBufferManager {
    static int partSize;

    public static void clear(String reason) {
    }

    public static void setPartSize(int size) {
        partSize = size;
    }
}
