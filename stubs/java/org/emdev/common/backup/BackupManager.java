// Stand-in for EBookDroid's BackupManager: keeps the auto-backup limit (the reader makes no backups).
package org.emdev.common.backup;

public class BackupManager {
    static int maxNumberOfAutoBackups;

    public static void setMaxNumberOfAutoBackups(int max) {
        maxNumberOfAutoBackups = max;
    }
}
