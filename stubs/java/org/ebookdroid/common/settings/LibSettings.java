// Stand-in for EBookDroid's LibSettings: the reader's library settings.
package org.ebookdroid.common.settings;

import org.ebookdroid.common.settings.types.CacheLocation;

public class LibSettings {
    public CacheLocation cacheLocation = CacheLocation.System;

    public static class Diff {
        /**
         * Never set here, so both getters return false; EBookDroid derives them from old and new
         * settings.
         */
        boolean firstTime;
        boolean cacheLocationChanged;

        public boolean isFirstTime() {
            return firstTime;
        }

        public boolean isCacheLocationChanged() {
            return cacheLocationChanged;
        }
    }
}
