// Stand-in for EBookDroid's AppSettings: the reader's default app settings.
package org.ebookdroid.common.settings;

public class AppSettings {
    private static final AppSettings current = new AppSettings();

    /** MB to preallocate (0 = none). */
    public int heapPreallocate = 0;
    /** log2 of the buffer part size. */
    public int bitmapSize = 7;
    /** Empty = system language. */
    public String lang = "";

    public static AppSettings current() {
        return current;
    }

    public static class Diff {
    }
}
