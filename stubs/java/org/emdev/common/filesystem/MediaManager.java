// Stand-in for EBookDroid's MediaManager: the reader's library does not watch mounted media.
package org.emdev.common.filesystem;

import android.content.Context;

public class MediaManager {
    public static void init(Context context) {
    }

    public static void onTerminate(Context context) {
    }
}
