// Stand-in for EBookDroid's FontManager: the renderer is not rebuilt, so no fonts are installed.
package org.emdev.common.fonts;

import java.io.File;

public class FontManager {
    public static void init(File storage) {
    }
}
