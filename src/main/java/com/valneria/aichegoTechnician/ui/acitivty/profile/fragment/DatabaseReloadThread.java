/*
 * Runs the given fragment's refreshDownloadCache on its own thread once started, so that work
 * stays off the thread that starts it.
 */
package com.valneria.aichegoTechnician.ui.acitivty.profile.fragment;

class DatabaseReloadThread extends Thread {
    final ProfileDatabaseFragment fragment;

    DatabaseReloadThread(ProfileDatabaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshDownloadCache();
    }
}
