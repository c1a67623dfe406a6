/*
 * Polls the fragment's isDownloading flag and, while it stays true, posts message 16 to the
 * fragment's handler, then sleeps one second before the next post.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

class DownloadProgressThread extends Thread {
    final ProfileDatabaseFragment fragment;

    DownloadProgressThread(ProfileDatabaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ask the handler to refresh the progress once a second while downloading
        while (fragment.isDownloading) {
            try {
                // Rechecking the flag here avoids posting once more after the download has ended.
                if (fragment.isDownloading) {
                    fragment.mHandler.sendEmptyMessage(16);
                    DownloadProgressThread.sleep(1000);
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on while the flag stays true.
                e.printStackTrace();
            }
        }
    }
}
