// Stand-in for EBookDroid's BackupSettings: the reader's default backup settings.
package org.ebookdroid.common.settings;

public class BackupSettings {
    private static final BackupSettings current = new BackupSettings();

    public int maxNumberOfAutoBackups = 1;

    public static BackupSettings current() {
        return current;
    }

    public static class Diff {
    }
}
