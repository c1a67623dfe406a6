// Stand-in for EBookDroid's SettingsManager: default settings only; the stand-in reader opens no books.
package org.ebookdroid.common.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SettingsManager {
    static final List<Object> listeners = new ArrayList<Object>();

    public static void init(Context context) {
    }

    /**
     * Listeners are only stored here and nothing in this stub calls them back, while EBookDroid's
     * SettingsManager passes each settings change on to its listeners.
     */
    public static void addListener(Object listener) {
        listeners.add(listener);
    }

    public static void onTerminate() {
        listeners.clear();
    }

    public static boolean hasOpenedBooks() {
        return false;
    }
}
