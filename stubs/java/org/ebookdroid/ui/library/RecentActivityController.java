// Stand-in for EBookDroid's RecentActivityController: busy flag of the reader's library screen.
package org.ebookdroid.ui.library;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecentActivityController {
    public static final AtomicBoolean working = new AtomicBoolean();
}
